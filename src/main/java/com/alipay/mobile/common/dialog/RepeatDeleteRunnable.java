/*
 * Holds a SalesPromotionLimitDialog and acts only on onAnimationEnd. The start and repeat
 * callbacks are empty, so a repeating animation dismisses the dialog only after its last run.
 */
package com.alipay.mobile.common.dialog;

import android.view.animation.Animation;

/**
 * Slide-out listener: the dialog window goes away once the animation has ended.
 */
final class RepeatDeleteRunnable implements Animation.AnimationListener {
    final SalesPromotionLimitDialog mDialog;

    RepeatDeleteRunnable(SalesPromotionLimitDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Called by the animation framework once the animation has finished.
        mDialog.realDismiss();
    }
}
