/*
 * Bridges an Android WebView page to the SDK: request methods validate input from the page, call
 * SdkManager, DredgeManager or AuthHelper, and turn each outcome into a JSON string posted to the
 * handler with a numeric what code. The handler then logs the payload and calls loadUrl with a
 * "javascript:" URL that invokes the page callback chosen for that code. Callback names are
 * instance fields overwritten by each getCode, getQrCode or authSession call, so a reply goes to
 * whichever names the latest request of that kind stored. init must run before start and stop do
 * anything, and because the bridge host is static, init on any instance replaces it for all.
 */
package com.torderix.yisdk.webview;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.SdkManager;
import com.torderix.auth.qrcode.AuthHelper;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.sdk.core.callback.QrCodeCallback;
import com.torderix.sdk.core.function.Consumers.BiFunction2;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.sdk.core.support.JsBridgeHost;
import com.torderix.sdk.core.support.ResultEncoder;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.google.gson.Gson;
import com.torderix.sdk.core.util.log.LogWriter;
import com.torderix.yisdk.DredgeManager;
import com.torderix.yisdk.SdkConfig;
import com.torderix.yisdk.webview.common.entity.LocationResult;
import com.torderix.yisdk.webview.common.entity.NoticeH5Result;
import com.torderix.yisdk.webview.common.entity.QrCodeError;
import com.torderix.yisdk.webview.common.entity.SessionRequest;
import com.torderix.yisdk.webview.common.request.CodeRequest;
import com.torderix.yisdk.webview.common.request.QrCodeRequest;
import com.torderix.yisdk.webview.common.request.SessionAuthRequest;
import com.torderix.yisdk.yisdkinterface.OnOpenUserCallBack;
import com.torderix.yisdk.yisdkinterface.OnSessionAuthCallBack;

import java.util.List;

public class BwtSdkManager {

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object; every loadUrl below runs on that thread, whichever thread the SDK
     * callbacks fire on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies are dropped, without logging, when the manager was built with a null
            // WebView, since there is no page to call into.
            if (pageView == null)
                return;
            switch (msg.what) {
                // On QR success the JSON is parsed back into ResultData and re-encoded by
                // ResultEncoder with the page's context before it reaches the page callback.
                case 1://二维码回调
                    String msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    ResultData resultData = jsonConverter.fromJson(msgStr,ResultData.class);
                    msgStr = ResultEncoder.encode(resultData, pageView.getContext());
                    msgStr = msgStr + "\"}";
                    logMethodCall(qrCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(qrCallback, msgStr));
                    break;
                // Codes 2 to 6 pass the payload unchanged to the callback name the latest request
                // stored; for example qrFailCallback "onFail" with payload {"a":1} loads
                // "javascript:onFail({"a":1})".
                case 2://二维码失败回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall(qrFailCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(qrFailCallback, msg.obj.toString()));
                    break;
                case 3://获取code回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall(codeCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(codeCallback, msg.obj.toString()));
                    break;
                case 4://获取code失败回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall(codeFailCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(codeFailCallback, msg.obj.toString()));
                    break;
                // Session success is posted with an empty string, so with sessionCallback "onAuth"
                // the page runs "javascript:onAuth()".
                case 5://会话授权成功
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall(sessionCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(sessionCallback, msg.obj.toString()));
                    break;
                case 6://会话授权失败
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall(sessionFailCallback, msgStr);
                    pageView.loadUrl(jsFormatter.apply(sessionFailCallback, msg.obj.toString()));
                    break;
                // Codes 7 to 12 format with an empty callback name, so the URL is "javascript:("
                // plus the payload plus ")", and only the log label tells these notices apart.
                case 7://获取SessionId回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("SDKAUTH_SUCCESS_NOTICE", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                case 8://获取SessionId失败回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("SDKAUTH_FAIL_NOTICE", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                case 9://开通用户成功回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("OPEN_USER_SUCCESS", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                case 10://开通用户失败回调
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("OPEN_USER_FAIL", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                case 11://截屏通知
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("SCREEN_SHOT", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                case 12://定位结果
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("LOCATION_RESULT", msgStr);
                    pageView.loadUrl(jsFormatter.apply("", msg.obj.toString()));
                    break;
                // Unknown codes are only logged; nothing reaches the page.
                default:
                    msgStr = !EmptyUtils.isNull(msg.obj) ? msg.obj.toString() : "null";
                    logMethodCall("default", msgStr);
                    break;
            }
        }
    };

