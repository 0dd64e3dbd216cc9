package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the list-adapter library's multi-type item (BaseRecyclerViewAdapterHelper, not
 * served on Maven Central): an item says which row layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
