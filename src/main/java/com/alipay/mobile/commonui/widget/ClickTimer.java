/*
 * Keeps one shared static timestamp, 0 until recordCurrentTime first overwrites it with epoch
 * milliseconds.
 */
package com.alipay.mobile.commonui.widget;

public final class ClickTimer {

	public static void recordCurrentTime() {
		lastTimeMillis = System.currentTimeMillis();
	}

	/**
	 * last recorded time millis.
	 */
	static public long lastTimeMillis = 0;

}
