package com.alipay.mobile.common.transportext.biz.spdy.longlink;

/**
 * SpdyLongLinkHolder
 */
final class SpdyLongLinkHolder {

    /**
     * 持有的单例实例
     */
    static LongLinkSettings defaults = new LongLinkSettings();
}
