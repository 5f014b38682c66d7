/*
 * Shows each entry of the BannerItem's items list as one CategoryHolder row, with the count taken
 * from that list's size and every holder sharing the single listener passed in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.CategoryHolder;

import model.BannerItem;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
    private final LayoutInflater inflater;
    /**
     * The items list is read on every count and bind, so it must not be null, and changes to it
     * only show after a notify call.
     */
    private final BannerItem categoryData;
    private CategoryHolder.Listener listener;

    public CategoryAdapter(Context context, BannerItem categoryData, CategoryHolder.Listener listener) {
        inflater = LayoutInflater.from(context);
        this.categoryData = categoryData;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CategoryHolder categoryHolder, int pos) {
        categoryHolder.bind(pos, categoryData.items.get(pos));
    }

    @Override
    public int getItemCount() {
        return this.categoryData.items.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_category_child, parent, false);
        return new CategoryHolder(view, listener);
    }
}
