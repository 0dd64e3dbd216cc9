/*
 * Hosts one web page, named by intent extras, in a WebView and exposes a bridge object to that
 * page as "bwtJsObj". Requests raised through the bridge come back in onResult. There they are
 * either handed to a BwtSdkManager or turned into UI updates on the main thread. onCreate reads
 * the extras, creates the bridge stamped with a timestamp id, builds and loads the WebView, and
 * only then creates and starts the manager. Lifecycle callbacks start and stop the manager and
 * inject fixed JavaScript hook calls into the page. A chrome client and a view client handle
 * progress, titles, full-screen video, file choosing, local images, an optional asset cache and
 * non-web schemes.
 */
package com.torderix.yisdk.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.sdk.core.support.LocationHelper;
import com.torderix.sdk.core.util.log.LogWriter;
import com.torderix.sdk.core.util.EditorActionHandler;
import com.torderix.sdk.core.util.JsonUtils;
import com.torderix.sdk.core.util.LayoutChangeListener;
import com.torderix.sdk.core.util.LogUtils;
import com.torderix.sdk.core.util.PasswordKeyListener;
import com.torderix.yisdk.R;
import com.torderix.yisdk.base.BwtHProgressBar;
import com.torderix.yisdk.webview.common.ResultCallback;
import com.torderix.yisdk.webview.common.request.BareRequest;
import com.torderix.yisdk.webview.common.request.Request2;
import com.torderix.yisdk.webview.common.request.CodeRequest;
import com.torderix.yisdk.webview.common.request.JsResultEvent;
import com.torderix.yisdk.webview.common.request.OpenRequest;
import com.torderix.yisdk.webview.common.request.PayloadRequest;
import com.torderix.yisdk.webview.common.request.QrCodeRequest;
import com.torderix.yisdk.webview.common.request.RightButtonEvent;
import com.torderix.yisdk.webview.common.request.SessionAuthRequest;
import com.torderix.yisdk.webview.common.request.TokenRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BwtQrCodeWebviewActivity extends Activity implements View.OnClickListener, ResultCallback {

    /**
     * One shared instance makes both the full-screen container and the video view inside it fill
     * their parent.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    protected FrameLayout contentContainer;
    /**
     * 全屏播放容器
     */
    private FrameLayout customViewContainer;

    /**
     * 顶部进度条
     */
    protected BwtHProgressBar progressBar;

    /**
     * H5的标题
     */
    protected String title;
    /**
     * H5的url
     */
    protected String url;
    /**
     * 内嵌的webview
     */
    protected WebView webView;

    /**
     * Webview是否加载结束
     */
    protected boolean pageFinished = false;
    /**
     * 页面加载失败
     */
    protected boolean loadFailed = false;

    /**
     * 是否启用资源缓存，默认值为0，表示不缓存
     */
    private boolean useCache = false;
    /**
     * 是否隐藏进度条
     */
    private boolean hideProgress = false;

    /**
     * 自定义全屏View，Activity会将需要全屏播放的视频View添加到customView中
     */
    private View customView;
    /**
     * Overwritten in onCreate by EditorActionHandler.getWindowFlags before any use, so the initial
     * value is never restored. releaseKeepScreenOn and onPause hand it back to
     * EditorActionHandler.restoreWindowFlags.
     */
    private int savedWindowFlags = 0xFF;
    // 请求激活后的事件
    private int launchAction = 0;

    // 上传文件时的回调
    private ValueCallback filePathCallback;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView rightButton;
    private TextView titleView;
    /**
     * Must exist before setupWebView runs, because setupWebView registers it with the page;
     * onCreate creates it ahead of bindViews for that reason.
     */
    private BwtJsObj jsObj;

    /**
     * Millisecond timestamp taken in onCreate and given to jsObj. handleJsResult drops any event
     * carrying a different id, so only events stamped for this activity instance run.
     */
    private long currentId;
    private BwtSdkManager webBridge;

    /**
     * Together with lastPayNo, set in onActivityResult and cleared there when a result arrives
     * without data. A non-empty value stops onResume from calling the router callback with no
     * argument.
     */
    private String routerResult;
    /**
     * Remembers the last payNo delivered, so a second result with the same number is ignored.
     */
    private String lastPayNo;

    /**
     * 读取Intent的参数
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        // Intent extras win. The boolean flags are true only for the exact string "1", so a
        // missing or any other value gives false.
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        useCache = "1".equals(intent.getStringExtra("usecache"));
        hideProgress = "1".equals(intent.getStringExtra("hideprogress"));
        launchAction = intent.getIntExtra("action", 0);
        // The saved bundle is consulted only when the intent carries no url. Its keys are the ones
        // onSaveInstanceState writes.
        if (savedInstanceState != null && url == null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            useCache = "1".equals(savedInstanceState.getString("usecache"));
            hideProgress = "1".equals(savedInstanceState.getString("hideprogress"));
            // launchAction is read from the intent in both branches, since onSaveInstanceState
            // does not store it.
            launchAction = intent.getIntExtra("action", 0);
        }

    }

    /**
     * 执行路由后的事件
     */
    private void handleJsResult(JsResultEvent request) {
        // Both the id check and the tag check below must pass before any script runs; a null event
        // is dropped.
        if (request == null || request.getId() != currentId) {
            return;
        }
        if (!jsObj.getJsObjTag().equals(request.getTag())) {
            return;
        }
        // The method and arguments are forwarded as-is to callJavascript, which decides the
        // quoting.
        callJavascript(request.getMethod(), request.getArgs());
    }

    /**
     * Built with no looper argument while the activity is constructed, so posted runnables run on
     * the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted for 10 seconds when a load starts and removed once progress reaches 100. If it fires,
     * it only writes a log entry and does not stop the load.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogWriter.write("e", BwtQrCodeWebviewActivity.class.getSimpleName(), "loadurl", url + "加载超时");
        }
    };

    /**
     * setFlags changes only the FLAG_FULLSCREEN bit, and the argument inverts it: true clears the
     * bit and false sets it. So onShowCustomView passes false to hide the status bar, and
     * exitCustomView passes true to bring it back.
     */
    private void setFullscreen(boolean enabled) {
        int newMask = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(newMask, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void applyTitle(Request2 request) {
        // The cast relies on onResult calling this only for PayloadRequest, and doing so on the UI
        // thread.
        titleView.setText(((PayloadRequest) request).message);
    }

    /**
     * Needs contentContainer and title to be set already, which onCreate does before calling this.
     */
    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.tv_topbar_title);
        titleView.setText(title);
        this.rightButton = (TextView) findViewById(R.id.tv_topbar_right);
        this.backButton = findViewById(R.id.iv_topbar_back);
        this.closeButton = findViewById(R.id.iv_topbar_close);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Must run before the load below, since it creates the WebView being loaded.
        setupWebView();
        // A null or empty url leaves a blank WebView, and no timeout is posted.
        if (!TextUtils.isEmpty(url)) {
            handler.postDelayed(timeoutRunnable, 10000);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else if (url.startsWith("file://")) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl("http://" + url);
            }
        }

    }

    /**
     * Empty text makes the button INVISIBLE, so it keeps its space in the top bar. Otherwise the
     * button is shown and its listener is replaced. A click evaluates callbackName('argument') in
     * the page; for example callbackName onShare with argument 7 runs javascript:onShare('7'). The
     * argument is placed inside single quotes unchanged.
     */
    private void applyRightButton(final Request2 request) {
        if (TextUtils.isEmpty(((RightButtonEvent) request).text)) {
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(((RightButtonEvent) request).text);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.loadUrl("javascript:" + ((RightButtonEvent) request).callbackName + "('"
                            + ((RightButtonEvent) request).argument + "')");
                }
            });
        }
    }

    /**
     * Lets page audio and video start without a tap. It is called on every API level from
     * setupWebView.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void enableMediaAutoplay() {
        // 开启自动播放
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Replaces whatever contentContainer holds with a fresh WebView, then configures it. The
     * configuration covers settings, the bridge, the user agent and both clients.
     */
    private void setupWebView() {
        // 初始化Webview
        webView = new WebView(this);
        contentContainer.removeAllViews();
        contentContainer.addView(webView);
        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5 以上 完全混合content，http https 混合方式
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDefaultTextEncodingName("utf-8"); // 设置文本编码
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // getDir returns a private app directory named from "database", creating it if needed;
        // geolocation data is kept there.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);

        // 开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true);

        // 让jsObj对象在H5端运行，命名为"bwtJsObj"
        webView.addJavascriptInterface(jsObj, "bwtJsObj");
        // Called after the bridge is added, and before the clients are attached.
        enableMediaAutoplay();

        // 设置UserAgent
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a fixed marker to the default agent string, so the page can detect that it runs
        // inside this container.
        webView.getSettings().setUserAgentString(userAgent + ";adrBaseWebView");
        // 添加客户端支持
        webView.setWebChromeClient(new WebChromeClient() {

            // Supplies an empty full-size frame as the view shown while a video loads.
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(BwtQrCodeWebviewActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // Returning true marks every console message as handled, so the default handling never
            // sees it.
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every requesting origin without asking the user. The third
                // argument, true, asks WebView to remember the grant.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Tears down the full-screen container built in onShowCustomView.
                exitCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once and no dialog is shown.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Confirm dialogs are cancelled at once, so window.confirm in the page always gets
                // false.
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 is ignored. At 100 the load timeout is cancelled and the bar is
                // hidden with GONE.
                if (BwtQrCodeWebviewActivity.this.progressBar != null && newProgress > 0) {
                    if (newProgress == 100) {
                        handler.removeCallbacks(timeoutRunnable);
                        BwtQrCodeWebviewActivity.this.progressBar.setVisibility(View.GONE);
                    } else {
                        // Only an INVISIBLE bar is re-shown. A bar set GONE, either by
                        // hideProgress or by an earlier 100, stays hidden while later progress
                        // values are still stored.
                        if (View.INVISIBLE == BwtQrCodeWebviewActivity.this.progressBar.getVisibility()) {
                            BwtQrCodeWebviewActivity.this.progressBar.setVisibility(View.VISIBLE);
                        }
                        BwtQrCodeWebviewActivity.this.progressBar.setProgress(newProgress);
                    }
                }

            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);
                // Substring checks blank titles that look like addresses or file names. For
                // example "index.html" matches "html" and shows as empty, while "Order list" is
                // shown as it is. The checks are case-sensitive.
                if (newTitle.contains("http:") || newTitle.contains("https:")
                        || newTitle.contains("file:") || newTitle.contains("html")
                        || newTitle.contains("htm") || newTitle.contains("asp")
                        || newTitle.contains("php") || newTitle.contains("jsp")
                        || newTitle.contains("H5/index.html")) {
                    title = "";
                } else {
                    title = newTitle;
                }
                titleView.setText(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The parent is called first. If a custom view is already showing, the new one is
                // dismissed at once through its callback.
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Puts the video inside a black, touch-swallowing container on the window's decor
                // view, above all activity content. The view and callback are kept for
                // exitCustomView.
                FrameLayout decor = (FrameLayout) BwtQrCodeWebviewActivity.this.getWindow().getDecorView();
                customViewContainer = new FullscreenContainer(BwtQrCodeWebviewActivity.this);
                customViewContainer.addView(view, FULL_SCREEN_PARAMS);
                decor.addView(customViewContainer, FULL_SCREEN_PARAMS);
                customView = view;
                setFullscreen(false);
                customViewCallback = callback;
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier chooser still waiting is answered with null first, so WebView is not
                // left with an open request.
                if (BwtQrCodeWebviewActivity.this.filePathCallback != null) {
                    BwtQrCodeWebviewActivity.this.filePathCallback.onReceiveValue(null);
                }
                BwtQrCodeWebviewActivity.this.filePathCallback = filePathCallback;
                Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only the first accepted MIME type is used; with none given, every type is
                // offered. The pick comes back in onActivityResult under request code 100.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    chooserIntent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    chooserIntent.setType("*/*");
                }
                BwtQrCodeWebviewActivity.this.startActivityForResult(
                        Intent.createChooser(chooserIntent, "File Chooser"),
                        100);
                return true;
            }

        });

        // 监听Webview的状态
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is set only once, and only while loadFailed is false. onResume uses it
                // to decide whether to call loadConfigUrl.
                if (!BwtQrCodeWebviewActivity.this.pageFinished && !BwtQrCodeWebviewActivity.this.loadFailed) {
                    BwtQrCodeWebviewActivity.this.pageFinished = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(view, request, error);
                // request.getUrl exists only from API 21, so older devices log nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogWriter.write("w", BwtQrCodeWebviewActivity.class.getName(), "onReceivedError", "" + request.getUrl());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load of that resource.
                handler.cancel();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains("http://androidimg")) {
                    url = url.replace("http://androidimg", "");
                    FileInputStream fis;
                    try {
                        File image = new File(url.trim());
                        // Only images inside the page's cache folder are served.
                        String cacheRoot = new File(PasswordKeyListener.getCachePath(
                                BwtQrCodeWebviewActivity.this, LayoutChangeListener.CACHE_DIR)).getCanonicalPath();
                        // getCanonicalPath resolves ".." parts and links before the prefix test.
                        // The trailing separator stops a sibling folder whose name merely starts
                        // with the cache folder's name from matching.
                        if (!image.getCanonicalPath().startsWith(cacheRoot + File.separator)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        fis = new FileInputStream(image);
                        // Served as image/jpg whatever the real image format is.
                        WebResourceResponse response = new WebResourceResponse(
                                "image/jpg", "UTF-8", fis);
                        return response;
                    } catch (IOException e) {
                        // An I/O failure falls through to the default handling at the end of the
                        // method.
                        e.printStackTrace();
                    }
                } else {
                    // The asset cache is used only when the usecache extra was "1".
                    if (!useCache) {
                        return super.shouldInterceptRequest(view, request);
                    }
                    // The extension is the text from the last dot up to the first "?", or to the
                    // end. For example .../app.js?v=3 gives "js". If the last dot comes after the
                    // "?", substring throws, the catch leaves the extension empty, and the request
                    // is not cached.
                    String extension = "";
                    int lastIndex = url.length();
                    if (url.contains("?")) {
                        lastIndex = url.indexOf("?");
                    }
                    try {
                        extension = url.substring(
                                url.lastIndexOf(".") + 1, lastIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(extension)) {
                        // matches tests the whole lower-cased extension, so "PNG" qualifies and
                        // "jsx" does not.
                        if (extension.toLowerCase().matches("jpg|png|jpeg|js|css|gif")) {
                            String fileName = LogUtils.fileNameOf(url);
                            if (TextUtils.isEmpty(fileName)) {
                                return super.shouldInterceptRequest(view, request);
                            }
                            String cachePath = PasswordKeyListener.getCachePath(
                                    BwtQrCodeWebviewActivity.this, LayoutChangeListener.CACHE_DIR);
                            File cacheDir = new File(cachePath);
                            // The first request that finds no cache folder creates it and is then
                            // loaded normally, without caching.
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                                return super.shouldInterceptRequest(view, request);
                            }
                            File requestFile = new File(cachePath + File.separator + fileName);
                            // On a hit, the cached file is answered through LogUtils.readCached.
                            // On a miss, LogUtils.saveToCache is called and this request still
                            // falls through to the default network load.
                            if (requestFile.exists()) {
                                return LogUtils.readCached(
                                        requestFile, url);
                            } else {
                                LogUtils.saveToCache(requestFile, url);
                            }
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                // Schemes starting with "file" or "http" (which covers https), plus about:blank,
                // stay in the WebView. Any other scheme, such as tel, is handed to openExternal
                // and the WebView does not load it.
                if (!Uri.parse(url).getScheme().startsWith("file")
                        && !Uri.parse(url).getScheme().startsWith("http")
                        && !"about:blank".equals(url)) {
                    PasswordKeyListener.openExternal(BwtQrCodeWebviewActivity.this, url);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Set together with customView in onShowCustomView and used only while customView is non-null.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private void exitCustomView() {
        // A no-op when no video is in full screen, so back handling and the chrome client can both
        // call it.
        if (customView == null) {
            return;
        }
        setFullscreen(true);
        FrameLayout decor = (FrameLayout) BwtQrCodeWebviewActivity.this
                .getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The WebView is told the view was hidden only after the container is removed and both
        // references are cleared.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 释放常亮状态
     */
    private void releaseKeepScreenOn() {
        // Triggered by an OpenRequest through onResult. It drops keep-screen-on and restores the
        // flags saved in onCreate.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EditorActionHandler.restoreWindowFlags(this, savedWindowFlags);
    }

    /**
     * Overridable, so a subclass can supply a different bridge. This activity is passed for both
     * constructor arguments.
     */
    protected BwtJsObj createJsObj() {
        return new BwtJsObj(this, this);
    }

    @Override
    public void onResult(Request2 request) {
        // Types are tested in order and the first match wins. Branches that touch views go through
        // runOnUiThread; the others call webBridge directly on the caller's thread.
        if (request instanceof QrCodeRequest) {
            webBridge.getQrCode((QrCodeRequest) request);
        } else if (request instanceof JsResultEvent) {
            handleJsResult((JsResultEvent) request);
        } else if (request instanceof CodeRequest) {
            webBridge.getCode((CodeRequest) request);
        } else if (request instanceof SessionAuthRequest) {
            // A session request without a callback name asks for an access id by user and active
            // id. With a callback name, the whole request goes to authSession.
            if (TextUtils.isEmpty(((SessionAuthRequest) request).callbackName)) {
                webBridge.getAccessId(((SessionAuthRequest) request).userId,
                        ((SessionAuthRequest) request).activeId);
            } else {
                webBridge.authSession((SessionAuthRequest) request);
            }
        } else if (request instanceof RightButtonEvent) {
            runOnUiThread(() -> applyRightButton(request));
        } else if (request instanceof PayloadRequest) {
            runOnUiThread(() -> applyTitle(request));
        } else if (request instanceof OpenRequest) {
            runOnUiThread(this::releaseKeepScreenOn);
        } else if (request instanceof TokenRequest) {
            webBridge.openUser(((TokenRequest) request).userId);
        } else if (request instanceof BareRequest) {
            // Asks LocationHelper for a location and forwards whatever it delivers to
            // webBridge.sendLocation.
            LocationHelper.getInstance().requestLocation(this, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    webBridge.sendLocation(location);
                }
            });
        }
    }

    public void callJavascript(String method, String parameters) {
        String content;
        // JSON text is inserted raw as a literal, while anything else is wrapped in single quotes.
        // With method cb, {"a":1} gives javascript:cb({"a":1}), and ok gives javascript:cb('ok').
        if (JsonUtils.isJson(parameters)) {
            content = "javascript:" + method + "(" + parameters + ")";
        } else {
            content = "javascript:" + method + "('" + parameters + "')";
        }
        webView.loadUrl(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data clears the stored pay state whatever the request code.
        if (data == null) {
            routerResult = null;
            lastPayNo = null;
        }
        // Request 100 is the file chooser started in onShowFileChooser. A cancel or a missing Uri
        // answers null, so the page can open the chooser again.
        if (requestCode == 100) {
            if (filePathCallback == null) {
                return;
            }
            Uri uri = data != null && resultCode == RESULT_OK ? data.getData() : null;
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            // The array form matches the API 21 onShowFileChooser callback; older levels get a
            // single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallback.onReceiveValue(uri);
            }
            filePathCallback = null;
        }

        // Runs for every request code, including 100. Both extras must be non-empty.
        if (data != null) {
            String payResult = data.getStringExtra("payResult");
            String payNo = data.getStringExtra("payNo");
            if (!TextUtils.isEmpty(payResult) && !TextUtils.isEmpty(payNo)) {
                // A repeated delivery of the same payNo stops here, so the page callback runs once
                // per number.
                if (payNo.equals(lastPayNo)) {
                    return;
                }
                lastPayNo = payNo;
                routerResult = payResult;
                // The result is passed inside double quotes exactly as received.
                webView.loadUrl("javascript:" + jsObj.getRouterCallBack()
                        + "(\"" + payResult + "\")");
            }
        }
    }

    /**
     * 处理物理返回键
     */
    @Override
    public void onBackPressed() {
        // Back goes first to leaving full-screen video, then to page history, and only then closes
        // the activity.
        if (customView != null) {
            exitCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon mirrors the hardware back key except for full-screen video; the close icon
        // always finishes.
        if (v.getId() == R.id.iv_topbar_back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_topbar_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_webview);
        contentContainer = (FrameLayout) findViewById(R.id.fl_webview_container);
        progressBar = (BwtHProgressBar) findViewById(R.id.pb_webview);
        // The extras must be read before hideProgress is checked and before bindViews loads the
        // url.
        readIntentExtras(savedInstanceState);
        if (hideProgress) {
            progressBar.setVisibility(View.GONE);
        }
        // The bridge and its id are set up before bindViews, because setupWebView registers the
        // bridge with the page.
        jsObj = createJsObj();
        currentId = System.currentTimeMillis();
        jsObj.setCurrentId(currentId);

        // Captured before onResume first adds keep-screen-on, so the flags restored later are the
        // original ones.
        savedWindowFlags = EditorActionHandler.getWindowFlags(this);
        bindViews();
        // Built only after bindViews, since it needs the WebView created there.
        webBridge = new BwtSdkManager(webView);
        webBridge.init(this);
        webBridge.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The bridge is notified first. The WebView is then detached from its container before it
        // is destroyed.
        if (jsObj != null) {
            jsObj.onDestroy();
        }

        if (contentContainer != null && webView != null) {
            contentContainer.removeView(webView);
        }

        if (webView != null) {
            webView.reload();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is stopped on every pause; onResume starts it again.
        if (webBridge != null) {
            webBridge.stop();
        }
        // With the default action 0, keep-screen-on is dropped and the saved flags restored,
        // mirroring the flag onResume adds.
        if (launchAction == 0) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            EditorActionHandler.restoreWindowFlags(this,
                    savedWindowFlags);
        }
        if (jsObj != null) {
            jsObj.onPause();
        }

        if (webView != null) {
            // The page hooks are injected before webView.onPause, while the WebView is still
            // running.
            webView.loadUrl("javascript:onBwtLeave()");
            webView.loadUrl("javascript:onBwtBackground()");
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webBridge != null) {
            webBridge.start();
            // The config load waits until the first page has finished, so the first resume after
            // onCreate skips it.
            if (pageFinished) {
                webBridge.loadConfigUrl(this);
            }
        }
        if (launchAction == 0) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (jsObj != null) {
            jsObj.onResume();
            // With a router callback set but no result stored, the callback is called with no
            // argument. onActivityResult runs before onResume, so a result returned on the way
            // back is stored first and suppresses this call.
            if (!TextUtils.isEmpty(jsObj.getRouterCallBack())
                    && TextUtils.isEmpty(routerResult)) {
                webView.loadUrl("javascript:" + jsObj.getRouterCallBack()
                        + "()");
            }
        }

        if (webView != null) {
            // Enter and active hooks are injected before webView.onResume, mirroring the order in
            // onPause.
            webView.loadUrl("javascript:onBwtEnter()");
            webView.loadUrl("javascript:onBwtActive()");
            webView.onResume();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same string keys readIntentExtras reads back, with the flags stored as "1" or
        // "0".
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putString("usecache", useCache ? "1" : "0");
        outState.putString("hideprogress", hideProgress ? "1" : "0");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (webView != null) {
            // Pairs with onBwtUnload in onStop. onCreate has already created the WebView before
            // the first start.
            webView.loadUrl("javascript:onBwtLoad()");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.loadUrl("javascript:onBwtUnload()");
        }
    }

    /**
     * 全屏播放配置
     */
    static class FullscreenContainer extends FrameLayout {

        /**
         * A black background covers the page while video plays.
         */
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(
                    android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch, so nothing reaches the activity views beneath it on the decor
            // view.
            return true;
        }

    }

}
