/*
 * Runs a session for one user. initSession loads the config, then either takes a cached token or
 * logs in through HttpRequest with AuthCallback, and after that starts two Timers. Every 60
 * seconds QrRefreshTask posts fetchQrCode to refreshHandler; it shows a valid code from the
 * encoded cache and asks the server for a new list when fewer than five cached entries remain
 * after the one shown. Every 5 seconds AcrossPollTask posts fetchLatestAcross to acrossHandler.
 * The callback classes write back into the package-visible fields authToken, timeDiff, cancelled
 * and authInProgress, and report through listener. setOnQRCodeListener must be called first,
 * because it creates the cache and starts the session.
 */
package com.pelvovo.qrcodesdk;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvovo.qrcodesdk.util.CacheCodec;
import com.pelvovo.qrcodesdk.util.TimeUtil;
import com.pelvovo.qrcodesdk.util.http.HttpRequest;
import com.pelvovo.qrcodesdk.util.cache.CacheStore;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnAcrossListListener;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码功能操作类
 */
public class QRCode {

    private Context context;
    /**
     * Empty means no token is held. fetchLatestAcross sends nothing while it is empty, and
     * initSession fills it from the cache or from the login reply.
     */
    String authToken = "";
    /**
     * Server clock minus local clock, in seconds. QrFetchCallback sets it and fetchQrCode restores
     * it from the cache; it is -1 until one of them runs.
     */
    Long timeDiff = -1L;
    private JSONArray qrCodeList = new JSONArray();
    // 一分钟轮询一次，更新二维码
    private Handler refreshHandler = new Handler();
    // 5秒轮询一次，读取并处理过闸记录，互不影响
    private Handler acrossHandler = new Handler();
    /**
     * Each Timer and task pair is created lazily by startQrRefresh or startAcrossPolling and set
     * back to null by cancel(), because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer qrRefreshTimer;
    private QrRefreshTask qrRefreshTask;
    private Timer acrossTimer;
    private AcrossPollTask acrossTask;
    UserInfo userInfo;
    OnQRCodeListener listener;
    CacheStore cache;

    /**
     * True while a login request is outstanding; reAuth() does nothing while it is set.
     */
    boolean authInProgress = false;
    /**
     * Set by cancel() and cleared when a session starts, so a login that answers after cancel()
     * starts no timers.
     */
    boolean cancelled = false;
    /**
     * Filled by loadConfig. qrListKey ends with the user's GUID, so each user's code list is
     * cached separately.
     */
    String tokenKey, timeDiffKey, qrListKey;
    static String authFailMsg = "用户验证失败，";
    static String qrFailMsg = "获取二维码失败，";
    static String timeFormatFailMsg = "格式化二维码过期时间失败,";
    private static String gateFailMsg = "获取过闸记录失败，";
    private String baseUrl, buildPath, loginPath, acrossPath;
    private String configValueE;
    private String guidParam, channelParam, configValueJ, configValueK, tokenParam;
    private String configValueM, configValueO;
    public static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * 服务器地址设置：设置后代替配置中的服务器地址
     */
    public static String serverUrl;

