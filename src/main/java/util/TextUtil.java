/*
 * Helpers that put text into TextViews and build display strings for books, prices and activation
 * codes, treating null as empty.
 */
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

    // Course detail views and VIP centre

    /** Shows the string resource on the view; a missing view is skipped. */
    public static void setTextRes(TextView textView, int resId) {
        if (textView != null) {
            // resId is an int, so the resource overload runs; an unknown id throws
            // Resources.NotFoundException.
            textView.setText(resId);
        }
    }

    /** The text followed by the price, e.g. "会员价¥19.90". */
    public static String formatPrice(String text, double price) {
        // Locale.CHINA fixes '.' as the decimal point whatever the device locale; text "A" and
        // 19.9 give "A¥19.90".
        return text + String.format(java.util.Locale.CHINA, "¥%.2f", price);
    }

    /**
     * The listed price and the price to pay: a fixed price (chargeType 11) or unit price x quantity (12).
     */
    public static double[] getPrices(model.PurchaseState p) {
        // With chargeType 12, unitPrice 9.5 and quantity 3, the price to pay is 28.5; any other
        // type pays price. The first entry is always amount.
        double pay = p.chargeType == 12 ? p.unitPrice * p.quantity : p.price;
        return new double[]{p.amount, pay};
    }

    /** An activation code is 6 to 32 letters and digits (a QR code's text is a link). */
    public static boolean isActivationCode(String text) {
        // The whole text must match, so "AB12CD" passes while a link or "ab 12cd" fails.
        return text != null && text.matches("[A-Za-z0-9]{6,32}");
    }
}
