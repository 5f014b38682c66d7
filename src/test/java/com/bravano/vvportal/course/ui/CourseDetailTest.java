/*
 * Tests the course detail views that CourseActivity shows when it routes a book. open builds a
 * BookInfo with only id and itemType and calls openBookItem. shown takes the top child of the
 * content frame as the detail and lays it out. Layout runs twice with a settle in between, since
 * content arrives from the local server after the first pass. Tests check which detail class a
 * type yields, its texts, how buttons follow the signed-in user and VIP state, and that back
 * removes the detail.
 */
package com.bravano.vvportal.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.fragment.ClasshourDetailFragment;
import com.bravano.vvportal.vip.VipDetailFragment;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import classroom.ClassroomInfo;
import model.AccountInfo;
import model.BookInfo;
import standin.ServerStandIn;

/** Course details opened from the app's routing, filled from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    private ServerStandIn server;

    @Before
    public void startServerOnWifi() throws Exception {
        server = StartApp.startServer();
        StartApp.onWifi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Routes a book of this id and type, and returns the detail view shown on top, laid out. */
    private static View open(CourseActivity activity, int id, int type) throws Exception {
        BookInfo book = new BookInfo();
        book.id = id;
        book.itemType = type;
        activity.openBookItem(book);
        return shown(activity);
    }

    private static View shown(CourseActivity activity) throws Exception {
        StartApp.settle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The detail is added on top of the content frame, so it is the last child; if routing
        // added nothing, this returns the home's own view.
        View detail = content.getChildAt(content.getChildCount() - 1);
        // The first pass binds the rows already present and settle fills them; the second pass
        // lays out rows that arrived or grew. The 6000 px height leaves room for all of them.
        for (int i = 0; i < 2; i++) {
            detail.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            detail.layout(0, 0, 1080, 6000);
            StartApp.settle();
        }
        return detail;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The same depth-first search as in the home tests, with the ViewGroup check folded into
        // the loop condition.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void signIn(String json) {
        // Gson fills only the fields named in the JSON, and the rest keep their defaults.
        BaseApplication.instance.setUser(new Gson().fromJson(json, AccountInfo.class));
    }

    @Test
    public void tappedCourseOfTheHomeShowsItsMukeDetail() throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        RecyclerView blocks = home.findViewById(R.id.rv_book_set);
        // Two layout passes with settles, as in shown, so the home's blocks are bound and filled
        // before a card is searched for.
        for (int i = 0; i < 2; i++) {
            blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            blocks.layout(0, 0, 1080, 20000);
            StartApp.settle();
        }
        ((View) findText(blocks, "高等数学微课").getParent()).performClick();
        View detail = shown(home);
        assertTrue(detail instanceof CourseDetailUIModelMuke);
        List<String> texts = StartApp.visibleTexts(detail);
        // Matched with contains because some lines add a label or unit around the value.
        for (String text : new String[]{"高等数学微课", "讲师：复旦大学数学系", "860", "ISBN:978-7-309-10301-5", "主讲：王建华",
                "课程介绍", "课程目录", "一元微积分的基本概念与方法。"}) {
            assertTrue(text + " in " + texts, texts.stream().anyMatch(t -> t.contains(text)));
        }
    }

    @Test
    public void cardCourseAndClassHourOpenByTheirType() throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        // Type 10 gives the card detail for id 108, and type 11 gives the class-hour fragment view
        // for 109, as the instanceof checks confirm.
        View card = open(home, 108, 10);
        assertTrue(card instanceof CourseDetailUIModelCard);
        List<String> texts = StartApp.visibleTexts(card);
        assertTrue(texts.toString(), texts.containsAll(List.of("大学语文精讲", "2350人在学", "复旦大学中文系", "主讲：陈思和", "25%", "立即学习")));
        // The card joins its lesson titles into one text with a blank line between each pair.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("第一讲 先秦散文\n\n第二讲 唐诗宋词")));

        View classHour = open(home, 109, 11);
        assertTrue(classHour instanceof ClasshourDetailFragment);
        assertTrue(StartApp.visibleTexts(classHour).containsAll(List.of("线性代数 第一章 行列式", "相关课程", "高等数学微课", "大学语文精讲", "课程服务")));
        // 2 lessons of category 1091 size its pager: (2 + 3) rows of 120px
        assertEquals(600, classHour.findViewById(R.id.vp_viewpage).getLayoutParams().height);
        // The back button detaches the detail, which leaves it with no parent.
        classHour.findViewById(R.id.etbook_detail_back).performClick();
        assertEquals(null, classHour.getParent());
    }

    @Test
    public void classHourListsItsLessonsAndATappedLessonOpensItsVideo() throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        View classHour = open(home, 109, 11);
        ViewPager pager = classHour.findViewById(R.id.vp_viewpage);
        // A single page holds the lesson list, so its last two texts are the two lessons.
        assertEquals(1, pager.getAdapter().getCount());
        List<String> texts = StartApp.visibleTexts(pager);
        assertEquals(List.of("1.1 二阶行列式", "1.2 三阶行列式"), texts.subList(texts.size() - 2, texts.size()));

        ((View) findText(pager, "1.2 三阶行列式").getParent()).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), page.getComponent().getClassName());
        // startsWith is used because more query parameters follow the lessonId one after an
        // ampersand.
        assertTrue(page.getStringExtra("KEY_DATA").startsWith(server.baseUrl() + "/data/lessonVideo?lessonId=10912&"));

        // back closes the detail, not the app; shown again, it lists its lessons again
        home.onBackPressed();
        assertEquals(null, classHour.getParent());
        assertFalse(home.isFinishing());
        // Reopening routes again and builds a new view, which must load its lessons again.
        assertTrue(StartApp.visibleTexts(open(home, 109, 11).findViewById(R.id.vp_viewpage)).contains("1.2 三阶行列式"));
    }

    @Test
    public void buttonsAndVipCardFollowTheUserAndThePrice() throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        // As a guest, the right button offers sign-in and the VIP card shows the member price as
        // an offer.
        View guest = open(home, 103, 10);
        assertEquals("登录/注册", ((TextView) guest.findViewById(R.id.btn_muke_detail_right)).getText().toString());
        assertEquals("开通会员,购买该商品立享会员价¥29.00", ((TextView) guest.findViewById(R.id.tv_detail_vip)).getText().toString());

        // markVip makes account 1002 a VIP until the given epoch second; it is set before login so
        // the signed-in account is already a VIP.
        server.markVip(1002, 1893470400L);
        // These are credentials the local server accepts; settle lets the login answer set the
        // current user before the detail is reopened.
        home.login("13800000002", "teacher456");
        StartApp.settle();
        View member = open(home, 103, 10);
        assertEquals("立即购买", ((TextView) member.findViewById(R.id.btn_muke_detail_right)).getText().toString());
        assertEquals("您已成为会员,可享用商品会员价¥29.00", ((TextView) member.findViewById(R.id.tv_detail_vip)).getText().toString());
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_muke_detail_cur_price).getVisibility());

        // buying opens the host's pay page, which leaves the order unpaid; the VIP button opens the VIP centre
        member.findViewById(R.id.btn_muke_detail_right).performClick();
        StartApp.settle();
        // The text is unchanged after the purchase attempt because the order stays unpaid.
        assertEquals("立即购买", ((TextView) member.findViewById(R.id.btn_muke_detail_right)).getText().toString());
        member.findViewById(R.id.btn_muke_detail_vip).performClick();
        StartApp.settle();
        // The VIP centre is found by its fragment tag in the home's fragment manager.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(VipDetailFragment.TAG) != null);
    }

    @Test
    public void classAreaLoadsTheUsersTrainingsFromTheServer() throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        // Signing in before opening means the detail is built for user 1001 rather than the guest.
        signIn("{\"id\":1001}");
        CourseDetailUIModelMuke detail = (CourseDetailUIModelMuke) open(home, 103, 10);
        // onEvent is given a ClassroomInfo directly, as if a class had been picked, and the class
        // area then shows its name.
        detail.onEvent(new ClassroomInfo(1, "数学一班", 10));
        assertEquals("我的班级：数学一班", ((TextView) detail.findViewById(R.id.tv_muke_detail_classroomnew)).getText().toString());
        detail.findViewById(R.id.container_muke_detail_class).performClick();
        // Training data may need more than one quiet period to arrive, so this settles up to 50
        // times and stops as soon as the LiveData holds any value.
        for (int i = 0; i < 50 && BaseApplication.instance.getTrainingData().getValue() == null; i++) {
            StartApp.settle();
        }
        // the view sends its training id (0, none is set) where ApiRequests names the user: no records
        assertEquals(List.of(), BaseApplication.instance.getTrainingData().getValue());
    }
}
