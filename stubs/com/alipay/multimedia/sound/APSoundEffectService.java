package com.alipay.multimedia.sound;

import android.content.Context;

/**
 * Stand-in for the multimedia sound-effect service (registered in the framework under this
 * class's name): makes a playable effect of a raw sound resource.
 */
public class APSoundEffectService {

    public SoundEffect create(Context context, int rawResId) {
        return new SoundEffect(context, rawResId);
    }
}
