/*
 * Tests CourseMenuAdapter, which turns a course's menu tree into rows. Live lessons are dropped,
 * and folders and lessons are sorted by sortIndex. Tapping a folder toggles its children, and
 * tapping a lesson opens it, asks to buy it or asks for authority, depending on the course's fee
 * type, free count and trial list. Each ClickListener call is recorded as a string in calls, so a
 * test checks both which callbacks ran and their order. The adapter posts work to the main looper,
 * so every build and tap is followed by idling that looper.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.course.CourseMenuFolderHolder;
import lesson.Lesson;
import listener.ClickListener;
import menu.CategoryNode;
import menu.ItemContext;
import model.BookInfo;

@RunWith(RobolectricTestRunner.class)
public class CourseMenuAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * Filled by the listener below, one entry per callback, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    private final ClickListener listener = new ClickListener() {
        public void onLessonClick(Lesson lesson) { calls.add("lesson " + lesson.name); }
        public void onBuyClick(boolean partBuy, Lesson lesson) { calls.add("buy " + partBuy + " " + lesson.name); }
        public void onAuthorityClick() { calls.add("authority"); }
        public void onLessonSwitch() { calls.add("switch"); }
        public void onFreeModeClick(BookInfo course, Lesson lesson) { calls.add("free " + lesson.name); }
        public void onPauseClick(Lesson lesson) { calls.add("pause " + lesson.name); }
        public void onDownloadClick(Lesson lesson) { calls.add("download " + lesson.name); }
    };

    /**
     * Makes AsyncTasks run at once on the calling thread; their results are then delivered when
     * the main looper is idled.
     */
    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * nodeType 1 marks a folder. Each child is linked back to it and set to level 1, so the
     * adapter can nest and collapse the children under it.
     */
    private static CategoryNode folder(String name, int sortIndex, CategoryNode... children) {
        CategoryNode node = new CategoryNode();
        node.name = name;
        node.nodeType = 1;
        node.sortIndex = sortIndex;
        for (CategoryNode child : children) {
            child.parent = node;
            child.level = 1;
            node.children.add(child);
        }
        return node;
    }

    /**
     * nodeType 2 marks a lesson. The lesson's id and index both take the same number, so a test
     * cannot tell which of them the adapter checks.
     */
    private static CategoryNode lesson(String name, int index, int sortIndex) {
        CategoryNode node = new CategoryNode();
        node.name = name;
        node.nodeType = 2;
        node.sortIndex = sortIndex;
        node.lesson = new Lesson();
        node.lesson.name = name;
        node.lesson.id = index;
        node.lesson.index = index;
        return node;
    }

    /**
     * itemType 21 is the course type used in every test here; feeType and freeCount decide which
     * lessons are open.
     */
    private static BookInfo liveCourse(int feeType, int freeCount) {
        BookInfo course = new BookInfo();
        course.itemType = 21;
        course.feeType = feeType;
        course.freeCount = freeCount;
        return course;
    }

    private CourseMenuAdapter adapter(BookInfo course, CategoryNode... top) {
        ItemContext menu = new ItemContext();
        menu.menuNodes = new ArrayList<>(Arrays.asList(top));
        // The node list is built inside the constructor, so the main looper is idled before
        // anything reads adapter.nodes.
        CourseMenuAdapter adapter = new CourseMenuAdapter(context, course, menu, false, true, listener, null);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    /**
     * Creates and binds a holder for one position, the way a RecyclerView would, without laying
     * out a list.
     */
    private RecyclerView.ViewHolder row(CourseMenuAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Names of the rows currently shown, which change as folders expand and collapse.
     */
    private List<String> names(CourseMenuAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (CategoryNode node : adapter.nodes) names.add(node.name);
        return names;
    }

    @Test
    public void liveMenuDropsLiveLessonsSortsAndExpandsFoldersOnTap() {
        CategoryNode live = lesson("live", 9, 0);
        live.lesson.live = true;
        CategoryNode second = folder("B", 2, lesson("b1", 3, 0));
        CategoryNode first = folder("A", 1, lesson("a2", 2, 2), lesson("a1", 1, 1));
        // Top-level order passed in is B, live, A. The result is A (sortIndex 1) then B (sortIndex
        // 2), and the live lesson is gone.
        CourseMenuAdapter adapter = adapter(liveCourse(0, 0), second, live, first);
        assertEquals(Arrays.asList("A", "B"), names(adapter));

        RecyclerView.ViewHolder folderRow = row(adapter, 0);
        assertTrue(folderRow instanceof CourseMenuFolderHolder);
        folderRow.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expanded children are sorted too: a1 (sortIndex 1) comes before a2 (sortIndex 2),
        // even though a2 was added first.
        assertEquals(Arrays.asList("A", "a1", "a2", "B"), names(adapter));

        folderRow.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("A", "B"), names(adapter));
    }

    @Test
    public void lessonsPastTheFreeCountAreLockedForBuyingOrAuthority() {
        // With feeType 1 and freeCount 1, lesson one (number 1) is open and lesson two (number 2)
        // is past the free count.
        CategoryNode free = lesson("one", 1, 1);
        CategoryNode locked = lesson("two", 2, 2);
        CourseMenuAdapter adapter = adapter(liveCourse(1, 1), free, locked);

        row(adapter, 0).itemView.findViewById(R.id.root_course_menu_lesson).performClick();
        RecyclerView.ViewHolder lockedRow = row(adapter, 1);
        assertEquals(View.VISIBLE, lockedRow.itemView.findViewById(R.id.ic_course_menu_lesson_action).getVisibility());
        lockedRow.itemView.findViewById(R.id.root_course_menu_lesson).performClick();
        // Opening a lesson reports "lesson" then "switch"; the locked lesson shows its action icon
        // and reports a buy with partBuy false.
        assertEquals(Arrays.asList("lesson one", "switch", "buy false two"), calls);

        calls.clear();
        BookInfo authorised = liveCourse(2, 1);
        // With feeType 2 the same locked lesson asks for authority instead of a purchase.
        row(adapter(authorised, lesson("one", 1, 1), lesson("two", 2, 2)), 1).itemView.findViewById(R.id.root_course_menu_lesson).performClick();
        BookInfo trial = liveCourse(1, 1);
        // Trial type 2 with "2" in trialLessonIds opens lesson two despite the free count, so the
        // list holds lesson numbers as strings.
        trial.trialType = 2;
        trial.trialLessonIds.add("2");
        row(adapter(trial, lesson("one", 1, 1), lesson("two", 2, 2)), 1).itemView.findViewById(R.id.root_course_menu_lesson).performClick();
        assertEquals(Arrays.asList("authority", "lesson two", "switch"), calls);
    }

    @Test
    public void actionIconPausesOrDownloadsAnOpenLesson() {
        CategoryNode playing = lesson("one", 1, 1);
        // downloadState 1 with progress 40 shows "40%" on the action text, and tapping the icon
        // pauses; a lesson left at its default state downloads when tapped.
        playing.lesson.downloadState = 1;
        playing.lesson.progress = 40;
        CategoryNode waiting = lesson("two", 2, 2);
        CourseMenuAdapter adapter = adapter(liveCourse(0, 0), playing, waiting);

        RecyclerView.ViewHolder playingRow = row(adapter, 0);
        assertEquals("40%", ((TextView) playingRow.itemView.findViewById(R.id.tv_course_menu_lesson_action)).getText().toString());
        playingRow.itemView.findViewById(R.id.ic_course_menu_lesson_action).performClick();
        row(adapter, 1).itemView.findViewById(R.id.ic_course_menu_lesson_action).performClick();
        assertEquals(Arrays.asList("pause one", "download two"), calls);
    }
}
