/*
 * Wraps a platform WebView as an APWebView for one H5 page. The constructor builds a WebView
 * subclass that reports detach and over-scroll to a WebViewEventListener. It also enables
 * JavaScript, installs H5WebChromeClient for script dialogs and calls setWebViewClient(null), so
 * the page's own client receives load events from the start. A later setWebViewClient call
 * replaces that wrapper, and the page client is still asked first. Downloads the page starts are
 * passed to H5ExternalDownloadIntentService, and a status callback registered per URL shows
 * toasts.
 */
package com.alipay.mobile.nebulacore.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulaappproxy.api.download.H5ExternalDownloadIntentService;
import com.alipay.mobile.nebulaappproxy.api.download.H5ExternalDownloadStatusReceiver;
import com.alipay.mobile.nebulabiz.NebulaBiz;
import com.alipay.mobile.nebulabiz.mpaas.R;

/**
 * The web view of an H5 page, over a platform WebView: its window and over-scroll events go to the
 * page (WebViewEventListener), its script dialogs to H5WebChromeClient, its loads first to the
 * page's own client and then to the client the caller sets; scripts are run on the main thread. A
 * file the page links to is downloaded by H5ExternalDownloadIntentService, and its start and end
 * are told in a toast.
 */
public class H5WebView implements APWebView {
    final String tag = "H5WebView";
    OverScrollListener overScrollListener;

    private final WebView webView;
    private final APWebSettings settings;
    /**
     * Called unconditionally for each load event, so it must not be null.
     */
    private final APWebViewClient pageClient;

    public interface OverScrollListener {
        void onOverScrolled(int deltaX, int deltaY, int scrollX, int scrollY);
    }

    public H5WebView(Activity activity, H5Page h5Page, APWebViewClient pageClient) {
        this.pageClient = pageClient;
        // Created before the WebView so the anonymous subclass below can capture it.
        final WebViewEventListener eventListener = new WebViewEventListener(this, activity, h5Page);
        webView = new WebView(activity) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                eventListener.onDetachedFromWindow();
            }

            @Override
            protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                           int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
                // The listener sees every over-scroll request before the platform handles it; the
                // platform's return value is passed back unchanged.
                eventListener.overScrollBy(deltaX, deltaY, scrollX, scrollY);
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
        };
        // Enabled for every page, which evaluateScript relies on.
        webView.getSettings().setJavaScriptEnabled(true);
        settings = new APWebSettings(webView.getSettings());
        webView.setWebChromeClient(new H5WebChromeClient(activity));
        // Null installs the wrapper with only the page client, so page events flow before any
        // caller sets a client.
        setWebViewClient(null);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The WebView does not fetch the file itself; every download goes through
                // download().
                download(url, contentDisposition, mimetype);
            }
        });
    }

    private void download(String url, String contentDisposition, String mimetype) {
        H5DownloadRequest request = new H5DownloadRequest();
        request.setDownloadUrl(url);
        // Guessed from the URL, the Content-Disposition header and the MIME type; for example, a
        // URL ending in "report.pdf" gives "report.pdf".
        request.setFileName(URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.setDescription(mimetype);
        request.setScene("page");
        request.setNeedProgress(true);
        // Registered under the URL before the service starts, so that the earliest status can
        // reach it.
        H5ExternalDownloadStatusReceiver.registerCallback(url, new H5ExternalDownloadStatusReceiver.Callback() {
            @Override
            public void onStatus(String status, Intent event) {
                // "prepare", "finish" and "fail" choose the start, success and failure texts; any
                // other status gives 0, and no toast is shown.
                int message = "prepare".equals(status) ? R.string.startdownload
                        : "finish".equals(status) ? R.string.downloadsuccess : "fail".equals(status) ? R.string.downloadfail : 0;
                if (message != 0) {
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .toast(NebulaBiz.getResources().getString(message), Toast.LENGTH_SHORT);
                }
            }
        });
        webView.getContext().startService(new Intent(webView.getContext(), H5ExternalDownloadIntentService.class)
                .putExtra("command", "add").putExtra("request", request));
    }

    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    /** Runs the script in the page; the callback, when given, gets its value. */
    public void evaluateScript(String script, IH5EmbedViewJSCallback callback) {
        // WebView calls belong on the main thread, so a call from any other thread is posted there
        // and runs after this method has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(callback == null ? new EvaluateScriptRunnable(this, script) : new EvaluateScriptCallbackRunnable(this, script, callback));
            return;
        }
        // On the main thread the script runs directly; without a callback, null asks for no
        // result.
        webView.evaluateJavascript(script, callback == null ? null : new ValueCallbackAdapter(this, callback));
    }

    /** The platform WebView, for what only it offers (script interfaces, downloads). */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void setWebViewClient(final APWebViewClient client) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check short-circuits: if the page client takes the URL, the caller's client
                // is never asked about it.
                return pageClient.shouldOverrideUrlLoading(H5WebView.this, url)
                        || client != null && client.shouldOverrideUrlLoading(H5WebView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The page client is always told first, then the caller's client if one is set.
                pageClient.onPageStarted(H5WebView.this, url, favicon);
                if (client != null) {
                    client.onPageStarted(H5WebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageClient.onPageFinished(H5WebView.this, url);
                if (client != null) {
                    client.onPageFinished(H5WebView.this, url);
                }
            }
        });
    }

    @Override
    public APWebSettings getSettings() {
        return settings;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
