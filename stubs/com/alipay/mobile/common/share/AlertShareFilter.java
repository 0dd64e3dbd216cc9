package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's AlertShareFilter: the share types that need an alert, as the
 * decimal string of a mask of type bits.
 */
public class AlertShareFilter {

    private final String filterType;

    public AlertShareFilter(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterType() {
        return filterType;
    }
}
