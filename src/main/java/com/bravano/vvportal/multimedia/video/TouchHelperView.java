/*
 * Watches every touch that passes through this layout without consuming it. dispatchTouchEvent
 * reports down and up to the callback and feeds the event to a GestureDetector, whose onFling
 * turns mostly horizontal flings into left or right swipes. It then hands the event to the normal
 * dispatch, so the children still receive it.
 */
package com.bravano.vvportal.multimedia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout that tells its callback when a touch on it goes down and up, and of horizontal swipes across it, and
 * passes the touch on to its children.
 */
public class TouchHelperView extends ConstraintLayout {

    /** What a touch on the view is reported to. */
    public interface TouchCallback {
        default void onTouchUp() {
        }

        default void onTouchDown() {
        }

        default void onSwipeLeft() {
        }

        default void onSwipeRight() {
        }
    }

    private TouchCallback callback;

    private final GestureDetector swipes;

    public TouchHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when the horizontal speed exceeds the vertical one; e1 can
                // be null when the detector did not see the starting down event.
                if (callback == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                // Direction comes from positions, not from the velocity's sign: ending left of the
                // start is a left swipe.
                if (e2.getX() < e1.getX()) callback.onSwipeLeft();
                else callback.onSwipeRight();
                return true;
            }
        });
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
        // The detector's return value is ignored, so a swipe never keeps the event from the
        // children.
        swipes.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
