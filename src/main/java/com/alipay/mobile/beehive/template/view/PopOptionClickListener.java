/*
 * Bridges an option button click in one pop menu row to the menu's listener, adding the row
 * position captured by the adapter to the button index. Each click is logged, and it is dropped
 * with a log line when no listener is set.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class PopOptionClickListener implements OptionClickListener {
    final MessagePopAdapter adapter;
    final int position;

    PopOptionClickListener(MessagePopAdapter messagePopAdapter, int position) {
        this.adapter = messagePopAdapter;
        this.position = position;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onOptionClick(int btnCount) {
        LoggerFactory.getTraceLogger().debug(MessagePopMenu.TAG, String.format("OptionBtnClick: position = %d, btnCount = %d ", new Object[]{Integer.valueOf(this.position), Integer.valueOf(btnCount)}));
        if (this.adapter.menu.mListener != null) {
            this.adapter.menu.mListener.onItemOptionsClick(this.position, btnCount);
        } else {
            LoggerFactory.getTraceLogger().debug(MessagePopMenu.TAG, "OptionBtnClick: mListener is null");
        }
    }
}
