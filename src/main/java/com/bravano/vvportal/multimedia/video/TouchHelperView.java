package com.bravano.vvportal.multimedia.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layer that tells its callback of horizontal swipes across it.
 */
public class TouchHelperView extends FrameLayout {

    public interface TouchCallback {
        void onSwipeLeft();

        void onSwipeRight();
    }

    private TouchCallback callback;
    private final GestureDetector detector;

    public TouchHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (callback == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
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
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
