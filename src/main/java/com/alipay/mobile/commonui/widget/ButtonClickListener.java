package com.alipay.mobile.commonui.widget;

import android.view.View;

/**
 * A tap on the banner's close icon: hides the banner, then tells the callback.
 */
final class ButtonClickListener implements View.OnClickListener {
    final APAnnouncementView view;

    ButtonClickListener(APAnnouncementView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
        if (view.callBack != null) {
            view.callBack.onClose();
        }
    }
}
