/*
 * Callback for a click on one option button, given that button's index in the item's option list.
 */
package com.alipay.mobile.beehive.template.view;

import com.alipay.android.hackbyte.ClassVerifier;

interface OptionClickListener {
    // Always String.class; only references ClassVerifier.
    Class VERIFIER_REFERENCE = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

    void onOptionClick(int i);
}
