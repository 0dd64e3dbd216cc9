/*
 * Handles a click on the social search bar's clear control: it empties the search field, then asks
 * the input method to show the soft keyboard for that field.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;

final class SocialSearchClearListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		// Setting the empty string fires the field's text watchers like any other edit.
		this.bar.searchEdit.setText("");
		InputMethodManager imManager = (InputMethodManager) this.bar.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imManager.showSoftInput(this.bar.searchEdit, InputMethodManager.SHOW_IMPLICIT);
	}
	
	final APSocialSearchBar bar;
	
	SocialSearchClearListener(APSocialSearchBar bar) {
		super();
		this.bar = bar;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
