/*
 * On click, asks the search bar to show its search button and then toggles the soft keyboard
 * through the bar.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class SearchButtonClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		this.bar.showSearchButton();
		this.bar.toggleSoftInput();
	}
	
	final APSearchBar bar;
	
	SearchButtonClickListener(APSearchBar bar) {
		super();
		this.bar = bar;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
