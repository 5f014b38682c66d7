/*
 * Message row that shows or hides the count view as an unread badge and sets its text.
 */
package com.bravano.vvportal.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The messages row: a PersonalButton whose count is the unread badge.
 */
public class PersonalButtonMessage extends PersonalButton {

    public PersonalButtonMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike getCount, these methods do not check for a missing count view, so the message row's
     * layout must contain one.
     */
    public void showBadge() {
        tvCount.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        tvCount.setVisibility(View.GONE);
    }

    public void setCount(String count) {
        tvCount.setText(count);
    }
}
