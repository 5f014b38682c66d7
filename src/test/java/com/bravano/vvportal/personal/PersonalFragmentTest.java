/*
 * Opens the personal centre from the app launcher against the server from StartApp.startServer, on
 * Wi-Fi, and drives its rows: signing in, messages, services, bookcase, profile, and activation by
 * typed code or by a scanned QR image. openFromLauncher stores the launched CourseActivity in a
 * field that the other helpers and the login calls use, and StartApp.settle runs the resulting
 * work. Rows are found by their visible text and tapped through tap, which moves the main looper's
 * clock forward first so that the app's repeat-tap guard never drops a tap.
 */
package com.bravano.vvportal.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.course.ui.OralSimuDetailFragment;
import com.fudanpress.aIVj1J1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import app.adapter.ShelfListAdapter;
import javax.imageio.ImageIO;

import scanner.QrScanActivity;
import standin.ServerStandIn;
import timer.CacheTimer;

/**
 * The personal centre opened from the launcher: the user from the stand-in, the guest's login prompt, messages, the
 * kept sign-in, activation and scan.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    private ServerStandIn server;
    private CourseActivity activity;

    @Before
    public void startServerOnWifi() throws Exception {
        server = StartApp.startServer();
        StartApp.onWifi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the app and taps the launcher's personal-centre button. */
    private PersonalFragment openFromLauncher() throws Exception {
        // The field is replaced on each call, so after a second launch the helpers act on the new
        // activity.
        activity = (CourseActivity) StartApp.launch();
        activity.findViewById(R.id.btn_personal).performClick();
        StartApp.settle();
        return (PersonalFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAG_PERSONAL");
    }

    private static String header(PersonalFragment f) {
        // The header text is the login prompt for a guest and the user's name once signed in.
        return f.tvUserLogo2.getText().toString();
    }

    @Test
    public void guestSeesTheLoginPromptAndSignedInUserTheirNameFromTheStandIn() throws Exception {
        PersonalFragment f = openFromLauncher();
        assertEquals("登录/注册", header(f));

        f.onUserHeadClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());

        // Signing in with this account is expected to replace the prompt with the user's name and
        // set the user id to 1001.
        activity.login("13800000001", "reader123");
        StartApp.settle();
        assertEquals("张晓明", header(f));
        assertEquals(1001, BaseApplication.instance.getUserInfo().id);
    }

    @Test
    public void messagesRowOpensTheUsersMessagesFromTheStandIn() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000002", "teacher456");
        StartApp.settle();
        // visibleTexts collects only the shown texts, so hidden rows do not count.
        List<String> menu = StartApp.visibleTexts(f.groupBtn);
        assertTrue(menu.toString(), menu.containsAll(List.of("我的消息", "购买记录", "关于我们")));

        clickRow(f, "我的消息");
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_MESSAGE").requireView();
        List<String> texts = StartApp.visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的消息", "会员到期提醒")));

        activity.onBackPressed();
        StartApp.settle();
        // Going back from the messages page is expected to reset pageState to Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, f.pageState);
    }

    @Test
    public void refusedUserInfoKeepsTheHeaderAsItWas() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        // A token the server does not know makes the refresh below fail.
        BaseApplication.instance.getUserInfo().token = "unknown";
        CacheTimer.getInstance().setItemTime(null, 3, 0L); // the kept user info is out of date

        // Because the kept info has expired, the change notice starts a new fetch, which is
        // refused; the header must still show the name it showed before.
        f.onUserInfoChanged();
        StartApp.settle();
        assertEquals("张晓明", header(f));
    }

    /** Opens the activation page from its row and enters the text there. */
    private String activate(PersonalFragment f, String text) throws Exception {
        clickRow(f, "激活码");
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_ACTIVATE").requireView();
        ((EditText) page.findViewById(R.id.personal_activate_code)).setText(text);
        page.findViewById(R.id.personal_activate_submit).performClick();
        // The answer arrives asynchronously; the loop settles up to 100 times and stops as soon as
        // the info text is non-empty, and the text is returned as it is, empty if nothing came.
        for (int i = 0; i < 100 && ((TextView) page.findViewById(R.id.personal_page_info)).length() == 0; i++) {
            StartApp.settle();
        }
        return ((TextView) page.findViewById(R.id.personal_page_info)).getText().toString();
    }

    @Test
    public void activationPageShowsTheItemAQrCodeNames() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        // A code naming a known item shows that item's title.
        assertEquals("大学英语口语模拟", activate(f, "fudan://scan?itemid=1?itemtype=37"));
    }

    @Test
    public void guestIsToldAnUnknownItemWasNotFound() throws Exception {
        // Without signing in, an unknown item still yields the not-found text.
        assertEquals("未找到对应的内容", activate(openFromLauncher(), "fudan://scan?itemid=999?itemtype=1"));
    }

    private List<String> pageTexts(String tag) throws Exception {
        // Settling first lets a page or tab switch finish before its texts are read.
        StartApp.settle();
        return StartApp.visibleTexts(activity.getSupportFragmentManager().findFragmentByTag(tag).requireView());
    }

    @Test
    public void serviceRowListsTheUsersCurrentServicesAndOnItsTabThePastOnes() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        clickRow(f, "我的服务");
        List<String> texts = pageTexts("FRAG_SERVICE");
        assertTrue(texts.toString(), texts.contains("大学英语在线答疑"));
        // The first tab lists only current services; the second tab shows the other list instead.
        assertFalse(texts.contains("四级冲刺辅导"));

        activity.findViewById(R.id.btn_service_tab_second).performClick();
        texts = pageTexts("FRAG_SERVICE");
        assertTrue(texts.toString(), texts.contains("四级冲刺辅导"));
        assertFalse(texts.contains("大学英语在线答疑"));
    }

    @Test
    public void bookcaseShowsTheBooksKeptFromTheHomeAndOpensATappedOne() throws Exception {
        PersonalFragment f = openFromLauncher();
        // No sign-in here: the guest's bookcase is expected to list the book.
        clickRow(f, "我的书架");
        List<String> texts = pageTexts("FRAG_BOOK_CASE");
        assertTrue(texts.toString(), texts.contains("大学英语口语模拟"));

        RecyclerView list = activity.findViewById(R.id.personal_page_list);
        // Clicks every row whose shown texts include the title, which opens that book's detail
        // page.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.visibleTexts(list.getChildAt(i)).contains("大学英语口语模拟")) {
                list.getChildAt(i).performClick();
            }
        }
        StartApp.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("book_detail") instanceof OralSimuDetailFragment);

        activity.onBackPressed();
        // After going back, tapping the first row again must leave the list on its
        // ShelfListAdapter.
        list.getChildAt(0).performClick();
        assertTrue(list.getAdapter() instanceof ShelfListAdapter);
    }

    @Test
    public void profilePageSavesAPickedProvinceAsTheUsers() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        // Tapping the signed-in user's header opens the profile page.
        tap(f.tvUserLogo2);
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_EDIT_INFO").requireView();
        RecyclerView provinces = page.findViewById(R.id.personal_page_list);
        // The second province row (index 1) is expected to save province 2 and show its name on
        // the line after the user's name.
        tap(provinces.getChildAt(1));
        StartApp.settle();
        assertEquals("张晓明\n天津", ((TextView) page.findViewById(R.id.personal_page_info)).getText().toString());
        assertEquals(2, BaseApplication.instance.getUserInfo().province);
    }

    @Test
    public void signedInUserIsToldAnUnknownItemWasNotFound() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        // Signed in, the same unknown item gives the same not-found text as for a guest.
        assertEquals("未找到对应的内容", activate(f, "fudan://scan?itemid=999?itemtype=1"));
    }

    @Test
    public void anItemTheAnswerNamesNoBookForShowsItWasActivated() throws Exception {
        // Item 104 is expected to give the general success text instead of a title.
        assertEquals("激活成功", activate(openFromLauncher(), "fudan://scan?itemid=104?itemtype=4"));
    }

    @Test
    public void aRelaunchKeepsTheSignIn() throws Exception {
        openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        // The in-memory user is dropped while the preferences stay, so the next launch must
        // restore the name from them.
        BaseApplication.instance.setUser(null); // the process ends; the settings stay
        assertEquals("张晓明", header(openFromLauncher()));
    }

    @Test
    public void scannedQrCodeOpensTheActivationPageWithTheItemItNames() throws Exception {
        PersonalFragment f = openFromLauncher();
        // The camera permission is granted so that the scan button does not stop at a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Any AsyncTask now runs its work straight away on the calling thread, so work handed to
        // one finishes within the calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        f.btnScan.performClick();
        StartApp.settle();

        File picture = new File(activity.getCacheDir(), "qr.png");
        BitMatrix code = new QRCodeWriter().encode("fudan://scan?itemid=1?itemtype=37", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 200 * 200; i++) {
            // Pixels are visited row by row, with x = i % 200 and y = i / 200; set modules become
            // black (0) and the rest white.
            image.setRGB(i % 200, i / 200, code.get(i % 200, i / 200) ? 0 : 0xffffff);
        }
        ImageIO.write(image, "png", picture);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The intent the scan button started is reused with the picture's file Uri as its data,
        // and the scanner is only created.
        Activity scanner = Robolectric.buildActivity(QrScanActivity.class, new Intent(scan).setData(Uri.fromFile(picture))).create().get();
        // The scanner's result code and intent are handed back to the personal centre as if the
        // scanner had finished.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_ACTIVATE").requireView();
        TextView info = page.findViewById(R.id.personal_page_info);
        // The same bounded wait as in activate, up to 100 settles.
        for (int i = 0; i < 100 && info.length() == 0; i++) {
            StartApp.settle();
        }
        assertEquals("大学英语口语模拟", info.getText().toString());
    }

    /**
     * Static, so the count keeps rising across all tests of one run.
     */
    private static int taps;

    /**
     * A tap a while after the last one (taps within 500 ms of it are ignored). The clock starts again with each
     * test while the app keeps the time of its last tap, so each tap comes later than every one before.
     */
    private static void tap(View view) {
        // The n-th tap of the run moves the clock n seconds, always at least 1 s, well past the
        // 500 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(++taps));
        view.performClick();
    }

    /**
     * Taps the first row in groupBtn whose shown texts include the name, and fails the test if no
     * row does.
     */
    private static void clickRow(PersonalFragment f, String name) {
        for (int i = 0; i < f.groupBtn.getChildCount(); i++) {
            View row = f.groupBtn.getChildAt(i);
            if (StartApp.visibleTexts(row).contains(name)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
