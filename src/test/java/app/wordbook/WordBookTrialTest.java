/*
 * Tests WordBookTrial's timed trial for word books. Study time is counted per user and book in
 * AppPreferences, and once the allowance is used up checkTrialAccess returns true and
 * ProbationFinishEvent is posted. Before each test, signIn sets up user 7, the application's
 * preferences, the unpurchased state and a 0.5-hour allowance. The test object counts the finish
 * events it receives.
 */
package app.wordbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.prefs.AppPreferences;

import com.bravano.vvportal.BaseApplication;

import data.DataControl;
import events.ProbationFinishEvent;

import model.AccountInfo;
import model.BookInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import review.ReviewManager;

@RunWith(RobolectricTestRunner.class)
public class WordBookTrialTest {

    /**
     * Number of ProbationFinishEvent posts received.
     */
    private int finished;

    @Subscribe
    public void onFinish(ProbationFinishEvent event) {
        finished++;
    }

    @Before
    public void signIn() {
        AccountInfo user = new AccountInfo();
        user.id = 7;
        BaseApplication.instance.setUser(user);
        // Points AppPreferences at the Robolectric application's preferences, so counts written by
        // the code can be read back here.
        AppPreferences.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.bravano.vvportal", Context.MODE_PRIVATE);
        // Stops the review timer so each test starts with none running.
        ReviewManager.getInstance().stop();
        DataControl.purchased = false;
        // Half an hour is an allowance of 1800 seconds, as the counts below show.
        WordBookTrial.trialHours = "0.5";
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static BookInfo book(int feeType) {
        BookInfo book = new BookInfo();
        book.feeType = feeType;
        return book;
    }

    /**
     * Advances the main looper's clock, which the study timer runs on.
     */
    private static void studyFor(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void aPaidBookRunsATimedTrialUntilItsTimeIsUsedUp() {
        // Fee type 3 runs a trial. The first check starts studying and returns false because no
        // time has been used.
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        assertTrue(ReviewManager.getInstance().isStudying());
        studyFor(1000);
        // Leaving the book saves the 1000 seconds counted so far for book 12.
        WordBookTrial.exitWordBook(12);
        assertEquals(1000, AppPreferences.getUserBookCount("7", "12"));

        // Re-entering resumes from 1000. At 1799 the trial still runs. One more second reaches
        // 1800, which is 0.5 h, so the check returns true and the event is posted once.
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        studyFor(799);
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        assertEquals(1799, AppPreferences.getUserBookCount("7", "12"));
        studyFor(1);
        assertTrue(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        assertEquals(1800, AppPreferences.getUserBookCount("7", "12"));
        assertEquals(1, finished);
        // A book that was never studied reads back as -1.
        assertEquals(-1, AppPreferences.getUserBookCount("7", "13"));
    }

    @Test
    public void freeBoughtAndNoTrialBooks() {
        // None of these three starts a trial or the study timer.
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(0)));
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(2)));
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", null));
        assertFalse(ReviewManager.getInstance().isStudying());

        // 0.0001 h is under one second, so with nothing studied the very first check already
        // returns true and posts the event.
        WordBookTrial.trialHours = "0.0001";
        assertTrue(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        assertEquals(1, finished);
        // Once purchased, the check returns false and posts no further event.
        DataControl.purchased = true;
        assertFalse(WordBookTrial.checkTrialAccess("7", "12", book(3)));
        assertEquals(1, finished);
    }
}
