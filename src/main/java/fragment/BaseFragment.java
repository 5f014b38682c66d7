package fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's fragments: hands lists the lifecycle their observers follow.
 */
public class BaseFragment extends Fragment {

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    // --- attach hook (personal) ---

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /** Called when the fragment is attached to its activity. */
    protected void onAttachToContext(android.content.Context context) {
    }
}
