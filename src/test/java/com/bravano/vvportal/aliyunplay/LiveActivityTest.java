/*
 * Robolectric tests of the live-lesson screen as it is reached from the home screen. Each test
 * starts a fresh test server, launches the home, may swap in a signed-in account, opens book item
 * 102, and builds the LiveActivity from the intent that the home asked to start. The tests then
 * read the header texts, switch the pager to the catalogue and tap a lesson, follow the
 * certificate link, watch the study times the server records, and rebuild the screen from saved
 * state.
 */
package com.bravano.vvportal.aliyunplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.fudanpress.aIVj1J1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import live.LiveManager;
import model.AccountInfo;
import model.BookInfo;
import standin.ServerStandIn;

/** The live lesson screen, opened from the home for a live-lesson item. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** Opens the live lesson 102 from the home, as the signed-in guest or as the given account. */
    private static LiveActivity openLive(AccountInfo account) throws Exception {
        return liveScreen(account).get();
    }

    /** The same, with the screen's controller. */
    private static ActivityController<LiveActivity> liveScreen(AccountInfo account) throws Exception {
        CourseActivity home = (CourseActivity) StartApp.launch();
        if (account != null) {
            // The account is set after the launch, so it replaces the signed-in guest before the
            // item is opened.
            BaseApplication.instance.setUser(account);
        }
        // Only id, itemType and ownerId are filled in; these alone must be enough to send the home
        // to LiveActivity.
        BookInfo item = new BookInfo();
        item.id = 102;
        item.itemType = 21;
        item.ownerId = 1;
        home.openBookItem(item);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the intent without starting anything, so the screen is built from
        // that intent by hand and taken through its lifecycle.
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, next).setup();
        StartApp.settle();
        return live;
    }

    @Test
    public void liveItemOpensTheLiveWithItsTitleAndStatus() throws Exception {
        LiveActivity live = openLive(null);
        assertEquals("中国近代史直播课", text(live, R.id.tv_cus_title));
        assertEquals("主讲：王教授", text(live, R.id.tv_cus_author));
        assertEquals("●直播中", text(live, R.id.tv_cus_status));
        // a live stream has no seek bar or play button
        assertEquals(View.GONE, live.findViewById(R.id.sb_video_scree).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.btn_play_portrait).getVisibility());
        // guests get no certificate trophy
        assertEquals(View.GONE, live.findViewById(R.id.tv_troohy).getVisibility());
    }

    /** The catalogue tab's lesson list of the live screen, shown and laid out. */
    private static RecyclerView catalogue(LiveActivity live) throws Exception {
        ViewPager pager = live.findViewById(R.id.vp_viewpage);
        // Page 1 is the catalogue tab; settle lets the pager create that page and lets its list
        // fill.
        pager.setCurrentItem(1);
        StartApp.settle();
        RecyclerView lessons = null;
        // Every child of the pager is checked and the last RecyclerView found is kept, so only one
        // page view is expected to be a RecyclerView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) lessons = (RecyclerView) pager.getChildAt(i);
        }
        // The list is laid out at 1080 by 1000 px so it creates the views of its rows before they
        // are read.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 1000);
        return lessons;
    }

    @Test
    public void tappedLessonOfTheCatalogueSwitchesPlayback() throws Exception {
        LiveActivity live = openLive(null);
        RecyclerView lessons = catalogue(live);
        // the live lesson itself is not listed, its recorded one is
        assertEquals(List.of("第二讲 洋务运动"), StartApp.visibleTexts(lessons));

        lessons.getChildAt(0).findViewById(R.id.root_course_menu_lesson).performClick(); // where a finger lands
        StartApp.settle();
        // The tapped row is lesson 1022, and LiveManager now holds it as the current lesson.
        assertEquals(1022, LiveManager.getInstance().getLesson().id);
    }

    @Test
    public void signedInUserOpensTheCertificateWithTheirId() throws Exception {
        AccountInfo reader = new AccountInfo();
        reader.id = 1001;
        LiveActivity live = openLive(reader);
        View trophy = live.findViewById(R.id.tv_troohy);
        assertEquals(View.VISIBLE, trophy.getVisibility());
        trophy.performClick();
        Intent page = shadowOf(live).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), page.getComponent().getClassName());
        // The link joins the server's base URL with the id 3001 in the path and in live=, the
        // reader's id 1001 as user_id, and system=2.
        assertEquals(server.baseUrl() + "/web/certificate/3001?live=3001&user_id=1001&system=2", page.getStringExtra("KEY_DATA"));
    }

    @Test
    public void aClosedLiveReportsNoMoreStudyTime() throws Exception {
        // Every media played reports a duration of 3,600,000 ms, one hour, so the stream is still
        // playing while the test runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        AccountInfo reader = new AccountInfo();
        reader.id = 1001;
        ActivityController<LiveActivity> live = liveScreen(reader);
        // the stream plays, so its study timing has started
        Map<String, Long> reported = server.liveTimes();
        // A single entry with the value 0 was reported when the study timer started.
        assertEquals(List.of(0L), List.copyOf(reported.values()));

        // The screen is closed by running pause, stop and destroy in order, as Android does.
        live.pause().stop().destroy();
        // past the live's report interval (5 minutes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        StartApp.settle();
        // The map is unchanged, which shows that nothing was reported after the screen closed.
        assertEquals(reported, server.liveTimes());
    }

    @Test
    public void liveRestoredFromItsSavedStateListsItsCatalogue() throws Exception {
        LiveActivity live = openLive(null);
        Bundle state = new Bundle();
        // The instrumentation calls the activity's onSaveInstanceState, which fills the Bundle as
        // the system would.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(live, state);
        // a new activity from the saved state, as after the process was ended in the background
        LiveActivity restored = Robolectric.buildActivity(LiveActivity.class, live.getIntent()).setup(state).get();
        StartApp.settle();
        RecyclerView lessons = catalogue(restored);
        assertEquals(List.of("第二讲 洋务运动"), StartApp.visibleTexts(lessons));
    }
}
