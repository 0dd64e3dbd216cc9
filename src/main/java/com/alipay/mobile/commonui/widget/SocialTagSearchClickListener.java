/*
 * Pairs with SocialTagFocusListener, which does the same work only when focus is gained, so a
 * click on an input that already has focus still requests the keyboard on the bar's search input
 * and reaches onStart.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;

final class SocialTagSearchClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// Every click requests the keyboard and reports onStart, even if search is
		// already active. SHOW_IMPLICIT may be declined.
		InputMethodManager imManager = (InputMethodManager) this.bar.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(this.bar.searchInput, InputMethodManager.SHOW_IMPLICIT);
        
    	// The null check lets the bar work without a content change listener.
    	if (this.bar.contentChangeListener != null) {
    		this.bar.contentChangeListener.onStart();
    	}
	}
	
	final APSocialTagSearchBar bar;
	SocialTagSearchClickListener(APSocialTagSearchBar bar) {
		super();
		this.bar = bar;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
