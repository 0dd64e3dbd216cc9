package com.alipay.mobile.commonui.widget;

/**
 * Shows the seconds left of the hover time in the announcement, once a second until none are
 * left.
 */
final class CountdownTask implements Runnable {
    final APAnnouncementView view;

    CountdownTask(APAnnouncementView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int elapsed = (int) ((System.currentTimeMillis() - view.showStartTime) / 1000);
        int left = Math.max(0, view.hoverTime - elapsed);
        view.contentView.setText(String.format(view.announcement, left));
        if (left > 0) {
            view.postDelayed(this, 1000);
        }
    }
}
