/*
 * Tests the shelf adapters. BookShelfAdapter shows a header built from a list of recent books,
 * followed by book and series rows. Its mark and progress methods change a book's state and the
 * label bound for it, and removing a series also removes the books linked to it and sends
 * broadcasts. ShelfListAdapter is tested for its pending state and progress label.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import model.BookInfo;
import model.BookItem;
import model.ItemExtra;
import util.BroadcastHelper;

/** The shelf (header, book and series rows) and the plain shelf list: download states and removal. */
@RunWith(RobolectricTestRunner.class)
public class ShelfAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * id and bookId take the same value, so lookups by either find the book.
     */
    private static BookInfo book(int id, String name) {
        BookInfo book = new BookInfo();
        book.id = book.bookId = id;
        book.name = name;
        return book;
    }

    /**
     * Creates and binds the row at a position and returns the text of one view in it.
     */
    private String bindText(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position, int id) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private BookShelfAdapter shelf(BookInfo book, BookItem series) {
        BookShelfAdapter shelf = new BookShelfAdapter(context, null, null, null, null);
        // One book row and one series row; the header is built from the second list, so the
        // adapter has 3 rows in total.
        ArrayList<ItemExtra> rows = new ArrayList<>(List.of(new ItemExtra(1, 0, 0, book, false), new ItemExtra(2, 0, 1, series, false)));
        shelf.setData(rows, new ArrayList<>(List.of(book(31, "最近阅读"))));
        return shelf;
    }

    @Test
    public void shelfShowsItsHeaderAndRowsAndTakesProgressOnlyWhileDownloading() {
        BookInfo book = book(11, "大学英语");
        BookShelfAdapter shelf = shelf(book, new BookItem());
        assertEquals(3, shelf.getItemCount());
        assertEquals("最近阅读", bindText(shelf, 0, R.id.tv_shelf_header_books));
        assertEquals("下载", bindText(shelf, 1, R.id.tv_shelf_state));

        // Starting a download shows 3% until real progress arrives.
        shelf.markDownloadStarted(11);
        assertEquals("下载中 3%", bindText(shelf, 1, R.id.tv_shelf_state));
        shelf.setBookProgress(11, 50);
        shelf.markDownloadPaused(11);
        // Progress that arrives after a pause is ignored: the book keeps 50.
        shelf.setBookProgress(11, 80);
        assertEquals(50, book.progress, 0);
        assertEquals("已暂停", bindText(shelf, 1, R.id.tv_shelf_state));
        shelf.markDownloadFailed(11);
        assertEquals("下载失败", bindText(shelf, 1, R.id.tv_shelf_state));
    }

    @Test
    public void removingASeriesTakesItsBooksOffTheShelf() {
        BookItem series = new BookItem();
        series.bookId = 21;
        series.name = "英语系列";
        // The series is linked to the book by its id as a string, so removing the series also
        // removes book 11.
        series.relatedIds.add("11");
        BookShelfAdapter shelf = shelf(book(11, "大学英语"), series);
        bindText(shelf, 1, R.id.tv_shelf_name);
        assertEquals("英语系列", bindText(shelf, 2, R.id.tv_shelf_name));

        // Removing series 21 at row 2 returns the header's book list and empties the rows; both a
        // series-deleted and a book-removed broadcast are sent.
        assertEquals("最近阅读", shelf.removeBookAndGetList(21, 2).get(0).name);
        assertTrue(shelf.getItems().isEmpty());
        List<String> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
        assertTrue(sent.toString(), sent.containsAll(List.of(BroadcastHelper.ACTION_SERIES_DELETED, BroadcastHelper.ACTION_BOOK_REMOVED)));
    }

    @Test
    public void listRowsStartAtZeroAndResumeOnProgress() {
        BookInfo book = book(11, "大学英语");
        ShelfListAdapter list = new ShelfListAdapter(context, null, new ArrayList<>(List.of(book)), null);
        assertEquals("大学英语", bindText(list, 0, R.id.tv_shelf_name));
        list.markDownloadPending(11);
        // Progress on a pending book moves it to state 1 and shows the percentage.
        list.updateProgress(11, 40);
        assertEquals(1, book.state);
        assertEquals("下载中 40%", bindText(list, 0, R.id.tv_shelf_state));
    }
}
