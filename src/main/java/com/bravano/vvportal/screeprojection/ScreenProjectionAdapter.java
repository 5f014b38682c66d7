/*
 * Adapts rows inflated from the screen-projection item layout for a RecyclerView. Each holder
 * looks up the row's views and starts with the retry button, error text and error image hidden. A
 * main-thread EventBus handler for DisconnectEvent calls refresh and then unregisters the adapter
 * from the default bus.
 */
package com.bravano.vvportal.screeprojection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import bus.EventBusHelper;

public class ScreenProjectionAdapter extends RecyclerView.Adapter<ScreenProjectionAdapter.ScreenProjectionViewHolder> {

    private LayoutInflater inflater;

    @NonNull
    @Override
    public ScreenProjectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_screeprojection_data, parent, false);
        return new ScreenProjectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenProjectionViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * notifyDataSetChanged rebinds every visible holder and does not animate individual changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Not static, so its click listener can call the enclosing adapter's retry method.
     */
    class ScreenProjectionViewHolder extends RecyclerView.ViewHolder {

        TextView tryAgainButton;
        TextView errorTextView;
        ImageView errorImage;

        private ScreenProjectionViewHolder(View itemView) {
            super(itemView);

            TextView itemName = itemView.findViewById(R.id.tv_screeprojection_name);
            TextView connectStatus = itemView.findViewById(R.id.tv_screeprojection_statue);
            ConstraintLayout itemViewGroup = itemView.findViewById(R.id.item_screeprojection_view);
            tryAgainButton = itemView.findViewById(R.id.tv_screeprojection_tryagain);
            errorTextView = itemView.findViewById(R.id.tv_screeprojection_error);
            errorImage = itemView.findViewById(R.id.item_screeprojection_image_error);

            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });

            // The three error widgets start as GONE, which takes no layout space, so a newly
            // created row shows only its normal content.
            tryAgainButton.setVisibility(View.GONE);
            errorTextView.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);

        }
    }

    private void retry() {


    }

    /**
     * Delivered on the main thread, which is required to touch the adapter. The adapter
     * unregisters itself after the first DisconnectEvent, so later events reach it only if it is
     * registered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Disconnectevent(DisconnectEvent event) {
        refresh();
        EventBusHelper.getDefault().unregister(this);

    }
}
