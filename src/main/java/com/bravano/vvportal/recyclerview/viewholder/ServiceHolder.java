/*
 * Shows a service's name and reports the last bound service to a listener fixed at construction.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.ServiceItem;
import util.TextUtil;

/**
 * One service of the user: its name. A tap reports the service.
 */
public class ServiceHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onServiceClick(ServiceItem item);
    }

    private final TextView nameView;
    private ServiceItem item;

    public ServiceHolder(View itemView, Listener listener) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_service_name);
        itemView.setOnClickListener(v -> {
            // A missing listener, or a tap before the first bind, is ignored.
            if (listener != null && item != null) listener.onServiceClick(item);
        });
    }

    public void bind(ServiceItem item) {
        // Stored before the text is set, so a tap always reports the service now shown.
        this.item = item;
        TextUtil.setText(nameView, item.name);
    }
}
