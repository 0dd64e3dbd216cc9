/*
 * Tracks how many egg animations are running for one displayer: the first start marks playback
 * active and calls onPreEffectDisplay, and the end that brings the count to zero calls
 * onFinishEffectDisplay and resets the displayer.
 */
package com.alipay.mobile.egg.displayer;

import android.util.Log;
import android.view.animation.Animation;

import com.alipay.android.hackbyte.ClassVerifier;

final class PlaybackAnimationListener implements Animation.AnimationListener {
    final AbsEggsEffectDisplayer displayer;

PlaybackAnimationListener(AbsEggsEffectDisplayer displayer) {
        this.displayer = displayer;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void onAnimationStart(Animation animation) {
        // Example: three eggs start, the count goes from 0 to 3 and only the first one notifies.
        if (displayer.mAnimationCount == 0) {
        displayer.isInPlayingMode = true;
        if (displayer.mEffectDisplayerListener != null) {
        displayer.mEffectDisplayerListener.onPreEffectDisplay(displayer.mCurrentEggsGroup);
        }
        }
        displayer.mAnimationCount += 1;
        }

@Override
public final void onAnimationRepeat(Animation animation) {
        }

@Override
public final void onAnimationEnd(Animation animation) {
        displayer.mAnimationCount -= 1;
        // Also fires if the count drops below zero.
        if (displayer.mAnimationCount <= 0) {
        if (displayer.mEffectDisplayerListener != null) {
        displayer.mEffectDisplayerListener.onFinishEffectDisplay(displayer.mCurrentEggsGroup);
        }
        displayer.isInPlayingMode = false;
        displayer.reset();
        }
        }
        }
