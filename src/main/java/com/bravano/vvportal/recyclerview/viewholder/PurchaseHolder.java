/*
 * Displays a bought book and reports taps. The cover size and which extra fields show are fixed
 * per holder at construction, while the book and the listener change afterwards.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import model.PurchaseBook;
import util.TextUtil;

/**
 * One bought book: cover, name and, as the list asks, its price and discount. A tap reports the
 * book.
 */
public class PurchaseHolder extends RecyclerView.ViewHolder {

    public interface PurchaseListener {
        void onPurchaseClick(PurchaseBook book);
    }

    public final ImageView coverImage;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView discountView;
    private final boolean showPrice;
    private final boolean showDiscount;
    /**
     * Set after construction; until it is, taps do nothing.
     */
    private PurchaseListener listener;
    private PurchaseBook book;

    public PurchaseHolder(View itemView, int itemWidth, int itemHeight, boolean showPrice, boolean showDiscount) {
        super(itemView);
        this.showPrice = showPrice;
        this.showDiscount = showDiscount;
        coverImage = itemView.findViewById(R.id.iv_purchase_cover);
        nameView = itemView.findViewById(R.id.tv_purchase_name);
        priceView = itemView.findViewById(R.id.tv_purchase_price);
        discountView = itemView.findViewById(R.id.tv_purchase_discount);
        // The cover's size is set once here, not on each bind, from the sizes the list passes in.
        coverImage.getLayoutParams().width = itemWidth;
        coverImage.getLayoutParams().height = itemHeight;
        itemView.setOnClickListener(v -> {
            // The book is read at tap time, so the tap reports whatever was last bound.
            if (listener != null && book != null) listener.onPurchaseClick(book);
        });
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public void bind(PurchaseBook book, int position) {
        this.book = book;
        TextUtil.setText(nameView, book.name);
        // Texts are written before visibility is applied; the flags are final, so each holder
        // hides the same fields on every bind.
        TextUtil.setText(priceView, book.price);
        TextUtil.setText(discountView, book.discount);
        priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        discountView.setVisibility(showDiscount ? View.VISIBLE : View.GONE);
    }
}
