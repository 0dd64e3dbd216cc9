package com.alipay.mobile.common.share;

/**
 * Stand-in for the mPaaS share SDK's filter of the share targets that ask before sharing: their
 * share types, as a decimal bit mask.
 */
public interface AlertShareFilter {

    String getFilterType();
}
