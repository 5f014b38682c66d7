/*
 * One static call that resizes a dialog fragment's window. It has to run once the dialog exists,
 * such as from onStart; before that getDialog is null and the call quietly does nothing.
 */
package helper;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Window settings of dialog pages.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    /** Lets the dialog's window fill the screen; hideStatusBar also hides the status bar. */
    public static void setFullScreen(DialogFragment fragment, boolean hideStatusBar) {
        if (fragment.getDialog() == null || fragment.getDialog().getWindow() == null) {
            return;
        }
        Window window = fragment.getDialog().getWindow();
        // MATCH_PARENT in both directions overrides the dialog window's default wrap-content size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (hideStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
