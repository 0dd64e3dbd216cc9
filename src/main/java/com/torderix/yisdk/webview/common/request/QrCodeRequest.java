/*
 * Parameters for BwtSdkManager.getQrCode: appId, merchantId and secret must be non-empty or the
 * request fails at once, amount and remark go to the SDK unchecked, and the two names pick the
 * page callbacks.
 */
package com.torderix.yisdk.webview.common.request;

public class QrCodeRequest extends Request2 {
    public String appId;
    public String merchantId;
    public String secret;
    public String amount;
    public String remark;
    public String callbackName;
    public String failCallbackName;

    public QrCodeRequest(String appId, String merchantId, String secret,
                         String amount, String remark, String callbackName, String failCallbackName) {
        this.appId = appId;
        this.merchantId = merchantId;
        this.secret = secret;
        this.amount = amount;
        this.remark = remark;
        this.callbackName = callbackName;
        this.failCallbackName = failCallbackName;
    }
}
