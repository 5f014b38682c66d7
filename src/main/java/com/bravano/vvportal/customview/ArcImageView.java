/*
 * An image view whose setGradient replaces the background with a two-colour GradientDrawable
 * running left to right, while the image is still drawn on top.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The personal centre's header picture; setGradient gives it a left-to-right colour gradient as its background.
 */
public class ArcImageView extends AppCompatImageView {

    /**
     * Only the inflation constructor exists, so the view must come from a layout, not be built in
     * code.
     */
    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradient(int startColor, int endColor) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }
}
