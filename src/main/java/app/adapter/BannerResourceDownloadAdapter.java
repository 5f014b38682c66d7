/*
 * Shows up to maxItems entries of a JSON array as download rows, binding each entry's object to a
 * holder inflated from a single layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerResourceDownloadListItemHolder;

import org.json.JSONArray;

public class BannerResourceDownloadAdapter extends RecyclerView.Adapter<BannerResourceDownloadListItemHolder> {

    private Context context;
    /**
     * Held by reference; a null array yields an empty list.
     */
    private JSONArray downloadItems;
    private int maxItems;

    private final LayoutInflater inflater;

    public BannerResourceDownloadAdapter(Context context, JSONArray items, int maxItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.downloadItems = items;
        this.maxItems = maxItems;
    }

    @Override
    public void onBindViewHolder(BannerResourceDownloadListItemHolder holder, int position) {
        try {
            // optJSONObject yields null for a missing index or a non-object entry, so the holder
            // may receive null; any exception from bind is printed and not rethrown.
            holder.bind(context, downloadItems.optJSONObject(position));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 12 items with maxItems 5 show 5; 3 items show 3.
        return (downloadItems == null) ? 0 : Math.min(maxItems, downloadItems.length());
    }

    @Override
    public BannerResourceDownloadListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.holder_banner_resource_download_item, parent, false);
        return new BannerResourceDownloadListItemHolder(view);
    }
}
