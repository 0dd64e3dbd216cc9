package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.widget.Scroller;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * scroll Runnable for view.
 */
final class ScrollRunnable implements Runnable {

    final private Scroller scroller;

    private int lastY;

    private boolean finished;

    @Override
    public final void run() {
        // Each frame reposts itself until the scroller ends. The Y delta is negated, e.g. dis 120
        // with currY moving from 0 to 40 moves the view by -40.
        if (this.scroller.computeScrollOffset()) {
        	view.moveOverView(this.lastY - this.scroller.getCurrY(), false);
            this.lastY = this.scroller.getCurrY();
            view.post(this);
        } else {
            this.finished = true;
            view.removeCallbacks(this);
        }
    }

    /**
     * To do scrolling, the method does <strong>not</strong> literally do that.
     * The method will calculate a new position of the view according to start position of scrolling and distance of scrolling.
     * @param dis
     *			offset distance
     */
    public final void scrollBy(int dis) {
        if (dis > 0) {
            // Drops any pending run so that only one copy is queued; a second copy would apply
            // each step twice. Distances of zero or less are ignored.
            view.removeCallbacks(this);
            this.lastY = 0;
            this.finished = false;
            this.scroller.startScroll(0, 0, 0, dis, 300);
            view.post(this);
        }
    }

    /**
     * if scrolling finish
     * @return	boolean
     */
    public final boolean isFinished() {
        return this.finished;
    }
    
    final APPullRefreshView view;
    
    public ScrollRunnable(APPullRefreshView view) {
    	super();
    	this.view = view;
        this.scroller = new Scroller(view.getContext());
        // Starts as finished, so no scroll is reported as running before scrollBy.
        this.finished = true;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
