/*
 * Stores only the text; the isOnPager argument is accepted but not kept.
 */
package dict.holder;

public class TextHolder {

    public final String text;

    public TextHolder(boolean isOnPager, String text) {
        this.text = text;
    }
}
