/*
 * Renders the first group of a block as a card holding up to showCount book rows, each inflated by
 * hand into containerItem. bind clears the container, adds rows through addItems, and shows the
 * title bar's "more" button only when the group holds more books than are shown. A tap on a row
 * posts an EntryRef with that row's BookInfo. The "more" button posts a MoreClickEvent built from
 * the group and block saved by the last bind.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudanpress.app.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.customview.ChannelTitleBar;

import bus.EventBusHelper;
import dict.holder.EntryRef;
import dict.holder.MoreClickEvent;
import app.pricing.ItemTypes;
import app.pricing.PriceUtil;
import image.BookImageLoader;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import util.TextUtil;
import util.DensityUtil;
import util.ListUtils;

import java.util.ArrayList;

public class BannerSmallImgCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.ctb_banner_card_list)
    ChannelTitleBar ctb;
    @BindView(R.id.container_item)
    ViewGroup containerItem;
    @BindView(R.id.card_l_small_img_card)
    RConstraintLayout cardLayout;

    /**
     * Set by bind and read by postMoreEvent, which does nothing while either field is null.
     */
    private BookItem sectionGroup;
    private BookBlock section;

    private final View itemView;

    public BannerSmallImgCardHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
        ctb.setChannelTitleMoreClickListener(this::postMoreEvent);
    }

    /**
     * Adds min(spanCount, books) rows and reports whether some books were left out. With spanCount
     * 3 and 5 books it adds 3 rows and returns true; with 3 books it adds 3 rows and returns
     * false. Each row is tagged with its BookInfo and uses this holder as its click listener.
     */
    private boolean addItems(int spanCount, ArrayList<BookInfo> books, ViewGroup containerItem) {
        int length = books.size();
        int size = Math.min(spanCount, length);
        boolean moreButtonVisible = false;
        if (length > size) moreButtonVisible = true;


        LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);

        // Covers are 94dp wide. Books for which isAnyRelatedDetail is true get a square 94dp
        // cover; all others get a 126dp height.
        int cWidth = DensityUtil.dpToPx(94);
        int cHeight = DensityUtil.dpToPx(126);
        for (int i = 0; i < size; i++) {
            BookInfo info = books.get(i);
            // Inflated without attaching, then added below once it is filled. The container is
            // still passed so that the row gets layout params of the right type.
            View view = inflater.inflate(R.layout.layout_item_banner_small_img_card, containerItem, false);
            view.setTag(info);
            view.setOnClickListener(this);
            RImageView rImageView = view.findViewById(R.id.iv_cover_small_img_card);
            TextView tvName = view.findViewById(R.id.tv_name_small_img_card);
            TextView tvDesc = view.findViewById(R.id.tv_intro_small_img_card);
            TextView tvAuthor = view.findViewById(R.id.tv_author_small_img_card);


            String imgPath = BookImageLoader.getCoverPath(info);
            boolean isMeetingLv = ItemTypes.isAnyRelatedDetail(info);
            ViewGroup.LayoutParams p = rImageView.getLayoutParams();
            p.width = cWidth;
            if (isMeetingLv) {
                p.height = cWidth;
            } else {
                p.height = cHeight;
            }
            rImageView.setCorner(BaseApplication.instance.appConfig.coverRadius);
            BookImageLoader.loadCover(rImageView, rImageView, imgPath);

            tvName.setText(TextUtil.getBookName(info));
            tvDesc.setText(info.intro);
            tvAuthor.setText(info.author);

            containerItem.addView(view);

        }
        return moreButtonVisible;
    }

    private void postMoreEvent() {
        // Skipped for groups whose type passes isGroupType11; bind adds no rows for those groups
        // either.
        if (sectionGroup == null || section == null || ItemTypes.isGroupType11(sectionGroup.type)) return;
        EventBusHelper.getBus().post(new MoreClickEvent(sectionGroup.id,
                sectionGroup.identifier, sectionGroup.ownerId, sectionGroup.ownerIdentifier, 0, section.title, section));
    }

    public void bind(int itemP, BookBlock block) {
        section = block;
        boolean moreButtonVisible = false;
        // An empty groups list keeps the previous sectionGroup and leaves the container uncleared,
        // so a recycled holder keeps the rows of its previous block.
        if (block.groups.size() != 0) {
            sectionGroup = block.groups.get(0);

            // Clearing first stops the rows of a recycled holder from piling up on top of the
            // previous block's rows.
            containerItem.removeAllViews();
            if (!ItemTypes.isGroupType11(sectionGroup.type)
                    && ListUtils.isNotEmpty(sectionGroup.books)) {
                moreButtonVisible = addItems(block.showCount, sectionGroup.books, containerItem);
            }
        }
        itemView.setBackgroundColor(block.bgColor);
        ctb.setStyle(true);
        // When no rows were added, moreButtonVisible stays false and the "more" button stays
        // hidden.
        PriceUtil.setupTitleBar(block.titleStyle, block.title, block.subtitle, ctb, moreButtonVisible);
        PriceUtil.applyBlockSpacing(itemView, block);

        // Card styling is applied on every bind, so every block in this holder looks like a card
        // whatever its own settings.
        com.ruffian.library.widget.helper.RBaseHelper cardHelper = cardLayout.getHelper();
        cardHelper.setBackgroundColorNormal(BaseApplication.instance.appConfig.cardBgColor);
        cardHelper.setCornerRadius(BaseApplication.instance.appConfig.cardRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardLayout.setElevation(DensityUtil.dpToPx(6));
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Taps on views tagged with anything but a BookInfo, including a null tag, post nothing.
        if (object instanceof BookInfo) {
            EventBusHelper.getBus().post(new EntryRef((BookInfo) object));
        }
    }
}
