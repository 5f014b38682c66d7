/*
 * Shows a fixed array of province names, one row each, all using the same holder with the same
 * listener and the same showSelected flag. The array is set in the constructor and never changes,
 * so the row count is always its length.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.ProvinceHolder;

public class ProvinceAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private ProvinceHolder.ProvinceListener listener;
    private final String[] provinces;
    private final boolean showSelected;

    public ProvinceAdapter(Context context, String[] provinces, ProvinceHolder.ProvinceListener l, boolean showSelected) {
        inflater = LayoutInflater.from(context);
        this.provinces = provinces;
        listener = l;
        this.showSelected = showSelected;
    }

    @Override
    public int getItemCount() {
        return provinces.length;
    }

    /**
     * The cast assumes every row is a ProvinceHolder, which holds because onCreateViewHolder
     * creates no other type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProvinceHolder) holder).bind(provinces[position], showSelected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_province, parent, false);
        return new ProvinceHolder(view, listener);
    }

}
