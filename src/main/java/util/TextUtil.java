package util;

import model.BookInfo;

public class TextUtil {
    /** The book's name, or an empty text when it has none. */
    public static String getBookName(BookInfo info) {
        return info.name == null ? "" : info.name;
    }
}
