/*
 * A two-column version of PersonalGridButton that keeps all of its views and setters; setTitleText
 * only forwards to setTitle.
 */
package com.bravano.vvportal.personal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wide button of the two-column grid (background personal_vip_bg_grid_double); otherwise as PersonalGridButton.
 */
public class PersonalGridButtonDouble extends PersonalGridButton {

    public PersonalGridButtonDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
