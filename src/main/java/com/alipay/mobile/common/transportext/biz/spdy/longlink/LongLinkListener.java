package com.alipay.mobile.common.transportext.biz.spdy.longlink;

/**
 * Marker interface.
 */
public interface LongLinkListener {
}
