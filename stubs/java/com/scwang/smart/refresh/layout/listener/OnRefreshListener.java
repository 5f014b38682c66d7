package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * STAND-IN for SmartRefreshLayout v2's OnRefreshListener (see SmartRefreshLayout).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
