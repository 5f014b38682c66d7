package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * STAND-IN for ShadowLayout (com.github.lihangleo2:ShadowLayout, served only by JitPack): a FrameLayout with the
 * members the personal centre calls. The corner radius rounds its background; the shadow (limit and offset) is
 * kept but not drawn.
 */
public class ShadowLayout extends FrameLayout {

    private int shadowLimit;
    private float shadowOffsetY;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowLimit(int limit) {
        shadowLimit = limit;
    }

    public void setShadowOffsetY(float offsetY) {
        shadowOffsetY = offsetY;
    }

    /**
     * Nothing changes unless the background is already a GradientDrawable, whereas ShadowLayout
     * paints its own rounded background.
     */
    public void setCornerRadius(int radius) {
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground().mutate()).setCornerRadius(radius);
        }
    }
}
