/*
 * A dialog fragment base that passes each attach on to a hook that subclasses can override.
 */
package base;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: hands subclasses the context they are attached to.
 */
public class BaseFragment2 extends DialogFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so the fragment is already attached when subclasses read
        // their host.
        onAttachContext(context);
    }

    /** Called once the fragment is attached; subclasses pick up their host here. */
    protected void onAttachContext(Context context) {
    }
}
