package com.alipay.mobile.common.transportext.biz.spdy.internal.spdy;

/**
 * Stand-in for a ping frame of the SPDY transport (outside code); the session tells its listener
 * when the peer has answered it.
 */
public class SpdyPing {
}
