package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for RWidgetHelper's RBaseHelper (not served by Maven Central): the normal background
 * colour and the corner radius of a view, drawn as one rounded shape.
 */
public class RBaseHelper<T extends View> {
    private final T view;
    private final GradientDrawable background = new GradientDrawable();

    public RBaseHelper(T view) {
        this.view = view;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        background.setColor(color);
        view.setBackground(background);
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        view.setBackground(background);
        return this;
    }
}
