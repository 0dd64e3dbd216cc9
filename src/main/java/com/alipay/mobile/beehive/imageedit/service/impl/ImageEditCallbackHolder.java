/*
 * Keeps an edit listener behind a weak reference together with the original image path, and later
 * relays the edit outcome to that listener if it still exists.
 */
package com.alipay.mobile.beehive.imageedit.service.impl;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.imageedit.modle.ImageInfo;
import com.alipay.mobile.beehive.imageedit.service.ImageEditListener;
import com.alipay.mobile.beehive.imageedit.utils.ImageEditLogger;

import java.lang.ref.WeakReference;

final class ImageEditCallbackHolder {

    private WeakReference<ImageEditListener> listenerRef;
    private String oriImagePath;

    public ImageEditCallbackHolder(ImageEditListener listener, String oriImagePath) {
        // With a weak reference the listener can be garbage-collected while an edit is pending, so
        // getListener may then return null.
        listenerRef = new WeakReference<ImageEditListener>(listener);
        this.oriImagePath = oriImagePath;
        // Never executes; only references ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
	}

    public final ImageEditListener getListener() {
        return listenerRef.get();
    }

    public final void notifyImageEdit(boolean isCanceled, ImageInfo mediaInfo) {
        ImageEditListener listener = listenerRef.get();
        // If the listener has been collected, the result is dropped with no log entry.
        if (listener != null) {
        	ImageEditLogger.info("ImageEditServiceImpl", "Is canceled : " + isCanceled);
            listener.onImageEdit(isCanceled, oriImagePath, mediaInfo);
        }
	}
}