    /**
     * Shared by every handler branch to turn a callback name and payload into a loadable URL.
     */
    private static final BiFunction2<String, String, String> jsFormatter = (a,b) -> buildJsCall(a, b);
    /**
     * Static, so one bridge host serves every instance; it stays null until init runs.
     */
    private static JsBridgeHost service;
    private WebView pageView;
    /**
     * Created on the first loadConfigUrl call and reused by later ones.
     */
    private WebView hiddenWebView;
    /**
     * Starts at 0, so the first loadConfigUrl call always loads.
     */
    private long lastLoadTime; // 上次加载网页时间
    /**
     * Page callback names stored by the request methods; each new request of the same kind
     * overwrites them.
     */
    private String qrFailCallback;
    private String qrCallback;
    private String codeCallback;
    private String codeFailCallback;
    private String sessionCallback;
    private String sessionFailCallback;
    /**
     * Serializes every payload sent to the page and parses QR results back into ResultData.
     */
    private Gson jsonConverter;

    public BwtSdkManager(WebView webView) {
        this.pageView = webView;
        jsonConverter = new Gson();
    }

    private static void log(String message) {
        SdkUtils.logDebug("BwtSdkManager: " + message);
    }

    /**
     * Called by the bridge host listener set in init; the incoming json is ignored and a fixed
     * "0003" notice is sent to the page as code 11.
     */
    private void onScreenShot(String json) {
        NoticeH5Result h5Result = new NoticeH5Result("0003", "0000", "{screenshots:ok}");
        sendMessage(jsonConverter.toJson(h5Result), 11);
    }

    private static void logMethodCall(String method, String msg) {
        log(String.format("[method:%s]:%s", method, msg));
    }

    /**
     * Example: callback "cb" and msg {"x":1} give "javascript:cb({"x":1})"; msg is inserted as-is,
     * so it must already be a JavaScript expression.
     */
    private static String buildJsCall(String callback, String msg) {
        return String.format("javascript:%s(%s)", callback, msg);
    }

    /**
     * Does nothing until init has created the bridge host.
     */
    public void start() {
        if (service == null)
            return;
        service.start();
    }

    /**
     * 用隐藏的WebView加载预授权地址，一秒内只加载一次
     */
    public void loadConfigUrl(Context context) {
        // Throttle example: after a load at 5000 ms, a call at 5600 ms is skipped (600 < 1000) and
        // one at 6000 ms loads again.
        if (System.currentTimeMillis() - lastLoadTime >= 1000) {
            lastLoadTime = System.currentTimeMillis();
            if (hiddenWebView == null) {
                hiddenWebView = new WebView(context);
            }

            // The URL is read from SdkConfig on every load, so a change there applies to the next
            // load.
            String preAuthUrl = SdkConfig.getInstance().getPreAuthUrl();
            hiddenWebView.loadUrl(preAuthUrl);
        }
    }

    /**
     * 发送当前位置至H5
     */
    public void sendLocation(Location location) {
        String msg = "";
        // A null location still produces a notice, with empty latitude and longitude strings, so
        // the page always gets a reply.
        boolean isEmpty = (location == null);
        LocationResult locationResult;
        if (isEmpty) {
            locationResult = new LocationResult("", "");
        } else {
            locationResult = new LocationResult(location.getLatitude() + "", location.getLongitude() + "");
        }

        msg = isEmpty ? "" : "";
        // The location is first turned into a JSON string and passed into the "0005" notice, which
        // is then serialized again for code 12.
        NoticeH5Result h5Result = new NoticeH5Result("0005", msg, msg, jsonConverter.toJson(locationResult));
        sendMessage(jsonConverter.toJson(h5Result), 12);
    }

