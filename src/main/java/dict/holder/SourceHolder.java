/*
 * Stores only the NewsItem source; the BookInfo entry and Lesson arguments are accepted but not
 * kept.
 */
package dict.holder;

import com.bravano.vvportal.datasource.bean.NewsItem;

import lesson.Lesson;

public class SourceHolder {
    public NewsItem source;
    public SourceHolder(NewsItem source, model.BookInfo entry, Lesson dicType) {
        this.source = source;
    }
}
