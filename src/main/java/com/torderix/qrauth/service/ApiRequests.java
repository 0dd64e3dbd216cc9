/*
 * Sends the SDK's HTTP requests. Each static method first checks connectivity, then builds a
 * string map of form fields and encodes it with the inherited encodeParams. It signs the result
 * with the inherited signHeaders and queues a JsonPostRequest on the shared Volley queue, whose
 * listener receives the parsed response type. When the device is offline no request is built, and
 * the error listener, if given, gets a NoConnectionError instead. Terminal data is serialized to
 * JSON with terminalCipher, AES-encrypted under a caller-supplied key and Base64-encoded without
 * line breaks before it is sent; endpoints come from ApiUrls and the Context from SdkManager.
 */
package com.torderix.qrauth.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.client.BaseRequest;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.sdk.core.utils.NetworkUtils;
import com.torderix.sdk.core.model.AuthCacheManager;
import com.torderix.sdk.core.model.CardResponse;
import com.torderix.sdk.core.model.QrCodeAuthHelper;
import com.torderix.sdk.core.model.QrCodeResponse;
import com.torderix.sdk.core.model.QrServiceResponse;
import com.torderix.sdk.core.model.TerminalInfo;
import com.torderix.sdk.core.model.TerminalResponse;
import com.torderix.sdk.core.model.UserCardsResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Request;
import com.torderix.net.request.JsonPostRequest;
import com.torderix.net.request.RequestQueueManager;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.common.util.AesUtils;
import com.torderix.common.util.Base64Codec;
import com.torderix.common.util.DigestUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 */
public class ApiRequests extends BaseRequest{
    /**
     * Shared Gson from SdkConstants; in this file it only turns TerminalInfo into JSON before
     * encryption and does no encryption itself.
     */
    public static Gson terminalCipher = SdkConstants.crypto;
    /**
     * The connectivity check and the queue lookup both dereference this Context, so SdkManager
     * must already hold a context before any request method is called.
     */
    private static Context getContext(){
        return SdkManager.getInstance().getContext();
    }
    /**
     * 上传设备信息
     * */
    public static void reportDevice(AuthCacheManager authCacheManager,final Response.Listener<QrCodeAuthHelper> listener, final Response.ErrorListener errorListener) {
        // Offline path: nothing is sent and the success listener is never called; with a null
        // errorListener the failure is dropped without any callback.
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // Optional identity and device fields are added only when non-empty, so a blank value
            // leaves the key out of the request entirely rather than sending an empty string.
            if (!TextUtils.isEmpty(authCacheManager.getUserId())) {
                params.put("user_id", authCacheManager.getUserId());
            }
            if (!TextUtils.isEmpty(authCacheManager.getPhone())) {
                params.put("phone", authCacheManager.getPhone());
            }
            // Always sent: device_type is fixed to "android", and system_version is the API level
            // turned into a string, so SDK_INT 28 becomes "28".
            params.put("device_type", "android");
            params.put("system_version", Build.VERSION.SDK_INT + "");
            params.put("mobile_brand", Build.BRAND);
            if (!TextUtils.isEmpty(authCacheManager.getDeviceId())) {
                params.put("device_id", authCacheManager.getDeviceId());
            }
            if (!TextUtils.isEmpty(authCacheManager.getImei())) {
                params.put("imei", authCacheManager.getImei());
            }
            if (!TextUtils.isEmpty(authCacheManager.getImsi())) {
                params.put("imsi", authCacheManager.getImsi());
            }
            if (!TextUtils.isEmpty(authCacheManager.getMacAddress())) {
                params.put("mac_address", authCacheManager.getMacAddress());
            }
            if (!TextUtils.isEmpty(authCacheManager.getTotalDisk())) {
                params.put("total_disk", authCacheManager.getTotalDisk());
            }
            if (!TextUtils.isEmpty(authCacheManager.getUsedDisk())) {
                params.put("used_disk", authCacheManager.getUsedDisk());
            }
            // network_type, like the app and file fields below, is put without an emptiness check,
            // so a null or empty cached value goes straight into encodeParams.
            params.put("network_type", authCacheManager.getNetworkType());
            if (!TextUtils.isEmpty(authCacheManager.getLongitude())) {
                params.put("longitude", authCacheManager.getLongitude());
            }
            if (!TextUtils.isEmpty(authCacheManager.getLatitude())) {
                params.put("latitude", authCacheManager.getLatitude());
            }
            if (!TextUtils.isEmpty(authCacheManager.getCardId())) {
                params.put("card_id", authCacheManager.getCardId());
            }
            params.put("app_name", authCacheManager.getAppName());
            params.put("bundle_id", authCacheManager.getBundleId());
            params.put("app_version", authCacheManager.getAppVersion());
            params.put("app_version_code", authCacheManager.getAppVersionCode());
            if (!TextUtils.isEmpty(authCacheManager.getJailbreaking())) {
                params.put("jailbreaking", authCacheManager.getJailbreaking());
            }
            params.put("resolution", authCacheManager.getResolution());
            params.put("file_name",authCacheManager.getFileName());
            params.put("file",authCacheManager.getFile());
            // params must be complete before this line, because the encoded string is used both as
            // the POST body and as the input that signHeaders signs.
            String content = encodeParams(params);

            // The queue is looked up with the application context, and the response body is parsed
            // into QrCodeAuthHelper for the listener.
            Request<QrCodeAuthHelper> request = JsonPostRequest.create(ApiUrls.logUploadUrl, QrCodeAuthHelper.class, signHeaders(content), content, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);

        }
    }
    /**
     * 获取城市列表
     */
    public static void fetchUserCards(String userId, final Response.Listener<UserCardsResponse> listener, final Response.ErrorListener errorListener) {
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            // Only user_id is sent, and a null userId is put into the map unchecked.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId);
            String content = encodeParams(params);

            // Posts to regionListUrl and parses the reply as UserCardsResponse.
            Request<UserCardsResponse> request = JsonPostRequest.create(ApiUrls.regionListUrl, UserCardsResponse.class, signHeaders(content), content, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);

        }
    }

    /**
     * 根据用户cardId获取某张卡信息
     */
    public static void fetchCardDetail( String userId, String cardId, final Response.Listener<CardResponse> listener, final Response.ErrorListener errorListener) {
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            // Neither id is checked for null or empty before being sent.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId);
            params.put("card_id", cardId);
            String content = encodeParams(params);

            Request<CardResponse> request = JsonPostRequest.create(ApiUrls.ruleUrl, CardResponse.class, signHeaders(content), content, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);

        }
    }

    /**
     * 获取终端信息
     */
    public static void fetchTerminalInfo( String userId, String cardId, String key, final Response.Listener<TerminalResponse> listener, final Response.ErrorListener errorListener) {
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId);
            params.put("card_id", cardId);

            // The terminal info is serialized to JSON and AES-encrypted with the caller's key,
            // then Base64-encoded with NO_WRAP so the form field holds no line breaks.
            TerminalInfo terminalInfo = DefaultValues.getTerminalInfo();
            byte[] cipherData = AesUtils.encrypt(terminalCipher.toJson(terminalInfo), key);
            params.put("terminal_info", Base64Codec.encode(cipherData, Base64.NO_WRAP));

            String content = encodeParams(params);

            // Unlike the other requests, this signHeaders overload also receives the key that
            // encrypted terminal_info.
            Request<TerminalResponse> request = JsonPostRequest.create(ApiUrls.authApplyUrl, TerminalResponse.class, signHeaders(content,key), content, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);

        }
    }
    /**
     * 秘钥认证
     */
    public static void requestQrCode(String userId, String cardId, String serviceScope, String cdid, String key, final Response.Listener<QrCodeResponse> listener, final Response.ErrorListener errorListener) {
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            // appKeySec is the MD5 digest of appId followed directly by appSecret, with nothing
            // between the two.
            String appKeySec = DigestUtil.md5(DefaultValues.getAppId() + DefaultValues.getAppSecret());
            // The terminal key is AES-encrypted under key, Base64-encoded without wrapping, and
            // then passed through DeviceInfo.sign before being appended to the URL.
            byte[] cipherData = AesUtils.encrypt(DefaultValues.getTerminalKey(), key);
            String terminalKeySign = Base64Codec.encode(cipherData, Base64.NO_WRAP);
            String terminalKeySign2 = DeviceInfo.sign(terminalKeySign);


            String baseUrl = ApiUrls.authUrl + "";
            // The URL is plain concatenation in this order: auth path, appKeySec, signed terminal
            // key, an &cdid= part only when cdid is non-empty, &os=android, and finally the signed
            // terminal info. None of these pieces is URL-encoded here.
            String url = baseUrl + appKeySec + "" + terminalKeySign2
                    + (TextUtils.isEmpty(cdid) ? "" : "&cdid=" + cdid)
                    + "&os=android";
            TerminalInfo terminalInfo = DefaultValues.getTerminalInfo();
            byte[] cipherData2 = AesUtils.encrypt(terminalCipher.toJson(terminalInfo), key);
            String terminalInfoSign = Base64Codec.encode(cipherData2, Base64.NO_WRAP);
            String terminalInfoSign2 = DeviceInfo.sign(terminalInfoSign);
            url = url + "" + terminalInfoSign2;

            // Here the headers are signed from userId, cardId and serviceScope rather than from
            // the body, and the body is userId alone.
            Request<QrCodeResponse> request = JsonPostRequest.create(url, QrCodeResponse.class, signHeaders(userId,cardId,serviceScope), userId, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);
        }
    }

    /**
     * 获取服务信息
     */
    public static void fetchQrService(String userId, String cardId, String serviceScope, String lng, String lat, final Response.Listener<QrServiceResponse> listener, final Response.ErrorListener errorListener) {
        if (!NetworkUtils.isConnected(getContext())) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new NoConnectionError());
            }
        } else {
            // lng and lat are passed through as given, with no format or range check.
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId);
            params.put("card_id", cardId);
            params.put("service_scope", serviceScope);
            params.put("lng", lng);
            params.put("lat", lat);
            String content = encodeParams(params);

            // Parsed as QrServiceResponse; the encoded content again serves as both body and
            // signing input.
            Request<QrServiceResponse> request = JsonPostRequest.create(ApiUrls.qrCodeUrl, QrServiceResponse.class, signHeaders(content), content, listener, errorListener);
            RequestQueueManager.getInstance().getRequestQueue(getContext().getApplicationContext()).add(request);
        }
    }
}
