/*
 * The shared base of the shelf adapters. Subclasses record each bound row's position by book id
 * and hand rows the selection and state listeners. Selecting a row flips its item's flag and
 * records or forgets the position. A download-state change saves the item and redraws the row.
 * Positions are whatever was last cached, so subclasses must update them as rows bind or go.
 */
package shelf;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.recyclerview.viewholder.BookShelfHolder;

import java.util.HashSet;
import java.util.Set;

import image.BookImageLoader;
import model.ItemExtra;
import store.ItemStore;

/**
 * Base of the shelf lists: the rows' positions by book id (recorded as rows are bound), the rows the user has
 * selected (a long press toggles one), covers, and a row's download-state change (stored, redrawn).
 */
public abstract class ShelfBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /** The screen's handler: rows send it their download actions (BookShelfHolder.MSG_DOWNLOAD). */
    protected final Handler handler;
    protected final BookShelfHolder.Listener listener;
    protected final LayoutInflater inflater;
    protected final BookShelfHolder.CoverLoader imageLoader = (view, path) -> BookImageLoader.loadCover(view, view, path);
    protected final BookShelfHolder.StateListener stateListener = this::onRowStateChanged;
    protected final BookShelfHolder.SelectListener clickListener = this::onRowSelect;

    /**
     * Maps book id to adapter position. An entry lasts until removeCachePosition, or until a new
     * cachePosition for the same id replaces it.
     */
    private final SparseIntArray positions = new SparseIntArray();
    private final Set<Integer> selectedPositions = new HashSet<>();

    public ShelfBaseAdapter(Context context, Handler handler, BookShelfHolder.Listener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /** Unselects the row at this position. */
    public abstract void clearItemSelection(int position);

    /** The bound row of this book, or -1. */
    protected int positionOf(int bookId) {
        return positions.get(bookId, -1);
    }

    protected void cachePosition(int bookId, int position) {
        positions.put(bookId, position);
    }

    protected void removeCachePosition(int bookId) {
        positions.delete(bookId);
    }

    /** Unselects every selected row. */
    protected void clearSelectionState() {
        // The set is cleared only after the loop, so it does not change while being iterated.
        for (int position : selectedPositions) {
            clearItemSelection(position);
        }
        selectedPositions.clear();
    }

    private void onRowSelect(ItemExtra item, int position) {
        // The flag is toggled on the item itself, so it travels with the row's data. The set
        // tracks positions only, for bulk clearing.
        item.selected = !item.selected;
        if (item.selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        notifyItemChanged(position);
    }

    private void onRowStateChanged(ItemExtra item, int position) {
        // The item is saved first, then the row at that position is redrawn from it.
        ItemStore.save(item);
        notifyItemChanged(position);
    }
}
