/*
 * Binding is the only step: it styles the title bar, sets the spacing and attaches the list. A
 * holder can be rebound with a different block and adapter.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.customview.ChannelTitleBar;
import com.fudanpress.aIVj1J1.R;

import app.pricing.PriceUtil;
import model.BookBlock;

/**
 * A home block shown as its title bar over a list: the list's adapter and layout are the block
 * style's own (slider, news, channel, category, micro items, courses). A block of a style the app
 * does not know shows only its title.
 */
public class BookSetHolder extends RecyclerView.ViewHolder {

    /** Handed to the book set by its host; the holders call nothing on it yet. */
    public interface ViewHolderCallback {
    }

    private final ChannelTitleBar titleBar;
    private final RecyclerView list;

    public BookSetHolder(View itemView) {
        super(itemView);
        titleBar = itemView.findViewById(R.id.ctb_book_set);
        list = itemView.findViewById(R.id.rv_book_set_block);
    }

    public void bind(int position, BookBlock block, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        // The card or plain look is set before setupTitleBar fills in the title, subtitle and
        // title style.
        titleBar.setStyle(block.isCardStyle());
        PriceUtil.setupTitleBar(block.titleStyle, block.title, block.subtitle, titleBar, false);
        // The first block in the feed gets its own top spacing; every later block gets spacing
        // from its own settings.
        if (position == 0) {
            PriceUtil.applyFirstBlockSpacing(itemView);
        } else {
            PriceUtil.applyBlockSpacing(itemView, block);
        }
        // A LayoutManager can be attached to only one RecyclerView at a time, so callers must pass
        // an instance that no other list is using.
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }
}
