/*
 * Shows a flat list of books with no header, so adapter positions equal list indexes. Each
 * BookInfo is wrapped in an ItemExtra, positions are cached in the base class as rows bind, and
 * the status methods use positionOf and getBookAt to find and check a row before setting its state
 * code and redrawing it. The codes are paused 3, started 1, pending 2 and failed 4. These methods
 * queue no background work and only change the in-memory BookInfo objects.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;
import model.ItemExtra;
import model.PurchaseState;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfHolder;

import shelf.ShelfBaseAdapter;

import java.util.ArrayList;

import app.session.BookStateChecker;

/**
 * 出版物列表适配器
 */
public class ShelfListAdapter extends ShelfBaseAdapter {

    private ArrayList<ItemExtra> books;

    /**
     * The list must not be null, since the loop iterates it directly. Each entry holds a BookInfo,
     * so getBookAt and onBindViewHolder can cast it back.
     */
    public ShelfListAdapter(Context context, Handler handler, ArrayList<BookInfo> bookInfoArrayList,
                            BookShelfHolder.Listener listener) {
        super(context, handler, listener);
        this.books = new ArrayList<>();

        for (BookInfo book : bookInfoArrayList) {
            this.books.add(new ItemExtra(1, -1L, -1, book, false));
        }
    }

    @Override
    public void clearItemSelection(int position) {
        ItemExtra item = position < books.size() ? books.get(position) : null;
        if (item != null) item.selected = false;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * purchaseState is not read; a valid position only triggers a rebind.
     */
    public void refreshItem(int position, PurchaseState purchaseState) {
        if (position < 0 || getBookAt(position) == null) return;

        notifyItemChanged(position);
    }

    public void markDownloadPaused(int bookId) {
        int position = positionOf(bookId);
        // A negative position means not found; 0 is a real row because there is no header.
        if (position < 0) return;

        BookInfo book = getBookAt(position);
        if (book != null && book.bookId == bookId) {
            book.state = 3;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentHolder, int position) {
        ItemExtra itemExtra = books.get(position);
        cachePosition(((BookInfo) itemExtra.item).bookId, position);
        ((BookShelfHolder) contentHolder).bind(itemExtra, position, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_book_shelf_book_item, parent, false);
        BookShelfHolder holder = new BookShelfHolder(view, this, context, handler, listener, imageLoader, stateListener);
        holder.setListener(clickListener);
        return holder;
    }

    public void markDownloadStarted(int bookId) {
        int position = positionOf(bookId);
        if (position < 0) return;

        BookInfo book = getBookAt(position);
        if (book != null && book.bookId == bookId) {
            if (book.progress == 0) {
                book.progress = 3;
            }
            book.state = 1;
            notifyItemChanged(position);
        }
    }

    public void markDownloadPending(int bookId) {
        int position = positionOf(bookId);
        if (position < 0) return;

        BookInfo book = getBookAt(position);
        if (book != null && book.bookId == bookId) {
            book.state = 2;
            notifyItemChanged(position);
        }
    }

    public void markDownloadFailed(int bookId) {
        int position = positionOf(bookId);
        if (position < 0) return;

        BookInfo book = getBookAt(position);
        if (book != null && book.bookId == bookId) {
            if (book.progress == 0) {
                book.progress = 3;
            }
            book.state = 4;
            notifyItemChanged(position);
        }
    }

    /**
     * Indexes past the end return null; negative indexes are not checked, so callers test for a
     * value below 0 first.
     */
    public BookInfo getBookAt(int i) {
        return i < books.size() ? (BookInfo) books.get(i).item : null;
    }

    public void updateProgress(int bookId, int progress) {
        int position = positionOf(bookId);
        if (position < 0) return;

        BookInfo book = getBookAt(position);
        // Progress is applied only when BookStateChecker accepts the book, and the state is then
        // forced to 1.
        if (book != null && book.bookId == bookId && BookStateChecker.isBookValid(book)) {
            book.progress = progress;
            if (book.state != 1) {
                book.state = 1;
            }
            notifyItemChanged(position);
        }
    }
}
