package com.app.shanghai.metro.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list with pinned section headers: the data, its row type, the header text and the
 * section it belongs to.
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;
    private final int section;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName, int section) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
        this.section = section;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public int getSection() {
        return section;
    }
}
