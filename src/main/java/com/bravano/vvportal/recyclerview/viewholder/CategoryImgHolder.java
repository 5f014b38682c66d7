/*
 * A category banner row with a picture and a name. bind stores the banner and fills both views.
 * The single click listener set in the constructor sends the stored banner to the
 * BannerClickListener. The ClickListener passed in is not stored.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import image.BookImageLoader;
import listener.BannerClickListener;
import model.BannerItem;
import model.BookBlock;
import ui.ClickListener;

/**
 * One category banner shown as picture and name; a tap hands the banner to the listener.
 */
public class CategoryImgHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private final TextView nameView;
    private BannerItem item;

    public CategoryImgHolder(View itemView, ClickListener clickListener, BannerClickListener bannerListener) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_item_image);
        nameView = itemView.findViewById(R.id.tv_item_name);
        itemView.setOnClickListener(v -> {
            // Ignored before the first bind, or when no banner listener was given.
            if (item != null && bannerListener != null) bannerListener.onBannerClick(item);
        });
    }

    public void bind(int position, BannerItem item, BookBlock block) {
        this.item = item;
        nameView.setText(item.name);
        // The same ImageView is passed in both places, and the banner's image field is the path to
        // load.
        BookImageLoader.loadCover(imageView, imageView, item.image);
    }
}
