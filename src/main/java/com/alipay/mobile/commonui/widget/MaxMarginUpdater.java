/*
 * Runs after a layout pass of the pull-refresh view, when the overview's height is measurable: it
 * copies that height into mMaxMagin, then unregisters itself.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.alipay.android.hackbyte.ClassVerifier;

final class MaxMarginUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
	@Override
	public final void onGlobalLayout() {
		this.view.mMaxMagin = this.view.mOverView.getOverViewHeight();
		// Unregistering here makes this a one-shot update, so later layouts leave the value alone.
		this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	final APPullRefreshView view;
	
	MaxMarginUpdater(APPullRefreshView view) {
		super();
		this.view = view;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
