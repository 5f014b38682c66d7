package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fudanpress.aIVj1J1.R;

/**
 * The title bar of a popup page: its title and a return button (the child with id iv_ptf_return) that calls the
 * return callback.
 */
public class PopupFragmentTitle extends FrameLayout {

    /** What the return button does. */
    public interface ReturnCallback {
        void onReturn();
    }

    private ReturnCallback returnCallback;

    public PopupFragmentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPTFReturnCallback(ReturnCallback callback) {
        returnCallback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.iv_ptf_return).setOnClickListener(v -> {
            if (returnCallback != null) {
                returnCallback.onReturn();
            }
        });
    }
}