    /**
     * 初始化
     * @param userInfo 用户信息
     * @param context 上下文
     */
    public QRCode(UserInfo userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // Decodes the built-in config JSON from Base64 with flag 2 (Base64.NO_WRAP); its values
        // are read below by single-letter keys.
        String qrConfig = new String(Base64.decode("eyJhIjoiaHR0cHM6Ly9xcnNiLml0dm0uZGl0aWVnby5uZXQiLCJiIjoiL2l0cHMvYXBpL3FyL2J1aWxkIiwiYyI6Ii91Y2l0eS91c2VyL3RoaXJkcGFydHkvbG9naW4iLCJkIjoiL2l0cHMvYXBpL3FyL2Fjcm9zcy9saXN0IiwiZSI6InVjaXR5IiwiZiI6InVjaXR5LXFyLXRpbWUtZGlmZmVyZW5jZSIsImciOiJ1Y2l0eS1xci1qc29uIiwiaCI6Ikd1aWRVc2VyIiwiaSI6IkNoYW5uZWwiLCJqIjoiQ29kZSIsImsiOiJEYXRhIiwibCI6IlRva2VuIiwibSI6Ik1lc3NhZ2UiLCJuIjoiSVRQU19UT0tFTiIsIm8iOiJhcHBsaWNhdGlvbi9qc29uIn0=", 2));
        try {
            JSONObject config = new JSONObject(qrConfig);
            // If serverUrl is set, it replaces the built-in address. It is read on every
            // loadConfig, so a change takes effect at the next initSession.
            baseUrl = serverUrl != null ? serverUrl : config.getString("a");
            buildPath = config.getString("b");
            loginPath = config.getString("c");
            acrossPath = config.getString("d");
            configValueE = config.getString("e");
            timeDiffKey = config.getString("f");
            qrListKey = config.getString("g") + userInfo.getGuidUser();
            guidParam = config.getString("h");
            channelParam = config.getString("i");
            configValueJ = config.getString("j");
            configValueK = config.getString("k");
            tokenKey = config.getString("l");
            configValueM = config.getString("m");
            tokenParam = config.getString("n");
            configValueO = config.getString("o");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应答中结果码的键，供请求使用
     */
    public String getCodeKey() {
        return configValueJ;
    }

    /**
     * 应答中数据对象的键
     */
    public String getDataKey() {
        return configValueK;
    }

    /**
     * 应答中信息的键
     */
    public String getMessageKey() {
        return configValueM;
    }

    /**
     * 请求的内容类型
     */
    public String getContentType() {
        return configValueO;
    }

    /**
     * 设置回调监听器
     * @param listener 监听器
     */
    public void setOnQRCodeListener(OnQRCodeListener listener) {
        // The cache must exist before initSession reads the token, so it is obtained here; each
        // call then begins a new session.
        cache = CacheStore.getInstance(context);
        this.listener =listener;
        initSession();
    }

    /**
     * 用新用户重新验证
     * @param userInfo 新用户信息
     */
    public void reAuth(UserInfo userInfo) {
        // A login still pending for the previous user is dropped (AuthCallback), and this user's
        // login starts at once.
        authInProgress = false;
        this.userInfo = userInfo;
        reAuth();
    }

    /**
     * 用同一用户重新验证
     */
    public void reAuth() {
        // Skipped while a login is pending, so repeated calls do not send duplicate logins.
        // Otherwise it drops the token both in memory and in the cache, stops the timers, and
        // starts a session that must log in again, because the cached token is gone.
        if (!authInProgress) {
            authToken = "";
            cache.remove("nbitpstoken" + userInfo.getGuidUser());
            cancel();
            initSession();
        }
    }

    /**
     * 清除验证信息
     */
    public void clearAuthInfo() {
        // Unlike reAuth(), this leaves the timers running. fetchLatestAcross then sends nothing
        // until a token is set again, while QR requests still go out with the empty token.
        authToken = "";
        cache.remove("nbitpstoken" + userInfo.getGuidUser());
    }

    /**
     * 刷新二维码
     */
    public void refreshQRCode() {
        fetchQrCode();
    }

    /**
     * 清除二维码缓存
     */
    public void clearQRCodeCache() {
        // On its next run fetchQrCode finds no cached list and goes straight to a server request.
        cache.remove(qrListKey);
    }

    /**
     * 停止轮询
     */
    public synchronized void cancel()  {
        // Set before the timers are torn down; AuthCallback checks it under the same lock before
        // it starts any timers.
        cancelled = true;
        // 先停止二维码刷新函数，后关闭过闸记录轮询
        if (qrRefreshTimer != null) {
            qrRefreshTimer.cancel();
            qrRefreshTimer = null;
        }
        if (qrRefreshTask != null) {
            qrRefreshTask.cancel();
            qrRefreshTask = null;
        }
        if (acrossTimer != null) {
            acrossTimer.cancel();
            acrossTimer = null;
        }
        if (acrossTask != null) {
            acrossTask.cancel();
            acrossTask = null;
        }
    }

    /**
     * 启动二维码轮询
     */
    final void startQrRefresh() {
        if (qrRefreshTask == null) {
            qrRefreshTask = new QrRefreshTask();
        }
        if (qrRefreshTimer == null) {
            qrRefreshTimer = new Timer();
        }
        // A delay of 0 fetches a code at once, and then the fetch repeats every 60000 ms.
        qrRefreshTimer.schedule(qrRefreshTask, 0, 60000);
    }

    /**
     * 启动过闸记录轮询
     */
    final void startAcrossPolling() {
        if(acrossTask == null) {
            acrossTask = new AcrossPollTask();
        }
        if (acrossTimer == null) {
            acrossTimer = new Timer();
        }
        // The first poll runs after 5000 ms, and then every 5000 ms.
        acrossTimer.schedule(acrossTask, 5000, 5000);
    }

    /**
     * 初始化，获取token
     */
    private void initSession() {
        // Cleared first, so that a login reply for this session is allowed to start the timers.
        cancelled = false;
        // Reloaded for each session, so qrListKey follows the current user and any change to
        // serverUrl applies.
        loadConfig();
        authToken = cache.get("nbitpstoken" + userInfo.getGuidUser());
        // A cached token skips the login request. In that case the listener hears onInitSuccess
        // synchronously here; otherwise it hears it from AuthCallback.
        if (!TextUtils.isEmpty(authToken)) {
            listener.onInitSuccess();
            startQrRefresh();
            startAcrossPolling();
        }else{
            authInProgress = true;
            // 初始化，获取token
            new HttpRequest(this)
                    .url(baseUrl + loginPath)
                    .param(guidParam, (Object) userInfo.getGuidUser())
                    .param(channelParam, (Object) userInfo.getChannel())
                    .callback(new AuthCallback(this))
                    .execute();
        }
    }

    /**
     * 获取二维码列表
     */
    final void fetchQrCode() {
        Boolean isNeedRefresh = false;
        // An enabled NFC adapter only raises an error; the fetch still goes ahead.
        if (isNfcEnabled()) {
            reportError(8800, "请关闭NFC,以便正常使用二维码乘车");
        }
        // 用缓存列表刷新
        JSONArray currQrCodeList = loadJsonArray(qrListKey);
        String timeDiffInSeconds = loadString(timeDiffKey);
        // The cache path is used only when both the list and the clock offset are cached;
        // otherwise the code goes straight to the server request.
        if (timeDiffInSeconds != null && currQrCodeList != null) {
            qrCodeList = currQrCodeList;
            timeDiff = Long.parseLong(timeDiffInSeconds);
            // 遍历二维码列表，用未过期的二维码信息刷新界面
            int iterateS = qrCodeList.length();
            for(int i = 0; i < qrCodeList.length(); i++){
                iterateS--;
                Long timeInvalid = 0L;
                try {
                    JSONObject currQrCode = (JSONObject)qrCodeList.get(i);
                    String currQrCodeCont = currQrCode.getString("Content");
                    try {
                        timeInvalid = TimeUtil.parseToSeconds(
                                currQrCode.getString("TimeInvalid"));
                    } catch (ParseException e1) {
                        // 若解析时间失败，假设有效期为5分钟
                        timeInvalid = TimeUtil.nowSeconds() + timeDiff + 300L;
                        reportError(8401, timeFormatFailMsg
                                + e1.getMessage());
                    }
                    // A code is valid while its expiry is later than local now shifted by
                    // timeDiff, so it is judged on server time.
                    if (timeInvalid > TimeUtil.nowSeconds() + timeDiff){
                        // 只要找到未过期的二维码，就刷新二维码，并结束遍历
                        listener.onQRCodeRefresh(new QRCodeContent(currQrCodeCont, timeInvalid));
                        isNeedRefresh = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e){
                    reportError(8401, timeFormatFailMsg
                            + e.getMessage());
                    e.printStackTrace();
                }
            }
            // 缓存中剩余的二维码不足5个时，请求服务器，更新缓存的二维码列表
            if (iterateS >= 5) {
                return;
            }
        }
        // isNeedRefresh tells QrFetchCallback whether a code has already been shown in this round,
        // so that it does not show a second one.
        new HttpRequest(this)
                .url(baseUrl + buildPath)
                .param(tokenParam, authToken)
                .param("ChannelOrder", (Object) userInfo.getChannel())
                .callback(new QrFetchCallback(this, isNeedRefresh))
                .execute();
    }

    /**
     * 从服务器获取过闸信息
     * @param index, page index
     * @param count, page size
     * @param listener, across list listener
     */
    public void getAcrossList(int index, int count, OnAcrossListListener listener) {
        // Sends the current authToken even if it is empty, and reports only to the given listener,
        // never to the session listener.
        new HttpRequest(this)
                .url(baseUrl + acrossPath)
                .param(tokenParam, authToken)
                .param("Index", index)
                .param("Count", count)
                .param("ChannelOrder", (Object) userInfo.getChannel())
                .callback(new AcrossListCallback(this, listener))
                .execute();
    }

    /**
     * 编码后缓存二进制数据
     * @param key 键
     * @param bytes 二进制数据
     */
    private void saveBytes(String key, byte[] bytes) {
        // Every cache value passes through CacheCodec; loadString reverses the encoding.
        cache.put(key, CacheCodec.encode(bytes));
    }

    /**
     * 缓存字符串
     * @param key 键
     * @param str 字符串
     */
    void saveString(String key, String str) {
        // Uses the platform default charset, as loadString does, so the two must stay in step.
        saveBytes(key, str.getBytes());
    }

    /**
     * 缓存json数组
     * @param key 键
     * @param jsonArray json数组对象
     */
    void saveJsonArray(String key, JSONArray jsonArray) {
        saveString(key, jsonArray.toString());
    }

    /**
     * Load a saved string.
     * @param key, the key when saved
     * @return the decoded string, or null
     */
    String loadString(String key) {
        byte[] bytes = CacheCodec.decode(cache.getEncoded(key));
        // A null result here is what hasGateRecord and fetchQrCode treat as "not cached".
        return bytes == null ? null : new String(bytes);
    }

    /**
     * 取得保存的json数组
     * @param key 键
     * @return json数组对象
     */
    private JSONArray loadJsonArray(String key) {
        JSONArray result = null;
        String currJsonString = loadString(key);
        if (currJsonString != null) {
            try {
                result = new JSONArray(currJsonString);
            } catch (JSONException ex) {
                // invalid json, delete it.
                cache.remove(key);
            }
        }
        return result;
    }

    /**
     * 判断是否启用了NFC功能
     * @return 是否启用
     */
    private boolean isNfcEnabled() {
        // A missing adapter, as on a device without NFC, counts as disabled.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * A new formatter is built on each call, so callbacks never share one; it uses the default
     * time zone and locale.
     */
    final Date parseDate(String dateString) throws ParseException {
        Date date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = format.parse(dateString);

        return date;
    }

    /**
     * 调取最近一条过闸记录
     */
    final void fetchLatestAcross() {
        // Skips the poll while no token is held, for example during login or after clearAuthInfo.
        if(!TextUtils.isEmpty(authToken)) {
            new HttpRequest(this)
                    .url(baseUrl + acrossPath)
                    .param(tokenParam, authToken)
                    .param("Index", 1)
                    .param("Count", 1)
                    .param("ChannelOrder", (Object) userInfo.getChannel())
                    .callback(new LatestAcrossCallback(this))
                    .execute();
        }
    }

    final String getLineName(String lineCode) {
        String lineName;
        // Only "01" and "02" have names; any other code gives an empty string, not null.
        switch(lineCode) {
            case "01":
                lineName = "1号线";
                break;
            case "02":
                lineName = "2号线";
                break;
            default:
                lineName = "";
        }

        return lineName;
    }

    boolean hasGateRecord(JSONObject jsonGate) throws JSONException {
        String saveKey = "GateRecord" + jsonGate.getString("GuidAcross");
        // Any stored value counts as a record; the callbacks store "1".
        return loadString(saveKey) != null;
    }

    final boolean isRecent(String dateStr) throws ParseException {
        // A record counts as recent when it is less than 600 seconds old. For example, a crossing
        // 599 s ago passes and one 600 s ago does not; a time in the future gives a negative
        // difference and also passes.
        long nowInSeconds = (new Date()).getTime() / 1000L;
        return nowInSeconds - TimeUtil.parseToSeconds(dateStr) < 600L;
    }

    void reportError(int code, String msg) {
        // Requires listener to be set; the report is delivered on whatever thread the caller is
        // running on.
        listener.onError(new QRCodeError(code, msg));
    }

    class QrRefreshTask extends TimerTask {
        // 外部实例，供投递的Runnable使用
        final QRCode owner = QRCode.this;

        QrRefreshTask() {
        }

        @Override
        public void run() {
            // The Timer thread only posts here. The fetch itself runs on refreshHandler's looper,
            // which is the looper of the thread that constructed this QRCode.
            QRCode.this.refreshHandler.post(new QrRefreshRunnable(this));
        }
    }

    class AcrossPollTask extends TimerTask {
        // 外部实例，供投递的Runnable使用
        final QRCode owner = QRCode.this;

        AcrossPollTask() {
        }

        @Override
        public void run() {
            // Posts the poll to acrossHandler instead of running it on the Timer thread.
            QRCode.this.acrossHandler.post(new AcrossPollRunnable(this));
        }
    }
}
