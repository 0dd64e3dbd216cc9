/*
 * Exposes helper methods to page JavaScript through the WebView's JavaScript interface: hex,
 * Base64 and CRC16 conversions, AES decryption, MAC and signature creation, time formatting, and
 * reads of certificate data. Most exposed methods log their input and output through logCall and
 * then delegate to SDK utility classes. Many of them return null or an empty string when a
 * required input is blank. onResult and onFail carry the page's final outcome back to native code
 * through the callbacks installed by setCallbacks. reset clears those callbacks, so later calls
 * from the page do nothing until new ones are set.
 */
package com.torderix.webbridge;

import android.support.annotation.NonNull;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.codec.NumberFormatUtils;
import com.torderix.sdk.core.codec.SignUtils;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.sdk.core.function.Consumers.Consumer;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.a.a.g.auth.CertInfo;
import com.torderix.a.a.g.auth.QrCodeAuthChecker;
import com.torderix.sdk.core.utils.StringUtils2;
import com.torderix.common.util.AesUtils;
import com.torderix.common.util.Base64Util;
import com.torderix.common.util.Crc16Utils;
import com.torderix.common.util.EmptyUtils;
import com.torderix.sdk.core.util.HexUtils;
import com.torderix.common.util.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torderix.sdk.core.util.mac.MacUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private static final String TAG = JsBridge.class.getSimpleName() + ": ";

    /**
     * Set by setCallbacks and cleared by reset; onResult checks for null, so a parsed result that
     * arrives with no callback installed is dropped.
     */
    private Consumer<ResultData> successCallback;
    /**
     * Receives the page's tag and message from onFail, or from onResult an empty tag with either
     * the raw text or the fixed text "JsonSyntaxException".
     */
    private BiConsumer<String, String> failureCallback;

    /**
     * Shared Gson instance that parses certificate JSON here; onResult and userSercetParameter
     * reach the same instance directly through SdkConstants.crypto.
     */
    private static final Gson codec = SdkConstants.crypto;


    public JsBridge() {
    }


    /**
     * Parses certificate JSON and returns its total valid seconds as a decimal string. Blank
     * input, malformed JSON, or JSON that yields no object all give null.
     */
    private static String deliverValidSeconds(String certstr) {
        String certData = null;

        if (EmptyUtils.isNotBlank(certstr)) {
            CertData cert;
            try {
                cert = codec.fromJson(certstr, CertData.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
            certData = EmptyUtils.isNull(cert) ? null : (new QrCodeAuthChecker(cert).getTotalValidSeconds() + "");
        }

        return certData;
    }


    private static void logMessage(String message) {
        SdkUtils.logDebug(TAG + message);
    }

    /**
     * Each bridge method writes one IN line with its arguments and one OUT line with its result
     * through this format, so both lines carry the same method name.
     */
    private static void logCall(String methodName, String tag, String message) {
        logMessage(String.format("[method:%s,vectorTag:%s]--> %s",
                methodName, tag, message));
    }


    @JavascriptInterface
    public String CRC16(String content) {
        final String methodName = "CRC16";

        logCall(methodName, "<<---IN", content);

        String str = null;

        // Blank or null input yields null instead of a checksum; otherwise the string is encoded
        // with the platform default charset before the CRC is computed.
        if (EmptyUtils.isNotBlank(content))
            str = Crc16Utils.crc16(content.getBytes());

        logCall(methodName, "OUT--->>", str);

        return str;

    }

    @JavascriptInterface
    public String QRCodCodeNo() {
        final String methodName = "QRCodCodeNo";
        final String message = "-----no params---";

        logCall(methodName, "<<---IN", message);

        String str = SignUtils.generateCodeNo(16);

        logCall(methodName, "OUT--->>", str);

        return str;
    }


    /**
     * Drops both callbacks so that later onResult or onFail calls from the page are ignored;
     * JsWebViewManager calls this before it hands each outcome on.
     */
    public void reset() {
        this.successCallback = null;
        this.failureCallback = null;
    }


    public void setCallbacks(@NonNull Consumer<ResultData> successCallback, @NonNull BiConsumer<String, String> failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @JavascriptInterface
    public String aes128Decrypt(String cipher, String content) {
        final String methodName = "aes128Decrypt";

        logCall(methodName, "<<---IN", content);

        String str = null;

        // Both the key and the ciphertext must be non-blank, otherwise the result is null.
        // AesUtils receives them in reverse order, content first, and only the content is logged.
        if (EmptyUtils.allNotBlank(new String[]{cipher, content}))
            str = AesUtils.decrypt(content, cipher);

        logCall(methodName, "OUT--->>", str);

        return str;

    }

    @JavascriptInterface
    public String base64Encoded(String str) {
        final String methodName = "base64Encoded";
        logCall(methodName, "<<---IN", str);
        // The input is read as hex text and turned into raw bytes first, so "0A0B" encodes two
        // bytes rather than four characters; NO_WRAP keeps the Base64 output on a single line.
        byte[] encode = HexUtils.toBytes(str);
        str = Base64.encodeToString(encode, Base64.NO_WRAP);
        logCall(methodName, "OUT--->>", str);
        return str;
    }


    @JavascriptInterface
    public String base64StrToHexCharCode(String str) {
        final String methodName = "base64StrToHexCharCode";
        logCall(methodName, "<<---IN", str);
        //先Base64解码为字节数组 再转16进制
        if (StringUtils2.isEmpty(str)) {
            logCall(methodName, "OUT--->>", null);
            return null;
        } else {
            str = HexUtils.bytesToHex(Base64Util.decode(str, Base64.NO_WRAP));
            logCall(methodName, "OUT--->>", str);
            return str;
        }

    }

    @JavascriptInterface
    public String codeExpiresIn(String cert) {
        final String methodName = "codeExpiresIn";

        logCall(methodName, "<<---IN", cert);

        // Gives null for blank or unparsable certificate JSON, as decided in deliverValidSeconds.
        String str = deliverValidSeconds(cert);

        logCall(methodName, "OUT--->>", str);

        return str;

    }


    @JavascriptInterface
    public String creatMACWithContent(String key, String content) {
        final String methodName = "creatMACWithContent";

        // Key and content are joined only for the log line; the MAC itself is computed from the
        // two separate arguments.
        final String params = EmptyUtils.concatNotBlank(key, ",  ", content);

        logCall(methodName, "<<---IN", params);

        String mac = null;

        // Both inputs must be non-blank, otherwise the result is null; the trailing 0 is passed
        // through to MacUtils unchanged.
        if (EmptyUtils.allNotBlank(new String[]{key, content})) {
            mac = MacUtils.createMac(key, content, 0);
        }

        logCall(methodName, "OUT--->>", mac);

        return mac;
    }

    @JavascriptInterface
    public String currentTime(String format) {

        final String methodName = "currentTime";

        logCall(methodName, "<<---IN", format);

        // An empty format falls back to a fixed date-time pattern; a malformed pattern makes
        // SimpleDateFormat throw IllegalArgumentException back into the JavaScript call.
        if (StringUtils2.isEmpty(format))
            format = "yyyy-MM-dd HH:mm:ss";

        // Formats the current moment in the device's default locale and time zone.
        String currentTime = new SimpleDateFormat(format).format(new Date());

        logCall(methodName, "OUT--->>", currentTime);

        return currentTime;
    }

    @JavascriptInterface
    public String getUserDataLenHex(String userdata) {
        final String methodName = "getUserDataLenHex";

        logCall(methodName, "<<---IN", userdata);

        String lenHex = hexLengthOf(userdata);

        logCall(methodName, "OUT--->>", lenHex);

        return lenHex;
    }


    /**
     * Counts bytes as half the hex string's length. For example, "0A1B2C" has 6 characters, which
     * gives 3, and 3 is passed with width 1 to NumberFormatUtils. An odd length drops the last
     * character from the count, and empty input gives null.
     */
    private static String hexLengthOf(String hex) {
        return StringUtils2.isEmpty(hex) ? null : NumberFormatUtils.toHexString(hex.length() / 2, 1);
    }

    @JavascriptInterface
    public String hexStringWithBytes(long number, int length) {

        final String message = "qrcodeData:" + number + ", length:" + length;

        final String methodName = "hexStringWithBytes";

        logCall(methodName, "<<---IN", message);

        String hex = NumberFormatUtils.toHexString(number, length);

        logCall(methodName, "OUT--->>", hex);

        return hex;

    }

    @JavascriptInterface
    public void logWithTagLog(String tag, String msg) {
        // Only the message is logged; the tag argument is not used.
        logMessage("jslog:  " + msg);
    }

    @JavascriptInterface
    public String numberHexString(String hex) {
        final String methodName = "numberHexString";

        logCall(methodName, "<<---IN", hex);

        String str = hexToDecimal(hex);

        logCall(methodName, "OUT--->>", str);

        return str;
    }

    private static String hexToDecimal(String hex) {
        // Parses the text as base 16 into a long, so "1F" becomes "31". Non-hex text, or a value
        // beyond the long range, throws NumberFormatException, while empty input returns null.
        return StringUtils2.isEmpty(hex) ? null : (Long.parseLong(hex, 16) + "");
    }


    @JavascriptInterface
    public void onFail(String tag, String msg) {
        logCall("onFail", "<<---IN",
                EmptyUtils.concatNotBlank("tag:", tag, ", msg:", msg, ""));

        // With no failure callback installed, the page's failure is only logged.
        if (!EmptyUtils.isNull(failureCallback))
            failureCallback.accept(tag, msg);

        logCall("onFail", "OUT--->>", "");
    }

    @JavascriptInterface
    public void onResult(String str) {
        logCall("onResult", "<<---IN", str);

        // Blank or null result text counts as a failure and is forwarded with an empty tag and the
        // text itself.
        if (!EmptyUtils.isNotBlank(str)) {
            logCall("onResult--mFail", "OUT--->>", str);

            if (!EmptyUtils.isNull(failureCallback))
                failureCallback.accept("", str);

        } else {
            // 成功来到这里的  params 参数不为空

            ResultData data = null;

            try {
                // Non-blank text is parsed into ResultData; malformed JSON reports the fixed
                // message "JsonSyntaxException" instead of the text and stops there.
                data = SdkConstants.crypto.fromJson(str, ResultData.class);
            } catch (JsonSyntaxException e) {
                logCall("onResult--mFail", "OUT--->>", str);

                if (!EmptyUtils.isNull(failureCallback))
                    failureCallback.accept("", "JsonSyntaxException");

                return;
            }

            // With no success callback, the parsed data is discarded and no OUT line is logged.
            if (!EmptyUtils.isNull(successCallback)) {
                logCall("onResult--mSuccess", "OUT--->>", str);

                successCallback.accept(data);
            }


        }
    }

    @JavascriptInterface
    public String qrCodeCreateTime(String userId, String cardId, int time) {
        final String methodName = "qrCodeCreateTime";

        final String message = EmptyUtils.concatNotBlank("userId:", userId, ", cardId:", cardId,
                ", bytes:", time + "", "");

        logCall(methodName, "<<---IN", message);


        // Looks up the certificate's authorization date; if none is found, the method returns null
        // before writing any OUT line.
        Date date = qrcodeCreateDate(userId, cardId);

        if (EmptyUtils.isNull(date))
            return null;

        // SdkUtils turns the date into relative seconds, which are written as hex with the width
        // given by the time argument.
        String str = NumberFormatUtils.toHexString(SdkUtils.toRelativeSeconds(date), time);

        logCall(methodName, "OUT--->>", str);

        return str;

    }

    @JavascriptInterface
    public Date qrcodeCreateDate(String userId, String cardId) {
        final String methodName = "qrcodeCreateDate";

        final String message = EmptyUtils.concatNotBlank("userId:", userId, ", cardId:", cardId);

        logCall(methodName, "<<---IN", message);

        Date date = qrcodeDate(userId, cardId);

        logCall(methodName, "OUT--->>", "date is null?" + (date == null));

        return date;
    }

    private static Date qrcodeDate(String userId, String cardId) {
        // Refreshes the cache for this user and card before loading the stored config, so the load
        // sees the refreshed state; a missing config yields null.
        CacheManager.getInstance().refresh(userId, cardId);
        CertInfo certInfo = SdkUtils.loadConfig(userId, cardId);
        if (!EmptyUtils.isNull(certInfo)) {
            QrCodeAuthChecker checker = new QrCodeAuthChecker(certInfo.getCertData());

            if (!EmptyUtils.isNull(checker)) {
                return checker.getAuthDate();
            }
        }

        return null;
    }


    @JavascriptInterface
    public String sign(String userId, String type, String plainText, String privateKey, String publicKey) {
        String methodName = "sign";

        // 私钥不写入日志
        final String message = EmptyUtils.concatNotBlank("userId:", userId, ", signType:", type,
                ", signMessage:", plainText, ", userPrivateKey:", "***", ", userPublicKey:", publicKey, "");

        logCall(methodName, "<<---IN", message);

        // The unmasked private key goes only to SignUtils, which takes the sign type first and the
        // user id second.
        String sign = SignUtils.sign(type, userId, plainText, privateKey, publicKey);

        logCall(methodName, "OUT--->>", sign);

        return sign;
    }

    //字符串转16进制字符串
    @JavascriptInterface
    public String strToHexCharCode(String str) {
        String methodName = "strToHexCharCode";
        // The input is not logged on entry; only the hex result appears in the OUT line.
        logCall(methodName, "<<---IN", "");

        str = HexUtils.stringToHex(str);
        logCall(methodName, "OUT--->>", str);
        return str;
    }



    @JavascriptInterface
    public String stringToHex(String str) {
        final String methodName = "stringToHex";

        logCall(methodName, "<<---IN", str);

        logCall(methodName, "OUT--->>", str);

        return str;
    }


    @JavascriptInterface
    public long timestampFrom2017(Date date) {
        final String methodName = "timestampFrom2017";

        logCall(methodName, "<<---IN", "[param : date] is null?" + (date == null));

        // A null date yields 0.
        long time = 0;

        if (!EmptyUtils.isNull(date))
            time = SdkUtils.toRelativeSeconds(date);

        logCall(methodName, "OUT--->>", Long.toString(time));

        return time;
    }


    //certstr 证书  key 为 userdata 中的字段名
    @JavascriptInterface
    public String userSercetParameter(String certstr, String key) {

        final String message = EmptyUtils.concatNotBlank("certstr:", certstr, ", key:" + key);

        final String methodName = "userSercetParameter";

        logCall(methodName, "<<---IN", message);

        // Only a null certstr is rejected here, not a blank one; a null certstr or a blank key
        // returns an empty string.
        if (!EmptyUtils.isNull(certstr) && EmptyUtils.isNotBlank(key)) {
            CertData cert = null;

            try {
                // Gson can return null for empty JSON instead of throwing, which the null check
                // below handles.
                cert = SdkConstants.crypto.fromJson(certstr, CertData.class);
            } catch (JsonSyntaxException e) {

                logCall(methodName, "OUT--->>", "JsonSyntaxException");
                return "";
            }

            if (cert == null) {
                logCall(methodName, "OUT--->>", "");
                return "";
            } else {
                String userData = cert.getUserData();

                String result = "";

                try {
                    // The certificate's userData is itself a JSON object string. A missing key or
                    // unparsable userData throws JSONException, which is printed and leaves the
                    // result empty.
                    JSONObject jObj = new JSONObject(userData);
                    result = jObj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                logCall(methodName, "OUT--->>", result);
                return result;
            }
        } else {
            logCall(methodName, "OUT--->>", "");
            return "";
        }


    }


}
