package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's filter of the share targets shown: the share types let
 * through, as a decimal bit mask.
 */
public interface ShareFilter {

    String getFilterType();
}
