package com.alipay.mobile.framework.app.ui;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Stand-in for the mPaaS framework's base activity of an app's screens: a support
 * FragmentActivity with a toast and one progress dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    public void toast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
