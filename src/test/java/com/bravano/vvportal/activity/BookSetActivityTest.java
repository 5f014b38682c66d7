package com.bravano.vvportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.fudanpress.aIVj1J1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookSetActivityTest {

    static String pageData() throws Exception {
        try (InputStream in = BookSetActivityTest.class.getResourceAsStream("/home_page_data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Shows the page data and lays the home list out tall enough for every block. */
    private static RecyclerView showHome(BookSetActivity activity) throws Exception {
        activity.showPageData(pageData());
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_book_set);
        layOut(list, 20000);
        return list;
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static View findText(View view, String text) {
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
        BookSetActivity activity = (BookSetActivity) StartApp.launch();
        List<String> texts = StartApp.visibleTexts(showHome(activity));
        for (String text : new String[]{"精选推荐", "新书上架", "畅销榜", "口语与直播", "书院动态", "频道", "分类", "系列", "课程",
                "现代汉语电子教材", "大学英语口语模拟", "复旦书院春季书单发布", "语言学习", "外语", "英语系列", "书院阅读指南"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
    }

    @Test
    public void tappedItemReachesTheRoutingWithItsType() throws Exception {
        BookSetActivity activity = (BookSetActivity) StartApp.launch();
        RecyclerView list = showHome(activity);
        // a card of the small-image block posts EntryRef; a course row goes through ItemEventListener
        ((View) findText(list.getChildAt(3), "中国近代史直播课").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("CourseActivity").stream().anyMatch(l -> l.msg.startsWith("open item type=21 id=102")));
    }

    @Test
    public void moreOpensTheBlocksFullList() throws Exception {
        BookSetActivity activity = (BookSetActivity) StartApp.launch();
        RecyclerView list = showHome(activity);
        list.getChildAt(3).findViewById(R.id.ctb_more).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.findViewById(R.id.rv_list);
        layOut(content, 4000);
        List<String> texts = StartApp.visibleTexts(content);
        assertEquals(List.of("大学英语口语模拟", "中国近代史直播课", "高等数学微课"), texts);
    }

    @Test
    public void restrictedHomeShowsOnlyTheFirstBlock() throws Exception {
        BaseApplication.instance.appConfig.restricted = true;
        BookSetActivity activity = (BookSetActivity) StartApp.launch();
        assertEquals(1, showHome(activity).getAdapter().getItemCount());
    }
}
