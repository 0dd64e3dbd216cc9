/*
 * Exposes native Android features to a WebView's JavaScript through the @JavascriptInterface
 * methods, each called by page script with string arguments. Some methods answer at once with a
 * value built from app, device, storage or cached session data, often serialized to JSON with
 * Gson. Others wrap their arguments in a request object and pass it to the ResultCallback, leaving
 * the work and any reply to the host. The page and the host also share state here: the page
 * registers a callback name and a tag that the host reads back, and the host sets an id that is
 * stamped onto events from the page. Window and brightness changes are posted with runOnUiThread
 * because JavaScript bridge calls arrive on a WebView background thread, not the main thread.
 */
package com.torderix.yisdk.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.common.util.DeviceUtils;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.RsaUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.TraceLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torderix.sdk.core.util.log.LogWriter;
import com.torderix.sdk.core.util.tuple.Result;
import com.torderix.sdk.core.functions.types.PairFunction;
import com.torderix.sdk.core.functions.types.ValueProducer;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.sdk.core.utils.BrightnessUtils;
import com.torderix.sdk.core.utils.NetworkUtils;
import com.torderix.sdk.core.utils.StringUtils2;
import com.torderix.sdk.core.utils.SystemUtils;
import com.torderix.sdk.core.utils.UserIdTransformer;
import com.torderix.yisdk.DredgeManager;
import com.torderix.yisdk.SdkConfig;
import com.torderix.yisdk.webview.common.ResultCallback;
import com.torderix.yisdk.webview.common.request.BareRequest;
import com.torderix.yisdk.webview.common.request.CodeRequest;
import com.torderix.yisdk.webview.common.request.JsResultEvent;
import com.torderix.yisdk.webview.common.request.OpenRequest;
import com.torderix.yisdk.webview.common.request.PayloadRequest;
import com.torderix.yisdk.webview.common.request.QrCodeRequest;
import com.torderix.yisdk.webview.common.request.RightButtonEvent;
import com.torderix.yisdk.webview.common.request.SessionAuthRequest;
import com.torderix.yisdk.webview.common.request.TokenRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Activity and one optional callback; every method that forwards a request checks the
 * callback for null and silently drops the request when it is missing.
 */
public class BwtJsObj {

    private static final String TAG = "Webview BwtJsObj";
    public static final int REQ_CAODE_CASHIER_PAY = 1099;
    public static final int REQ_CAODE_PARKING_PAY = 1226;
    public static final int REQ_CODE_QR_SCAN = 1225;

    /**
     * Receives every request object built below; it can be replaced through setWebviewCallback,
     * and each forwarding call reads it at call time.
     */
    private ResultCallback mWebviewCallback;

    private Activity mActivity;

    public BwtJsObj(Activity activity, ResultCallback callback) {
        this.mActivity = activity;
        this.mWebviewCallback = callback;
        mGson = new Gson();
    }

    /**
     * Assigned in the constructor, so it is non-null before any bridge method can run even though
     * it is declared after the constructor.
     */
    private Gson mGson;


    /**
     * Set by the host through setCurrentId and copied into each JsResultEvent that
     * nativeCallWebView builds; it stays 0 until the host sets it.
     */
    private long mCurrentId;
    /**
     * Name set by the page through setNativeCallBack and read by the host through
     * getNativeCallBack; it is null until the page registers one, and each later call overwrites
     * it.
     */
    private String mNativeCallBack;
    private String mRouterCallBack;
    private String SP_SITE_DETAILS_RESULT = "sp_sitedetails_result";
    private String SP_SITE_DETAILS = "sp_site_details";

    public String getNativeCallBack() {
        return mNativeCallBack;
    }

    public String getRouterCallBack() {
        return mRouterCallBack;
    }

    /**
     * Tag set by the page through webViewSignUp; it is null until then and overwritten on each
     * call.
     */
    private String mJsObjTag;

    public String getJsObjTag() {
        return mJsObjTag;
    }

    //region high precision address
    private static final String HP_CURRENT_ADDRESS = "hp_current_address";
    private static final String HP_CURRENT_LAT = "hp_current_lat";
    private static final String HP_CURRENT_LON = "hp_current_lon";
    //endregion

