/*
 * Drives a shelf RecyclerView whose row 0 is a header bound to headerBooks, while rows 1 onward
 * show the ItemExtra entries in items, so a list index is the adapter position minus one. Row
 * positions are learned only when rows bind: book-type entries go to the base class cache and
 * series-type entries to positionByBookId. Status methods and removals look rows up there, so
 * unbound rows are not found. Each status call also queues applyLayoutUpdate on the shared
 * executor, which recomputes downloaded series that list the book and posts changed rows to
 * uiHandler.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BaseItem;
import model.BookInfo;
import model.BookItem;
import model.ItemExtra;
import model.PurchaseState;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.HLSDatabase;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfHolder;
import com.bravano.vvportal.recyclerview.viewholder.ShelfHeaderHolder;

import shelf.ShelfBaseAdapter;

import java.util.ArrayList;

import app.pricing.ItemTypes;
import app.pricing.PriceUtil;
import app.session.BookStateChecker;
import app.session.SessionManager;
import util.BroadcastHelper;
import logging.AppLogger;
import store.ItemStore;
import download.DownloadController;
import auth.AuthSession;
import auth.AuthSessionHolder;
import history.SearchRecorder;

public class BookShelfAdapter extends ShelfBaseAdapter {

    /**
     * Receives a message with what 0 and the adapter position as obj whenever a background series
     * recalculation changes a row's state or progress.
     */
    private final Handler uiHandler;
    /**
     * SparseIntArray.get yields 0 for a missing id; the position > 0 checks treat that as not
     * found, since 0 is the header.
     */
    private SparseIntArray positionByBookId;
    /**
     * Null until the header row has been bound; kept so setCoverBitmap can reach it.
     */
    private ShelfHeaderHolder headerHolder;
    private ShelfHeaderHolder.Listener headerListener;
    private ArrayList<BookInfo> headerBooks;
    private ArrayList<ItemExtra> items;

    public BookShelfAdapter(Context context, Handler handler, Handler uiHandler,
                            BookShelfHolder.Listener listener, ShelfHeaderHolder.Listener headerListener) {
        super(context, handler, listener);
        this.headerListener = headerListener;
        this.uiHandler = uiHandler;
        this.positionByBookId = new SparseIntArray();
        this.items = new ArrayList<>();
        this.headerBooks = new ArrayList<>();
    }

    // Adapter position 0 is the header, so items start at position 1
    private ItemExtra itemAt(int i) {
        // Callers pass positions above 0, so idx is never negative; a position past the last item
        // returns null instead of throwing.
        int idx = i - 1;
        return idx < items.size() ? items.get(idx) : null;
    }

    /**
     * Any type that is neither book nor series yields -1, which every caller rejects.
     */
    private int findPosition(int bookId, int type) {
        if (ItemTypes.isBook(type)) {
            return positionOf(bookId);
        }
        if (ItemTypes.isSeries(type)) {
            return getCachedPosition(bookId);
        }
        return -1;
    }

    private int getCachedPosition(int bookId) {
        return positionByBookId.get(bookId);
    }

    /**
     * The database removal is queued first with the same object, then the entry leaves the list
     * and its cached position is removed. The caller still has to redraw.
     */
    private void removeItem(ItemExtra itemExtra) {
        deleteItemAsync(itemExtra);
        items.remove(itemExtra);
        if (ItemTypes.isBook(itemExtra.type)) {
            removeCachePosition(itemExtra.item.bookId);
            BroadcastHelper.notifyRemoved(itemExtra.item.bookId);
        } else if (ItemTypes.isSeries(itemExtra.type)) {
            positionByBookId.delete(itemExtra.item.bookId);
            BroadcastHelper.notifyDeleted(itemExtra.item.bookId);
        }
    }

    /**
     * Runs on the executor; the auth session is closed in finally even if a step throws.
     * cancelTask reports whether a download was running, and that flag reaches saveState after
     * deleteLocal and syncAuth.
     */
    private static void removeFromDatabase(ItemExtra item) {
        AuthSession session = AuthSessionHolder.getInstance().open();
        try {
            boolean isRunning = DownloadController.getInstance().cancelTask(item);
            ItemStore.save(item);
            SessionManager.getInstance().deleteLocal(item);
            SessionManager.getInstance().syncAuth(session, item);
            SessionManager.getInstance().saveState(item, isRunning);
            HLSDatabase.close();
            BroadcastHelper.notifyRefresh();
        } finally {
            AuthSessionHolder.getInstance().close();
        }
    }

    /**
     * Exceptions are printed and swallowed so they do not propagate out of the executor task.
     */
    private void updateInBackground(ArrayList<ItemExtra> newItems, ArrayList<ItemExtra> oldItems) {
        try {
            syncBookList(newItems, oldItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For one changed book id, each downloaded series whose relatedIds contain that id as a string
     * gets the state and progress pair from PriceUtil.resolveState. The row is posted only when a
     * value changed and its position is cached. Example: if series at position 3 was {1, 50} and
     * resolveState returns {4, 0}, a message with obj 3 is sent.
     */
    private void applyLayoutUpdate(int bookId, int downloadMode) {
        try {
            for (int i = 0; i < items.size(); i++) {
                ItemExtra itemExtra = items.get(i);
                if (!ItemTypes.isSeries(itemExtra.type)) continue;
                if (!itemExtra.item.isDownloaded()) continue;

                BookItem bookInfo = (BookItem) itemExtra.item;
                if (!bookInfo.relatedIds.contains(String.valueOf(bookId))) continue;

                int[] newState = PriceUtil.resolveState(
                        bookInfo, bookId, downloadMode, itemExtra.item.state);
                if (newState == null) continue;

                BaseItem baseItem = itemExtra.item;
                int oldState = baseItem.state;
                double oldProgress = baseItem.progress;
                baseItem.state = newState[0];
                baseItem.progress = newState[1];

                int position = getCachedPosition(baseItem.bookId);
                if (position > 0 && (oldState != newState[0] || oldProgress != newState[1])) {
                    if (uiHandler != null) {
                        Message message = uiHandler.obtainMessage(0, position);
                        uiHandler.sendMessage(message);
                    }
                }
            }
        }catch(Exception e){

            // A failure ends the scan for this call after logging.
            AppLogger.error(e);
        }
    }

    /**
     * For any type other than 1 the removed item is treated as a BookItem, and every book row
     * whose id is in its relatedIds is removed too. Returns the live headerBooks list, not a copy.
     */
    private ArrayList<BookInfo> removeAndCollectBooks(ItemExtra itemExtra) {
        if (itemExtra.type != 1) {
            BookItem bookItem = (BookItem) itemExtra.item;
            ArrayList<String> ids = bookItem.relatedIds;
            if (!ids.isEmpty()) {
                removeBooksById(ids);
            }
        }

        BroadcastHelper.notifyUpdate();
        return headerBooks;
    }

    private void scheduleLayoutUpdate(int bookId, int mode) {
        BaseApplication.instance.executor.execute(() -> applyLayoutUpdate(bookId, mode));
    }

    /**
     * Non-book types count as mode 3. The new item becomes pending only when it moved to mode 3
     * and is not downloaded, or to mode 2 while the user's type is 2. Example: mode 1 to 3 with
     * nothing downloaded sets it pending.
     */
    private void updateStateIfChanged(ItemExtra oldItem, ItemExtra newItem) {
        int newMode = ItemTypes.isBook(newItem.type) ? ((BookInfo) newItem.item).mode : 3;
        int oldMode = ItemTypes.isBook(oldItem.type) ? ((BookInfo) oldItem.item).mode : 3;

        if (newMode == oldMode) return;

        boolean needsPending = (newMode == 3 && !newItem.item.isDownloaded())
                || (newMode == 2 && BaseApplication.instance.getUserInfo() != null
                && BaseApplication.instance.getUserInfo().type == 2);

        if (needsPending) {
            setStateToPending(newItem);
        }
    }

    /**
     * State 3 is kept; any other state becomes 2 and is saved.
     */
    private void setStateToPending(ItemExtra item) {
        if (item.item.state != 3) {
            item.item.state = 2;
            ItemStore.save(item);
        }
    }

    /**
     * Runs on the executor with a snapshot of the old list. Each old entry is matched to the first
     * new entry with the same type and bookId; old entries with no match are saved through
     * ItemStore. A null or empty new list skips the pass.
     */
    private void syncBookList(ArrayList<ItemExtra> books, ArrayList<ItemExtra> items) {
        if (books != null && !books.isEmpty()) {
            ArrayList<ItemExtra> unmatchedItems = new ArrayList<>(items);

            for (int i = 0; i < items.size(); i++) {
                ItemExtra oldItem = items.get(i);
                for (ItemExtra item : books) {
                    if (item.type == oldItem.type && item.item.bookId == oldItem.item.bookId) {
                        updateStateIfChanged(oldItem, item);
                        unmatchedItems.remove(oldItem);
                        break;
                    }
                }
            }

            for (ItemExtra unmatchedItem : unmatchedItems) {
                ItemStore.save(unmatchedItem);
            }
        }
    }

    /**
     * Matches are collected first because removeItem edits items, and removing inside the for-each
     * would throw ConcurrentModificationException.
     */
    private void removeBooksById(ArrayList<String> relatedIds) {
        ArrayList<ItemExtra> matchingItems = new ArrayList<>();

        for (ItemExtra item : items) {
            if (ItemTypes.isBook(item.type) && relatedIds.contains(String.valueOf(item.item.bookId))) {
                matchingItems.add(item);
            }
        }

        SearchRecorder.removeRecords(matchingItems);

        for (ItemExtra item : matchingItems) {
            removeItem(item);
        }
    }

    private void deleteItemAsync(ItemExtra itemExtra) {
        BaseApplication.instance.executor.execute(() -> removeFromDatabase(itemExtra));
    }

    /**
     * Mode 4 is queued before any early return, so related series update even if this book has no
     * bound row. A progress of 0 becomes 3.
     */
    public void markDownloadFailed(int bookId) {
        scheduleLayoutUpdate(bookId, 4);
        int position = positionOf(bookId);
        if (position <= 0) return;

        ItemExtra item = itemAt(position);
        if (item != null) {
            if (item.item.bookId != bookId) return;

            BaseItem baseItem = item.item;
            if (baseItem.progress == 0) {
                baseItem.progress = 3;
            }
            baseItem.state = 4;
            notifyItemChanged(position);
        }
    }

    /**
     * Returns the live list; edits by callers bypass notification and the position caches.
     */
    public ArrayList<ItemExtra> getItems() {
        return items;
    }

    /**
     * A null list keeps its current contents. The old items are copied before the background
     * comparison because items is cleared and refilled right after. An empty list still empties
     * the shelf.
     */
    public synchronized void setData(ArrayList<ItemExtra> books, ArrayList<BookInfo> headerBooksArrayList) {
        if (headerBooksArrayList != null) {
            headerBooks.clear();
            headerBooks.addAll(headerBooksArrayList);
        }

        if (books != null) {
            if (!books.isEmpty()) {
                ArrayList<ItemExtra> existingItems = new ArrayList<>(items);
                BaseApplication.instance.executor.execute(() ->
                        updateInBackground(books, existingItems));
            }

            clearSelectionState();
            items.clear();
            positionByBookId.clear();
            items.addAll(books);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null when no row matched; the whole list is redrawn either way.
     */
    public synchronized ArrayList<BookInfo> removeBookAndGetList(int bookId, int type) {
        ArrayList<BookInfo> result = null;
        int position = findPosition(bookId, type);
        if (position > 0) {
            ItemExtra itemExtra = itemAt(position);
            if (itemExtra != null && itemExtra.item.bookId == bookId) {
                removeItem(itemExtra);
                result = removeAndCollectBooks(itemExtra);
            }
        }
        notifyDataSetChanged();
        return result;
    }

    public void clearBookRecord(int bookId) {
        // The search record is cleared even when no row is found.
        int position = findPosition(bookId, 2);
        if (position > 0) {
            ItemExtra itemExtra = itemAt(position);
            if (itemExtra != null && itemExtra.item.bookId == bookId) {
                ((BookItem) itemExtra.item).lastPage = 0;
                notifyItemChanged(position);
            }
        }
        SearchRecorder.clearRecord(bookId);
    }

    /**
     * The row changes only when BookStateChecker accepts the item; it then gets the progress and
     * state 1.
     */
    public void setBookProgress(int bookId, int progress) {
        scheduleLayoutUpdate(bookId, 0);
        int position = positionOf(bookId);
        if (position <= 0) return;

        ItemExtra item = itemAt(position);

        if (item != null && item.item.bookId == bookId && BookStateChecker.isItemValid(item)) {
            BaseItem baseItem = item.item;
            baseItem.progress = progress;
            if (baseItem.state != 1) {
                baseItem.state = 1;
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public void clearItemSelection(int position) {
        ItemExtra item = itemAt(position);
        if (item != null) item.selected = false;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty shelf still counts 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentHolder, int position) {
        // Binding is where positions are learned: each item row records its position in the cache
        // for its type.
        if (contentHolder instanceof ShelfHeaderHolder) {
            ShelfHeaderHolder headerHolder = (ShelfHeaderHolder) contentHolder;
            headerHolder.bind(headerBooks);
            this.headerHolder = headerHolder;

        } else if (contentHolder instanceof BookShelfHolder) {
            ItemExtra itemExtra = items.get(position - 1);
            if (ItemTypes.isBook(itemExtra.type)) {
                cachePosition(itemExtra.item.bookId, position);
            } else if (ItemTypes.isSeries(itemExtra.type)) {
                positionByBookId.put(itemExtra.item.bookId, position);
            }
            ((BookShelfHolder) contentHolder).bind(itemExtra, position, 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_book_shelf_header, parent, false);
            ShelfHeaderHolder header = new ShelfHeaderHolder(view, this);
            header.setListener(this.headerListener);
            return header;
        } else {
            View view = inflater.inflate(R.layout.holder_book_shelf_book_item, parent, false);
            BookShelfHolder holder = new BookShelfHolder(view, this, context, handler, listener, imageLoader, stateListener);
            holder.setListener(clickListener);
            return holder;
        }
    }

    /**
     * Only rows with a cached position above 0 and an item behind it are redrawn.
     */
    public void refreshItem(int bookId, int type, PurchaseState purchaseState) {
        int position = findPosition(bookId, type);
        if (position > 0 && itemAt(position) != null) {
            notifyItemChanged(position);
        }
    }

    public void setCoverBitmap(Bitmap coverBitmap, boolean shouldCrop) {
        if (headerHolder != null) {
            headerHolder.setCoverBitmap(coverBitmap, shouldCrop);
        }
    }

    /**
     * Unlike setData, this also empties the header list.
     */
    public void clearAll() {
        clearSelectionState();
        items.clear();
        headerBooks.clear();
        positionByBookId.clear();
        notifyDataSetChanged();
    }

    public void markDownloadPaused(int bookId) {
        scheduleLayoutUpdate(bookId, 3);
        int position = positionOf(bookId);
        if (position <= 0) return;

        ItemExtra item = itemAt(position);
        if (item != null && item.item.bookId == bookId) {
            item.item.state = 3;
            notifyItemChanged(position);
        }
    }

    /**
     * The row at the cached position is redrawn even when it holds another book.
     */
    public void markDownloadStarted(int bookId) {
        scheduleLayoutUpdate(bookId, 1);
        int position = positionOf(bookId);
        if (position <= 0) return;

        ItemExtra item = itemAt(position);
        if (item != null && item.item.bookId == bookId) {
            BaseItem baseItem = item.item;
            if (baseItem.progress == 0) {
                baseItem.progress = 3;
            }
            baseItem.state = 1;
        }
        notifyItemChanged(position);
    }

    public void markDownloadPending(int bookId) {
        scheduleLayoutUpdate(bookId, 2);
        int position = positionOf(bookId);
        if (position <= 0) return;

        ItemExtra item = itemAt(position);
        if (item != null && item.item.bookId == bookId) {
            item.item.state = 2;
            notifyItemChanged(position);
        }
    }
}
