/*
 * Runs the H5 ride-code screen and calls its bwtJsObj bridge as the page would. setUp starts the
 * SDK, opens the activity on an asset page, and takes the WebView and bridge from the layout. The
 * bridge answers by loading javascript: URLs into the page, which lastJs reads back. The tests
 * cover the top bar, city list, ride code, user opening, session and access id, dialogs, local
 * images and storage.
 */
package com.torderix.yisdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torderix.yisdk.DredgeManager;
import com.torderix.yisdk.R;
import com.torderix.yisdk.SuzhouSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The H5 ride-code screen and its bwtJsObj bridge, driven as the page drives it. */
@RunWith(RobolectricTestRunner.class)
public class BwtQrCodeWebviewActivityTest {
    private BwtQrCodeWebviewActivity activity;
    private WebView webView;
    private ShadowWebView web;
    private BwtJsObj page;

    @Before
    public void setUp() throws Exception {
        SuzhouSdk.start();
        // The url extra names the page to load and the title extra fills the top bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BwtQrCodeWebviewActivity.class)
                .putExtra("url", "file:///android_asset/H5/index.html#/?userId=u-h5").putExtra("title", "乘车码");
        // setup() runs the activity through create, start and resume, so the WebView exists when
        // this returns.
        activity = Robolectric.buildActivity(BwtQrCodeWebviewActivity.class, intent).setup().get();
        webView = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_webview_container)).getChildAt(0);
        web = shadowOf(webView);
        // The bridge object registered under the name the page uses.
        page = (BwtJsObj) web.getJavascriptInterface("bwtJsObj");
    }

    /** The last javascript: call the screen made into its page. */
    private String lastJs() {
        // ShadowWebView records only the latest loadUrl, so an earlier answer is lost once a newer
        // one is loaded.
        return web.getLastLoadedUrl();
    }

    @Test
    public void screenLoadsThePageWithTheBridgeAndRunsItsTopBar() {
        assertNull(activity.getActionBar());
        assertEquals("乘车码", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertNotNull(page);
        // The constants given to the page include the SDK domain with a trailing slash.
        assertTrue(page.getConstant().contains(SuzhouSdk.server.url() + "suzhou/"));
        // Arguments are the button text, the page function to call and its argument. The button is
        // set through the main looper, so it shows only after idling.
        page.setHeaderBtn("说明", "onHelp", "x");
        ShadowLooper.idleMainLooper();
        TextView right = activity.findViewById(R.id.tv_topbar_right);
        assertEquals("说明", right.getText().toString());
        right.performClick();
        // A click calls the named function with its argument as a quoted string.
        assertEquals("javascript:onHelp('x')", lastJs());

        activity.findViewById(R.id.iv_topbar_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsTheCityListThroughTheBridge() throws Exception {
        page.getCityList("u-city", "onCities", "onCitiesFail");

        SuzhouSdk.await(() -> lastJs().startsWith("javascript:onCities"));
        // The city callback gets a JSON array that includes the city code.
        assertTrue(lastJs(), lastJs().startsWith("javascript:onCities([") && lastJs().contains("320500"));
    }

    @Test
    public void pageGetsARideCodeThroughTheBridge() throws Exception {
        // Arguments are the certificate id, user, city, two empty strings, and the success and
        // failure function names.
        page.getQrCode("0101", "u-h5", "320500", "", "", "onQr", "onQrFail");

        SuzhouSdk.await(() -> lastJs().startsWith("javascript:onQr"));
        // The answer object has qrcodeFormat before qrcodeData.
        assertTrue(lastJs(), lastJs().startsWith("javascript:onQr({\"qrcodeFormat\":\"01\",\"qrcodeData\":\""));
    }

    @Test
    public void openUserGoesToTheHostsDredgeCallbackAndNoticesThePage() throws Exception {
        page.openForCreateUser("u-open");
        // With no dredge callback set, the page is still notified with type "0001", and its code
        // is "9999".
        SuzhouSdk.await(() -> lastJs().contains("\"type\":\"0001\""));
        assertTrue(lastJs(), lastJs().contains("\"code\":\"9999\""));

        // A callback that reports success at once makes the page's notice carry "0000".
        DredgeManager.getInstance().setDredgeCallBack((userId, listener) -> listener.onResult("tag", true, "", ""));
        try {
            page.openForCreateUser("u-open");
            SuzhouSdk.await(() -> lastJs().contains("\"code\":\"0000\""));
        } finally {
            // The manager is a singleton, so the callback is cleared even on failure to keep it
            // out of later tests.
            DredgeManager.getInstance().setDredgeCallBack(null);
        }
    }

    @Test
    public void sessionAuthAndAccessIdAnswerThePageBeforeAndAfterAuthorization() throws Exception {
        // not yet authorized: the session id comes once the authorization is done
        page.getAccessId("u-access", "320500");
        // The wait ends on "0002", and that same answer must also hold "0000".
        SuzhouSdk.await(() -> lastJs().contains("\"0002\""));
        assertTrue(lastJs(), lastJs().contains("\"0000\""));

        page.sessionAuth("u-access", "320500", "onAuth", "onAuthFail");
        ShadowLooper.idleMainLooper();
        // Once the session is authorized, sessionAuth answers through the success function.
        assertTrue(lastJs(), lastJs().startsWith("javascript:onAuth("));
    }

    @Test
    public void pageDialogsAreAnsweredAndLocalImagesComeOnlyFromTheCacheFolder() throws Exception {
        android.webkit.WebChromeClient chrome = web.getWebChromeClient();
        boolean[] alerted = new boolean[1];
        // The JsResult receiver records whether the alert was confirmed; an alert is always
        // confirmed here.
        chrome.onJsAlert(webView, "", "m", new android.webkit.JsResult(r -> alerted[0] = r.getResult()));
        assertTrue(alerted[0]);
        android.webkit.JsResult confirm = new android.webkit.JsResult(r -> { });
        chrome.onJsConfirm(webView, "", "m", confirm);
        // A confirm dialog is cancelled.
        assertTrue(shadowOf(confirm).wasCancelled());

        java.io.File cache = new java.io.File(activity.getCacheDir(), "bwt_web_cache");
        cache.mkdirs();
        java.io.File inCache = new java.io.File(cache, "a.png");
        java.io.File outside = new java.io.File(activity.getFilesDir(), "private.xml");
        java.nio.file.Files.write(inCache.toPath(), new byte[]{1});
        java.nio.file.Files.write(outside.toPath(), new byte[]{2});
        assertNotNull(intercept("http://androidimg" + inCache.getPath()));
        // A file outside the cache folder gets null, which means no response is given.
        assertNull(intercept("http://androidimg" + outside.getPath()));
        // The path starts inside the cache folder but climbs out with "..", and it is refused as
        // well.
        assertNull(intercept("http://androidimg" + cache.getPath() + "/../../files/private.xml"));
    }

    /**
     * A minimal non-main-frame GET request, handed straight to the page's WebViewClient.
     */
    private android.webkit.WebResourceResponse intercept(String url) {
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
        return web.getWebViewClient().shouldInterceptRequest(webView, request);
    }

    @Test
    public void pageStorageGoesToTheSdkStore() {
        // Storage takes one JSON object holding key and value.
        page.nativeSetStorage("{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", page.nativeGetStorage("k"));
        page.clearNativeStorage();
        // A key missing after clearing reads as an empty string, not null.
        assertEquals("", page.nativeGetStorage("k"));
    }
}
