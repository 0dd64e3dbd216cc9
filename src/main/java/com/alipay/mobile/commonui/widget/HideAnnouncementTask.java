package com.alipay.mobile.commonui.widget;

import android.view.View;

/**
 * Hides the banner once its hover time is over.
 */
final class HideAnnouncementTask implements Runnable {
    final APAnnouncementView view;

    HideAnnouncementTask(APAnnouncementView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
