/*
 * Robolectric tests of the home screen's block list, run against a fresh test server, with the
 * network set to Wi-Fi by StartApp.onWifi. Each test launches the home, lays out its RecyclerView
 * at a fixed size and settles pending work. It then reads the texts on screen, clicks rows, and
 * checks which activity the app asks to start and with which extras. The resource-download row is
 * also bound by hand, to check that it gets its lessons whether they arrive after or before the
 * binding and that it leaves the event bus when its screen does.
 */
package com.bravano.vvportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.recyclerview.viewholder.BannerResourceDownloadHolder;
import com.bravano.vvportal.aliyunplay.LiveActivity;
import com.bravano.vvportal.wordmemory.activity.WordMemoryActivity;
import com.fudanpress.aIVj1J1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import bookset.BaseBookSetAdapter;
import bus.EventBusHelper;
import standin.ServerStandIn;

/** The home: the blocks of the stand-in's page data, taps on their items and their "more". */
@RunWith(RobolectricTestRunner.class)
public class BookSetActivityTest {

    private ServerStandIn server;

    @Before
    public void startServerOnWifi() throws Exception {
        // The server is started before the network is set, and it is stopped after each test so
        // that no server outlives its test.
        server = StartApp.startServer();
        StartApp.onWifi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the home and lays its list out tall enough for every block, after the answers have come in. */
    private static RecyclerView home() throws Exception {
        // The first layout lets the adapter create its rows so they send their requests. The
        // second layout, after settle, measures the blocks that the answers filled. A height of
        // 20000 px keeps every block inside the viewport, because RecyclerView creates views only
        // for rows it can show.
        RecyclerView list = StartApp.launch().findViewById(R.id.rv_book_set);
        layOut(list, 20000);
        StartApp.settle();
        layOut(list, 20000);
        return list;
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * A depth-first search of the tree: the first TextView in child order whose text matches is
     * returned, or null if none matches.
     */
    private static View findText(View view, String text) {
        // contentEquals compares the view's CharSequence directly, so a styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeShowsEveryBlockWithItsItems() throws Exception {
        List<String> texts = StartApp.visibleTexts(home());
        for (String text : new String[]{"精选推荐", "新书上架", "畅销榜", "口语与直播", "资源下载", "书院动态", "频道", "分类",
                "系列", "课程", "现代汉语电子教材", "大学英语口语模拟", "复旦书院春季书单发布", "语言学习", "外语", "英语系列",
                "书院阅读指南"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
    }

    @Test
    public void resourceBlockLoadsItsBooksLessonsFromTheServer() throws Exception {
        // With the tall layout and no scrolling, child 4 is the row at adapter position 4, the
        // resource block.
        List<String> texts = StartApp.visibleTexts(home().getChildAt(4));
        assertEquals(List.of("资源下载", "更多", "实验课件", "实验一 力学", "实验二 热学", "实验三 光学"), texts);
    }

    @Test
    public void resourceRowTakesLessonsThatComeAfterItsBindOrBeforeItAndLeavesTheBusWithItsScreen() throws Exception {
        ActivityController<BookSetActivity> screen = Robolectric.buildActivity(BookSetActivity.class).setup();
        StartApp.settle();
        RecyclerView home = screen.get().findViewById(R.id.rv_book_set);
        layOut(home, 20000);
        // no book's details asked for yet
        Field cache = BannerResourceDownloadHolder.class.getDeclaredField("downloadCache");
        cache.setAccessible(true);
        // Reflection clears the static cache, so the row bound next has to ask the server for the
        // details.
        cache.set(null, null);
        RecyclerView.ViewHolder row = home.getAdapter().createViewHolder(home, BaseBookSetAdapter.STYLE_RESOURCE_DOWNLOAD);
        // The row is created and bound by hand at position 4, outside the laid-out list, so the
        // test decides when the binding happens relative to the answers.
        home.getAdapter().bindViewHolder(row, 4);
        // The started-activity queue is emptied so that the check below sees only what the click
        // starts.
        shadowOf(BaseApplication.instance).clearNextStartedActivities();
        row.itemView.findViewById(R.id.tv_resource_download_more).performClick();
        assertNull(shadowOf(BaseApplication.instance).getNextStartedActivity());
        StartApp.settle();
        // After settle, the three lessons that arrived after the bind fill the row's list.
        assertEquals(3, ((RecyclerView) row.itemView.findViewById(R.id.rv_resource_download_list)).getAdapter().getItemCount());
        // a row bound once the details are in shows them at once
        RecyclerView.ViewHolder next = home.getAdapter().createViewHolder(home, BaseBookSetAdapter.STYLE_RESOURCE_DOWNLOAD);
        home.getAdapter().bindViewHolder(next, 4);
        assertEquals(3, ((RecyclerView) next.itemView.findViewById(R.id.rv_resource_download_list)).getAdapter().getItemCount());
        screen.destroy();
        // Destroying the screen also unregisters the hand-bound row from the bus.
        assertFalse(EventBusHelper.getBus().isRegistered(row));
    }

    @Test
    public void tappedItemOpensTheScreenOfItsType() throws Exception {
        RecyclerView home = home();
        // a card of the small-image block posts an EntryRef
        ((View) findText(home.getChildAt(3), "中国近代史直播课").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Intent live = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(102, live.getIntExtra("BookId", 0));
        // a series of the micro block goes through ItemEventListener to the list of its books
        ((View) findText(home.getChildAt(8), "英语系列").getParent()).performClick();
        View series = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The dialog's list is laid out 4000 px high so that its rows exist and can be searched.
        layOut(series, 4000);
        ((View) findText(series, "考研核心词汇").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Intent word = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(WordMemoryActivity.class.getName(), word.getComponent().getClassName());
        assertEquals(105, word.getIntExtra("BookId", 0));
    }

    @Test
    public void moreOpensTheBlocksFullList() throws Exception {
        home().getChildAt(3).findViewById(R.id.ctb_more).performClick();
        ShadowLooper.idleMainLooper();
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        layOut(content, 4000);
        assertEquals(List.of("大学英语口语模拟", "中国近代史直播课", "高等数学微课"), StartApp.visibleTexts(content));
    }

    @Test
    public void restrictedHomeShowsOnlyTheFirstBlock() throws Exception {
        // The flag is set before home() launches the screen, so the adapter is built under the
        // restriction.
        BaseApplication.instance.appConfig.restricted = true;
        assertEquals(1, home().getAdapter().getItemCount());
    }
}
