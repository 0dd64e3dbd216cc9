/*
 * Calls the share JSAPI on a real page made by the H5 service and reads the page's answer from the
 * last JavaScript the shadow WebView evaluated. setUp loads a url and reports the finished load
 * through the WebView client by hand. One test shares straight to the copy-link channel. The other
 * lets the plugin ask the page for its content, answers that script's callback with page data,
 * picks the SMS row in the share panel, and checks the send intent and the result event.
 */
package com.alipay.mobile.nebulabiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The share JSAPI of an H5 page (H5SharePlugin, registered on each page from H5BizPluginList). */
@RunWith(RobolectricTestRunner.class)
public class H5SharePluginTest {
    private H5PageImpl page;
    private WebView webView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (H5PageImpl) ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).createPage(activity, new H5Bundle());
        webView = (WebView) page.getContentView();
        page.getWebView().loadUrl("https://pages.example/notice.html");
        // Robolectric's WebView loads nothing, so onPageFinished is called on the page's own
        // client to complete the load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://pages.example/notice.html");
    }

    private String call(String action, String param) {
        // The result reaches the page as script evaluated once the main looper drains. "7" is
        // passed as the third argument of every call.
        page.call(action, param, "7");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void shareToChannelSharesThePageContentAndTellsThePage() {
        // CopyLink takes the url from param, not the page's loaded url; the id=3 query tells the
        // two apart.
        String script = call("shareToChannel", "{\"name\":\"CopyLink\",\"param\":{\"title\":\"地铁公告\",\"url\":\"https://pages.example/notice.html?id=3\"}}");

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pages.example/notice.html?id=3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The result script must carry the h5ShareResult event with the channel name and a true
        // result. The script itself is the failure message.
        assertTrue(script, script.contains("h5ShareResult") && script.contains("\"channelName\":\"CopyLink\"") && script.contains("\"shareResult\":true"));
    }

    @Test
    public void startShareAsksThePageForItsContentAndSharesItOnTheChannelChosen() {
        String script = call("startShare", "{}");
        // startShare first evaluates a script on the page that names the page-side share plugin,
        // and it acts on that script's value.
        assertTrue(script, script.contains("JSPlugin_AlipayH5Share"));
        // Answers that script's callback as the page would, with title, desc and link.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"fromMeta\":true,\"title\":\"地铁公告\",\"desc\":\"末班车延时\",\"link\":\"https://pages.example/notice.html?id=4\"}");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The channel list is the panel's second child.
        ListView list = (ListView) panel.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched by their label rather than by position, and only the matching row
            // is clicked.
            if ("短信".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The SMS text joins title, desc and link with newlines.
        assertEquals("地铁公告\n末班车延时\nhttps://pages.example/notice.html?id=4", send.getStringExtra(Intent.EXTRA_TEXT));
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("h5ShareResult") && script.contains("\"channelName\":\"SMS\"") && script.contains("\"shareResult\":true"));
    }
}
