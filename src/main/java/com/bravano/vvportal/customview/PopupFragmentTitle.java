/*
 * Builds the title bar of an overlay page, where every back control forwards its click to one
 * ReturnCallback. The constructor always adds an ImageView for this, and a bar inflated from XML
 * also wires an iv_ptf_return child if it has one. The page registers the callback with
 * setPTFReturnCallback, and until it does, clicks do nothing.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The title bar of a page shown over the app: a back button that calls the page's return
 * callback.
 */
public class PopupFragmentTitle extends FrameLayout {

    public interface ReturnCallback {
        void onReturn();
    }

    /**
     * Null until setPTFReturnCallback is called. Both click handlers read it at click time, so
     * setting it after inflation still takes effect.
     */
    private ReturnCallback returnCallback;

    public PopupFragmentTitle(Context context) {
        this(context, null);
    }

    public PopupFragmentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> {
            if (returnCallback != null) {
                returnCallback.onReturn();
            }
        });
        // The button is pinned to the start edge, centred vertically, and spans the bar's height.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setPTFReturnCallback(ReturnCallback callback) {
        this.returnCallback = callback;
    }

    // A return button of the layout (iv_ptf_return) calls the callback too

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for a bar inflated from XML. When that layout has no
        // iv_ptf_return child, findViewById returns null and only the ImageView added in the
        // constructor reacts.
        android.view.View button = findViewById(com.fudanpress.aIVj1J1.R.id.iv_ptf_return);
        if (button != null) {
            button.setOnClickListener(v -> {
                if (returnCallback != null) {
                    returnCallback.onReturn();
                }
            });
        }
    }
}
