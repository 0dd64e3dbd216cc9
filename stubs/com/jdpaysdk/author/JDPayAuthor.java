package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the JD Pay SDK's account opening (signing a JD Pay account for a merchant). Payment
 * and signing services are not rebuilt: the opening never completes, so the caller gets its result
 * (resultCode 1024, extra "jdpay_Result") at once with a status that is not "JDP_PAY_SUCCESS".
 */
public class JDPayAuthor {

    public static final int JDPAY_RESULT_CODE = 1024;

    public void openAccount(Activity activity, String merchant, String appId, String bizType, String data) {
        Intent result = new Intent().putExtra("jdpay_Result",
                "{\"payStatus\":\"JDP_PAY_FAIL\",\"errorCode\":\"NOT_SIGNED\"}");
        // the caller's Activity.onActivityResult, as the SDK's own screen would deliver it on close
        try {
            java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, JDPAY_RESULT_CODE, JDPAY_RESULT_CODE, result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
