/*
 * Runs one hidden WebView that executes page script supplied by the caller and returns its outcome
 * through callbacks. perform wraps the script in an HTML page and loads it. When the page
 * finishes, PageClient calls the script's createCode function with the stored user id, card id and
 * certificate JSON. The script reports back through the JsBridge registered as "BWT", whose
 * callbacks reset the bridge before calling the caller's. The instance, its WebView and the stored
 * parameters are shared, and perform is synchronized on the singleton.
 */
package com.torderix.webbridge;

import android.support.annotation.NonNull;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.sdk.core.function.Consumers.Consumer;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.common.util.AppContext;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;

import org.json.JSONObject;

public class JsWebViewManager {

    private static final String TAG = JsBridge.class.getSimpleName() + ": ";

    private String userId;

    private String cardId;

    private CertData cert;

    private String tag;


    /**
     * Field initializers for webView and jsInterface run before this body even though they are
     * declared below it, so both already exist here. JavaScript must be enabled for the page
     * script and the bridge to run.
     */
    private JsWebViewManager() {
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsInterface, "BWT");
    }

    public static final JsWebViewManager getInstance() {
        return InstanceHolder.instance;
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            logMessage(EmptyUtils.concatNotBlank("method:", "onPageFinished called"));

            // The user and card ids are quoted as JSON string literals so they form valid
            // JavaScript, and the certificate is inserted as a Gson-produced JSON object literal.
            final String param = String.format("javascript:createCode(%s,%s,%s,%s);", JSONObject.quote(userId), JSONObject.quote(cardId), SdkConstants.crypto.toJson(cert),
                    "'ddfd'");

            webView.loadUrl(param);

            super.onPageFinished(view, url);
        }
    }

    /**
     * Creates the singleton, and with it the WebView on the application context, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static JsWebViewManager instance = new JsWebViewManager();
    }

    private JsBridge jsInterface = new JsBridge();


    private WebView webView = new WebView(AppContext.getContext());


    private static void loadHtml(WebView webView, String data) {
        logMessage(EmptyUtils.concatNotBlank("method:", "webViewLoadData called"));
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private static String wrapHtml(String data) {
        StringBuffer html = new StringBuffer();
        html.append("<html>");
        html.append("<head>");
        html.append("<script type='text/javascript'>");
        html.append(data);
        html.append("</script>");
        html.append("</head>");
        html.append("</html>");
        return html.toString();
    }


    private void setParams(@NonNull String userId, @NonNull String cardId, @NonNull CertData cert, @NonNull String tag) {
        this.userId = userId;
        this.cardId = cardId;
        this.cert = cert;
        this.tag = tag;
    }

    private void clearParams() {
        userId = null;
        cardId = null;
        cert = null;
        tag = null;
    }

    private static void logMessage(String message) {
        SdkUtils.logDebug(TAG + message);
    }

    private void deliverSuccess(Consumer<ResultData> successCallback, ResultData data) {
        jsInterface.reset();
        successCallback.accept(data);
    }

    private void deliverFailure(BiConsumer<String, String> failureCallback, String p1, String p2) {
        jsInterface.reset();
        failureCallback.accept(p1, p2);
    }

    public synchronized void perform(String qrData, String userId, String cardId, CertData cert,
                                     Consumer<ResultData> successCallback, BiConsumer<String, String> failureCallback) {
        String lastTag = this.tag;
        logMessage(EmptyUtils.concatNotBlank("method:", "perform called"));

        // A null certificate fails at once through the caller's callback, leaving the previous
        // parameters and bridge callbacks in place.
        if (EmptyUtils.isNull(cert)) {
            failureCallback.accept("tag", "cert is null");
            return;
        }

        clearParams();

        setParams(userId, cardId, cert, "tag");

        // Callbacks are installed before the page loads, so a result from the new page finds them.
        jsInterface.setCallbacks(o -> deliverSuccess(successCallback, o),
                (p1, p2) -> deliverFailure(failureCallback, p1, p2));

        String data = wrapHtml(qrData);

        loadHtml(webView, data);
    }


}
