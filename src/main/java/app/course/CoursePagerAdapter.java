/*
 * Supplies the tab pages of a course's detail view to a pager. Each entry of items is a String
 * array whose element 0 is the tab title and whose element 1 is a value handed to the intro page.
 * When withDiscuss is set, one more page, a discussion page, follows them. getCount, getPageTitle
 * and getItem all rely on this layout: positions below items.size() map to item pages, and
 * position items.size() exists only when the discussion page is added.
 */
package app.course;

import adapter.BasePagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import model.BookDetail;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.course.ui.CourseDetailIntroFragment;
import com.bravano.vvportal.course.ui.CourseMenuFragment;
import com.bravano.vvportal.evaluate.EvaluateFragment;

import common.DiscussFragment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CourseMenuAdapter;
import lesson.Lesson;
import listener.ClickListener;
import menu.CategoryNode;
import menu.ItemContext;

public class CoursePagerAdapter extends BasePagerAdapter {

    private final List<String[]> items;
    private final String title;
    private final boolean showIntro;
    private final BookDetail course;
    private final int courseId;
    private final String discussTitle;
    private final boolean withDiscuss;
    private ClickListener discussListener;

    public CoursePagerAdapter(FragmentManager fm, List<String[]> items, String title, boolean showIntro, BookDetail course, int courseId, int tabPage, boolean withDiscuss, ClickListener discussListener) {
        super(fm);
        this.courseId = courseId;
        // A null list is replaced by an empty one, so the count and title lookups never see null.
        this.items = items == null ? new ArrayList<>() : items;
        this.title = title;
        this.showIntro = showIntro;
        this.course = course;
        // This cached localized discuss string is what marks an item tab as an evaluation page in
        // createItemFragment.
        this.discussTitle = BaseApplication.instance.getString(R.string.discuss);
        this.withDiscuss = withDiscuss;

        this.discussListener = discussListener;
    }

    // The course detail views' tab pages

    /** The tabs of a course's detail view: its pages with no discussion page after them. */
    public CoursePagerAdapter(FragmentManager fm, List<String[]> items, String title, boolean showIntro, BookDetail course, ClickListener listener, int courseId) {
        this(fm, items, title, showIntro, course, courseId, 0, false, listener);
    }

    @Override
    public Fragment getItem(int position) {
        // With three items and withDiscuss set, getCount is 4: positions 0 to 2 give item pages
        // and position 3 gives the discussion page. With no items, the discussion page is the only
        // page.
        if (!withDiscuss) {
            return createItemFragment(position);
        }

        // the discussion page follows the item pages
        if (items.isEmpty() || position == items.size()) {
            return createDiscussFragment();
        }

        return createItemFragment(position);
    }

    private Fragment createDiscussFragment() {
        // The discussion page gets the same listener that this adapter passes to the catalogue
        // menu.
        DiscussFragment discussFragment = DiscussFragment.newInstance(course.itemId, course.companyId, -1, true, false);
        discussFragment.setClickListener(discussListener);
        return discussFragment;
    }

    private Fragment createItemFragment(int position) {
        String[] array = items.get(position);
        Fragment fragment;
        // The checks run in order. A title equal to the discuss string gives an evaluation page.
        // Next, the catalogue test compares the array by reference, so it matches only the very
        // array held in course.tabCatalog, and only when the course has a block. Anything else
        // becomes an intro page built from element 1.
        if (array[0].equals(discussTitle)) {
            fragment = EvaluateFragment.newInstance(course != null ? course.book : null, 1, course.evaluateType);
        } else if (array == course.tabCatalog && course.block != null) {
            // a live book's catalogue tab lists its lessons; a tapped one posts LessonClickEvent
            fragment = CourseMenuFragment.newInstance(new CourseMenuAdapter(BaseApplication.instance, course.book,
                    lessonMenu(course.block.lessons), false, true, discussListener, null));
        } else {
            fragment = CourseDetailIntroFragment.newInstance(array[1], showIntro, courseId, true, course.companyId);
        }
        return fragment;
    }

    /** The lessons as the rows of a menu, in their order. */
    private static ItemContext lessonMenu(List<Lesson> lessons) {
        ItemContext menu = new ItemContext();
        // Each call starts a fresh node list, so menuNodes holds exactly the given lessons.
        menu.menuNodes = new ArrayList<>();
        for (Lesson lesson : lessons) {
            CategoryNode node = new CategoryNode();
            node.id = lesson.id;
            node.name = lesson.name;
            node.nodeType = 2;
            // sortIndex is the lesson count before this lesson is added, so the nodes are numbered
            // 0, 1, 2 in list order.
            node.sortIndex = menu.lessons.size();
            node.lesson = lesson;
            menu.menuNodes.add(node);
            menu.lessons.add(lesson);
        }
        return menu;
    }

    @Override
    public int getCount() {
        if (withDiscuss) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The extra discussion page takes the adapter's title, not the discuss string.
        if (withDiscuss && position == items.size()) {
            return title;
        }

        return items.get(position)[0];
    }

}
