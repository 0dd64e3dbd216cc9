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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BwtQrCodeWebviewActivity.class)
                .putExtra("url", "file:///android_asset/H5/index.html#/?userId=u-h5").putExtra("title", "乘车码");
        activity = Robolectric.buildActivity(BwtQrCodeWebviewActivity.class, intent).setup().get();
        webView = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_webview_container)).getChildAt(0);
        web = shadowOf(webView);
        page = (BwtJsObj) web.getJavascriptInterface("bwtJsObj");
    }

    /** The last javascript: call the screen made into its page. */
    private String lastJs() {
        return web.getLastLoadedUrl();
    }

    @Test
    public void screenLoadsThePageWithTheBridgeAndRunsItsTopBar() {
        assertNull(activity.getActionBar());
        assertEquals("乘车码", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertNotNull(page);
        assertTrue(page.getConstant().contains(SuzhouSdk.server.url() + "suzhou/"));
        page.setHeaderBtn("说明", "onHelp", "x");
        ShadowLooper.idleMainLooper();
        TextView right = activity.findViewById(R.id.tv_topbar_right);
        assertEquals("说明", right.getText().toString());
        right.performClick();
        assertEquals("javascript:onHelp('x')", lastJs());

        activity.findViewById(R.id.iv_topbar_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageGetsTheCityListThroughTheBridge() throws Exception {
        page.getCityList("u-city", "onCities", "onCitiesFail");

        SuzhouSdk.await(() -> lastJs().startsWith("javascript:onCities"));
        assertTrue(lastJs(), lastJs().startsWith("javascript:onCities([") && lastJs().contains("320500"));
    }

    @Test
    public void pageGetsARideCodeThroughTheBridge() throws Exception {
        page.getQrCode("0101", "u-h5", "320500", "", "", "onQr", "onQrFail");

        SuzhouSdk.await(() -> lastJs().startsWith("javascript:onQr"));
        assertTrue(lastJs(), lastJs().startsWith("javascript:onQr({\"qrcodeFormat\":\"01\",\"qrcodeData\":\""));
    }

    @Test
    public void openUserGoesToTheHostsDredgeCallbackAndNoticesThePage() throws Exception {
        page.openForCreateUser("u-open");
        SuzhouSdk.await(() -> lastJs().contains("\"type\":\"0001\""));
        assertTrue(lastJs(), lastJs().contains("\"code\":\"9999\""));

        DredgeManager.getInstance().setDredgeCallBack((userId, listener) -> listener.onResult("tag", true, "", ""));
        try {
            page.openForCreateUser("u-open");
            SuzhouSdk.await(() -> lastJs().contains("\"code\":\"0000\""));
        } finally {
            DredgeManager.getInstance().setDredgeCallBack(null);
        }
    }

    @Test
    public void pageStorageGoesToTheSdkStore() {
        page.nativeSetStorage("{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", page.nativeGetStorage("k"));
        page.clearNativeStorage();
        assertEquals("", page.nativeGetStorage("k"));
    }
}
