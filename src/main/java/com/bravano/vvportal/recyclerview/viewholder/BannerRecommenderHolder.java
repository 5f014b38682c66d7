/*
 * Shows the first group of a book block, either as a four-column grid or as a horizontal list,
 * with optional card styling. The constructor builds the adapter and a horizontal layout manager.
 * bind stores the block and its first group, merges the block's extra JSON into that group's
 * books, and fills or clears the adapter. It then swaps the layout manager according to showCount
 * and restyles the card and title bar. onMoreClick asks the BookSetAction to open the full list,
 * using the group and title saved by the last bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudanpress.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruffian.library.widget.RConstraintLayout;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.customview.ChannelTitleBar;
import com.bravano.vvportal.customview.CustomLinearLayoutManager;

import app.adapter.BannerRecommendAdapter;
import listener.BookSetAction;
import listener.ChannelCallback;
import ui.ClickListener;
import common.DeviceUtils;
import decoration.ItemAnimatorImpl;
import decoration.ItemDividerDecoration;
import app.pricing.ItemTypes;
import app.pricing.PriceUtil;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import model.ExtraItem;
import util.ColorUtil;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerRecommenderHolder extends RecyclerView.ViewHolder implements ChannelTitleBar.MoreClickListener {

    @BindView(R.id.card_rl_recommend)
    RConstraintLayout cardLayout;
    @BindView(R.id.ctb_banner_recommend)
    ChannelTitleBar channelTitleBar;
    @BindView(R.id.rv_banner_recommend)
    RecyclerView recyclerView;

    private final View itemView;
    private ClickListener clickListener;
    private BannerRecommendAdapter adapter;

    private BookSetAction recommendListener;
    /**
     * Set by bind and read by onMoreClick. Before any bind with a non-empty group list,
     * sectionGroup is null and a click on "more" does nothing.
     */
    private BookItem sectionGroup;
    private BookBlock section;
    private String title;


    public BannerRecommenderHolder(View itemView, ClickListener listener, ChannelCallback requestChildGroupCallback, BookSetAction recommendListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        this.clickListener = listener;
        this.recommendListener = recommendListener;

        initViews(requestChildGroupCallback);


    }

    /**
     * Parses extras as a JSON array of ExtraItem and copies both extra fields onto each book whose
     * id equals the item's bookId. Every item is compared with every book, so 3 items and 10 books
     * make 30 comparisons. A later item with the same bookId overwrites an earlier one, and books
     * with no matching item keep their old values. When Gson yields null, or books is null,
     * nothing is changed.
     */
    private void applyExtras(String extras, ArrayList<BookInfo> books) {
        Gson gson = new Gson();
        List<ExtraItem> extraItems = new ArrayList<>();
        // The empty list built on the line above is replaced here, so only the null check below
        // guards the loop.
        extraItems = gson.fromJson(extras, new TypeToken<List<ExtraItem>>() {
        }.getType());

        if (books != null && extraItems != null) {
            for (int i = 0; i < extraItems.size(); i++) {
                ExtraItem extraItem = extraItems.get(i);
                for (int j = 0; j < books.size(); j++) {
                    BookInfo bookInfo = books.get(j);
                    if (extraItem.bookId == bookInfo.id) {
                        bookInfo.secondaryExtra = extraItem.secondaryExtra;
                        bookInfo.primaryExtra = extraItem.primaryExtra;
                    }
                }
            }
        }

    }


    private void initViews(ChannelCallback channelCallback) {
        channelTitleBar.setChannelTitleMoreClickListener(this);
        recyclerView.setHasFixedSize(true);

        final GridLayoutManager mLayoutManager =
                new GridLayoutManager(BaseApplication.instance, 4);
        // The last argument is 10 on a large tablet, 7 on other tablets and 4 otherwise. The
        // VERTICAL orientation passed here is replaced by HORIZONTAL on the next line, before the
        // manager is used.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(BaseApplication.instance, RecyclerView.VERTICAL, false
                , DeviceUtils.isTablet() ? (DeviceUtils.isLargeTablet() ? 10 : 7) : 4);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The adapter is built with the click listener the constructor has already stored, so
        // initViews must run after that field is set.
        adapter = new BannerRecommendAdapter(BaseApplication.instance, clickListener);
        adapter.setListener(channelCallback);
        recyclerView.setItemAnimator(new ItemAnimatorImpl());
        recyclerView.setAdapter(adapter);
        ItemDividerDecoration itemDividerDecoration = new ItemDividerDecoration(BaseApplication.instance, LinearLayoutManager.HORIZONTAL
                , R.dimen.banner_slider_item_divider, 0);
        recyclerView.addItemDecoration(itemDividerDecoration);
    }

    @Override
    public void onMoreClick() {
        // Nothing happens for groups whose type passes isGroupType11. bind clears the adapter for
        // those same groups, so "more" stays inert for them too.
        if (sectionGroup != null && !ItemTypes.isGroupType11(sectionGroup.type)) {
            recommendListener.openMoreList(sectionGroup.id, sectionGroup.identifier, sectionGroup.ownerId, sectionGroup.ownerIdentifier, 0,
                    title, section);
        }
    }


    /**
     * bind mutates the group's BookInfo objects through applyExtras. An empty groups list skips
     * the data steps, so sectionGroup, title and the adapter's books stay as the previous bind
     * left them on a recycled holder.
     */
    public void bind(BookBlock bookBlock) {
        section = bookBlock;
        if (bookBlock.groups.size() != 0) {
            sectionGroup = bookBlock.groups.get(0);//取第一组数据
            applyExtras(bookBlock.extraJson, sectionGroup.books);
            title = bookBlock.title;
            adapter.setCardMode(bookBlock.isCardStyle());
            if (ItemTypes.isGroupType11(sectionGroup.type)) {
                adapter.clearBooks();
            } else {
                adapter.setBooks(sectionGroup.books, bookBlock.isCardStyle());
            }
        }
        // A new layout manager is installed on every bind. For example, showCount 3 installs a
        // grid with 4 columns (the column count does not follow showCount), while showCount 1 or 0
        // installs the horizontal list with the device-dependent count.
        int spanCount = bookBlock.showCount;
        if (spanCount > 1) {
            GridLayoutManager mLayoutManager =
                    new GridLayoutManager(BaseApplication.instance, 4);
            recyclerView.setLayoutManager(mLayoutManager);
        } else {
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(BaseApplication.instance, RecyclerView.VERTICAL, false
                    , DeviceUtils.isTablet() ? (DeviceUtils.isLargeTablet() ? 10 : 7) : 4);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

        }
        // The adapter gets showCount whichever layout manager was installed above.
        adapter.setSpanCount(spanCount);
        int white = ColorUtil.getColor(com.luck.picture.lib.R.color.white);
        channelTitleBar.setStyle(bookBlock.isCardStyle());
        ViewGroup.MarginLayoutParams cardLp = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
        com.ruffian.library.widget.helper.RBaseHelper helper = cardLayout.getHelper();

        // Card style uses 15dp horizontal list padding, 4dp list margins, the block's colour
        // behind the row, 14dp margins around the card, the configured card colour and radius, and
        // a 6dp elevation. The plain branch uses the slider padding, a white row, zero card
        // margins, colour 0 (fully transparent), no radius and no elevation.
        if (bookBlock.isCardStyle()) {
            recyclerView.setPadding(DensityUtil.dpToPx(15), 0, DensityUtil.dpToPx(15), 0);
            ViewGroup.MarginLayoutParams lm = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            lm.setMarginStart(DensityUtil.dpToPx(4));
            lm.setMarginEnd(DensityUtil.dpToPx(4));

            itemView.setBackgroundColor(bookBlock.bgColor);
            int margin = DensityUtil.dpToPx(14);
            cardLp.setMargins(margin, margin, margin, margin);
            helper.setBackgroundColorNormal(BaseApplication.instance.appConfig.cardBgColor);
            helper.setCornerRadius(BaseApplication.instance.appConfig.cardRadius);
            // setElevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardLayout.setElevation(DensityUtil.dpToPx(6));
            }
        } else {
            int rvSliderPadding = BaseApplication.instance.getResources().getDimensionPixelSize(R.dimen.rv_slider_padding);
            recyclerView.setPadding(rvSliderPadding, 0, rvSliderPadding, 0);
            itemView.setBackgroundColor(white);
            cardLp.setMargins(0, 0, 0, 0);
            helper.setBackgroundColorNormal(0);
            helper.setCornerRadius(0.0F);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardLayout.setElevation(0);
            }
        }
        PriceUtil.setupTitleBar(bookBlock.titleStyle, bookBlock.title, bookBlock.subtitle, channelTitleBar, true);
        PriceUtil.applyBlockSpacing(itemView, bookBlock);
        int more_style = bookBlock.moreStyle;
        // Only moreStyle 1 shows a link, using moreUrl and moreText. The value -1 and every other
        // value clear the link with empty strings.
        if (more_style == -1) {
            channelTitleBar.setMoreLink("", "");
        } else if (more_style == 1) {
            String more_url = bookBlock.moreUrl;
            String more_txt = bookBlock.moreText;
            channelTitleBar.setMoreLink(more_url, more_txt);
        } else {
            channelTitleBar.setMoreLink("", "");
        }
        // 隐藏 +
        try {
            // Hides the "more" button when the group has no more books than the adapter reports
            // items; for example, 4 books and 4 items hide it. The catch covers a holder that has
            // never stored a group, where sectionGroup is null.
            if (sectionGroup.books.size() <= adapter.getItemCount()) {
                channelTitleBar.hideMoreButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
