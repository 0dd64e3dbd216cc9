/*
 * Answers a page's script alert and confirm calls with a native dialog instead of the WebView's
 * default one. Each call wraps the platform JsResult in JsResultAdapter, so every listener works
 * against APJsResult. It then asks H5Utils for a registered H5DialogManagerProvider and, only when
 * none is found, builds a DialogView. Either way the method returns at once, and the dialog's
 * listeners later answer the script.
 */
package com.alipay.mobile.nebulacore.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebulacore.view.DialogView;

/**
 * The script dialogs of an H5 page (alert, confirm): shown by the app's H5DialogManagerProvider
 * when it set one, else by a DialogView; the button pressed answers the script.
 */
public class H5WebChromeClient extends WebChromeClient {
    /**
     * Used both as the dialog's context and as the source of the OK and Cancel button labels.
     */
    private final Activity activity;

    public H5WebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        APJsResult jsResult = new JsResultAdapter(result);
        // A null result means no dialog provider is registered, which selects the DialogView
        // branch.
        H5DialogManagerProvider provider = (H5DialogManagerProvider) H5Utils.getProvider(H5DialogManagerProvider.class.getName());
        if (provider != null) {
            // Unlike onJsConfirm, the last argument is null rather than the Cancel label.
            provider.createDialog(activity, null, message, activity.getString(android.R.string.ok), null);
            provider.setPositiveListener(new ConfirmDismissListener(this, jsResult, provider));
            // Covers the dialog being cancelled without a button press, so the script is not left
            // waiting.
            provider.setOnCancelListener(new CancelDialogListener(this, jsResult, provider));
            provider.showDialog();
        } else {
            DialogView dialogView = new DialogView(activity);
            dialogView.setMessage(message);
            dialogView.addButton(activity.getString(android.R.string.ok), new ConfirmClickListener(this, jsResult, dialogView));
            dialogView.show();
        }
        // Returning true tells the WebView that this client shows the dialog itself, so the page's
        // script stays blocked until the JsResult is confirmed or cancelled.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Declared final because the anonymous listeners below capture both this and the provider.
        final APJsResult jsResult = new JsResultAdapter(result);
        final H5DialogManagerProvider provider = (H5DialogManagerProvider) H5Utils.getProvider(H5DialogManagerProvider.class.getName());
        if (provider != null) {
            provider.createDialog(activity, null, message, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel));
            provider.setPositiveListener(new ConfirmPositiveListener(this, jsResult, provider));
            provider.setNegativeListener(new H5DialogManagerProvider.OnClickNegativeListener() {
                @Override
                public void onClick() {
                    // Cancel makes the page's confirm() return false, and the dialog is then
                    // dismissed.
                    jsResult.cancel();
                    provider.disMissDialog();
                }
            });
            provider.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog without a button also answers false, the same as the
                    // Cancel button.
                    jsResult.cancel();
                    provider.release();
                }
            });
            provider.showDialog();
        } else {
            DialogView dialogView = new DialogView(activity);
            dialogView.setMessage(message);
            dialogView.addButton(activity.getString(android.R.string.ok), new ConfirmClickListener(this, jsResult, dialogView));
            dialogView.addButton(activity.getString(android.R.string.cancel), new CancelClickListener(this, jsResult, dialogView));
            dialogView.show();
        }
        return true;
    }

    /**
     * Forwards confirm and cancel unchanged to the platform result, so confirm() in the page
     * returns true or false.
     */
    private static final class JsResultAdapter implements APJsResult {
        private final JsResult result;

        JsResultAdapter(JsResult result) {
            this.result = result;
        }

        @Override
        public void confirm() {
            result.confirm();
        }

        @Override
        public void cancel() {
            result.cancel();
        }
    }
}
