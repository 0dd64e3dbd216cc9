/*
 * Classifies a fling into one of four swipe directions for an OnSwipeTouchListener. The axis with
 * the larger distance decides whether the swipe is horizontal or vertical. A swipe fires only when
 * both the distance and the speed along that axis exceed 100. Screen y grows downward, so a
 * positive y distance is a downward swipe.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alipay.android.hackbyte.ClassVerifier;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final OnSwipeTouchListener swipeListener;

    private SwipeGestureListener(OnSwipeTouchListener swipeListener) {
        this.swipeListener = swipeListener;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * The byte parameter is not used; it only gives this constructor a signature apart from the
     * private one.
     */
    SwipeGestureListener(OnSwipeTouchListener swipeListener, byte unused) {
        this(swipeListener);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        float diffY = end.getY() - start.getY();
        float diffX = end.getX() - start.getX();
        // Example: a move of 150 right and 40 up at 300 px/s along x is horizontal, passes both
        // limits and calls onSwipeRight. Equal distances go to the vertical branch.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                if (diffX > 0.0F) {
                    this.swipeListener.onSwipeRight();
                } else {
                    this.swipeListener.onSwipeLeft();
                }
            }
        } else if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
            if (diffY > 0.0F) {
                this.swipeListener.onSwipeDown();
            } else {
                this.swipeListener.onSwipeUp();
            }
        }

        // False is returned even after a swipe, so the fling is not reported as consumed.
        return false;
    }
}
