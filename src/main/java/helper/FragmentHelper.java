/*
 * Static helpers that put pages into the host's fragment manager, each under a tag, so a page
 * already present under that tag is not added a second time. The personal centre's pages go
 * through open, which adds them to the named container and to the back stack. Each page is either
 * a bare PersonalPage with only a title, or a subclass that page sets up with a title and an
 * optional PersonalCallback. Every commit allows state loss, so a call made after the host has
 * saved its state still goes through, but the change is lost if the host is later restored from
 * that state.
 */
package helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravano.vvportal.fragment.BookshelfFragment;
import com.bravano.vvportal.personal.AgreementFragment;
import com.bravano.vvportal.microlib.favorite.FavoriteFragment;
import com.bravano.vvportal.personal.AboutUsFragment;
import com.bravano.vvportal.personal.ActivateFragment;
import com.bravano.vvportal.personal.EditInfoFragment;
import com.bravano.vvportal.personal.MessageFragment;
import com.bravano.vvportal.personal.PersonalPage;
import com.bravano.vvportal.personal.PurchaseFragment;
import com.bravano.vvportal.personal.ServiceFragment;
import com.bravano.vvportal.personal.SettingFragment;
import com.bravano.vvportal.personal.UserCancelFragment;
import com.bravano.vvportal.promo.PromoFragment;
import com.fudanpress.aIVj1J1.R;

import callback.PersonalCallback;

/**
 * Fragment transactions the screens share.
 */
public final class FragmentHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private FragmentHelper() {
    }

    public static FragmentTransaction beginTransaction(FragmentManager fm) {
        // Returns a new, uncommitted transaction; the caller adds its steps and commits it.
        return fm.beginTransaction();
    }

    /** Removes the fragment added under this tag, if there is one. */
    public static void removeFragment(FragmentManager fm, String tag) {
        // The lookup is by tag, so a tag that was never used, or whose fragment is already gone,
        // commits nothing.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Shows the agreement of this type in the container, once under the tag. */
    public static void showAgreement(FragmentManager fm, int type, String tag, int containerId) {
        // Unlike the titled overload below, this one adds the AgreementFragment with no back-stack
        // entry; removeFragment with the same tag takes it away again.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(containerId, AgreementFragment.newInstance(type), tag).commitAllowingStateLoss();
        }
    }

    // The personal centre's sub-pages
    // Each opens over the personal centre in the container the host names (its page flag), under its tag, on the
    // back stack, so that back (or the page's back button) returns to the personal centre.

    private static void open(FragmentManager fm, String tag, int containerId, Fragment page) {
        // A second call while the page is still present, such as a double tap, adds nothing and
        // leaves the back stack as it is.
        if (fm.findFragmentByTag(tag) == null) {
            // The back-stack entry is named with the tag, so the entry can be found by that name
            // when the stack is popped.
            fm.beginTransaction().add(containerId, page, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }

    /**
     * Gives the page its title resource and its callback (null for pages that take none) and
     * returns the same object, typed as its own class, so that callers such as showEditInfo can
     * still call its own setters before opening it.
     */
    private static <T extends PersonalPage> T page(T page, int titleRes, PersonalCallback callback) {
        PersonalPage.withTitle(page, titleRes).setPersonalCallback(callback);
        return page;
    }

    public static void showTraining(FragmentManager fm, String tag, int containerId) {
        // A page with nothing of its own is a plain PersonalPage made with only a title.
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_training));
    }

    public static void showUserCancel(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, page(new UserCancelFragment(), R.string.personal_title_user_cancel, null));
    }

    public static void showAboutUs(FragmentManager fm, String tag, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new AboutUsFragment(), R.string.personal_title_about_us, callback));
    }

    public static void showAccountSafe(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_account_safe));
    }

    public static void showActivate(FragmentManager fm, String tag, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new ActivateFragment(), R.string.personal_title_activate, callback));
    }

    /** The agreement of this type: 1 the user agreement, 2 the privacy policy, 4 the usage guide. */
    public static void showAgreement(FragmentManager fm, String tag, int containerId, int type) {
        // Worked choice: type 2 gives the privacy title, type 4 the guide title, and every other
        // value, 1 included, falls through to the agreement title.
        int title = type == 2 ? R.string.personal_title_privacy : type == 4 ? R.string.personal_title_guide
                : R.string.personal_title_agreement;
        open(fm, tag, containerId, PersonalPage.newInstance(title));
    }

    public static void showBabyInfo(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_baby_info));
    }

    public static void showBookCase(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, page(new BookshelfFragment(), R.string.personal_title_bookcase, null));
    }

    public static void showClassroom(FragmentManager fm, String tag, int containerId) {
        // showClassroom and showClassroomNew open the same titled page; only the tag that the
        // caller passes tells them apart.
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_classroom));
    }

    public static void showClassroomNew(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_classroom));
    }

    /** The user's info page; it is a single page, so step (-1 from the personal centre) picks none. */
    public static void showEditInfo(FragmentManager fm, String tag, PersonalCallback callback,
                                    EditInfoFragment.EditCallback editCallback, int containerId, int step) {
        EditInfoFragment page = page(new EditInfoFragment(), R.string.personal_title_edit_info, callback);
        // The edit callback is set before open, so it is already in place when the transaction
        // attaches the page.
        page.setEditCallback(editCallback);
        open(fm, tag, containerId, page);
    }

    public static void showFavorite(FragmentManager fm, String tag, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new FavoriteFragment(), R.string.personal_title_favorite, callback));
    }

    /** The messages page; it loads its messages when it opens, so needLoad changes nothing here. */
    public static void showMessage(FragmentManager fm, String tag, boolean needLoad, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new MessageFragment(), R.string.personal_title_message, callback));
    }

    public static void showMyClass(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_my_class));
    }

    public static void showOrgInfo(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_org_info));
    }

    public static void showPromo(FragmentManager fm, String tag, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new PromoFragment(), R.string.personal_title_promo, callback));
    }

    /** The purchase record; it loads its records when it opens, so needLoad changes nothing here. */
    public static void showPurchase(FragmentManager fm, String tag, boolean needLoad, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new PurchaseFragment(), R.string.personal_title_purchase, callback));
    }

    public static void showReadRecord(FragmentManager fm, String tag, int containerId) {
        open(fm, tag, containerId, PersonalPage.newInstance(R.string.personal_title_read_record));
    }

    public static void showService(FragmentManager fm, String tag, PersonalCallback callback, int containerId) {
        open(fm, tag, containerId, page(new ServiceFragment(), R.string.personal_title_service, callback));
    }

    /** Nothing to prepare: the settings page reads its state when it opens. */
    public static void prepareSetting() {
    }

    public static void showSetting(FragmentManager fm, String tag, PersonalCallback callback,
                                   SettingFragment.SettingCallback settingCallback, int containerId) {
        SettingFragment page = page(new SettingFragment(), R.string.personal_title_setting, callback);
        // As in showEditInfo, the callback is set before the page is handed to open.
        page.setSettingCallback(settingCallback);
        open(fm, tag, containerId, page);
    }
}
