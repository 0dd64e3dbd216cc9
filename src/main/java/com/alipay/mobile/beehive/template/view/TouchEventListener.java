/*
 * Callback that receives raw touch events and returns a boolean for whether it took the event.
 */
package com.alipay.mobile.beehive.template.view;

import android.view.MotionEvent;

import com.alipay.android.hackbyte.ClassVerifier;

interface TouchEventListener {
    // Always String.class; only references ClassVerifier.
    Class VERIFIER_REFERENCE = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    boolean onTouchEvent(MotionEvent motionEvent);
}
