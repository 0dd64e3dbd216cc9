/*
 * Makes an offline code with a certificate's script inside the hidden WebView. fetchQrCode loads
 * the script into the page; once the page reports finished, the manager calls createCode with the
 * user, city and certificate JSON through a javascript: URL. The result comes back through the
 * "BWT" bridge's onResult to the success callback. The test reaches the WebView through reflection
 * and plays the page's events by hand.
 */
package com.torderix.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.sdk.core.qrcode.QrCodeService;
import com.torderix.yisdk.SuzhouSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** Offline code by the certificate's script: run in the hidden WebView, answered through BWT. */
@RunWith(RobolectricTestRunner.class)
public class JsWebViewManagerTest {

    @Test
    public void certificateScriptRunsInTheHiddenPageAndItsResultComesBack() throws Exception {
        SuzhouSdk.start();
        CertData cert = new Gson().fromJson("{\"certId\":\"0101\",\"ruleType\":\"01\",\"validSeconds\":60}", CertData.class);
        AtomicReference<ResultData> result = new AtomicReference<>();

        // The arguments are the script text, user id, city code, certificate, a success callback
        // that stores the ResultData, and a failure callback that ignores its tag and message.
        QrCodeService.getInstance().fetchQrCode("function createCode(u,c,cert,t){BWT.onResult('{}');}", "u-js", "320500", cert,
                result::set, (tag, msg) -> { });
        // The page load is posted to the main looper, so nothing reaches the WebView until the
        // looper runs.
        ShadowLooper.idleMainLooper();

        // The WebView is a private field of the singleton manager, read by reflection so the
        // shadow can be inspected.
        Field field = JsWebViewManager.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(JsWebViewManager.getInstance());
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("function createCode"));
        // The createCode call is sent only after the page finishes, so the test fires
        // onPageFinished itself.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        // The failure message is the last loaded URL. The certificate is serialized as JSON
        // starting with its certId.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:createCode(\"u-js\",\"320500\",{\"certId\":\"0101\""));

        // what the page's script does when the code is made
        ((JsBridge) page.getJavascriptInterface("BWT")).onResult("{\"qrcodeData\":\"0A0B\",\"qrcodeFormat\":\"01\"}");
        assertEquals("0A0B", result.get().getQrcodeData());
    }
}
