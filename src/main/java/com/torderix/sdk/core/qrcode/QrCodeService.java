/*
 * An eager singleton that only moves work to the main thread, where Android requires WebView
 * calls. fetchQrCode returns at once and passes every argument unchanged to
 * JsWebViewManager.perform. Results and errors reach the caller only through the two callbacks,
 * since nothing is returned.
 */
package com.torderix.sdk.core.qrcode;

import com.torderix.common.util.MainThreadPoster;
import com.torderix.sdk.core.function.Consumers;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.webbridge.JsWebViewManager;

/**
 * 授权文本为证书的生码脚本时，在主线程的隐藏WebView中执行脚本生码
 */
public class QrCodeService {
    private static final QrCodeService instance = new QrCodeService();

    public static QrCodeService getInstance() {
        return instance;
    }

    public void fetchQrCode(String authText, String userId, String certId, CertData cert,
                            Consumers.Consumer<ResultData> callback, Consumers.BiConsumer<String, String> errorCallback) {
        MainThreadPoster.postToMainThread(() ->
                JsWebViewManager.getInstance().perform(authText, userId, certId, cert, callback, errorCallback));
    }
}
