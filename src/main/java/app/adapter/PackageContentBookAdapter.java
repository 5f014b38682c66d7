/*
 * Shows the books of a package in a list with one layout. Each holder gets the item size, layout
 * config and click listener fixed at construction.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.PackageContentBookHolder;

import model.BookInfo;
import model.BookItem;
import listener.ItemEventListener;

import java.util.ArrayList;

public class PackageContentBookAdapter extends RecyclerView.Adapter<PackageContentBookHolder> {
    /**
     * Kept by reference; a null argument becomes an empty list.
     */
    private ArrayList<BookInfo> packageBooks;
    private final LayoutInflater inflater;
    private final float itemHeight;
    private final float itemWidth;
    private Activity activity;
    private final BookItem layoutConfig;
    private ItemEventListener clickListener;

    public PackageContentBookAdapter(Activity ctx,
                                     ArrayList<BookInfo> items,
                                     float width,
                                     float height,
                                     BookItem layoutConfig,
                                     ItemEventListener clickListener) {
        this.activity = ctx;
        this.itemWidth = width;
        this.itemHeight = height;
        this.layoutConfig = layoutConfig;
        this.clickListener = clickListener;

        inflater = LayoutInflater.from(ctx);
        if (items == null) {
            this.packageBooks = new ArrayList<>();
        } else {
            this.packageBooks = items;
        }
    }

    @Override
    public void onBindViewHolder(PackageContentBookHolder holder, int position) {
        // Passes the position first, then the book.
        holder.bind(position, packageBooks.get(position));
    }

    @Override
    public int getItemCount() {
        return packageBooks.size();
    }

    @Override
    public PackageContentBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_package_content_book, parent, false);
        // The holder takes the height before the width, the reverse of the constructor's argument
        // order.
        return new PackageContentBookHolder(v, activity, itemHeight, itemWidth, layoutConfig, clickListener);
    }
}
