/*
 * Supplies the fixed action-name string for the SPDY long-link connect handler.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

/**
 * action常量
 */
public final class LongLinkConnectNames {
	
	/**
	 * 获取处理类别名
	 */
	public static final String getConnectName() {
		return  "spdy_long_link_connect";		
	}
	
}
