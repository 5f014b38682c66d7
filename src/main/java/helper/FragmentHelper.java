package helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravano.vvportal.personal.AgreementFragment;

/**
 * Fragment transactions the screens share.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    public static FragmentTransaction beginTransaction(FragmentManager fm) {
        return fm.beginTransaction();
    }

    /** Removes the fragment added under this tag, if there is one. */
    public static void removeFragment(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Shows the agreement of this type in the container, once under the tag. */
    public static void showAgreement(FragmentManager fm, int type, String tag, int containerId) {
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(containerId, AgreementFragment.newInstance(type), tag).commitAllowingStateLoss();
        }
    }
}
