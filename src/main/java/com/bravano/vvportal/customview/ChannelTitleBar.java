/*
 * Builds a horizontal home-block title bar entirely in code: the title, a subtitle that takes the
 * leftover width, and a more button. A tap on the button goes to onMoreViewClick, which prefers
 * the link stored by setMoreLink and falls back to the listener. Setting a link therefore silences
 * the listener until an empty link is set again. setStyle and setTitle only change padding and
 * text.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

import util.DensityUtil;

/**
 * Title bar of a home block: title, subtitle and a "more" button. The button calls the more
 * listener, or opens the block's more link when one is set.
 */
public class ChannelTitleBar extends LinearLayout {

    public interface MoreClickListener {
        void onMoreClick();
    }

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView moreView;
    private MoreClickListener moreClickListener;
    private String moreUrl;

    public ChannelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        subtitleView = new TextView(context);
        // The 8dp left padding keeps the subtitle apart from the title, which sits right beside
        // it.
        subtitleView.setPadding(DensityUtil.dpToPx(8), 0, 0, 0);
        moreView = new TextView(context);
        moreView.setText(R.string.home_more);
        // A fixed id lets callers find the button inside the bar.
        moreView.setId(R.id.ctb_more);
        addView(titleView);
        // Width 0 with weight 1 stretches the subtitle over the space between title and button,
        // which pushes the button to the right edge.
        addView(subtitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreView);
        moreView.setOnClickListener(v -> onMoreViewClick());
    }

    private void onMoreViewClick() {
        if (!TextUtils.isEmpty(moreUrl)) {
            // The link goes out as an ACTION_VIEW intent, so any app that handles that URI opens
            // it.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreUrl)));
        } else if (moreClickListener != null) {
            moreClickListener.onMoreClick();
        }
    }

    public void setChannelTitleMoreClickListener(MoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setTitle(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    /** Card-style blocks keep their title inside the card's 15dp padding, flat ones use 12dp. */
    public void setStyle(boolean cardStyle) {
        int padding = DensityUtil.dpToPx(cardStyle ? 15 : 12);
        // Vertical padding is 8dp in both styles; only the sides differ.
        setPadding(padding, DensityUtil.dpToPx(8), padding, DensityUtil.dpToPx(8));
    }

    /** An empty url drops the link; an empty text keeps the button's own text. */
    public void setMoreLink(String url, String text) {
        // Stored even when empty, and an empty value makes onMoreViewClick fall back to the
        // listener. Example: setMoreLink("", "All") resets the label to the default text, while
        // setMoreLink(url, "") keeps whatever label the button already had, possibly one from an
        // earlier link.
        moreUrl = url;
        if (TextUtils.isEmpty(url)) {
            moreView.setText(R.string.home_more);
        } else if (!TextUtils.isEmpty(text)) {
            moreView.setText(text);
        }
    }

    public void setMoreVisible(boolean visible) {
        // GONE removes the button from the layout, so the weighted subtitle widens into its space.
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideMoreButton() {
        setMoreVisible(false);
    }
}
