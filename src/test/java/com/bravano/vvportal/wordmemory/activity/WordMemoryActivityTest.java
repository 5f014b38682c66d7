/*
 * Robolectric tests for WordMemoryActivity as reached from CourseActivity.openBookItem with a word
 * book, against a fresh ServerStandIn. Setup points AppPreferences at the application's shared
 * preferences, stops any running ReviewManager trial, launches the home and sets a signed-in user
 * with id 1001. open builds a book item of type 22, checks the started intent and builds the
 * screen from it. waitFor idles the main looper while background loading runs, so the counts and
 * flags asserted come from the server's answers.
 */
package com.bravano.vvportal.wordmemory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.prefs.AppPreferences;
import book.UserBook;
import data.DataControl;
import model.AccountInfo;
import model.BookInfo;
import review.ReviewManager;
import standin.ServerStandIn;

/** The word book: opened from the home's routing, its data and progress from the server stand-in, its trial. */
@RunWith(RobolectricTestRunner.class)
public class WordMemoryActivityTest {

    private ServerStandIn server;
    private CourseActivity home;

    @Before
    public void openHomeSignedIn() throws Exception {
        server = StartApp.startServer();
        StartApp.onWifi();
        // Set before launch, so the screens read the same preferences that addUserBook writes in
        // the trial test.
        AppPreferences.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.bravano.vvportal", Context.MODE_PRIVATE);
        // ReviewManager is a singleton, so a trial started by an earlier test would otherwise
        // still run when isStudying is asserted.
        ReviewManager.getInstance().stop();
        home = (CourseActivity) StartApp.launch();
        // Set after launch, so it replaces whatever user the launch set up; its id 1001 is also
        // the value the trial test passes to setBookId.
        BaseApplication.instance.setUser(new Gson().fromJson("{\"id\": 1001, \"name\": \"张晓明\", \"isGuest\": false}", AccountInfo.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a word book (type 22) of the home and opens the screen its routing starts. */
    private WordMemoryActivity open(int id, String name) {
        BookInfo book = new BookInfo();
        book.id = id;
        book.identifier = String.valueOf(id);
        book.name = name;
        book.itemType = 22;
        home.openBookItem(book);
        // Robolectric only records the started intent, so the test checks its target and then
        // builds and sets up WordMemoryActivity from that intent itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WordMemoryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WordMemoryActivity.class, intent).setup().get();
    }

    /** The data file's word book, once its data and the user's progress have come in. */
    private WordMemoryActivity openWordBook() throws Exception {
        WordMemoryActivity screen = open(105, "考研核心词汇");
        // The learned count reads 3词 only once both the book's data and the user's progress have
        // come in, so it serves as the ready signal.
        waitFor(() -> "3词".equals(text(screen, R.id.has_learn_num)));
        return screen;
    }

    private static String text(WordMemoryActivity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 30 seconds, idling the main looper and sleeping 20 milliseconds between
        // checks so background threads can post their results. A timeout just returns, and the
        // caller's asserts then fail.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void opensFromTheHomeWithTheCountsOfItsDataAndStartsAGroup() throws Exception {
        WordMemoryActivity screen = openWordBook();
        assertEquals("考研核心词汇", text(screen, R.id.tv_actionBarTitle));
        assertEquals("3词", text(screen, R.id.has_learn_num));
        assertEquals("9词", text(screen, R.id.not_learn_num));
        assertTrue("the paid book's trial runs", ReviewManager.getInstance().isStudying());

        // ButterKnife's debounce is a static flag that an earlier test's click may have left off (its re-enable
        // runnable went with that test's looper)
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null is passed as the target.
        debounce.set(null, true);
        screen.findViewById(R.id.cl_to_learn).performClick();
        Intent learn = shadowOf(screen).getNextStartedActivity();
        assertEquals(WordsMemoryMainActivity.class.getName(), learn.getComponent().getClassName());
        // The default of true makes the assert fail unless the intent carries isReview set to
        // false.
        assertFalse(learn.getBooleanExtra("isReview", true));
    }

    @Test
    public void aPaidBookWhoseTrialIsUsedUpAsksToBuyAndClosesUnpaid() throws Exception {
        UserBook used = new UserBook();
        used.setBookId("1001");
        used.setPBookId("105");
        // A stored count of 1800 for book 105 marks its trial as used up before the screen opens.
        used.setCount(1800);
        AppPreferences.addUserBook(used);
        WordMemoryActivity screen = openWordBook();
        // With the trial used up and the book not bought, the screen finishes itself without
        // starting the learning screen.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // once the signed-in user has bought it (the test's own mark), it opens
        home.login("13800000001", "reader123");
        // The token arrives asynchronously with the login answer, so the wait ends before the book
        // is marked bought for user 1001.
        waitFor(() -> BaseApplication.instance.getUserInfo().token != null);
        server.markBought(1001, 105);
        WordMemoryActivity bought = openWordBook();
        // Waits on the static DataControl.purchased flag, then settles so the screen has acted on
        // it before isFinishing is read.
        waitFor(() -> DataControl.purchased);
        StartApp.settle();
        assertTrue(DataControl.purchased);
        assertFalse(bought.isFinishing());
    }

    @Test
    public void aBookTheServerHasNoWordDataForShowsTheErrorViewWhichCloses() throws Exception {
        // The server has no word data for id 999, so the screen shows its error view once loading
        // fails.
        WordMemoryActivity screen = open(999, "不存在的词汇书");
        View error = screen.findViewById(R.id.errorView);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        screen.errorViewClick();
        assertTrue(screen.isFinishing());
    }
}
