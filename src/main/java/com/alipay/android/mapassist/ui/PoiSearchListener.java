/*
 * Receives POI search results and stores them on the activity. It reports the outcome to the
 * handler as code 1000 when the list has entries, or 1003 when it is null or empty. Paging
 * arguments are ignored.
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;

import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

final class PoiSearchListener implements OnPoiSearchListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	PoiSearchListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onPoiSearched(List<PoiItem> item, int curPage, int pageCount) {
		activity.dismissProgressDialog();
    	// Stored before the message is sent because the handler's 1000 branch reads poiItems again
    	// to decide whether to show the menu.
    	activity.poiItems = item;
		if(activity.poiItems != null && activity.poiItems.size() > 0) {
			activity.handler.sendMessage(Message.obtain(activity.handler, 1000));
		} else {
			activity.handler.sendMessage(Message.obtain(activity.handler, 1003));
		}
    }

}
