package com.alipay.mobile.egg.displayer;

import android.graphics.Canvas;
import android.view.ViewGroup;

/**
 * Plays egg effects over a container: fireEggs starts the effect the arguments call for, and the
 * container draws the running eggs through drawEggs.
 */
public interface EggsEffectDisplayer<T> {

    void fireEggs(ViewGroup container, T args);

    void drawEggs(ViewGroup container, Canvas canvas);

    void setEffectDisplayerListener(EffectDisplayerListener listener);

    AnimationCreator getAnimationCreator();
}
