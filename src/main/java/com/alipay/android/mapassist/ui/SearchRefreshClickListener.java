/*
 * On click, posts message 2005 to the activity's handler, which calls showRouteDetail on the
 * handler thread without closing the progress dialog.
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;
import android.view.View;

final class SearchRefreshClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;
	
	SearchRefreshClickListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.handler.sendMessage(Message.obtain(activity.handler, 2005));
	}

}
