package com.alipay.mobile.egg.displayer;

import com.alipay.mobile.egg.EggEffectGroup;

/**
 * Told when an egg group's effect starts playing, ends, or is cancelled.
 */
public interface EffectDisplayerListener {

    void onPreEffectDisplay(EggEffectGroup group);

    void onFinishEffectDisplay(EggEffectGroup group);

    void onCancelEffectDisplay(EggEffectGroup group);
}
