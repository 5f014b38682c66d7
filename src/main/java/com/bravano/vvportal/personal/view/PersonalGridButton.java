/*
 * A grid cell made of an icon, a title line and a text line, wrapped in a LinearLayout inflated
 * from XML. The three child views are looked up once in onFinishInflate, and every setter writes
 * straight to them. Call the setters only after inflation has finished, or the fields are still
 * null.
 */
package com.bravano.vvportal.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

/**
 * A square button of the three-column grid: icon or title (a balance) above the name, on the background
 * personal_vip_bg that takes the clicks.
 */
public class PersonalGridButton extends LinearLayout {

    protected ImageView ivIcon;
    protected TextView tvText;
    protected TextView tvTitle;

    public PersonalGridButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation is done, so these lookups cannot move into the
        // constructor.
        ivIcon = findViewById(R.id.personal_btn_icon);
        tvText = findViewById(R.id.personal_btn_text);
        tvTitle = findViewById(R.id.personal_btn_title);
    }

    /** The button's width in pixels. */
    public void setWight(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A button that is not yet attached to a parent has no params, so new ones are made with a
        // height of WRAP_CONTENT.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        // Setting the params again, even when they are the same object, makes the view request a
        // new layout with the new width.
        setLayoutParams(params);
    }

    /** A resource id of 0 or less leaves the icon empty. */
    public void setIcon(int resId) {
        if (resId > 0) {
            ivIcon.setImageResource(resId);
        } else {
            ivIcon.setImageDrawable(null);
        }
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE. INVISIBLE keeps the title's space in the
     * layout and GONE removes it.
     */
    public void setTitleVisible(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    public void setIconVisible(int visibility) {
        ivIcon.setVisibility(visibility);
    }
}
