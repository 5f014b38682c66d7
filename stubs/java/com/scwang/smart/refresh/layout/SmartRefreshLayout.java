package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * STAND-IN for SmartRefreshLayout v2 (io.github.scwang90:refresh-layout-kernel): the registry serves it, but its
 * classes are built on the old support library (android.support.v4 / design), which this AndroidX build has not.
 * A FrameLayout around one content view: pulling the content down from its top by more than a quarter of this
 * layout's height, then letting go, starts a refresh (the listener's onRefresh) until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Only the flag is cleared and nothing on screen changes, unlike SmartRefreshLayout, which
     * animates its header closed.
     */
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            // The content does not follow the finger during the pull, whereas SmartRefreshLayout
            // drags the content and its header down.
            pulling = event.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1));
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            if (event.getY() - downY > getHeight() / 4f && refreshListener != null && !refreshing) {
                refreshing = true;
                refreshListener.onRefresh(this);
            }
        }
        return pulling || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
