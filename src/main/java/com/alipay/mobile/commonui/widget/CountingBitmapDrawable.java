package com.alipay.mobile.commonui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * A BitmapDrawable that keeps track of whether it is being displayed or cached.
 * When the drawable is no longer being displayed or cached,
 * {@link android.graphics.Bitmap#recycle() recycle()} will be called on this drawable's bitmap.
 * Hold and end your own reference with CountingBitmapDrawable#updateDisplayState(boolean).
 */
public final class CountingBitmapDrawable extends BitmapDrawable {
	private int cacheReferences;
	private int displayReferences;
	/** Keeps track of whether this Drawable was previously displayed. This helps avoid recycling
	 * the Bitmap before the Drawable is ever actually used. */
	private boolean wasDisplayed;

	public CountingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * Updates whether this Drawable is currently being displayed.
	 * If isDisplayed is true, the display reference count is incremented; otherwise it is decremented.
	 * @param isDisplayed true if starting display;
	 *          false if ending display
	 */
	public final void updateDisplayState(boolean isDisplayed) {

		// Only the count change is locked; the recycle check then takes the lock again separately.
		synchronized(this) {
			if(isDisplayed) {
				displayReferences++;
				wasDisplayed = true;
			} else {
				displayReferences--;
			}
		}
		recycleIfUnused();
	}

	/**
	 * Recycles this Drawable's Bitmap if there is no display or cache reference on this Drawable, the Bitmap has not already been recycled, and the Drawable is marked as was-displayed.
	 */
	private synchronized void recycleIfUnused() {
		// Less than or equal to zero, not equal to zero, so counts that fell below zero still
		// count as unused.
		if(cacheReferences <= 0 && displayReferences <= 0) {
			// These references must have been decremented in updateDisplayState().
			// If there are no cache or display references, and this Drawable was displayed before (at some point)...
			if(wasDisplayed && hasValidBitmap()) {
				// ---- Note: This recycling rule does not do anything to recycle this Drawable's Bitmap if it is never displayed at all. ---- //
				Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. " + toString());
				// After recycling, the bitmap stays unusable even if the display count rises
				// again; hasValidBitmap then blocks a second recycle.
				BitmapDrawable drawable = this;
				Bitmap bitmap = drawable.getBitmap();
				bitmap.recycle();
			}
		}
	}

	/**
	 * A helper method to check if the BitmapDrawable's Bitmap has been recycled yet.
	 * @return true if there is a valid Bitmap.
	 */
	private synchronized boolean hasValidBitmap() {
		BitmapDrawable drawable = this;
		Bitmap downloadedBitmap = drawable.getBitmap();
		// A null bitmap and a recycled one both count as invalid.
		return downloadedBitmap != null && !downloadedBitmap.isRecycled();
	}
}
