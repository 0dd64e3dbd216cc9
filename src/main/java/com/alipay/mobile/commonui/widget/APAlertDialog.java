/*
 * Dialog with a title, a message, and confirm and cancel buttons, filled from the constructor's
 * strings in onCreate. A button whose text is null or empty is hidden, and the title view is
 * hidden the same way. Click handling goes through AlertDialogDismissListener and
 * AlertDialogCancelListener, which reach the stored listeners through the package-private fields.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

/**
 * Alert with a title, a message and up to two buttons: the confirm button dismisses the dialog,
 * the cancel button cancels it; each then calls its listener.
 */
public class APAlertDialog extends BaseDialog {

    /**
     * Holds the confirm button's listener, despite its name. It may be null.
     */
    View.OnClickListener dismissClickListener;
    View.OnClickListener cancelClickListener;
    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;

    public APAlertDialog(Context context, String title, String message, String confirmText,
                         View.OnClickListener confirmListener, String cancelText, View.OnClickListener cancelListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.dismissClickListener = confirmListener;
        this.cancelClickListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_alert_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        // A null or empty title collapses the header, so only the message remains.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.message)).setText(message);
        Button confirm = (Button) findViewById(R.id.ensure);
        confirm.setText(confirmText);
        // With both button texts empty, both buttons are GONE and the dialog shows no buttons.
        confirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        // Both buttons get wrapper listeners, even when hidden; the stored listener is looked up
        // at click time.
        confirm.setOnClickListener(new AlertDialogDismissListener(this));
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new AlertDialogCancelListener(this));
    }
}