    /**
     * 获取code请求
     */
    public void getCode(CodeRequest codeRequest) {
        // A null request is ignored and the page gets no reply.
        if (codeRequest == null)
            return;
        // Callback names are stored before the token check so that an empty token can still be
        // reported through failCallback as code 4.
        codeCallback = codeRequest.successCallback;
        codeFailCallback = codeRequest.failCallback;
        String msg = codeRequest.token;
        if (TextUtils.isEmpty(msg)) {
            sendError("", "", 4);
        } else {
            codeCallback = codeRequest.successCallback;
            codeFailCallback = codeRequest.failCallback;
            // The token goes to SdkManager.getCityList; the returned list is serialized as the
            // success payload (code 3), and an error code and message go to the fail callback
            // (code 4).
            SdkManager.getInstance().getCityList(codeRequest.token, null, new CityListCallback() {
                @Override
                public void onError(String s, String s1) {
                    LogWriter.info("BwtSdkManager", "-->getcode fail! " + s + " " + s1);
                    sendError(s, s1, 4);
                }

                @Override
                public void onSuccess(List<Object> list) {
                    LogWriter.info("BwtSdkManager", "-->getcode success ");
                    sendMessage(jsonConverter.toJson(list), 3);
                }
            });
        }
    }

    public void getQrCode(QrCodeRequest qrCodeRequest) {
        log("---getQrCodeEvent---" + SdkConstants.crypto.toJson(qrCodeRequest));
        if (qrCodeRequest == null)
            return;
        String merchantId = qrCodeRequest.merchantId;
        String secret = qrCodeRequest.secret;
        String appId = qrCodeRequest.appId;
        qrFailCallback = qrCodeRequest.failCallbackName;
        qrCallback = qrCodeRequest.callbackName;
        // Secret, appId and merchantId are checked in that order; any empty one sends code 2 with
        // empty code and message and makes no SDK call, while amount and remark are not checked.
        if (TextUtils.isEmpty(qrCodeRequest.secret)) {
            sendError("", "", 2);
        } else if (TextUtils.isEmpty(qrCodeRequest.appId)) {
            sendError("", "", 2);
        } else if (TextUtils.isEmpty(qrCodeRequest.merchantId)) {
            sendError("", "", 2);
        } else {
            // Success serializes ResultData, which the handler re-encodes for the page (code 1);
            // errors go to the fail callback as code 2.
            SdkManager.getInstance().getQrCode(qrCodeRequest.merchantId, qrCodeRequest.secret, qrCodeRequest.appId, qrCodeRequest.amount, qrCodeRequest.remark, new QrCodeCallback() {
                @Override
                public void onSuccess(ResultData resultData) {
                    LogWriter.info("BwtSdkManager", "-->getcode success ");
                    sendMessage(jsonConverter.toJson(resultData), 1);
                }

                @Override
                public void onError(String s, String s1) {
                    LogWriter.info("BwtSdkManager", "-->getcode fail " + s + " " + s1);
                    sendError(s, s1, 2);
                }
            });
        }
    }

    /**
     * 会话授权请求
     */
    public void authSession(SessionAuthRequest sessionAuthRequest) {
        if (sessionAuthRequest == null)
            return;
        sessionCallback = sessionAuthRequest.callbackName;
        sessionFailCallback = sessionAuthRequest.failCallbackName;
        String merchantId = sessionAuthRequest.userId;
        // An empty userId fails at once with code 6; an already authorized user gets success (code
        // 5) without contacting DredgeManager, and otherwise authorizeSession decides.
        if (TextUtils.isEmpty(sessionAuthRequest.userId)) {
            sendError("", "", 6);
        } else if (!AuthHelper.checkSdkAuthStatus(merchantId)) {
            DredgeManager.getInstance().authorizeSession(merchantId, new OnSessionAuthCallBack() {
                @Override
                public void onFail(String s, String s1) {
                    sendError(s, s1, 6);
                }

                @Override
                public void onSuccess() {
                    sendMessage("", 5);
                }
            });
        } else {
            sendMessage("", 5);
        }
    }

