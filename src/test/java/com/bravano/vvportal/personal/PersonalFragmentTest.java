package com.bravano.vvportal.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.adapter.ShelfListAdapter;
import standin.ServerStandIn;

/** The personal centre opened from the launcher: the user from the stand-in, the guest's login prompt, messages. */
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
        activity = (CourseActivity) StartApp.launch();
        activity.findViewById(R.id.btn_personal).performClick();
        StartApp.settle();
        return (PersonalFragment) activity.getSupportFragmentManager().findFragmentByTag("FRAG_PERSONAL");
    }

    private static String header(PersonalFragment f) {
        return f.tvUserLogo2.getText().toString();
    }

    @Test
    public void guestSeesTheLoginPromptAndSignedInUserTheirNameFromTheStandIn() throws Exception {
        PersonalFragment f = openFromLauncher();
        assertEquals("登录/注册", header(f));

        f.onUserHeadClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());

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
        List<String> menu = StartApp.visibleTexts(f.groupBtn);
        assertTrue(menu.toString(), menu.containsAll(List.of("我的消息", "购买记录", "关于我们")));

        clickRow(f, "我的消息");
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_MESSAGE").requireView();
        List<String> texts = StartApp.visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的消息", "会员到期提醒")));

        activity.onBackPressed();
        StartApp.settle();
        assertEquals(Integer.MIN_VALUE, f.pageState);
    }

    @Test
    public void refusedUserInfoKeepsTheHeaderAsItWas() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        BaseApplication.instance.getUserInfo().token = "unknown";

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
        assertEquals("大学英语口语模拟", activate(f, "fudan://scan?itemid=1?itemtype=37"));
    }

    @Test
    public void guestIsToldAnUnknownItemWasNotFound() throws Exception {
        assertEquals("未找到对应的内容", activate(openFromLauncher(), "fudan://scan?itemid=999?itemtype=1"));
    }

    private List<String> pageTexts(String tag) throws Exception {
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
        assertFalse(texts.contains("四级冲刺辅导"));

        activity.findViewById(R.id.btn_service_tab_second).performClick();
        texts = pageTexts("FRAG_SERVICE");
        assertTrue(texts.toString(), texts.contains("四级冲刺辅导"));
        assertFalse(texts.contains("大学英语在线答疑"));
    }

    @Test
    public void bookcaseShowsTheBooksKeptFromTheHomeAndOpensATappedOne() throws Exception {
        PersonalFragment f = openFromLauncher();
        clickRow(f, "我的书架");
        List<String> texts = pageTexts("FRAG_BOOK_CASE");
        assertTrue(texts.toString(), texts.contains("大学英语口语模拟"));

        RecyclerView list = activity.findViewById(R.id.personal_page_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartApp.visibleTexts(list.getChildAt(i)).contains("大学英语口语模拟")) {
                list.getChildAt(i).performClick();
            }
        }
        StartApp.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("book_detail") instanceof OralSimuDetailFragment);

        activity.onBackPressed();
        list.getChildAt(0).performClick();
        assertTrue(list.getAdapter() instanceof ShelfListAdapter);
    }

    @Test
    public void profilePageSavesAPickedProvinceAsTheUsers() throws Exception {
        PersonalFragment f = openFromLauncher();
        activity.login("13800000001", "reader123");
        StartApp.settle();
        tap(f.tvUserLogo2);
        StartApp.settle();
        View page = activity.getSupportFragmentManager().findFragmentByTag("FRAG_EDIT_INFO").requireView();
        RecyclerView provinces = page.findViewById(R.id.personal_page_list);
        tap(provinces.getChildAt(1));
        StartApp.settle();
        assertEquals("张晓明\n天津", ((TextView) page.findViewById(R.id.personal_page_info)).getText().toString());
        assertEquals(2, BaseApplication.instance.getUserInfo().province);
    }

    private static int taps;

    /**
     * A tap a while after the last one (taps within 500 ms of it are ignored). The clock starts again with each
     * test while the app keeps the time of its last tap, so each tap comes later than every one before.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(++taps));
        view.performClick();
    }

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
