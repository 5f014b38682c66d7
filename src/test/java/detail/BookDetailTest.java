/*
 * Each test runs CourseActivity under Robolectric, opens a book detail through openBookItem and
 * then checks the fragment that shows up under the "book_detail" tag by its views, its buttons and
 * the intents its clicks start. A BookInfo that carries only an id and an item type is enough to
 * open a detail, because the book's other data comes from the server that StartApp.startServer
 * starts. StartApp.settle runs after every step that queues work, so the transactions, loads and
 * clicks are finished before the asserts. The last two tests recreate the activity, as a rotation
 * does, and then check which dialogs are showing.
 */
package detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.course.ui.ClassroomChooseFragment;
import com.bravano.vvportal.course.ui.OralSimuDetailFragment;
import com.bravano.vvportal.electronictextbook.ChangeClassDialog;
import com.bravano.vvportal.electronictextbook.ElectronicTextBookDetailFragment;
import com.bravano.vvportal.exam.oralsimu.OralSimuActivity;
import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;
import classevent.ClassroomChosenEvent;
import classroom.ClassroomInfo;
import model.AccountInfo;
import model.BookInfo;
import standin.ServerStandIn;

/** The book details that CourseActivity.openBookItem opens by type, with their book from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    /**
     * A fresh server for each test; its baseUrl is the start of the reader URL that the e-textbook
     * test expects.
     */
    private ServerStandIn server;
    private CourseActivity activity;

    /**
     * Runs before each test: the server is started first, then the activity is launched.
     */
    @Before
    public void launch() throws Exception {
        server = StartApp.startServer();
        activity = (CourseActivity) StartApp.launch();
    }

    /**
     * Stops the server after each test, so the next test's launch starts its own server.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * openBookItem picks the detail fragment by itemType (in these tests 37 gives
     * OralSimuDetailFragment and 4 gives ElectronicTextBookDetailFragment), and settle lets it
     * load its book by id.
     */
    private BaseDetailFragment open(int id, int itemType) throws Exception {
        BookInfo item = new BookInfo();
        item.id = id;
        item.itemType = itemType;
        activity.openBookItem(item);
        StartApp.settle();
        // Null if no fragment carries the tag; the cast throws if that fragment is not a
        // BaseDetailFragment.
        return (BaseDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("book_detail");
    }

    /**
     * Throws through requireView if the detail has no view yet; the view under id must be a
     * TextView.
     */
    private static String text(BaseDetailFragment detail, int id) {
        return ((TextView) detail.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown: both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(BaseDetailFragment detail, int id) {
        return detail.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void anOralExamBookOpensItsDetail() throws Exception {
        BaseDetailFragment detail = open(101, 37);
        assertTrue(detail instanceof OralSimuDetailFragment);
        assertEquals("大学英语口语模拟", text(detail, R.id.orasimu_detail_title));
        // paid (fee type 3) and not paid: buy and trial, no start
        assertTrue(shown(detail, R.id.orasimu_detail_act_button_buy) && shown(detail, R.id.orasimu_detail_act_button_try));
        assertTrue(!shown(detail, R.id.orasimu_detail_act_button_start));
        // the trial opens the exam with the book's content
        detail.requireView().findViewById(R.id.orasimu_detail_act_button_try).performClick();
        StartApp.settle(); // lets ButterKnife's click debounce end
        Intent started = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(OralSimuActivity.class.getName(), started.getComponent().getClassName());
        // bookInfoStr is a JSON string, so the paper's title is found by a substring match;
        // isShidu has to be true for a trial start.
        assertTrue(started.getBooleanExtra("isShidu", false) && started.getStringExtra("bookInfoStr").contains("模拟卷一"));
        // ... and the signed-in user's id, which the exam's files and uploads are kept under
        assertEquals(String.valueOf(BaseApplication.instance.getUserInfo().id), new org.json.JSONObject(started.getStringExtra("bookInfoStr")).getString("userId"));
    }

    @Test
    public void eTextbookOpensItsDetailWithBuyOrStartByChargeType() throws Exception {
        // its name and tab; charge type 3, not paid: the buy group and try-read, no start
        BaseDetailFragment paid = open(104, 4);
        assertTrue(paid instanceof ElectronicTextBookDetailFragment);
        // The detail's name and its catalogue tab both have to be on screen.
        assertTrue(StartApp.visibleTexts(paid.requireView()).containsAll(java.util.List.of("现代汉语电子教材", "目录")));
        assertTrue(shown(paid, R.id.group_buy) && shown(paid, R.id.btn_try_read) && !shown(paid, R.id.btn_start));
        // Closes the detail, so the next open adds a new fragment under the same tag.
        activity.closeDetail();

        // charge type 2: a guest is asked to sign in (no trial: book_trial -1) ...
        BaseDetailFragment guest = open(110, 4);
        // A guest sees the buy button relabelled as sign-in.
        assertEquals("登录", text(guest, R.id.btn_buy));
        assertTrue(!shown(guest, R.id.btn_try_read) && !shown(guest, R.id.btn_start));
        activity.closeDetail();

        // ... and a signed-in reader starts reading: the book's reader page in the browser
        BaseApplication.instance.setUser(new AccountInfo());
        BaseDetailFragment reader = open(110, 4);
        assertTrue(shown(reader, R.id.btn_start) && !shown(reader, R.id.group_buy));
        reader.requireView().findViewById(R.id.btn_start).performClick();
        StartApp.settle(); // lets ButterKnife's click debounce end
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), started.getComponent().getClassName());
        // For book 110 the group, project and training ids in the reader URL are all 0.
        assertEquals(server.baseUrl() + "/reader/view?book_id=110&group_id=0&project_id=0&training_id=0", started.getStringExtra("KEY_DATA"));
    }

    /**
     * Records each ClassroomChosenEvent it receives while registered on the bus.
     */
    public static class Picks {
        final List<ClassroomChosenEvent> events = new ArrayList<>();

        @Subscribe
        public void onPick(ClassroomChosenEvent event) {
            events.add(event);
        }
    }

    /**
     * After the recreation the latest dialog has to be the chooser with its title, both classes
     * and the book id it was given.
     */
    @Test
    public void classChooserKeepsItsTitleClassesAndBookWhenTheActivityIsRecreated() throws Exception {
        open(104, 4);
        ClassroomChooseFragment.show(activity.getSupportFragmentManager(), "选择班级",
                List.of(new ClassroomInfo(1, "一班", 4), new ClassroomInfo(2, "二班", 4)), 104, 4, false, true, false);
        StartApp.settle();
        activity.recreate(); // as a rotation does
        StartApp.settle();

        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择班级", ((TextView) chooser.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView classes = chooser.getListView();
        assertEquals(2, classes.getAdapter().getCount());
        assertEquals("二班", classes.getAdapter().getItem(1));
        Picks picks = new Picks();
        // The asserts after unregister hold only if the pick is delivered while performItemClick
        // runs.
        EventBusHelper.getBus().register(picks);
        // Position 1 is "二班", so the event has to carry classroom 2 and book 104.
        classes.performItemClick(null, 1, 1);
        EventBusHelper.getBus().unregister(picks);
        assertEquals(2, picks.events.get(0).classroomId);
        assertEquals(104, picks.events.get(0).bookId);
    }

    /**
     * The dialog is shown in the detail's child fragment manager; after recreation it must not be
     * showing.
     */
    @Test
    public void classChangeDialogClosesWhenTheActivityIsRecreated() throws Exception {
        BaseDetailFragment detail = open(104, 4);
        new ChangeClassDialog(List.of(new ClassroomInfo(1, "一班", 4), new ClassroomInfo(2, "二班", 4)), activity, "一班")
                .show(detail.getChildFragmentManager(), "change_class_dialog");
        StartApp.settle();
        // Dialogs shown before the recreation, for comparison afterwards.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.recreate(); // as a rotation does
        StartApp.settle();

        // An equal count means the recreation showed no new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
