/*
 * Shows a two-tab list of services, with the tab chosen by selectedTab: -1 shows the primary list
 * and any other value the alternate one. When both lists are empty the adapter shows a single
 * no-purchase row. Otherwise row 0 is a tab switch and the rest are service rows for the active
 * tab. setServiceLists replaces both lists and refreshes everything.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.ServiceItem;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseHolder;
import com.bravano.vvportal.recyclerview.viewholder.ServiceHolder;
import com.bravano.vvportal.recyclerview.viewholder.ServiceSwitchHolder;

import java.util.ArrayList;

public class ServiceAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<ServiceItem> serviceList;
    private ArrayList<ServiceItem> altServiceList;
    private int selectedTab;
    private ServiceSwitchHolder.Listener switchListener;
    private final NoPurchaseHolder.NoPurchaseListener noPurchaseListener;
    private ServiceHolder.Listener serviceListener;
    /**
     * Starts true and is set by setServiceLists to whether either list has entries; it is only
     * passed to the no-purchase row.
     */
    private boolean hasData;

    public ServiceAdapter(Context context, NoPurchaseHolder.NoPurchaseListener noPurchaseListener,
                         ServiceSwitchHolder.Listener listener, ServiceHolder.Listener serviceListener) {
        this.inflater = LayoutInflater.from(context);
        this.noPurchaseListener = noPurchaseListener;
        this.switchListener = listener;
        this.serviceListener = serviceListener;
        this.altServiceList = new ArrayList<ServiceItem>();
        this.serviceList = new ArrayList<ServiceItem>();
        this.selectedTab = -1;
        this.hasData = true;
    }

    public void setServiceLists(ArrayList<ArrayList<ServiceItem>> serviceLists, int selectedTab) {
        this.hasData = false;
        this.selectedTab = selectedTab;
        this.serviceList.clear();
        this.altServiceList.clear();
        // Expects non-null lists at indices 0 and 1, and fewer entries throw
        // IndexOutOfBoundsException. The entries are copied into the adapter's own lists.
        ArrayList<ServiceItem> primaryList = serviceLists.get(0);
        ArrayList<ServiceItem> altList = serviceLists.get(1);
        if (!primaryList.isEmpty()) {
            this.serviceList.addAll(primaryList);
            this.hasData = true;
        }
        if (!altList.isEmpty()) {
            this.altServiceList.addAll(altList);
            this.hasData = true;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: a primary list of 3 with selectedTab -1 gives 4 rows, the switch plus three
        // services. If only the alternate list has entries and selectedTab is -1, the count is 1
        // and just the switch shows.
        if (this.serviceList.isEmpty() && this.altServiceList.isEmpty()) {
            return 1;
        }
        ArrayList<ServiceItem> activeList = this.selectedTab == -1 ? this.serviceList : this.altServiceList;
        return activeList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the no-purchase row, 2 the switch and 1 a service; onCreateViewHolder uses the
        // same numbers.
        if (this.serviceList.isEmpty() && this.altServiceList.isEmpty()) {
            return 0;
        }
        if (position == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList<ServiceItem> activeList;
        if (viewHolder instanceof ServiceHolder) {
            activeList = this.selectedTab == -1 ? this.serviceList : this.altServiceList;
            // Shifts past the switch row at position 0.
            position = position - 1;
            ServiceItem item = activeList.get(position);
            ServiceHolder serviceHolder = (ServiceHolder) viewHolder;
            serviceHolder.bind(item);
        } else if (viewHolder instanceof ServiceSwitchHolder) {
            ServiceSwitchHolder switchHolder = (ServiceSwitchHolder) viewHolder;
            switchHolder.bind(this.selectedTab);
        } else if (viewHolder instanceof NoPurchaseHolder) {
            NoPurchaseHolder noPurchaseHolder = (NoPurchaseHolder) viewHolder;
            noPurchaseHolder.bind(2, this.hasData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View noPurchaseView = this.inflater.inflate(R.layout.holder_no_purchase, viewGroup, false);
            holder = new NoPurchaseHolder(noPurchaseView, this.noPurchaseListener);
        } else if (viewType == 2) {
            View switchView = this.inflater.inflate(R.layout.holder_service_switch_btn, viewGroup, false);
            // The holder receives selectedTab as it is at creation, and each bind passes the
            // current value again.
            holder = new ServiceSwitchHolder(switchView, this.selectedTab, this.switchListener);
        } else {
            View serviceView = this.inflater.inflate(R.layout.holder_service, viewGroup, false);
            holder = new ServiceHolder(serviceView, this.serviceListener);
        }
        return holder;
    }
}
