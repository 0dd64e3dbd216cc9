package com.alipay.mobile.nebulacore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5EmbededViewProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebulaconfig.util.H5BizPluginList;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.alipay.mobile.nebulacore.web.H5WebView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the H5 container's (Nebula) page: an H5WebView (a platform WebView) in the activity,
 * with the user agent of the app's H5UaProvider and the plugins of H5BizPluginList that the project
 * holds (one of each per page, whatever its scope). Once a page has loaded, its script has
 * window.AlipayJSBridge: call(action, param, callback) hands the action to the page's plugins (the
 * callback gets the plugin's bridge result), and document events of the actions sent to the web
 * carry the native side's events (the script may put an answer in the event's result).
 */
public class H5PageImpl implements H5Page, H5PluginManager, H5Bridge {
    private static final String TAG = "H5PageImpl";
    private static final String NATIVE = "__nebulaBridge";
    private static final String BRIDGE_SCRIPT = "(function(){if(window.AlipayJSBridge)return;var cbs={},id=0;"
            + "window.AlipayJSBridge={call:function(a,p,cb){if(typeof p=='function'){cb=p;p={};}var i=String(++id);"
            + "if(cb)cbs[i]=cb;" + NATIVE + ".call(a,JSON.stringify(p||{}),i);},"
            + "_reply:function(i,r){var cb=cbs[i];delete cbs[i];if(cb)cb(r);},"
            + "_event:function(a,p){var e=document.createEvent('Events');e.initEvent(a,false,true);e.data=p;e.result=null;"
            + "document.dispatchEvent(e);return e.result;}};"
            + "var r=document.createEvent('Events');r.initEvent('AlipayJSBridgeReady',false,false);document.dispatchEvent(r);})();";

    private final Activity activity;
    private final Bundle params;
    private final H5WebView webView;
    private final Map<H5Plugin, H5EventFilter> plugins = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeLoaded;
    private boolean containsEmbedView;

    public H5PageImpl(Activity activity, H5Bundle bundle) {
        this.activity = activity;
        this.params = bundle == null ? new Bundle() : bundle.getParams();
        webView = new H5WebView(activity, this, new APWebViewClient() {
            @Override
            public void onPageStarted(APWebView view, String url, android.graphics.Bitmap favicon) {
                bridgeLoaded = false;
            }

            @Override
            public void onPageFinished(APWebView view, String url) {
                webView.evaluateScript(BRIDGE_SCRIPT, null);
                bridgeLoaded = true;
            }
        });
        webView.getWebView().addJavascriptInterface(this, NATIVE);
        for (H5PluginConfig config : H5BizPluginList.getList()) {
            try {
                register((H5Plugin) Class.forName(config.className).newInstance());
            } catch (ClassNotFoundException e) {
                // a plugin of a bundle the project doesn't hold
            } catch (Exception e) {
                H5Log.e(TAG, "can't create the plugin " + config.className, e);
            }
        }
        H5UaProvider uaProvider = (H5UaProvider) H5Utils.getProvider(H5UaProvider.class.getName());
        if (uaProvider != null) {
            webView.getSettings().setUserAgentString(uaProvider.getUa(webView.getSettings().getUserAgentString()));
        }
    }

    /** The page's script calls an action (window.AlipayJSBridge.call). */
    @JavascriptInterface
    public void call(final String action, final String param, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = param == null ? null : JSON.parseObject(param);
                dispatch(new H5Event(action, json, H5PageImpl.this, activity), new ScriptBridgeContext(callbackId));
            }
        });
    }

    /** Hands the event to the plugins of its action: an intercepting one takes it, else the first that handles it. */
    boolean dispatch(H5Event event, H5BridgeContext bridgeContext) {
        for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
            if (entry.getValue().hasAction(event.getAction()) && entry.getKey().interceptEvent(event, bridgeContext)) {
                return true;
            }
        }
        for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
            if (entry.getValue().hasAction(event.getAction()) && entry.getKey().handleEvent(event, bridgeContext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean register(H5Plugin plugin) {
        if (plugin == null || plugins.containsKey(plugin)) {
            return false;
        }
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        plugins.put(plugin, filter);
        return true;
    }

    @Override
    public boolean register(List<H5Plugin> list) {
        boolean registered = false;
        for (H5Plugin plugin : list) {
            registered |= register(plugin);
        }
        return registered;
    }

    @Override
    public void sendToWeb(String action, JSONObject param, final H5CallBack callback) {
        String script = "AlipayJSBridge._event(" + JSON.toJSONString(action) + "," + (param == null ? "{}" : param.toJSONString()) + ")";
        webView.evaluateScript(script, callback == null ? null : new IH5EmbedViewJSCallback() {
            @Override
            public void onReceiveValue(String value) {
                Object answer = value == null ? null : JSON.parse(value);
                callback.onCallBack(answer instanceof JSONObject ? (JSONObject) answer : new JSONObject());
            }
        });
    }

    /** A native event: to the page's plugins, else to its script. */
    @Override
    public boolean sendEvent(String action, JSONObject param) {
        if (dispatch(new H5Event(action, param, this, activity), new NativeBridgeContext())) {
            return true;
        }
        sendToWeb(action, param, null);
        return false;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        return url != null ? url : params.getString("url");
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public String getShareUrl() {
        return getUrl();
    }

    @Override
    public H5Context getContext() {
        return new H5Context() {
            @Override
            public Context getContext() {
                return activity;
            }
        };
    }

    @Override
    public View getContentView() {
        return webView.getView();
    }

    @Override
    public APWebView getWebView() {
        return webView;
    }

    @Override
    public H5PluginManager getPluginManager() {
        return this;
    }

    @Override
    public H5Bridge getBridge() {
        return this;
    }

    @Override
    public boolean scriptbizLoadedAndBridgeLoaded() {
        return bridgeLoaded;
    }

    @Override
    public void setContainsEmbedView(boolean containsEmbedView) {
        this.containsEmbedView = containsEmbedView;
    }

    @Override
    public H5EmbededViewProvider getEmbededViewProvider() {
        return (H5EmbededViewProvider) H5Utils.getProvider(H5EmbededViewProvider.class.getName());
    }

    /** Releases the plugins; a page of its own screen closes that screen. */
    @Override
    public void exitPage() {
        for (H5Plugin plugin : plugins.keySet()) {
            plugin.onRelease();
        }
        plugins.clear();
        if (activity instanceof H5Activity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Answers a script call through the callback the script gave. */
    private final class ScriptBridgeContext implements H5BridgeContext {
        private final String id;

        ScriptBridgeContext(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            webView.evaluateScript("AlipayJSBridge._reply(" + JSON.toJSONString(id) + "," + (result == null ? "{}" : result.toJSONString()) + ")", null);
            return true;
        }

        @Override
        public void sendToWeb(String action, JSONObject param, H5CallBack callback) {
            H5PageImpl.this.sendToWeb(action, param, callback);
        }
    }

    /** The context of a native event: there is no script call to answer. */
    private final class NativeBridgeContext implements H5BridgeContext {

        @Override
        public String getId() {
            return "-1";
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            H5Log.d(TAG, "result of a native event: " + result);
            return false;
        }

        @Override
        public void sendToWeb(String action, JSONObject param, H5CallBack callback) {
            H5PageImpl.this.sendToWeb(action, param, callback);
        }
    }
}
