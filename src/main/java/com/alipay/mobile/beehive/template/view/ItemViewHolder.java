/*
 * Holds the icon, title and root views of one item row so they need not be looked up again; the
 * byte constructor only exposes the private one.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;

final class ItemViewHolder {
    ImageView iconView;
    TextView titleView;
    View rootView;

    private ItemViewHolder() {
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    ItemViewHolder(byte ignored) {
        this();
    }
}
