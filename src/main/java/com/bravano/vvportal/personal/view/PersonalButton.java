/*
 * Menu row view whose child views come from the layout it is inflated with: onFinishInflate looks
 * them up by id once, and the setters then write straight to them. The fields are protected so
 * that subclasses such as the message row reach the same children. Every setter expects inflation
 * to be finished and its child to exist in the layout; only getCount allows its view to be absent.
 */
package com.bravano.vvportal.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

/**
 * A row of the personal centre's menu: icon, name, an optional title and special text on the right, the next
 * arrow and a bottom line. Its children are looked up in its layout (layout_personal_btn and the layouts based on
 * it).
 */
public class PersonalButton extends LinearLayout {

    /**
     * All of these are null until onFinishInflate, and a layout without one of these ids leaves
     * that field null.
     */
    protected ImageView ivIcon;
    protected TextView tvText;
    protected TextView tvTitle;
    protected TextView tvSpecial;
    protected TextView tvCount;
    protected ImageView ivNext;
    protected android.view.View bottomLine;

    /**
     * Only the attribute constructor exists, so the row is created from XML.
     */
    public PersonalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the children are attached before they are searched.
        super.onFinishInflate();
        ivIcon = findViewById(R.id.personal_btn_icon);
        tvText = findViewById(R.id.personal_btn_text);
        tvTitle = findViewById(R.id.personal_btn_title);
        tvSpecial = findViewById(R.id.personal_btn_special);
        tvCount = findViewById(R.id.personal_btn_count);
        ivNext = findViewById(R.id.personal_btn_next);
        bottomLine = findViewById(R.id.personal_btn_line);
    }

    /** A resource id of 0 or less leaves the icon empty. */
    public void setIcon(int resId) {
        // setImageDrawable(null) removes any icon already shown, so a reused row does not keep an
        // old one.
        if (resId > 0) {
            ivIcon.setImageResource(resId);
        } else {
            ivIcon.setImageDrawable(null);
        }
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    /**
     * A string resource id, which the TextView looks up itself.
     */
    public void setText(int resId) {
        tvText.setText(resId);
    }

    public CharSequence getText() {
        return tvText.getText();
    }

    /** The count shown on the row (the unread messages), as text. */
    public String getCount() {
        // Returns null when the layout has no count view, and otherwise its text, e.g. "3".
        return tvCount == null ? null : tvCount.getText().toString();
    }

    public void setTvtitleVisible(int visibility) {
        tvTitle.setVisibility(visibility);
    }

    public void settvtitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTextSpecialVisible(int visibility) {
        tvSpecial.setVisibility(visibility);
    }

    public void setNextBtnVisible(int visibility) {
        ivNext.setVisibility(visibility);
    }

    /** The bottom line. */
    public void setBLVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }
}
