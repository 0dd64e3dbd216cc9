package com.alipay.mobile.commonui.widget;

import android.view.View;

/**
 * A tap on the banner: hides it when it was shown with FLAG_CLICK_CLOSE, and tells the callback.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final APAnnouncementView view;

    DismissClickListener2(APAnnouncementView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if ((view.showType & APAnnouncementView.FLAG_CLICK_CLOSE) == APAnnouncementView.FLAG_CLICK_CLOSE) {
            view.setVisibility(View.GONE);
        }
        if (view.callBack != null) {
            view.callBack.onClick();
        }
    }
}
