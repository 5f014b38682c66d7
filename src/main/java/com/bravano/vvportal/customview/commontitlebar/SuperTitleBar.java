/*
 * A FrameLayout holding one centred 17sp TextView as its title. The chosen colour is stored apart
 * from the transparent flag. Turning transparency off and on therefore restores the last colour
 * set, and a colour set while transparent waits until the bar is made opaque.
 */
package com.bravano.vvportal.customview.commontitlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar with a centred title over a background colour that can be made transparent (over a
 * cover) or opaque.
 */
public class SuperTitleBar extends FrameLayout {
    private final TextView titleView;
    /**
     * The colour shown while the bar is opaque; it starts as white.
     */
    private int color = Color.WHITE;
    private boolean transparent;

    public SuperTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        // Calls the superclass directly, because the overriding setBackgroundColor would re-enter
        // setTransparent and recurse.
        super.setBackgroundColor(transparent ? Color.TRANSPARENT : color);
    }

    public void setOpaque() {
        setTransparent(false);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        // Reapplies the current mode, so a new colour shows at once only when the bar is opaque.
        setTransparent(transparent);
    }
}
