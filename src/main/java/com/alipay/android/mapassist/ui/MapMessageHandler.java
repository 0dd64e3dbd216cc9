/*
 * Turns numeric message codes, posted by the activity's listeners, into UI actions on the
 * activity, running on the thread that owns the handler. Most codes first dismiss the progress
 * dialog, then either open a pop menu in a given mode or show a toast. Codes not listed are only
 * logged.
 */
package com.alipay.android.mapassist.ui;

import android.os.Handler;
import android.os.Message;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 网络操作完成消息处理Handler
 * 
 *
 */
final class MapMessageHandler extends Handler {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	MapMessageHandler(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
    	LoggerFactory.getTraceLogger().info("MapMainActivity", "handleMessage msg = "+msg);
		// A 1000 with a null or empty poiItems only closes the dialog and shows no menu.
		if(msg.what == 1000) {
			activity.dismissProgressDialog();
			if(activity.poiItems != null && activity.poiItems.size() > 0) {
				activity.showPopMenu(1);
			}
		} else if(msg.what == 2007) {	
			activity.dismissProgressDialog();
			activity.showPopMenu(3);
		} else if(msg.what == 2011) {
			activity.dismissProgressDialog();
			activity.showPopMenu(6);
		} else if(msg.what == 2008) {	
			activity.dismissProgressDialog();
			activity.showPopMenu(4);
		} else if(msg.what == 2009) {		
			activity.dismissProgressDialog();
			activity.showPopMenu(5);
		} else if(msg.what == 2005) { // 路线详情
			// This branch leaves any progress dialog open, unlike its neighbours.
			activity.showRouteDetail();
		} else if(msg.what == 2002) {		
			activity.dismissProgressDialog();
		} else if(msg.what == 2006) {
			// Acts only while no current location is known: it shows a toast and then calls
			// doSearchPoi. With a known location, the message does nothing.
			if(activity.currentLocation == null) {
				activity.toast("\u9644\u8fd1\u6682\u65e0\u60a8\u67e5\u627e\u7684\u7f51\u70b9", 0);
				activity.doSearchPoi();
			}
		} else if(msg.what == 1001) { // 网络出现了异常
			activity.dismissProgressDialog();
			activity.toast("\u7f51\u7edc\u65e0\u6cd5\u8fde\u63a5", 0);
		} else if(msg.what == 1003) { // 兴趣点搜索失败，附近暂无您查找的网点
			activity.dismissProgressDialog();
			activity.toast("\u9644\u8fd1\u6682\u65e0\u60a8\u67e5\u627e\u7684\u7f51\u70b9", 0);
		} else if(msg.what == 1004) { // 路径规划失败，暂时无法获取路径
			activity.dismissProgressDialog();
			activity.toast("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u8def\u5f84", 0);
		} else if(msg.what == 2004) { // 路径规划失败，暂时无法获取路径
			activity.dismissProgressDialog();
			activity.toast("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u8def\u5f84", 0);
		}
	}

}
