package com.alipay.mobile.common.misc;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class PickerLongClickListener implements View.OnLongClickListener {

    final APNumberPicker owner;
    final boolean isUp;

    PickerLongClickListener(APNumberPicker owner, boolean isUp) {
        this.owner = owner;
        this.isUp = isUp;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onLongClick(View arg0) {
        // Exactly one direction flag is set before the repeat task starts. Returning true consumes
        // the long press, so no click fires on release.
        owner.repeatingUp = isUp;
        owner.repeatingDown = !isUp;
        owner.handler.post(new PickerRepeatTask(owner));
        return true;
    }

}
