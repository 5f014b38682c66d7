/*
 * Wide grid button. onFinishInflate finds its five children once in the inflated layout, and the
 * setters then change text, visibility and colour directly. The visibility and colour of the
 * special text and of its arrow are set separately, so callers change both for a matching look.
 * Each setter needs inflation to be finished and its child present, since the fields stay null
 * otherwise.
 */
package com.bravano.vvportal.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

/**
 * A wide button of the personal centre's grid styles: icon and name, a special text ("click to view", a balance)
 * with its arrow, and the baby-app text. Its children are looked up in layout_personal_special.
 */
public class PersonalButtonSpecial extends LinearLayout {

    /**
     * These fields are private, unlike PersonalButton's, and this class does not extend that row.
     */
    private ImageView ivIcon;
    private TextView tvText;
    private TextView tvSpecial;
    private ImageView ivNext;
    private TextView tvBaby;

    /**
     * Created from XML only; the children exist after onFinishInflate.
     */
    public PersonalButtonSpecial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivIcon = findViewById(R.id.personal_btn_icon);
        tvText = findViewById(R.id.personal_btn_text);
        tvSpecial = findViewById(R.id.personal_btn_special);
        ivNext = findViewById(R.id.personal_btn_next);
        tvBaby = findViewById(R.id.personal_btn_baby);
    }

    /** A resource id of 0 or less leaves the icon empty. */
    public void setIcon(int resId) {
        // A cleared icon goes through setImageDrawable(null), so no earlier icon stays.
        if (resId > 0) {
            ivIcon.setImageResource(resId);
        } else {
            ivIcon.setImageDrawable(null);
        }
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setSpecialText(String text) {
        tvSpecial.setText(text);
    }

    /** The special text. */
    public void setTOVisibility(int visibility) {
        tvSpecial.setVisibility(visibility);
    }

    /** The arrow after the special text. */
    public void setTconVisibility(int visibility) {
        ivNext.setVisibility(visibility);
    }

    public void setSpectVColor(int color) {
        tvSpecial.setTextColor(color);
    }

    public void setNextColor(int color) {
        // setColorFilter(int) tints the arrow in SRC_ATOP mode, so every drawn part of the arrow
        // takes the colour while its transparent parts stay transparent.
        ivNext.setColorFilter(color);
    }

    public void setBabyText(String text) {
        tvBaby.setText(text);
    }

    /**
     * The baby text's visibility is set apart from its text, so setting the text does not show it.
     */
    public void setBabyTextVisibility(int visibility) {
        tvBaby.setVisibility(visibility);
    }
}
