package com.jdpaysdk.author;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the JD Pay SDK's account opening (payment and signing are not rebuilt): no JD Pay
 * account is opened and no sign result comes back, so the host's pay-result poll answers not
 * signed.
 */
public class JDPayAuthor {

    public void openAccount(Activity activity, String merchant, String appId, String bizType, String data) {
        Log.i("JDPayAuthor", "no JD Pay here: account of merchant " + merchant + " not opened");
    }
}
