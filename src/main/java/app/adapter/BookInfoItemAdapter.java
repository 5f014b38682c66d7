/*
 * Lists BookInfoItem rows for a training view, inflating one layout per row and binding each item
 * together with its position. Every holder gets the same activity, fragment and training bean that
 * were given to the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BookInfoItemHolder;
import com.bravano.vvportal.training.datasource.BookInfoItem;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

import fragment.BaseFragment;
import listener.SortListener;

import java.util.ArrayList;

public class BookInfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference rather than copied, so the caller's later changes appear once the adapter
     * is notified; a null argument becomes an empty list.
     */
    private ArrayList<BookInfoItem> items;
    private UserGradeTrainingBean trainingBean;
    private Activity activity;
    BaseFragment callback;

    private final LayoutInflater inflater;

    public BookInfoItemAdapter(Activity activity, BaseFragment callback, UserGradeTrainingBean trainingBean, ArrayList<BookInfoItem> items,
                               SortListener ignored) {
        this.activity = activity;
        this.callback = callback;
        inflater = LayoutInflater.from(activity);
        this.trainingBean = trainingBean;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type check, so the position must be in range for any
        // holder type.
        BookInfoItem item = items.get(position);
        if (holder instanceof BookInfoItemHolder) {
            ((BookInfoItemHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_bookinfo_item, parent, false);
        // There is a single view type; every holder shares the constructor's activity, fragment
        // and training bean.
        return new BookInfoItemHolder(activity, callback, trainingBean, view);
    }
}
