/*
 * Two tab buttons whose selected state follows the tab number passed to bind. Taps only report -1
 * or 1 and leave the selection to be updated by a later bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

/**
 * The two tabs above the service list: tab -1 shows the first list, tab 1 the other. The selected
 * tab's button is marked; a tap on a tab reports it.
 */
public class ServiceSwitchHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onTabSwitch(int tab);
    }

    private final View firstTab;
    private final View secondTab;

    public ServiceSwitchHolder(View itemView, int selectedTab, Listener listener) {
        super(itemView);
        firstTab = itemView.findViewById(R.id.btn_service_tab_first);
        secondTab = itemView.findViewById(R.id.btn_service_tab_second);
        firstTab.setOnClickListener(v -> {
            if (listener != null) listener.onTabSwitch(-1);
        });
        secondTab.setOnClickListener(v -> {
            if (listener != null) listener.onTabSwitch(1);
        });
        // Applying the starting tab here makes the buttons correct before any rebind happens.
        bind(selectedTab);
    }

    public void bind(int selectedTab) {
        firstTab.setSelected(selectedTab == -1);
        // Exactly one tab is selected: -1 picks the first, and every other value, such as 0 or 1,
        // picks the second.
        secondTab.setSelected(selectedTab != -1);
    }
}
