/*
 * Creates an H5 page in a fresh activity and tests its web view. The chrome client's confirm and
 * alert open a DialogView whose buttons report back through JsResult. evaluateScript, called on a
 * worker thread, runs on the main thread and passes its value to the callback. result records a
 * completed result into a one-element array, and button picks a dialog button by index.
 */
package com.alipay.mobile.nebulacore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebulacore.view.DialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The web view of an H5 page as the H5 service makes it for a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class H5WebViewTest {
    private H5Page page;
    private WebView webView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5Service service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        page = service.createPage(activity, new H5Bundle());
        webView = (WebView) page.getContentView();
    }

    /**
     * A cancelled result leaves answer[0] null, since only completion writes to it; that is why
     * the array holds Boolean rather than boolean.
     */
    private JsResult result(final Boolean[] answer) {
        return new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answer[0] = result.getResult();
            }
        });
    }

    private Button button(int index) {
        DialogView dialog = (DialogView) ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The test below relies on index 0 being the confirming button and index 1 the cancelling
        // one.
        return (Button) ((ViewGroup) ((ViewGroup) buttons).getChildAt(1)).getChildAt(index);
    }

    @Test
    public void scriptDialogsAnswerTheScriptWithTheButtonPressed() {
        WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
        Boolean[] answer = new Boolean[1];

        JsResult confirm = result(answer);
        // True means the client handles the dialog itself.
        assertTrue(chromeClient.onJsConfirm(webView, "https://pages.example/", "删除？", confirm));
        button(1).performClick();
        assertTrue(shadowOf(confirm).wasCancelled());
        assertNull(answer[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        chromeClient.onJsAlert(webView, "https://pages.example/", "已完成", result(answer));
        button(0).performClick();
        assertTrue(answer[0]);
    }

    @Test
    public void aScriptRunFromAWorkerThreadRunsOnTheMainThreadAndGivesItsValue() throws Exception {
        final String[] value = new String[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ((H5WebView) page.getWebView()).evaluateScript("document.title", new IH5EmbedViewJSCallback() {
                    @Override
                    public void onReceiveValue(String v) {
                        value[0] = v;
                    }
                });
            }
        });
        worker.start();
        // Joining first and then idling the looper runs whatever the worker posted to the main
        // thread.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());
        // The callback the web view received is called by hand with a JSON string value. The raw
        // text, quotes included, must reach the page's callback unchanged.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"地铁\"");
        assertEquals("\"地铁\"", value[0]);
    }
}
