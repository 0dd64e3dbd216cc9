/*
 * Offers the SDK's public entry points as a single instance that forwards setup, cache clearing,
 * debug switching and domain changes to SdkManager and SdkConfig. A QR code request goes to
 * SdkManager, and a successful result is drawn into a bitmap qrCodeSize millimetres wide before it
 * reaches the caller's callback; errors pass through unchanged. The authorisation hook wraps the
 * caller's OnYXAppAuthCallBack in an AuthCallback2, so the app's needAuthCallBack answer flows
 * back into the core AuthCallback.onAuth.
 */
package com.torderix.yisdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.callback.AuthCallback;
import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.QrCodeCallback;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.common.util.AppContext;
import com.torderix.common.util.SdkUtils;
import com.torderix.yisdk.yientity.IQrCodeResult;
import com.torderix.yisdk.yisdkinterface.OnGetQrCodeImageCallBack;
import com.torderix.yisdk.yisdkinterface.OnYXAppAuthCallBack;
import com.torderix.yisdk.yisdkinterface.OnYXAuthApplyCallBack;

public class BwtSYXSdk {

    private static BwtSYXSdk instance;

    /**
     * QR code edge length in millimetres, converted to pixels by mmToPx each time a code is drawn;
     * the default is 43.
     */
    private int qrCodeSize = 43;

    /**
     * Stores the given URL through SdkManager.setClientId; setDomain passes the base URL with
     * travel appended.
     */
    private final void setAuthHost(String baseurl) {
        SdkManager.getInstance().setClientId(baseurl);
    }

    private final void setBaseUrl(String domian) {
        SdkConfig.getInstance().setBaseUrl(domian);
    }


    public static BwtSYXSdk getInstance() {
        if (instance == null) {
            instance = new BwtSYXSdk();
        }
        return instance;
    }

    /**
     * 清除本地SDK缓存。
     */
    public void clearCache() {
        SdkManager.getInstance().release();
    }

    /**
     * 输入用户ID,获取二维码图片信息。
     *
     * @param idCard         用户身份证号
     * @param openId         微信／支付宝openId
     * @param phoneNumber    电话号码
     * @param outChannelCode 运营渠道码
     * @param vendorParams   供应商参数
     */
    public void getQRCodeImageWithUserId(String idCard, String openId, String phoneNumber, String outChannelCode, String vendorParams, final OnGetQrCodeImageCallBack onGetQrCodeImageCallBack) {
        SdkManager.getInstance().getQrCode(idCard, openId, phoneNumber, outChannelCode, vendorParams, new QrCodeCallback() {
            @Override
            public void onSuccess(ResultData resultData) {
                // The size is read when the response arrives, so a setQRCodeSize call made while
                // the request is pending still applies.
                Context context =  AppContext.getContext().getApplicationContext();
                Bitmap bitmap=SdkUtils.createQrBitmap(context,resultData, SdkUtils.mmToPx(context,qrCodeSize));
                if(bitmap!=null){
                    IQrCodeResult iQrCodeResult=new IQrCodeResult(resultData);
                    iQrCodeResult.setBitmap(bitmap);
                    onGetQrCodeImageCallBack.onSuccess(iQrCodeResult);
                }else{
                    // A null bitmap is reported with code 20001, even though the core call itself
                    // succeeded.
                    onGetQrCodeImageCallBack.onFail("20001","二维码生成错误.");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                onGetQrCodeImageCallBack.onFail(errorCode,errorMessage);
            }
        });
    }

    /**
     * 初始化SDK。
     *
     * @param baseUrl      对接的URL。
     * @param partnerId    合作商ID。
     * @param authorizeKey 密钥。
     */
    public boolean initRideSdk(Context context, String baseUrl, String partnerId, String authorizeKey) {
        return SdkManager.getInstance().initSdk(context, baseUrl, partnerId, authorizeKey);
    }

    /**
     * 注册授权回调。
     *
     * @param callBack:需要自己实现一个OnYXAppAuthCallBack
     */
    public void registerYXOnAppAuthCallBack(@NonNull final OnYXAppAuthCallBack callBack) {
        // Replaces any callback set earlier on SdkManager; the adapter keeps the caller's callback
        // and calls it on each onAppAuth.
        SdkManager.getInstance().setAuthCallback(new AuthCallback2() {
            @Override
            public void onAppAuth(String key, String partnerId, String opendId, String cityCode, final AuthCallback authCallback) {
                callBack.onAppAuth(key, partnerId, opendId, cityCode, new OnYXAuthApplyCallBack() {
                    @Override
                    public void needAuthCallBack(String sessionKey, String phone, String openId) {
                        authCallback.onAuth(sessionKey, phone, openId);
                    }
                });

            }

        });
    }

    public void setDebug(boolean debug) {
        SdkManager.getInstance().setDebugEnabled(debug);
    }

    public final void setDomain(String baseUrl) {
        // The base URL gets a trailing slash, but the auth host is joined from the raw argument.
        setBaseUrl(SdkUtils.ensureTrailingSlash(baseUrl));
        setAuthHost(SdkUtils.concatPath(baseUrl,"travel"));

    }

    /**
     * Zero or negative sizes are ignored, so setQRCodeSize(0) keeps the current value, which is 43
     * by default.
     */
    public void setQRCodeSize(int size) {
        if (size>0) {
            qrCodeSize = size;
        }
    }

}