    private static void log(String log) {
        SdkUtils.logDebug("BwtJsObj: " + log);
    }

    /**
     * For example, method "getAppInfo" with message "{}" is logged as "[method:getAppInfo]:{}",
     * after the "BwtJsObj: " prefix that log adds.
     */
    private static void logwithMethodName(String methodName, String message) {
        log(String.format("[method:%s]:%s", methodName, message));
    }


    /**
     * 获取版本号、包名、appId
     */
    @JavascriptInterface
    public String getAppInfo() {
        // A HashMap gives no key order, so the JSON key order can vary and the page should read
        // the values by key.
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", "0200");
        map.put("bundleId", mActivity.getPackageName());
        map.put("appId", DefaultValues.getAppId());

        // The map is serialized twice, once for the log and once for the return value; both calls
        // yield the same text.
        logwithMethodName("getAppInfo", mGson.toJson(map));
        return mGson.toJson(map);

    }

    @JavascriptInterface
    public void getCoordinates() {
        logwithMethodName("getCoordinates", "");
        if (mWebviewCallback != null) {
            // The BareRequest carries no data, so the coordinates reach the page only through
            // whatever the host does with it.
            mWebviewCallback.onResult(new BareRequest());
        }
    }

    @JavascriptInterface
    public void openNewWebview(String url) {
        logwithMethodName("openNewWebview", url);
        if (!TextUtils.isEmpty(url)) {
            // The URL goes to a new BwtQrCodeWebviewActivity as the "url" extra, together with an
            // "action" extra of 1; a null or empty URL starts nothing.
            Intent intent = new Intent(mActivity, BwtQrCodeWebviewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("action", 1);
            mActivity.startActivity(intent);
        }
    }

    @Deprecated
    @JavascriptInterface
    public void setWebviewTitle(String title) {
        logwithMethodName("setWebviewTitle", title);
        if (mWebviewCallback != null) {
            // The title is passed inside a PayloadRequest, and applying it is up to the host.
            mWebviewCallback.onResult(new PayloadRequest(title));
        }
    }

    @JavascriptInterface
    public void openUrlInThirdParty(String params) {
        LogWriter.info(TAG, "openUrlInThirdParty-->url " + params);
        if (!TextUtils.isEmpty(params)) {
            // A null or empty string is ignored; any other value is passed unchecked to
            // SystemUtils.openUrl.
            SystemUtils.openUrl(mActivity, params);
        }
    }

    @JavascriptInterface
    public void openWifiSetting(Activity activity) {
        // Above API 14, this first tries the Wi-Fi settings screen and falls back to the general
        // settings screen if starting it throws, for example when no activity handles the action.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > 14) {
            try {
                activity.startActivity(new Intent(
                        Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                activity.startActivity(new Intent(
                        Settings.ACTION_SETTINGS));
            }
        } else {
            // On older versions, this targets the settings component by package and class name and
            // starts it for a result with request code 0.
            Intent intent = new Intent("/");
            ComponentName cm = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(cm);
            intent.setAction("android.intent.action.VIEW");
            activity.startActivityForResult(intent, 0);
        }
    }

    @JavascriptInterface
    public void openSysPage(String params) {
        LogWriter.info(TAG, "openSysPage-->json " + params);
        // params must be JSON object text holding a string pageCode, such as {"pageCode":"wifi"};
        // malformed text, a non-object or a missing pageCode throws from Gson or as a null
        // dereference.
        JsonObject paramsJson = new JsonParser().parse(params).getAsJsonObject();
        if (paramsJson != null) {
            String pageCode = paramsJson.get("pageCode").getAsString();
            if (!TextUtils.isEmpty(pageCode)) {
                // "wifi" opens the Wi-Fi settings and "setting" opens the general settings;
                // "health" and any unknown code do nothing.
                switch (pageCode) {
                    case "wifi":
                        openWifiSetting(mActivity);
                        break;
                    case "health":
                        break;
                    case "setting":
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mActivity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @JavascriptInterface
    public String getCityInfo() {
        logwithMethodName("getCityInfo", "Not Implemented method");
        return null;
    }

    @JavascriptInterface
    public void getCityList(final String params, String successCallBack, String failCallBack) {
        logwithMethodName("getCityList", EmptyUtils.concatNotBlank("userId:", params, ", successCallBack:", successCallBack, ", failCallBack:", failCallBack));
        if (mWebviewCallback != null) {
            // The params text and the two callback names are passed inside a CodeRequest; the host
            // decides which callback the page gets.
            mWebviewCallback.onResult(new CodeRequest(params, successCallBack, failCallBack));
        }
    }


    @JavascriptInterface
    public String getUserInfo() {
        logwithMethodName("getUserInfo", "Not Implemented method");
        return null;
    }

    @JavascriptInterface
    public String getConstant() {
        Map<String, String> map = new HashMap<>();

        // The result has a single key, such as {"H5PlatFormServer":"<base url>"}, with the value
        // taken from SdkConfig at call time.
        map.put("H5PlatFormServer", SdkConfig.getInstance().getBaseUrl());
        String result = mGson.toJson(map);
        logwithMethodName("getConstant", result);
        return result;

    }


    @JavascriptInterface
    public String getDeviceId() {
        String deviceId = DeviceUtils.getDeviceId(mActivity);
        logwithMethodName("getDeviceId", deviceId);
        return deviceId;
    }


    @JavascriptInterface
    public void setNativeCallBack(String callBack) {
        LogWriter.info(TAG, "setNativeCallBack--> " + callBack);
        this.mNativeCallBack = callBack;
    }

    @JavascriptInterface
    public void webViewSignUp(String tag) {
        LogWriter.info(TAG, "webViewSignUp-->tag " + tag);
        this.mJsObjTag = tag;
    }

    @JavascriptInterface
    public void nativeCallWebView(String data) {
        LogWriter.info(TAG, "nativeCallWebView-->json " + data);
        // data must be a JSON object whose tag, functionName and params are all JSON primitives; a
        // nested object or array in params makes getAsString throw, so the page must send params
        // as an encoded string.
        JsonObject dataJson = new JsonParser().parse(data).getAsJsonObject();
        if (dataJson != null) {
            String tag = dataJson.get("tag").getAsString();
            String functionName = dataJson.get("functionName").getAsString();
            String params = dataJson.get("params").getAsString();
            // mCurrentId is stamped onto the event, so the host receives the id it set most
            // recently, not the one in force when the page loaded.
            JsResultEvent event = new JsResultEvent(tag, functionName, params, mCurrentId);
            if (mWebviewCallback != null) {
                mWebviewCallback.onResult(event);
            }
        }
    }

    @JavascriptInterface
    public void transformUserId(String memberId, String userId) {
        logwithMethodName("transformUserId", EmptyUtils.concatNotBlank("memberId:", memberId, ", userId:", userId));
        // Both ids are passed unchecked to UserIdTransformer, which does the transform.
        UserIdTransformer.getInstance().transform(memberId, userId);

    }

    @JavascriptInterface
    public void closeWebView() {
        // Finishes the hosting Activity, so this bridge's Activity reference no longer points to a
        // live screen.
        mActivity.finish();
    }

    @JavascriptInterface
    public void writeLogToNative(String level, String msg) {
        logwithMethodName("writeLogToNative", EmptyUtils.concatNotBlank("level:", level, ", msg:", msg));
        // Both level and message must be non-empty to be written; a rejected call is still
        // recorded by the debug log above.
        if (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(msg)) {
            LogWriter.write(level, msg);
        }
    }

    @JavascriptInterface
    public String getDeviceInfo() {

        Map<String, String> map = new HashMap<>();
        // sdkVersion and deviceType are fixed literals, and systemVersion is the API level as
        // text, such as "30" rather than a release name.
        map.put("sdkVersion", "2.0.0");
        map.put("deviceType", "Android");
        map.put("systemVersion", Build.VERSION.SDK_INT + "");
        map.put("deviceId", DeviceUtils.getDeviceId(mActivity));
        map.put("bundleId", mActivity.getPackageName());
        logwithMethodName("getDeviceInfo", mGson.toJson(map));
        return mGson.toJson(map);

    }

    /**
     * 原生获取本地存储值
     *
     * @param key Key
     * @return 结果
     */
    @JavascriptInterface
    public String nativeGetStorage(String key) {
        logwithMethodName("nativeGetStorage", key);
        // A null or empty key returns "" without reading storage; otherwise the result is whatever
        // DefaultValues.getStorage returns.
        String result = "";
        if (!TextUtils.isEmpty(key)) {
            result = DefaultValues.getStorage(key);
        }
        return result;
    }

    /**
     * 原生设置本地存储
     *
     * @param params 参数
     */
    @JavascriptInterface
    public void nativeSetStorage(String params) {
        logwithMethodName("nativeSetStorage", params);
        // Expects text like {"key":"k","value":"v"}; both members must be present as primitives or
        // getAsString throws, and an empty key skips the write.
        JsonObject jsonObject = new JsonParser().parse(params).getAsJsonObject();
        if (jsonObject != null) {
            String key = jsonObject.get("key").getAsString();
            String value = jsonObject.get("value").getAsString();
            if (!TextUtils.isEmpty(key)) {
                DefaultValues.putStorage(key, value);
            }
        }
    }

    /**
     * 原生拨打电话
     */
    @JavascriptInterface
    public void nativeCallPhone(String phoneNum) {
        logwithMethodName("nativeCallPhone", phoneNum);
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without user action; a null number becomes "tel:null".
        intent.setData(Uri.parse("tel:" + phoneNum));
        mActivity.startActivity(intent);
    }


    /**
     * 扫一扫，暂未实现
     */
    @JavascriptInterface
    public void nativeScan(String param, String callback) {
        logwithMethodName("nativeScan", "Not Implemented method");
    }

    /**
     * 获取SDKAuth
     */
    @JavascriptInterface
    public void sessionAuth(String params, String cityId, String successCallBack, String failCallBack) {
        logwithMethodName("sessionAuth", EmptyUtils.concatNotBlank("userId:", params, ", cityId:", cityId, ", successCallBack:", successCallBack, ", failCallBack:", failCallBack));
        LogWriter.info(TAG, "getSdkAuth-->" + params + " " + cityId);
        if (mWebviewCallback != null) {
            // The four-argument SessionAuthRequest carries both callback names, so the host can
            // answer the page through them.
            mWebviewCallback.onResult(new SessionAuthRequest(params, cityId, successCallBack, failCallBack));
        }
    }

    @JavascriptInterface
    public String getAccessId(final String userId, final String cityId) {
        logwithMethodName("getAccessId", EmptyUtils.concatNotBlank("userId:", userId, ", activeId:", cityId));
        // This Runnable is handed to SdkManager.getRequestId; whenever that code runs it, the host
        // receives a two-argument SessionAuthRequest with no callback names, and cityId is used
        // only here.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (mWebviewCallback != null) {
                    logwithMethodName("getAccessId-do-Callback", EmptyUtils.concatNotBlank("userId:", userId, ", activeId:", cityId));
                    mWebviewCallback.onResult(new SessionAuthRequest(userId, cityId));
                }
            }
        };
        // The page receives whatever getRequestId returns at once; the Runnable may run later.
        return SdkManager.getInstance().getRequestId(userId, callback);
    }

    public void clearSDKCache() {
        // This is not a @JavascriptInterface method, so only native code can call it; it empties
        // the CacheManager that encryptRandom and getPublicSecret read sessions from.
        CacheManager.getInstance().clearAll();

    }

    /**
     * 扫一扫选择图片，暂未实现
     */
    @JavascriptInterface
    public void nativeSelectPic(String param, String callback) {
        logwithMethodName("nativeSelectPic", "Not Implemented method");
    }

    /**
     * 校验签名，暂未实现。
     *
     * @param content 二维码内容
     * @return 始终返回 false
     */
    @JavascriptInterface
    public boolean nativeVerifySign(String content) {
        logwithMethodName("nativeVerifySign", "Not Implemented method");
        return false;
    }

    /**
     * 清除本地存储
     */
    @JavascriptInterface
    public void clearNativeStorage() {
        logwithMethodName("clearNativeStorage", "");
        DefaultValues.clear();
    }


    @JavascriptInterface
    public void setHeaderBtn(String btnText, String functionName, String param) {
        logwithMethodName("setHeaderBtn", EmptyUtils.concatNotBlank("btnText:", btnText, ",functionName:", functionName, ",params:", param));
        TraceLog.debug("-->setHeaderBtn:" + btnText + " " + functionName + " " + param);
        if (mWebviewCallback != null) {
            mWebviewCallback.onResult(new RightButtonEvent(btnText, functionName, param));
        }
    }


    /**
     * 获取二维码
     *
     * @param serviceScope 服务范围
     * @param userId       用户id
     * @param cardId       卡id
     */
    @JavascriptInterface
    public void getQrCode(String serviceScope, String userId, String cardId, String params, String remark, String successCallBack, String failCallBack) {
        logwithMethodName("getQrCode", EmptyUtils.concatNotBlank("userId:", userId, ", cardId:", cardId, ", serviceScope:", serviceScope, ", successCallBack:", successCallBack, ", failCallBack:", failCallBack));
        LogWriter.info(TAG, "getQrCode-->" + userId + " " + cardId + " " + serviceScope + " " + params + " " + remark);
        if (mWebviewCallback != null) {
            mWebviewCallback.onResult(new QrCodeRequest(serviceScope, userId, cardId, params, remark, successCallBack, failCallBack));
        }
    }


    /**
     * 使用该用户缓存的公钥对数据加密。
     */
    @JavascriptInterface
    public String encryptRandom(String userId, String randomNum) {
        // Checks run in order: both inputs non-blank, a cached session for the user, a non-empty
        // public key, then RSA encryption; the first failed check returns "" with a reason that
        // only reaches the log.
        Result<String, String> result = ((PairFunction<String, String, Result<String, String>>) (userIdStr, sourceStr) -> {
            if (!EmptyUtils.allNotBlank(new String[]{userIdStr, sourceStr})) {
                return new Result<>("", "request params is null");
            }
            SessionAuthResult sessionAuthResult = CacheManager.getInstance()
                    .getSession(userIdStr);
            if (EmptyUtils.isNull(sessionAuthResult)) {
                return new Result<>("", "this user's SessionAuthResult  is null");
            }
            String key = sessionAuthResult.getPublicKey();
            if (StringUtils2.isEmpty(key)) {
                return new Result<>("", "this user's SessionAuthResult -- publickey   is null");
            }
            return new Result<>(RsaUtils.encryptWithPublicKey(sourceStr, key), "encryptRandom success!");
        }).apply(userId, randomNum);
        logwithMethodName("encryptRandom", EmptyUtils.concatNotBlank("userId:", userId, ", originStr:", randomNum, ", result:", result.first, ",reason:", result.second));

        // Only the ciphertext reaches the page, so every failure looks the same to it: an empty
        // string.
        return result.first;
    }

    /**
     * 获取该用户缓存的公钥，没有时返回空串。
     */
    @JavascriptInterface
    public String getPublicSecret(String userId) {
        // Does the same session and key lookup as encryptRandom but without encrypting, giving ""
        // when there is no session or the key is empty.
        String publicKey = ((ValueProducer<String>) () -> {
            SessionAuthResult sessionAuthResult = CacheManager.getInstance()
                    .getSession(userId);
            if (EmptyUtils.isNull(sessionAuthResult)) {
                return "";
            }
            String key = sessionAuthResult.getPublicKey();
            if (StringUtils2.isEmpty(key)) {
                return "";
            }
            return key;
        }).get();
        logwithMethodName("getPublicSecret", "userId:" + userId + ",return  result: " + publicKey);

        return publicKey;
    }


    /**
     * 计算签名。
     *
     * @return 返回签名值
     */
    @JavascriptInterface
    public String cgyxSign(String userId, String param, String path, String cityId, String timeStamp, String seq, String method, String appId) {
        logwithMethodName("cgyxSign", EmptyUtils.concatNotBlank(
                "userId:", userId,
                ", bodyStr:", param,
                ", timestamp:", path,
                ", nonce:", cityId,
                ", version:", timeStamp,
                ", sequence:", seq,
                ", signType:", method,
                ", random:", appId)
        );
        // All eight arguments go to DredgeManager.computeSign in the order received, and the
        // signature comes back unchanged.
        String result = DredgeManager.getInstance().computeSign(userId, param, path, cityId, timeStamp, seq, method, appId);
        logwithMethodName("cgyxSign-result:", result);
        return result;
    }

    /**
     * 验证签名参数是否正确。
     *
     * @return 通过返回 1，否则返回 0
     */
    @JavascriptInterface
    public int cgyxVerify(String userId, String param, String path, String cityId, String timeStamp, String seq, String method) {
        boolean result = DredgeManager.getInstance().verifySign(userId, param, path, cityId, timeStamp, seq, method);
        // JavaScript receives 1 when verifySign returns true and 0 otherwise.
        int r = 0;
        if (result) {
            r = 1;
        }
        logwithMethodName("cgyxVerify", "" + r);
        return r;
    }



    @JavascriptInterface
    public int isNetWorkConnect() {
        int result = 0;
        // Returns 1 when NetworkUtils reports a connection, otherwise 0.
        if (NetworkUtils.isConnected(mActivity)) {
            result = 1;
        }
        logwithMethodName("isNetWorkConnect", "" + result);
        return result;
    }


    /**
     * 最大亮度
     */

    @JavascriptInterface
    public void lightMaximum() {
        logwithMethodName("lightMaximum", "");
        // The brightness change is posted to the UI thread because this bridge method runs on a
        // background thread; the value 255 is passed to BrightnessUtils unchanged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrightnessUtils.setBrightness(mActivity, 255);
            }
        });

    }

