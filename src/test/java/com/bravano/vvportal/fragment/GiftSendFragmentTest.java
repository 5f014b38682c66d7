/*
 * Shows GiftSendFragment first in send mode and then in received mode on a CourseActivity. It
 * checks the texts and which button group is visible, and that each button calls the listener and
 * closes the dialog. The listener appends to actions, so the final check proves both callbacks ran
 * once each, in order.
 */
package com.bravano.vvportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.datasource.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import listener.GiftActionListener;

/** The coin-gift dialog in its send and received modes. */
@RunWith(RobolectricTestRunner.class)
public class GiftSendFragmentTest {

    private final List<String> actions = new ArrayList<>();
    private final GiftActionListener listener = new GiftActionListener() {
        @Override
        public void onEditCoin() {
            actions.add("edit");
        }

        @Override
        public void onGiveCoinSave() {
            actions.add("save");
        }
    };

    private static GiftSendFragment show(FragmentManager fm, boolean isSend, GiftActionListener listener, String name) {
        GiftSendFragment.show(fm, isSend, listener, name);
        // show commits a transaction; running the pending ones makes the dialog findable by its
        // tag at once.
        fm.executePendingTransactions();
        return (GiftSendFragment) fm.findFragmentByTag("FRAG_CLASSROOM_CHOOSE");
    }

    @Test
    public void sendModeShowsTheCoinsAndReceivedModeTheGiftThenTheButtonsCloseIt() {
        AppInfo appInfo = new AppInfo();
        appInfo.coinName = "书币";
        appInfo.coinAmount = 12;
        // Set before the activity starts, so the dialog shows this coin name and count.
        BaseApplication.instance.appInfo = appInfo;
        FragmentManager fm = Robolectric.buildActivity(CourseActivity.class).setup().get().getSupportFragmentManager();

        GiftSendFragment send = show(fm, true, listener, null);
        // The coin name is followed by a space, and the count sits in its own view.
        assertEquals("书币 ", send.tv_send_tips.getText().toString());
        assertEquals("12", send.tv_send_tips_coin_num.getText().toString());
        assertEquals(View.VISIBLE, send.cg_send.getVisibility());
        assertEquals(View.GONE, send.cg_ob.getVisibility());
        // Editing calls onEditCoin and dismisses the dialog; the null lookup after running pending
        // transactions shows it is gone.
        send.onEditClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("FRAG_CLASSROOM_CHOOSE"));

        // In received mode the last argument, "10", is the amount shown in the content text.
        GiftSendFragment received = show(fm, false, listener, "10");
        assertEquals("赠送10个书币已到账", received.tv_content_tips.getText().toString());
        assertEquals(View.VISIBLE, received.cg_ob.getVisibility());
        received.onGiveCoinSaveClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("FRAG_CLASSROOM_CHOOSE"));
        assertEquals(List.of("edit", "save"), actions);
    }
}
