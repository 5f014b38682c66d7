package com.bravano.vvportal.multimedia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout that tells its callback when a touch on it goes down and up, and passes the touch on to its children.
 */
public class TouchHelperView extends ConstraintLayout {

    /** What a touch on the view is reported to. */
    public interface TouchCallback {
        default void onTouchUp() {
        }

        default void onTouchDown() {
        }
    }

    private TouchCallback callback;

    public TouchHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (callback != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                callback.onTouchDown();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                callback.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
