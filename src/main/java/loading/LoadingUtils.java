/*
 * Wraps the DialogX wait dialog. create returns a dialog that isn't shown yet, show displays one
 * at once, and dismiss closes the one that is showing, so each show needs a matching dismiss.
 */
package loading;

import com.kongzue.dialogx.dialogs.WaitDialog;

/**
 * The app's loading tip (DialogX's wait dialog).
 */
public class LoadingUtils {

    /** A loading tip with the text (none if empty), shown by its show(). */
    public static WaitDialog create(String message) {
        return WaitDialog.build().setMessageContent(message);
    }

    /** Shows a loading tip with the text (none if empty) over the top activity (detail, word book). */
    public static WaitDialog show(String message) {
        return WaitDialog.show(message);
    }

    /** Closes the loading tip shown. */
    public static void dismiss() {
        WaitDialog.dismiss();
    }
}
