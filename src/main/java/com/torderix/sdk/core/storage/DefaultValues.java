/*
 * A static store with two layers. Init parameters sit in static fields that reset clears.
 * Everything else is strings in two private SharedPreferences files, one for the SDK and one for
 * the H5 methods. Every preference access goes through context(), so SdkManager must hold a
 * context before any load or save. Keys add the user and city as suffixes: user "u1" and city
 * "021" give "qr_count_u1_021". Objects are stored as Gson JSON text.
 */
package com.torderix.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.sdk.core.model.QrCodeAuthResult;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.sdk.core.model.SyncPayload;
import com.torderix.sdk.core.model.TerminalInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * SDK的配置与本地存储。初始化参数只保存在内存中（每次启动由初始化重新写入）；用户会话、发码授权、
 * 发码计数、H5存储等保存在 SharedPreferences 中。
 */
public class DefaultValues {
    private static final String PREFS = "bwt_ride_sdk";
    private static final String H5_PREFS = "bwt_ride_sdk_h5";
    private static final Gson gson = new Gson();

    private static String signType;
    private static String appSecret;
    private static String appId;
    private static String userId;
    private static String cityCode;
    private static String terminalCode;

    /**
     * 初始化时传入的上下文
     */
    private static Context context() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * Looked up on each call. Android caches SharedPreferences per name, so repeated lookups
     * return the same instance.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * A null value deletes the key, so saving null clears that entry and later loads return null.
     * apply writes to disk in the background, but later reads in this process see the change at
     * once.
     */
    private static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    /* ---------- 初始化参数 ---------- */

    public static void reset() {
        signType = null;
        appSecret = null;
        appId = null;
        userId = null;
        cityCode = null;
        terminalCode = null;
    }

    public static void setSignType(String value) {
        signType = value;
    }

    public static String getSignType() {
        return signType;
    }

