/*
 * Subclasses implement the one handler, which gets the tag and the tapped view.
 */
package callback;

import android.view.View;

/**
 * Listener of a confirm dialog's buttons; the tag is the dialog's.
 */
public abstract class DialogClickAdapter {
    public abstract void onButtonClick(String tag, View view);
}
