package com.scwang.smart.refresh.layout.api;

/**
 * STAND-IN for SmartRefreshLayout v2's RefreshLayout interface (see SmartRefreshLayout): the layout that
 * refreshes.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
