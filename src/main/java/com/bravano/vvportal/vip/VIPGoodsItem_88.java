/*
 * A selectable card view for one VIP goods entry. It inflates its layout into itself, binds the
 * name, description, price and price-label texts plus two colours, and sets a background that
 * follows the selected state. Callers fill it through setItemInfo and attach a VipCard and a list
 * of gift books, which it only stores and hands back and does not render.
 */
package com.bravano.vvportal.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import model.BookInfo;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudanpress.aIVj1J1.R;

import java.util.ArrayList;
import java.util.List;

public class VIPGoodsItem_88 extends ConstraintLayout {

    @BindView(R.id.tv_vip_goods_item_name)
    TextView tvName;
    @BindView(R.id.tv_vip_goods_item_desc)
    TextView tvDesc;
    @BindView(R.id.tv_vip_goods_item_price)
    TextView tvPrice;
    @BindView(R.id.tv_vip_goods_item_price_label)
    TextView tvPriceLabel;

    @BindColor(R.color.vip_goods_item_price_def)
    int colorDef;

    @BindColor(R.color.vip_goods_item_price)
    int color;

    private VipCard vipCard;

    private List<BookInfo> giftBookList = new ArrayList<>();

    public VIPGoodsItem_88(Context context) {
        super(context);
        init(context);
    }

    public VIPGoodsItem_88(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_vip_goods_item_88, this);
    }

    public void setItemInfo(String price, String alt_price, String name, String desc) {
        boolean priceNotEmpty = !TextUtils.isEmpty(price);
        boolean altPriceNotEmpty = !TextUtils.isEmpty(alt_price);

        // The price is shown only when alt_price is empty or equal to it; otherwise alt_price
        // wins. E.g. price "30" and alt "25" show "25", price "" and alt "25" show "25", and price
        // "30" and alt "" show "30".
        boolean usePrice = !priceNotEmpty || !altPriceNotEmpty ? !altPriceNotEmpty : alt_price.equals(price);

        if (usePrice) {
            tvPrice.setText(price);
        } else {
            tvPrice.setText(alt_price);
        }


        // An empty name or desc leaves whatever text the view already shows, so earlier or layout
        // text stays in place.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
    }

    /**
     * Reads the current selected flag, so callers must call this again after changing selection;
     * within this class it runs only once, when inflation finishes.
     */
    public void updateBackground() {
        if (isSelected()) {
            setBackground(getResources().getDrawable(R.drawable.bg_vip_item));
        } else {
            setBackground(getResources().getDrawable(R.drawable.bg_corner_vip_goods_item_88));
        }
    }

    public void setGiftBookListData(List<BookInfo> bookList) {
        // Stores the caller's list reference as given; passing null replaces the initial empty
        // list with null.
        giftBookList = bookList;
    }

    public List<BookInfo> getGiftBookList() {
        return giftBookList;
    }

    public void setVipCardData(VipCard vipCard) {
        this.vipCard = vipCard;
    }

    public VipCard getVipCard() {
        return vipCard;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        updateBackground();
    }
}
