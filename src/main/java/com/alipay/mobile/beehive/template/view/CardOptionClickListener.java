/*
 * Click handler for one card option entry. On click it passes the clicked view, the option item
 * and the holder's position to the owning view's listener. When no listener is set, it only writes
 * a debug log line.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

final class CardOptionClickListener implements View.OnClickListener {
    final CardOptionView.CardOptionItem item;
    final CardOptionViewHolder holder;
    final CardOptionView owner;

    CardOptionClickListener(CardOptionView cardOptionView, CardOptionView.CardOptionItem item, CardOptionViewHolder holder) {
        this.owner = cardOptionView;
        this.item = item;
        this.holder = holder;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.mListner != null) {
            // The position is read from the holder at click time, not stored at construction, so a
            // reused holder reports the row it shows now.
            this.owner.mListner.onCardOptionClick(v, this.item, this.holder.position);
        } else {
            LoggerFactory.getTraceLogger().debug(CardOptionView.TAG, "mListner is null");
        }
    }
}
