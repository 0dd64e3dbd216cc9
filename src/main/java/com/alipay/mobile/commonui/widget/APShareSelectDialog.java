package com.alipay.mobile.commonui.widget;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alipay.mobile.common.share.AlertShareFilter;
import com.alipay.mobile.common.share.ShareFilter;
import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.ui.R$id;

import java.util.ArrayList;

/**
 * Dialog that lists share targets in paged grids. initType, shareType, shareItems and
 * alertListener must be set before onCreate, because the content view is built from them there.
 */
public final class APShareSelectDialog extends BaseDialog {
    /**
     * Static, so every instance shares them. The view reads them while it is being built, so a
     * change only affects views built afterwards.
     */
    static AlertShareFilter alertFilter;
    static ShareFilter shareFilter;
    private OnShareListener alertListener;
    private int initType;
    OnShareTypeListener shareListener;
    private ArrayList<ShareItem> shareItems;
    private OnTouchDownListener dismissListener;
    private int shareType;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCanceledOnTouchOutside(true);
        this.dismissListener = new ShareSelectCancelListener(this);
        APShareSelectDialog$ShareSelectView layout = new APShareSelectDialog$ShareSelectView(getContext(),
                this.initType, this.shareType, this.shareItems, this.dismissListener);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOnAlertShareSelectListener(this.alertListener);
        layout.setOnShareSelectListener(new ShareTypeSelectListener(this));
        ((Button) layout.findViewById(R$id.btn_cancel))
                .setOnClickListener(new DismissClickListener(this));
        setContentView(layout);
    }

    final void dismissIfShowing() {
        if (this != null && isShowing()) {
            dismiss();
        }
    }
}
