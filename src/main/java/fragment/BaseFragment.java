/*
 * Subclasses get two hooks. getLifecycleOwner answers the fragment itself, and onAttach forwards
 * its context to onAttachContext.
 */
package fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's fragments: hands lists the lifecycle their observers follow.
 */
public class BaseFragment extends Fragment {

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    // Attaching

    @Override
    public void onAttach(Context context) {
        // super comes first: the platform requires it, and the hook then sees an attached
        // fragment.
        super.onAttach(context);
        onAttachContext(context);
    }

    /** Called once the fragment is attached to its host; fragments take their host here. */
    protected void onAttachContext(Context context) {
    }
}
