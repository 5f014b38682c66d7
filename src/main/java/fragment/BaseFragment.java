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
}
