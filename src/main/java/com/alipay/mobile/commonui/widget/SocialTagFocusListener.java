/*
 * When the tag search bar's input gains focus, asks the input method to show the soft keyboard for
 * that input and notifies the bar's content change listener through onStart, if one is set.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;

final class SocialTagFocusListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View arg0, boolean focus) {
		// Losing focus does nothing; no matching end callback is sent from here.
		if (focus) {
        	InputMethodManager imManager = (InputMethodManager) this.bar.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.showSoftInput(this.bar.searchInput, InputMethodManager.SHOW_IMPLICIT);
            
        	if (this.bar.contentChangeListener != null) {
        		this.bar.contentChangeListener.onStart();
        	}
		}
	}
	
	final APSocialTagSearchBar bar;
	
	SocialTagFocusListener(APSocialTagSearchBar bar) {
		super();
		this.bar = bar;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
