/*
 * Hides both route panels on click, then posts message 1000 to the activity's handler, which
 * dismisses the progress dialog and reopens menu 1 when search results exist.
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;
import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {

	/**
	 * 外部Activity
	 */
	final MapMainActivity activity;

	HidePanelClickListener(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.routeInfoGroup.setVisibility(View.GONE);
		activity.routeGroup.setVisibility(View.GONE);
        activity.handler.sendMessage(Message.obtain(activity.handler, 1000));
	}

}
