/*
 * Click handler for one interaction entry of a card view. It keeps the interaction and its
 * position from construction and forwards both, with the clicked view, to the owner's item click
 * listener, read at click time. Clicks are dropped when no listener is set.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class InteractionClickListener implements View.OnClickListener {
    final CardInteractView owner;
    final CardInteractView.Interaction interaction;
    final int position;

    InteractionClickListener(CardInteractView cardInteractView, CardInteractView.Interaction interaction, int position) {
        this.owner = cardInteractView;
        this.interaction = interaction;
        this.position = position;
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        if (owner.onItemClickListener != null) {
            owner.onItemClickListener.onItemClick(v, interaction, this.position);
        }
    }
}
