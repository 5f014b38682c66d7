/*
 * Tests LearnFinishDialog on a fresh Robolectric activity. It covers the texts shown, how the
 * three buttons reach the listener, the single-button and hidden button-bar modes, and
 * auto-dismiss. Each dialog is set up through chained setters, each of which returns the dialog,
 * before show is called.
 */
package app.wordbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LearnFinishDialogTest {

    /**
     * Each listener call appends its name, so the order of the clicks can be checked.
     */
    private final StringBuilder clicks = new StringBuilder();

    /**
     * Each dialog gets a new activity, and its listener is set before any other setter.
     */
    private LearnFinishDialog dialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new LearnFinishDialog(activity).setListener(new LearnFinishDialog.ButtonListener() {
            @Override public void onPositiveClick() { clicks.append("positive "); }
            @Override public void onNegativeClick() { clicks.append("negative "); }
            @Override public void onNeutralClick() { clicks.append("neutral "); }
        });
    }

    private static String text(LearnFinishDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int visibility(LearnFinishDialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheTextsAndHandsClicksToTheListener() {
        LearnFinishDialog d = dialog().setTitle("学习完成").setMessage("是否重置进度？");
        d.show();
        assertEquals("学习完成", text(d, R.id.title));
        assertEquals("是否重置进度？", text(d, R.id.message));
        // The test never sets the button texts, so these are the dialog's defaults.
        assertEquals("重置", text(d, R.id.positive));
        assertEquals("取消", text(d, R.id.negtive));
        assertEquals(View.GONE, visibility(d, R.id.comtive));
        ((Button) d.findViewById(R.id.positive)).performClick();
        d.findViewById(R.id.negtive).performClick();
        assertEquals("positive negative ", clicks.toString());
        assertEquals(true, d.isShowing());
    }

    @Test
    public void singleButtonModeShowsOnlyTheNeutralButtonAndAnEmptyTitleHides() {
        // No title is set, so the title view is hidden. Single-button mode hides the positive and
        // negative buttons and shows the neutral one with its text.
        LearnFinishDialog d = dialog().setSingleButtonMode(true).setNeutralText("知道了");
        d.show();
        assertEquals(View.GONE, visibility(d, R.id.title));
        assertEquals(View.GONE, visibility(d, R.id.positive));
        assertEquals(View.GONE, visibility(d, R.id.negtive));
        assertEquals("知道了", text(d, R.id.comtive));
        // Showing again after turning off the button bar hides the bar's whole root view.
        d.setShowButtonBar(false).show();
        assertEquals(View.GONE, visibility(d, R.id.dialg_buttom_rootview));
    }

    @Test
    public void autoDismissClosesAfterTheDelay() {
        LearnFinishDialog d = dialog().setAutoDismiss(true, 1000);
        d.show();
        // After 500 ms the dialog is still showing. Another 600 ms makes 1100 ms in total, past
        // the 1000 ms delay, so it is dismissed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(true, d.isShowing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(d.isShowing());
    }
}
