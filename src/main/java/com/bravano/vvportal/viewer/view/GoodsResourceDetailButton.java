/*
 * A compound view that inflates a layout holding a title text, an icon image and an optional print
 * text into itself, then binds those children by id once inflation finishes, so callers can set
 * the icon and the title.
 */
package com.bravano.vvportal.viewer.view;

import util.TextUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fudanpress.aIVj1J1.R;

public class GoodsResourceDetailButton extends RelativeLayout {

    @BindView(R.id.tv_goods_btn)
    TextView title;

    /**
     * Bound through an optional lookup, so this stays null when the layout has no view with that
     * id; nothing in this class reads it.
     */
    @BindView(R.id.iv_goods_print)
    TextView printbtn;

    @BindView(R.id.iv_goods_btn)
    ImageView icon;

    public GoodsResourceDetailButton(Context context) {
        super(context);
        initView(context);
    }

    public GoodsResourceDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsResourceDetailButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.layout_goods_recources, this);
    }

    /**
     * Binding waits until here because the children exist only after inflation; setIcon and
     * setText dereference fields bound at this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setIcon(int id) {
        icon.setImageResource(id);
    }

    public void setText(String text) {
        TextUtil.setText(title, text);
    }
}
