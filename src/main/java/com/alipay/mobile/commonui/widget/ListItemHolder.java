/*
 * Caches the four child views of one pop-menu row, so the adapter can rebind a recycled row
 * without repeating its findViewById lookups.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;

final class ListItemHolder {
	private ListItemHolder() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	ListItemHolder(byte b) {
		this();
	}
	 
    TextView nameView;
    ImageView iconView;
    ImageView stateView;
    RelativeLayout background;
}
