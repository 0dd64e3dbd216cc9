/*
 * Runnable that shifts the root view's first child up by the keyboard's parent view offset and
 * reschedules itself until five passes have run. Each pass reposts itself on rootView with a
 * growing delay and increments repeatCount; once the count reaches five it clears repeatScheduled
 * and removes the layout listener.
 */
package com.alipay.mobile.commonui.widget.keyboard;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;

final class ParentOffsetChecker implements Runnable {

	final APKeyboard keyboard;

	ParentOffsetChecker(APKeyboard keyboard) {
		this.keyboard = keyboard;
		// never runs; only keeps a reference to ClassVerifier
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run() {
		if (keyboard.rootView == null) {
			return;
		}
		// The offset is recomputed on the first pass, and on later passes only when more than 300
		// ms have passed since timestamp and repeatCount is above 2.
		if (((System.currentTimeMillis() - keyboard.timestamp > 300) && keyboard.repeatCount > 2) || 1 == keyboard.repeatCount) {
			keyboard.updateScrollOffset();
			 new StringBuilder( "onLayoutChange 5 1 parentViewOffsetCheckTime " ).append( keyboard.repeatCount );
           new StringBuilder( "onLayoutChange 5 2 APKeyboard.this.parentViewOffset " ).append( keyboard.parentViewOffset );
           new StringBuilder( "onLayoutChange 5 3 parentViewOffsetLastSetted " ).append( keyboard.appliedOffset );
			// The applied margin only grows: a zero or smaller offset leaves the earlier one in
			// place. For example, offset 120 after 80 was applied sets a top margin of -120.
			if (keyboard.parentViewOffset > 0 && keyboard.parentViewOffset > keyboard.appliedOffset) {
				FrameLayout.LayoutParams flpp = (FrameLayout.LayoutParams) keyboard.rootView.getChildAt(0).getLayoutParams();
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					flpp.gravity = Gravity.TOP | Gravity.LEFT;
				}
				keyboard.appliedOffset = keyboard.parentViewOffset;
				flpp.setMargins(0, keyboard.appliedOffset * -1, 0, 0);
				keyboard.rootView.getChildAt(0).setLayoutParams(flpp);
			}
		}
		if (keyboard.repeatCount < 5) {
			new StringBuilder( "parentViewOffsetCheckTime " ).append( keyboard.repeatCount );
			// The count is read before it rises, so with count 1 the next run waits 100 ms and
			// with count 4 it waits 400 ms.
			keyboard.rootView.postDelayed(keyboard.repeatRunnable, 100 * keyboard.repeatCount++);
		} else if (keyboard.repeatCount >= 5){
			keyboard.repeatScheduled = false;
			keyboard.removeLayoutListener();
		}
	}
}
