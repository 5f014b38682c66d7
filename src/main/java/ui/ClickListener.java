/*
 * An empty holder type that the home adapters pass to their view holders; the constructor does not
 * keep the Resources it is given.
 */
package ui;

import android.content.res.Resources;

/**
 * The display helper the home adapters hand to their holders. Taps on books go out as EntryRef
 * events, so it carries no calls of its own; the search list makes one from the app's resources.
 */
public class ClickListener {

    public ClickListener(Resources resources) {
    }
}
