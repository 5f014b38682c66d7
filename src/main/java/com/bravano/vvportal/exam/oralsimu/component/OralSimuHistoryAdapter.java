/*
 * Feeds a JSON array of history records into a RecyclerView, handing each position's object to an
 * OralSimuHistoryItemHolder inflated from item_oral_simu_history. A null array is replaced with an
 * empty one, so the list shows no rows rather than failing.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class OralSimuHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private JSONArray items;
    private final LayoutInflater inflater;

    public OralSimuHistoryAdapter(Context context, JSONArray items){
        inflater = LayoutInflater.from(context);
        if(items != null) {
            this.items = items;
        } else {
            this.items = new JSONArray();
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-object entry yields null, which bind accepts: the row stays blank and taps on it
        // do nothing.
        JSONObject obj = items.optJSONObject(position);
        // The cast holds because onCreateViewHolder creates only this holder type.
        OralSimuHistoryItemHolder viewHolder = (OralSimuHistoryItemHolder) holder;
        viewHolder.bind(obj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_oral_simu_history, parent, false);
        return new OralSimuHistoryItemHolder(view);
    }
}
