package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (published on JitPack only): an
 * item that names its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
