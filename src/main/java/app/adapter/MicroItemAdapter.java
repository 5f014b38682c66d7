/*
 * Lists either channel items or product (BookItem) items in a RecyclerView, chosen once by
 * isChannelMode, with every row a MicroItemHolder on the same layout. A parallel list of labels
 * supplies each row's type string by position. Each bind passes the row's item of the active kind
 * and null for the other kind, along with the series block and the display helper.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookBlock;
import model.BookItem;
import entity.ChannelItem;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.MicroItemHolder;

import java.util.ArrayList;

import ui.ClickListener;
import listener.ItemEventListener;

public class MicroItemAdapter extends RecyclerView.Adapter<MicroItemHolder> {
    private final ItemEventListener listener;
    private LayoutInflater inflater;
    private ArrayList<BookItem> productItems;
    private ArrayList<ChannelItem> channelItems;
    private final boolean isChannelMode;
    private int layoutType;
    private final ClickListener displayHelper;
    private ArrayList<String> labels;
    private BookBlock seriesInfo;

    public MicroItemAdapter(Context context, BookBlock seriesInfo, ArrayList<BookItem> productItems,
                            ArrayList<ChannelItem> channelItems, boolean isChannelMode, ArrayList<String> channelTypes,
                            ItemEventListener listener, ClickListener displayHelper, int layoutType) {
        this.layoutType = layoutType;
        this.displayHelper = displayHelper;
        this.seriesInfo = seriesInfo;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.isChannelMode = isChannelMode;

        // Only the active mode's list is set; the other stays null and is never read, because
        // every method branches on isChannelMode first. When the item list is null both it and
        // labels become empty; when it is not, labels is taken as given and may itself be null.
        if (isChannelMode) {
            if (channelItems != null) {
                this.channelItems = channelItems;
                this.labels = channelTypes;
            } else {
                this.channelItems = new ArrayList();
                this.labels = new ArrayList();
            }
        } else {
            if (productItems != null) {
                this.productItems = productItems;
                this.labels = channelTypes;
            } else {
                this.productItems = new ArrayList();
                this.labels = new ArrayList();
            }
        }
    }

    @Override
    public void onBindViewHolder(MicroItemHolder holder, int position) {
        if (this.isChannelMode) {
            // Guards against a position past the end of the item list, in which case the holder is
            // left unbound.
            if (position >= this.channelItems.size()) {
                return;
            }

            ChannelItem channelItem = null;
            String channelType = null;
            // A null or shorter labels list makes labels.get throw; the exception is caught and
            // printed, the item fetched before it is kept and the label stays null. Example: three
            // channel items with two labels binds position 2 with its item and a null label.
            try {
                channelItem = this.channelItems.get(position);
                channelType = this.labels.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BookItem productItem = null;

            holder.bind(position, this.seriesInfo, productItem, channelType, this.displayHelper, channelItem);
        } else {
            if (position >= this.productItems.size()) {
                return;
            }

            BookItem productItem = null;
            String channelType = null;
            try {
                productItem = this.productItems.get(position);
                channelType = this.labels.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ChannelItem channelItem = null;

            holder.bind(position, this.seriesInfo, productItem, channelType, this.displayHelper, channelItem);
        }
    }

    @Override
    public int getItemCount() {
        return this.isChannelMode ? this.channelItems.size() : this.productItems.size();
    }

    @Override
    public MicroItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.holder_micro_item, parent, false);
        return new MicroItemHolder(view, this.listener, this.layoutType, this.isChannelMode);
    }
}
