package com.alipay.mobile.commonui.widget;

/**
 * Shows the banner when the delay given to show() is over.
 */
final class ShowDelayedTask implements Runnable {
    final APAnnouncementView view;

    ShowDelayedTask(APAnnouncementView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.showNow(view.showType, view.hoverTime);
    }
}
