package util;

import android.widget.TextView;

import model.BookInfo;

/**
 * Text helpers for views.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** Shows text on the view; a missing view is skipped and a null text shows as empty. */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /** The book's name, or an empty text when it has none. */
    public static String getBookName(BookInfo info) {
        return info.name == null ? "" : info.name;
    }

    /** The text, or an empty text for null. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    // --- course detail views (course) ---

    public static void setTextRes(TextView textView, int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /** The text followed by the price, e.g. "会员价¥19.90". */
    public static String formatPrice(String text, double price) {
        return text + String.format(java.util.Locale.CHINA, "¥%.2f", price);
    }
}
