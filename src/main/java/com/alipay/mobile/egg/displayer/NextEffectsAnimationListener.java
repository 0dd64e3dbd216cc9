/*
 * Chains effects: when an egg's animation ends, each of its follow-up effects is started as a new
 * egg through handleEggEffect. Start and end are forwarded to the displayer's shared
 * PlaybackAnimationListener, so the running count and playing mode stay correct.
 */
package com.alipay.mobile.egg.displayer;

import android.content.res.Resources;
import android.util.Log;
import android.view.animation.Animation;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.egg.EggEffect;

import java.util.ArrayList;
import java.util.Iterator;

final class NextEffectsAnimationListener implements Animation.AnimationListener {
    final AbsEggsEffectDisplayer displayer;
final ArrayList nextEffects;
final Resources resources;

NextEffectsAnimationListener(AbsEggsEffectDisplayer displayer, ArrayList nextEffects, Resources resources) {
        this.displayer = displayer;
        this.nextEffects = nextEffects;
        this.resources = resources;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void onAnimationStart(Animation animation) {
        this.displayer.mAnimationListener.onAnimationStart(animation);
        }

@Override
public final void onAnimationRepeat(Animation animation) {
        }

@Override
public final void onAnimationEnd(Animation animation) {
// Follow-ups are created before the end is forwarded, so they are already in animateList when the
// count is decremented.
Iterator localIterator = this.nextEffects.iterator();
        while (localIterator.hasNext()) {
        EggEffect eggEffect = (EggEffect) localIterator.next();
        this.displayer.handleEggEffect(this.resources, eggEffect);
        }
        this.displayer.mAnimationListener.onAnimationEnd(animation);
        }
        }