    public static void setAppSecret(String value) {
        appSecret = value;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppId(String value) {
        appId = value;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setCityCode(String value) {
        cityCode = value;
    }

    public static void setTerminalCode(String value) {
        terminalCode = value;
    }

    /**
     * Returns the value given to setTerminalCode.
     */
    public static String getTerminalKey() {
        return terminalCode;
    }

    /**
     * 平台公钥（初始化时传入的密钥）
     */
    public static String getPublicKey() {
        // Same field as getAppSecret().
        return appSecret;
    }

    public static String getVersion() {
        return "2.0.0";
    }

    public static TerminalInfo getTerminalInfo() {
        // Reads the static fields at call time, so values set after an earlier call show up on the
        // next one.
        return new TerminalInfo(appId, DeviceInfo.getDeviceId(), cityCode, getVersion(), "" + Build.VERSION.SDK_INT);
    }

    public static String[] getCarrierCodes() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives {network operator, SIM operator}. "-1" appears twice only when the service lookup
        // returns null.
        return tm == null ? new String[]{"-1", "-1"} : new String[]{tm.getNetworkOperator(), tm.getSimOperator()};
    }

    public static void saveSessionKey(String sign) {
        put("session_key", sign);
    }

    /* ---------- 用户会话 ---------- */

    public static void markAuthorized(String user) {
        // This user becomes the one that getCurrentUserId and getDefaultPublicKey use. Null
        // removes it.
        put("current_user", user);
    }

    public static String getCurrentUserId() {
        return get("current_user");
    }

    public static void setAccessAppId(String user, String value) {
        put("access_app_id_" + user, value);
    }

    public static void setPublicKey(String user, String value) {
        put("public_key_" + user, value);
    }

    public static void setPrivateKey(String user, String value) {
        put("private_key_" + user, value);
    }

    /**
     * 用户会话公钥（与 setPublicKey 同一存储）
     */
    public static String getAppId(String user) {
        return get("public_key_" + user);
    }

    /**
     * 用户会话私钥（与 setPrivateKey 同一存储）
     */
    public static String getAppSecret(String user) {
        return get("private_key_" + user);
    }

    /**
     * 平台分配的 accessAppId（与 setAccessAppId 同一存储）
     */
    public static String getToken(String user) {
        return get("access_app_id_" + user);
    }

    public static String getPublicKey(String user) {
        // Alias of getAppId(user), so it reads the public_key_ entry.
        return getAppId(user);
    }

    public static String getAppIdOf(String user) {
        // Alias of getToken(user), so it reads the access_app_id_ entry.
        return getToken(user);
    }

    public static String getDefaultPublicKey() {
        // With no current user, string concatenation makes the key "public_key_null". Unless such
        // a key exists, this returns null.
        return getAppId(getCurrentUserId());
    }

    public static SessionAuthResult loadSession(String user) {
        String json = get("session_" + user);
        // Null when nothing is stored. Gson throws JsonSyntaxException if the stored text is not
        // valid JSON.
        return json == null ? null : gson.fromJson(json, SessionAuthResult.class);
    }

    public static void saveSession(String user, SessionAuthResult session) {
        put("session_" + user, session == null ? null : gson.toJson(session));
    }

    /* ---------- 发码授权与计数 ---------- */

    public static QrCodeAuthResult loadQrCodeResult(String key) {
        String json = get("qr_auth_" + key);
        return json == null ? null : gson.fromJson(json, QrCodeAuthResult.class);
    }

    public static void saveQrCodeResult(String key, QrCodeAuthResult result) {
        put("qr_auth_" + key, result == null ? null : gson.toJson(result));
    }

    /**
     * 新的发码授权到达后，该用户在该城市的发码计数重新开始
     */
    public static void markQrAuth(String user, String city) {
        // Removing the key makes getUsedCount read 0.
        put("qr_count_" + user + "_" + city, null);
    }

    public static void countQrCode(String user, String city) {
        // A stored "4" becomes "5", and an absent entry becomes "1".
        put("qr_count_" + user + "_" + city, "" + (getUsedCount(user, city) + 1));
    }

    public static int getUsedCount(String user, String city) {
        String count = get("qr_count_" + user + "_" + city);
        // parseInt throws NumberFormatException for non-numeric text. In this class only
        // countQrCode writes this entry, as a decimal.
        return count == null ? 0 : Integer.parseInt(count);
    }

    public static int getCertCount(String user, String city) {
        // Returns the same stored count as getUsedCount.
        return getUsedCount(user, city);
    }

    public static void setRefreshTime(String city, String offset) {
        // Keyed by city alone, so all users share one entry.
        put("time_offset_" + city, offset);
    }

    public static void saveRules(String user, String city, List<SyncPayload.RuleInfo> rules) {
        // Gson turns a null list into the text "null", so the entry is kept rather than removed.
        put("rules_" + user + "_" + city, gson.toJson(rules));
    }

    public static void onRuleSynced(String user, String city) {
        // The sync moment is stored as epoch milliseconds in decimal text.
        put("rule_synced_" + user + "_" + city, "" + System.currentTimeMillis());
    }

    /**
     * 本地记录的规则版本
     */
    public static String getStoredValue(String user, String city) {
        return get("rule_version_" + user + "_" + city);
    }

    /* ---------- 设备信息与日志 ---------- */

    public static com.torderix.sdk.core.model.DeviceInfo getDeviceInfo() {
        String json = get("device_info");
        return json == null ? null : gson.fromJson(json, com.torderix.sdk.core.model.DeviceInfo.class);
    }

    public static void saveDeviceInfo(com.torderix.sdk.core.model.DeviceInfo deviceInfo) {
        // Gson writes a null object as "null", which getDeviceInfo parses back to null.
        put("device_info", gson.toJson(deviceInfo));
    }

    private static String today() {
        // Uses the device's local time zone. A new SimpleDateFormat is made per call because that
        // class is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static boolean isLogUploadedToday() {
        // True only while the stored day equals today's yyyyMMdd, so the flag lapses at local
        // midnight.
        return today().equals(get("log_upload_day"));
    }

    /**
     * 记下今天已上传日志
     */
    public static void resetLogUpload() {
        put("log_upload_day", today());
    }

    public static String getDefaultValue() {
        // Reads the same entry that saveValue("default", value) writes.
        return get("user_data_default");
    }

    public static void saveValue(String user, String value) {
        put("user_data_" + user, value);
    }

    public static void clearAll() {
        // Wipes every SDK entry, including sessions, QR auth, counts and device info. The H5 store
        // and the in-memory init fields are kept.
        prefs().edit().clear().apply();
    }

    /* ---------- H5 存储 ---------- */

    private static SharedPreferences h5() {
        return context().getSharedPreferences(H5_PREFS, Context.MODE_PRIVATE);
    }

    public static String getStorage(String key) {
        // A missing key reads as an empty string, unlike get, which returns null.
        return h5().getString(key, "");
    }

    public static void putStorage(String key, String value) {
        // On Android, putString with null removes the key.
        h5().edit().putString(key, value).apply();
    }

    public static void clear() {
        // Clears only the H5 store.
        h5().edit().clear().apply();
    }
}
