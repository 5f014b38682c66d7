/*
 * The placeholder row of an empty list. bind picks the message text from the list type and shows
 * or hides the text and the button together. The button's listener, set once, reports the type
 * bound last, so the host can choose which action to start.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

/**
 * The placeholder row of an empty list: purchases (type 0), messages (1) or services (2). Before
 * any data has arrived (hasItems still true) it shows nothing; after an empty update it tells the
 * list is empty and offers its button.
 */
public class NoPurchaseHolder extends RecyclerView.ViewHolder {

    public interface NoPurchaseListener {
        void onNoPurchaseClick(int type);
    }

    /**
     * Indexed by type, so the type must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException in bind.
     */
    private static final int[] EMPTY_TEXTS = {R.string.no_purchase, R.string.no_message, R.string.no_service};

    private final TextView textView;
    private final View button;
    private int type;

    public NoPurchaseHolder(View itemView, NoPurchaseListener listener) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_no_purchase);
        button = itemView.findViewById(R.id.btn_no_purchase);
        button.setOnClickListener(v -> {
            // Reads the stored type when tapped, so a recycled placeholder reports its current
            // list.
            if (listener != null) listener.onNoPurchaseClick(type);
        });
    }

    public void bind(int type, boolean hasItems) {
        this.type = type;
        textView.setText(EMPTY_TEXTS[type]);
        // INVISIBLE rather than GONE keeps the row's size while it waits for data.
        int visibility = hasItems ? View.INVISIBLE : View.VISIBLE;
        textView.setVisibility(visibility);
        button.setVisibility(visibility);
    }
}