    /**
     * 开通用户请求
     */
    public void openUser(String userid) {
        // Both outcomes are "0001" notices: success carries result "0000" (code 9), failure the
        // SDK's code and message (code 10), and an empty userid fails locally with result "0001".
        if (!TextUtils.isEmpty(userid)) {
            SdkManager.getInstance().dredgeUser(userid, new OnOpenUserCallBack() {
                @Override
                public void onSuccess() {
                    NoticeH5Result noticeH5Result = new NoticeH5Result("0001", "0000", "");
                    sendMessage(jsonConverter.toJson(noticeH5Result), 9);
                }

                @Override
                public void onFail(String code, String msg) {
                    NoticeH5Result noticeH5Result = new NoticeH5Result("0001", code, msg);
                    sendMessage(jsonConverter.toJson(noticeH5Result), 10);
                }
            });
        } else {
            NoticeH5Result noticeH5Result = new NoticeH5Result("0001", "0001", "开通失败，userId为空");
            sendMessage(jsonConverter.toJson(noticeH5Result), 10);
        }
    }

    /**
     * 获取SessionId
     */
    public void getAccessId(final String userid, final String activeId) {
        // An empty userid returns a "0002" notice with "9999" as code 8 without any SDK call.
        if (TextUtils.isEmpty(userid)) {
            NoticeH5Result noticeH5Result = new NoticeH5Result("0002", "9999", "");
            sendMessage(jsonConverter.toJson(noticeH5Result), 8);
        } else if (AuthHelper.checkSdkAuthStatus(userid)) {
            String authSession = (String) AuthHelper.queryAuthInfo(userid).second;
            SessionRequest sessionRequest = new SessionRequest(authSession, activeId);
            NoticeH5Result noticeH5Result = new NoticeH5Result("0002", "0000", "获取会话授权成功", jsonConverter.toJson(sessionRequest));
            sendMessage(jsonConverter.toJson(noticeH5Result), 7);
        } else {
            DredgeManager.getInstance().authorizeSession(userid, new OnSessionAuthCallBack() {
                @Override
                public void onFail(String s, String s1) {
                    logMethodCall("getAccessId-fail", EmptyUtils.concatNotBlank("userId:",userid,", activeId:",activeId));
                    NoticeH5Result noticeH5Result = new NoticeH5Result("0002", s, "获取会话授权失败");
                    sendMessage(jsonConverter.toJson(noticeH5Result), 8);
                }

                @Override
                public void onSuccess() {
                    logMethodCall("getAccessId-success", EmptyUtils.concatNotBlank("userId:",userid,", activeId:",activeId));
                    String authSession = (String) AuthHelper.queryAuthInfo(userid).second;
                    SessionRequest sessionRequest = new SessionRequest(authSession, activeId);
                    NoticeH5Result noticeH5Result = new NoticeH5Result("0002", "0000", "获取会话授权成功", jsonConverter.toJson(sessionRequest));
                    sendMessage(jsonConverter.toJson(noticeH5Result), 7);
                }
            });
        }
    }

    /**
     * Wraps the code and message in QrCodeError JSON and posts it like sendMessage, so failures
     * reach the page through the same handler path as results.
     */
    public void sendError(String code, String msg, int what) {
        QrCodeError error = new QrCodeError(code, msg);
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = jsonConverter.toJson(error);
        handler.sendMessage(message);
    }

    /**
     * Posts rather than calling the page directly, so callers on any thread reach the WebView on
     * the handler's thread.
     */
    public void sendMessage(String json, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = json;
        handler.sendMessage(message);
    }

    public void stop() {
        if (service == null)
            return;
        service.stop();
    }

    /**
     * Replaces any earlier bridge host and routes its listener events to onScreenShot.
     */
    public void init(Context context) {
        service = JsBridgeHost.create(context);
        service.setListener( s -> onScreenShot(s));
    }
}
