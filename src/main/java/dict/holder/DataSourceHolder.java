/*
 * Wraps one NewsItem in a public mutable field; the constructor always overwrites the null
 * initializer.
 */
package dict.holder;

import com.bravano.vvportal.datasource.bean.NewsItem;

public class DataSourceHolder {
    public NewsItem source = null;
    public DataSourceHolder(NewsItem source) {
        this.source = source;
    }
}
