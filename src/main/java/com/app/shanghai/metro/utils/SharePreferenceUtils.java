package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's preferences (file "metro"). Objects are kept as JSON; the "secret" ones are AES
 * encrypted with a key made from the device's ANDROID_ID and the package name.
 */
public class SharePreferenceUtils {
    private static final String NAME = "metro";
    private static SharedPreferences preferences;
    private static SecretKeySpec secretKey;

    public static SharePreferenceUtils getInstance(Context context) {
        init(context);
        return new SharePreferenceUtils();
    }

    private static synchronized void init(Context context) {
        if (preferences == null) {
            Context app = context.getApplicationContext();
            preferences = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            try {
                String seed = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) + app.getPackageName();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
                secretKey = new SecretKeySpec(digest, 0, 16, "AES");
            } catch (Exception e) {
                LogUtil.e("SharePreferenceUtils", e.toString());
            }
        }
    }

    private static SharedPreferences sp() {
        if (preferences == null) {
            init(LauncherApplicationAgent.getInstance().getApplicationContext());
        }
        return preferences;
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /** Saves any object (a bean, a list) as JSON. */
    public static void saveSharePerfence(String key, Object value) {
        putString(key, JSON.toJSONString(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getList(String key, Class<T> clazz) {
        String json = getString(key);
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, clazz);
    }

    public static void saveSharePerfenceSecret(String key, Object value) {
        try {
            putString(key, crypt(Cipher.ENCRYPT_MODE, JSON.toJSONString(value)));
        } catch (Exception e) {
            LogUtil.e("SharePreferenceUtils", e.toString());
        }
    }

    public static Object getSharePerfenceSecret(String key, Class clazz) {
        String text = getString(key);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(crypt(Cipher.DECRYPT_MODE, text), clazz);
        } catch (Exception e) {
            LogUtil.e("SharePreferenceUtils", e.toString());
            return null;
        }
    }

    private static String crypt(int mode, String text) throws Exception {
        sp();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(new byte[16]));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
