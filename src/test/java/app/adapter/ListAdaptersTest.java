/*
 * Tests several list adapters by creating and binding rows directly. It covers the message list's
 * placeholder and read mark, and the service list's tab row and selected list. It also covers the
 * sorting and selection of special lessons, the choice of filter row, the series page's optional
 * header, the book list's row type by itemType, and the course pager's extra discussion page. Each
 * test checks which holder a position gets and the text bound into it.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.course.ui.CourseDetailIntroFragment;
import com.bravano.vvportal.evaluate.EvaluateFragment;
import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.MessageHolder;
import com.bravano.vvportal.recyclerview.viewholder.MoreBookHolder;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseHolder;
import com.bravano.vvportal.recyclerview.viewholder.SeriesHeaderHolder;
import com.bravano.vvportal.recyclerview.viewholder.ServiceHolder;
import com.bravano.vvportal.recyclerview.viewholder.SpecialFilterMonthHolder;
import com.bravano.vvportal.recyclerview.viewholder.SpecialFilterYearHolder;
import com.fudanpress.aIVj1J1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.course.CoursePagerAdapter;
import common.DiscussFragment;
import model.Book;
import model.BookDetail;
import model.BookFilter;
import model.BookInfo;
import model.BookItem;
import model.PayResultInfo;
import model.ServiceItem;
import special.Lesson;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Creates and binds a holder for one position, so its view type and bound text can be checked
     * outside a RecyclerView.
     */
    private RecyclerView.ViewHolder row(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowAPlaceholderWhenEmptyAndMarkARowRead() {
        ArrayList<Integer> clicked = new ArrayList<>();
        MessageAdapter adapter = new MessageAdapter(context, (message, position) -> clicked.add(position), type -> { });

        // Before any setItems call the list shows a placeholder row whose text is invisible; only
        // after setItems(null) does the no_message text become visible.
        RecyclerView.ViewHolder placeholder = row(adapter, 0);
        assertTrue(placeholder instanceof NoPurchaseHolder);
        assertEquals(View.INVISIBLE, placeholder.itemView.findViewById(R.id.tv_no_purchase).getVisibility());
        adapter.setItems(null);
        placeholder = row(adapter, 0);
        assertEquals(View.VISIBLE, placeholder.itemView.findViewById(R.id.tv_no_purchase).getVisibility());
        assertEquals(context.getString(R.string.no_message), text(placeholder, R.id.tv_no_purchase));

        Book message = new Book();
        message.title = "通知";
        message.readState = 1;
        // readState 1 shows the unread dot. The click listener reports the row's position, which
        // is fed back to setItemRead, and rebinding then hides the dot.
        adapter.setItems(new ArrayList<>(Arrays.asList(new Book(), message)));
        RecyclerView.ViewHolder holder = row(adapter, 1);
        assertTrue(holder instanceof MessageHolder);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.v_message_unread).getVisibility());
        holder.itemView.performClick();
        adapter.setItemRead(clicked.get(0));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.v_message_unread).getVisibility());
    }

    private static ServiceItem service(String name) {
        ServiceItem item = new ServiceItem();
        item.name = name;
        return item;
    }

    @Test
    public void servicesPutTheSwitchFirstAndListTheSelectedTab() {
        ArrayList<Integer> tabs = new ArrayList<>();
        ServiceAdapter adapter = new ServiceAdapter(context, type -> { }, tabs::add, item -> { });
        ArrayList<ArrayList<ServiceItem>> lists = new ArrayList<>();
        lists.add(new ArrayList<>(Arrays.asList(service("a"), service("b"))));
        lists.add(new ArrayList<>(Arrays.asList(service("c"))));

        // With -1 the first list is shown: 3 rows, which are the tab row plus "a" and "b". The tab
        // row reports the second tab as 1.
        adapter.setServiceLists(lists, -1);
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder tabRow = row(adapter, 0);
        tabRow.itemView.findViewById(R.id.btn_service_tab_second).performClick();
        assertEquals(Arrays.asList(1), tabs);
        RecyclerView.ViewHolder first = row(adapter, 1);
        assertTrue(first instanceof ServiceHolder);
        assertEquals("a", text(first, R.id.tv_service_name));

        // Selecting list 1 gives 2 rows: the tab row plus "c".
        adapter.setServiceLists(lists, 1);
        assertEquals(2, adapter.getItemCount());
        assertEquals("c", text(row(adapter, 1), R.id.tv_service_name));

        lists.get(0).clear();
        lists.get(1).clear();
        // When both lists are empty, the tab row is replaced by the placeholder at position 0.
        adapter.setServiceLists(lists, -1);
        assertTrue(row(adapter, 0) instanceof NoPurchaseHolder);
    }

    private static Lesson lesson(String name, int sortOrder) {
        Lesson lesson = new Lesson();
        lesson.name = name;
        lesson.sortOrder = sortOrder;
        return lesson;
    }

    @Test
    public void specialLessonsSortBothWaysAndFiltersPickTheirRow() {
        SpecialDetailAdapter adapter = new SpecialDetailAdapter(context);
        // setData sorts by sortOrder ascending, so a (3), b (5), c (9) puts "a" first;
        // sortItems(true) reverses this, putting "c" first.
        adapter.setData(Arrays.asList(lesson("b", 5), lesson("a", 3), lesson("c", 9)), null, false);
        assertEquals("a", text(row(adapter, 0), R.id.tv_special_lesson_name));
        adapter.sortItems(true);
        assertEquals("c", text(row(adapter, 0), R.id.tv_special_lesson_name));
        // resetSelection clears a selectState set directly on an item.
        adapter.getItems().get(1).selectState = 1;
        adapter.resetSelection();
        assertFalse(adapter.getItems().get(1).isSelected());

        SpecialFilterAdapter filters = new SpecialFilterAdapter(context);
        BookFilter year = new BookFilter();
        year.type = 1;
        BookFilter month = new BookFilter();
        month.type = 2;
        // A filter of type 1 gets the year row and one of type 2 gets the month row.
        filters.setFilters(Arrays.asList(year, month));
        assertTrue(row(filters, 0) instanceof SpecialFilterYearHolder);
        assertTrue(row(filters, 1) instanceof SpecialFilterMonthHolder);
    }

    private static BookInfo book(String name, int itemType) {
        BookInfo book = new BookInfo();
        book.name = name;
        book.itemType = itemType;
        return book;
    }

    @Test
    public void seriesPagePutsItsBooksBelowTheHeaderAndBookTapsReachTheListener() {
        ArrayList<String> tapped = new ArrayList<>();
        PayResultInfo data = new PayResultInfo();
        data.series = new BookItem();
        data.series.name = "丛书";
        data.series.books.addAll(Arrays.asList(book("一", 1), book("二", 1)));
        SeriesDetailAdapter series = new SeriesDetailAdapter(context, data, book -> tapped.add(book.name), null);
        // The header row is counted only while headerShown is true: 2 books give 2 rows, then 3
        // rows with the header at position 0 and the books after it.
        assertEquals(2, series.getItemCount());
        data.series.headerShown = true;
        assertEquals(3, series.getItemCount());
        assertTrue(row(series, 0) instanceof SeriesHeaderHolder);
        RecyclerView.ViewHolder first = row(series, 1);
        assertEquals("一", text(first, R.id.tv_book_name));
        // The listener receives the book behind the tapped row, here the first book at row 1.
        first.itemView.performClick();
        assertEquals(Arrays.asList("一"), tapped);

        BookListAdapter2 more = new BookListAdapter2(context, null, null);
        // The row type follows itemType: 1 gets MoreBookHolder and 10 gets BannerCourseItemHolder.
        more.appendItems(new ArrayList<>(Arrays.asList(book("书", 1), book("课", 10))));
        assertTrue(row(more, 0) instanceof MoreBookHolder);
        assertTrue(row(more, 1) instanceof BannerCourseItemHolder);
    }

    @Test
    public void coursePagerAddsTheDiscussionPageAfterItsTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String[]> tabs = Arrays.asList(new String[]{"简介", "<p>内容</p>"}, new String[]{context.getString(R.string.discuss), ""});
        // Two tabs and the true flag give 3 pages: the intro page for the first tab's HTML, an
        // EvaluateFragment for the second tab, and a DiscussFragment appended last under the title
        // passed in.
        CoursePagerAdapter pager = new CoursePagerAdapter(activity.getSupportFragmentManager(), tabs, "讨论区", true, new BookDetail(), 1, 0, true, null);
        assertEquals(3, pager.getCount());
        assertTrue(pager.getItem(0) instanceof CourseDetailIntroFragment);
        assertTrue(pager.getItem(1) instanceof EvaluateFragment);
        assertTrue(pager.getItem(2) instanceof DiscussFragment);
        assertEquals("讨论区", pager.getPageTitle(2));
    }
}