    /**
     * 恢复原始亮度
     */
    @JavascriptInterface
    public void lightRestore() {
        logwithMethodName("lightRestore", "");
        if (mWebviewCallback != null) {
            // Nothing is restored here; an OpenRequest goes to the host, and any restoring is done
            // by whatever handles it.
            mWebviewCallback.onResult(new OpenRequest());
        }

    }

    /**
     * c端认证无效，调用 注销操作
     */
    @JavascriptInterface
    public void sessionAuthInvalid() {
        logwithMethodName("sessionAuthInvalid", "");
        // Overwrites the stored user data for the current user id from DefaultValues with an empty
        // string.
        SdkManager.getInstance().saveUserData(DefaultValues.getUserId(), "");
    }


    /**
     * 设置屏幕常亮
     */
    @JavascriptInterface
    public void setScreenAlwaysLight(String status) {
        logwithMethodName("setScreenAlwaysLight", status);

        if (!TextUtils.isEmpty(status)) {
            // status must be an integer string, or parseInt throws NumberFormatException; "1"
            // keeps the screen on, and any other number, such as "0" or "2", clears the flag.
            final int alwaysLight = Integer.parseInt(status);
            if (alwaysLight == 1) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Window flags must be changed on the UI thread, which is why both
                        // branches post a Runnable and do not touch the window directly.
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });

            }
        }
    }


    public void onResume() {
    }

    public void onPause() {
    }


    public void onDestroy() {
    }

    /**
     * Affects only JsResultEvents built after this call; events already sent keep the old id.
     */
    public void setCurrentId(long currentId) {
        this.mCurrentId = currentId;
    }

    /**
     * Replacing or nulling the callback affects later bridge calls only; a null callback makes
     * forwarding methods drop their requests.
     */
    public void setWebviewCallback(ResultCallback mWebviewCallback) {
        this.mWebviewCallback = mWebviewCallback;
    }



    @JavascriptInterface
    public void openForCreateUser(String params) {
        logwithMethodName("openForCreateUser", params);
        if (mWebviewCallback != null) {
            // The raw params text is passed inside a TokenRequest without parsing; the host
            // interprets it.
            mWebviewCallback.onResult(new TokenRequest(params));
        }
    }
}
