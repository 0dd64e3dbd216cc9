/*
 * Passes every touch event to a GestureDetector built with a SwipeGestureListener that receives
 * this instance, and always returns false so the view still handles the touch. The four swipe
 * methods do nothing here; subclasses override the ones they need.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 把滑动手势转成上下左右四个回调；触摸事件不消费，视图照常处理
 */
class OnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, (byte) 0));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeDown() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
