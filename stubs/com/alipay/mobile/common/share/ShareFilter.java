package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's ShareFilter: the share types to offer, as the decimal string
 * of a mask of type bits.
 */
public class ShareFilter {

    private final String filterType;

    public ShareFilter(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterType() {
        return filterType;
    }
}
