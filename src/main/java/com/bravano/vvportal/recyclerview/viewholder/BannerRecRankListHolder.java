/*
 * Renders one book block as a titled, horizontally scrolling list. The constructor sets up the
 * list once: layout manager, animator, an 8dp divider, and an adapter whose child clicks go to a
 * static handler. bind then restyles the row from the block and hands the block to that same
 * adapter, so a recycled holder keeps its list setup and only swaps the data. A tap on a child
 * posts an EntryRef on the event bus, carrying the BookInfo taken from the tapped view's tag.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.customview.ChannelTitleBar;
import com.bravano.vvportal.recyclerview.adapter.BannerRecRankListAdapter;

import bus.EventBusHelper;
import decoration.ItemAnimatorImpl;
import decoration.ItemDividerDecoration;
import dict.holder.EntryRef;
import app.pricing.PriceUtil;
import model.BookBlock;
import model.BookInfo;
import util.DensityUtil;

public class BannerRecRankListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ctb_banner_rec_rank_list)
    ChannelTitleBar ctb;
    @BindView(R.id.rv_banner_rec_rank_list)
    RecyclerView rv;

    private final View itemView;
    private final BannerRecRankListAdapter adapter;

    public BannerRecRankListHolder(View itemView) {
        super(itemView);
        // The bound fields are still null until this call, so every use of ctb or rv must come
        // after it.
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.instance, RecyclerView.HORIZONTAL, false));
        rv.setItemAnimator(new ItemAnimatorImpl());
        rv.addItemDecoration(new ItemDividerDecoration(BaseApplication.instance, LinearLayoutManager.HORIZONTAL, -1, DensityUtil.dpToPx(8)));

        adapter = new BannerRecRankListAdapter();
        // The lambda ignores its adapter and position arguments apart from passing them on, so the
        // outcome depends only on the tapped view.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> BannerRecRankListHolder.onBannerItemClick(adapter1, view, position));
        rv.setAdapter(adapter);
    }

    /**
     * Takes the book from the tapped child view's tag, not from the position, so the adapter must
     * tag its child views with their BookInfo. A tag of any other type fails the cast.
     */
    private static void onBannerItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookInfo data = (BookInfo) view.getTag();
        EventBusHelper.getBus().post(new EntryRef(data));
    }

    public void bind(int itemP, BookBlock mBookBlock) {
        itemView.setBackgroundColor(mBookBlock.bgColor);
        // This row forces the card style on for every block, whatever the block says about its
        // style.
        ctb.setStyle(true);
        PriceUtil.setupTitleBar(mBookBlock.titleStyle, mBookBlock.title, mBookBlock.subtitle, ctb, false);
        PriceUtil.applyBlockSpacing(itemView, mBookBlock);
        // The adapter receives the whole block, not a list of books, so it is the adapter that
        // picks which group and books to show.
        adapter.setBookBlock(mBookBlock);
    }
}
