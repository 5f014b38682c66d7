/*
 * A thin static wrapper; the flags go unchanged to HtmlCompat, which picks the platform call by
 * version.
 */
package html;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * HTML text for text views.
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    public static Spanned fromHtml(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }
}
