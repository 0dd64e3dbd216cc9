/*
 * Plain holder for the left and right text buttons of one combined button row; the view that
 * inflates the row fills both fields after building it.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APTextView;

final class CombinedButtonHolder {
    public APTextView leftButton;
    public APTextView rightButton;
    final MessagePopMenu menu;

    private CombinedButtonHolder(MessagePopMenu messagePopMenu) {
        this.menu = messagePopMenu;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * The byte argument is unused and only exposes the private constructor.
     */
    CombinedButtonHolder(MessagePopMenu messagePopMenu, byte ignored) {
        this(messagePopMenu);
    }
}
