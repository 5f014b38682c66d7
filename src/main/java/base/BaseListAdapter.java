/*
 * Adds two listener fields to a RecyclerView adapter; both stay null until they are assigned.
 */
package base;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemEventListener;
import ui.ClickListener;

/**
 * Base of the book lists: the item listener and the display helper that their book rows get.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ItemEventListener itemListener;
    protected ClickListener clickListener;
}
