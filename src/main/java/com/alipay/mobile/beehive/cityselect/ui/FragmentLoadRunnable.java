/*
 * Deferred task that refreshes a SelectCityFragment_ by calling its static callSuperUpdateView
 * when run.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class FragmentLoadRunnable implements Runnable {
	final SelectCityFragment_ fragment;

	FragmentLoadRunnable(SelectCityFragment_ selectCityFragment) {
		this.fragment = selectCityFragment;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		// Skips the refresh when the fragment has no activity, its activity is finishing, or the
		// fragment is detached, so a run that arrives late does nothing.
		if (this.fragment.getActivity() != null
				&& !this.fragment.getActivity().isFinishing()
				&& !this.fragment.isDetached()) {
			SelectCityFragment_.callSuperUpdateView(this.fragment);
		}
	}
}
