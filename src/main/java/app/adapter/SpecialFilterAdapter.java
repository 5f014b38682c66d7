/*
 * Shows year and month filter rows in one list. Each filter's type field becomes its view type,
 * which selects the layout and holder. Bind then dispatches on the holder class.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.SpecialFilterMonthHolder;
import com.bravano.vvportal.recyclerview.viewholder.SpecialFilterYearHolder;

import model.BookFilter;

import java.util.ArrayList;
import java.util.List;

public class SpecialFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Owned list; setFilters copies into it, and null leaves it empty.
     */
    private List<BookFilter> filters;

    private final LayoutInflater inflater;

    public SpecialFilterAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        this.filters = new ArrayList<>();
    }

    public void setFilters(List<BookFilter> filters) {
        this.filters.clear();
        if (filters != null) {
            this.filters.addAll(filters);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        BookFilter filter = filters.get(position);
        // Type 1 gives a year row; onCreateViewHolder turns any other value into a month row.
        return filter.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookFilter filter = filters.get(position);
        // Dispatching on the holder class keeps bind consistent with the layout chosen from the
        // view type.
        if (holder instanceof SpecialFilterYearHolder) {
            SpecialFilterYearHolder yearHolder = (SpecialFilterYearHolder) holder;
            yearHolder.bind(filter);

        } else if (holder instanceof SpecialFilterMonthHolder) {
            SpecialFilterMonthHolder monthHolder = (SpecialFilterMonthHolder) holder;
            monthHolder.bind(filter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            //year
            final View view = inflater.inflate(R.layout.holder_special_detail_filter_year, parent, false);
            return new SpecialFilterYearHolder(view);

        } else {
            //month
            final View view = inflater.inflate(R.layout.holder_special_detail_filter_month, parent, false);
            return new SpecialFilterMonthHolder(view);
        }
    }
}
