/*
 * Holds the icon and title views of one card option row plus its position, which the option's
 * click listener reads on each tap.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;

final class CardOptionViewHolder {
    ImageView iconView;
    TextView titleView;
    int position;

    private CardOptionViewHolder() {
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * The byte argument is unused; it only lets callers reach the private constructor.
     */
    CardOptionViewHolder(byte ignored) {
        this();
    }
}
