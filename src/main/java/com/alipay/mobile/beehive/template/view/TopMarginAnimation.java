/*
 * Animates a view's top margin from its value at construction to a target margin for the pull
 * refresh list view. After setAnimationEnded(true), later frames leave the margin alone.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alipay.android.hackbyte.ClassVerifier;

final class TopMarginAnimation extends Animation {
    final BosomPullRefreshListView listView;
    private int    originalTopMargin;
    private int  targetTopMargin;
    private int  marginDelta;
    private View targetView;
    private boolean animationEnded = false;

    protected TopMarginAnimation(BosomPullRefreshListView listView2,View target, int targetTopMargin) {
        this.listView = listView2;
        this.targetView = target;
        this.targetTopMargin = targetTopMargin;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        // Without margin params, the start margin stays 0, so the whole target becomes the delta.
        if (params != null) {
            originalTopMargin = params.topMargin;
        }
        this.marginDelta = this.targetTopMargin - originalTopMargin;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void setAnimationEnded(boolean b) {
        animationEnded = b;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (!animationEnded) {
            // The margin moves linearly with interpolatedTime. For example, start -100 and target
            // 0 give a delta of 100; at 0.25 the margin is 0 - 100*0.75 = -75, and at 1 it reaches
            // the target exactly.
            int topMargin = (int) (targetTopMargin - marginDelta * (1f - interpolatedTime));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)targetView.getLayoutParams();
            params.topMargin = topMargin;
            targetView.requestLayout();
        }
    }
}
