/*
 * Robolectric tests that open VipDetailFragment from a launched CourseActivity against a fresh
 * ServerStandIn. They check its member cards, user line, pay button, agreement page and gift
 * activation. open launches the host, asks it for the VIP page, settles and keeps the activity's
 * FragmentManager, which teardown uses to close the page before the server stops. The server keeps
 * what the tests mark (a VIP end time, paid orders) and the gifts it has activated for each token.
 * paid posts the purchase event and waits for the fragment's log line that ends activation.
 */
package com.bravano.vvportal.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.fragment.dialog.PayDialogFragment;
import com.bravano.vvportal.personal.PersonalEvent;
import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pay.BuySuccessEvent;
import standin.ServerStandIn;

/** The VIP centre opened from the host: its cards and gifts from the stand-in, payment and gift activation. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailFragmentTest {

    private ServerStandIn server;
    /**
     * Null until open runs, so teardown skips closing for a test that never opened the page.
     */
    private FragmentManager fm;

    @Before
    public void startServerOnWifi() throws Exception {
        server = StartApp.startServer();
        StartApp.onWifi();
    }

    @After
    public void closeAndStopServer() {
        if (fm != null) {
            VipDetailFragment.closeFragment(fm);
            // Runs the close transaction at once, so the fragment is gone before the server stops.
            fm.executePendingTransactions();
        }
        server.stop();
    }

    private VipDetailFragment open() throws Exception {
        CourseActivity activity = (CourseActivity) StartApp.launch();
        activity.openVipDetail();
        StartApp.settle();
        fm = activity.getSupportFragmentManager();
        // findFragmentByTag gives null if the page was not added, and the test then fails on its
        // first use of the result.
        return (VipDetailFragment) fm.findFragmentByTag(VipDetailFragment.TAG);
    }

    private static String token() {
        return BaseApplication.instance.getUserInfo().token;
    }

    /** Posts the paid event (the test's own mark of a paid order) and waits for the activation's answer. */
    private static void paid() throws Exception {
        // Clearing the log first keeps a completion line from an earlier payment in the same test
        // from ending the wait at once.
        ShadowLog.clear();
        EventBus.getDefault().post(new BuySuccessEvent());
        // Polls at most 500 times 10 milliseconds, about five seconds. A timeout is not reported
        // here, so the following gift assertion is what fails.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag(VipDetailFragment.TAG).stream()
                .noneMatch(l -> l.msg.equals("赠品激活完成.")); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheCardsOnSaleAndTheFirstCardsGifts() throws Exception {
        VipDetailFragment f = open();
        // visibleTexts gathers the texts shown under the card row; the 终身会员 card must not be among
        // them.
        List<String> cards = StartApp.visibleTexts(f.view_vip);
        assertTrue(cards.toString(), cards.containsAll(List.of("年度会员", "全年畅读", "88.0", "月度会员", "30天畅读")));
        assertFalse(cards.contains("终身会员"));
        assertEquals("游客-" + BaseApplication.instance.getUserInfo().id, f.tv_userName.getText().toString());
        assertEquals("您还未开通会员", f.tv_user_vip_status.getText().toString());
        assertEquals("立即支付", f.btn_pay.getText().toString());
        assertEquals("请选择赠送产品", f.tv_giftTitle.getText().toString());
        // The first card, selected when the page opens, offers three gift products.
        assertEquals(3, f.recyclerView_goods.getAdapter().getItemCount());
    }

    @Test
    public void vipUserIsOfferedARenewalWithTheEndDate() throws Exception {
        // Marks user 1002 as VIP with the given end time before that user signs in. The page
        // opened next therefore shows the renewal button and the end date as year/month/day.
        server.markVip(1002, 1893470400L);
        ((CourseActivity) StartApp.launch()).login("13800000002", "teacher456");
        StartApp.settle();
        VipDetailFragment f = open();
        assertEquals("李老师", f.tv_userName.getText().toString());
        assertEquals("有效期至：2030/01/01", f.tv_user_vip_status.getText().toString());
        assertEquals("立即续费", f.btn_pay.getText().toString());
    }

    @Test
    public void payingWaitsForTheAgreementAndLeavesTheUserUnpaid() throws Exception {
        VipDetailFragment f = open();
        f.onPayClick();
        // Without the agreement box ticked, pay only shows a toast and no PayDialogFragment is
        // added.
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(fm.findFragmentByTag(PayDialogFragment.TAG));

        f.onAgreementCheckBoxClick();
        f.onPayClick();
        // The dialog is added by a transaction on the main looper, which must be idled before the
        // lookup.
        ShadowLooper.idleMainLooper();
        PayDialogFragment pay = (PayDialogFragment) fm.findFragmentByTag(PayDialogFragment.TAG);
        assertNotNull(pay);
        pay.requireView().findViewById(R.id.tv_pay_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // No order was marked paid on the server, so confirming ends in the unpaid toast, closes
        // the dialog and keeps the pay button's first-purchase text.
        assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertNull(fm.findFragmentByTag(PayDialogFragment.TAG));
        assertFalse(BaseApplication.instance.getUserInfo().isVip());
        assertEquals("立即支付", f.btn_pay.getText().toString());
    }

    @Test
    public void agreementOpensOnThePageAndClosesOnItsEvent() throws Exception {
        VipDetailFragment f = open();
        f.onPrivacyClick();
        // Child fragment transactions are asynchronous; executing them makes the agreement page's
        // view, and later its removal, visible to the asserts.
        f.getChildFragmentManager().executePendingTransactions();
        assertEquals(List.of("《隐私政策》"), StartApp.visibleTexts(f.requireView().findViewById(R.id.container_agreement_vip)));
        EventBus.getDefault().post(new PersonalEvent.CloseAgreementEvent());
        f.getChildFragmentManager().executePendingTransactions();
        assertNull(f.getChildFragmentManager().findFragmentByTag("FRAG_AGREEMENT_VIP"));
    }

    @Test
    public void paidCardActivatesTheChosenGiftOrAllItsGifts() throws Exception {
        VipDetailFragment f = open();
        // The order is marked paid on the server before the purchase event, since the activation
        // that the event starts depends on that answer.
        server.markPaid(token(), 502);
        paid();
        assertEquals(List.of("231_3_601"), server.activatedGifts(token()));

        // the monthly card gifts all its books
        f.view_vip.getChildAt(1).performClick();
        server.markPaid(token(), 501);
        paid();
        // The server keeps one list of activations per token, so the monthly card's two gifts
        // follow the entry from the first payment.
        assertEquals(List.of("231_3_601", "233_3_603"), server.activatedGifts(token()));
    }
}
