/*
 * Static helpers that set up SDK state and decide what QR-code authorization work is due.
 * initialize validates its arguments through configure, which resets and refills DefaultValues and
 * builds the HTTP client; it then installs a ClientInfo and copies stored values for the current
 * user into it. saveSdkAuth decrypts the session keys with the app secret, stores them in
 * CacheManager, DefaultValues and ClientInfo, and chains into saveQrCodeAuth, which records
 * per-certificate clock offsets and caches the QR authorization. checkNeedSynchronizeQrCodeRule
 * reads that cached authorization back and runs it through checkCertificates and checkCertificate
 * to get a code: 0 when nothing is due, 2 when authorization has expired or is missing, and 3 when
 * the sync time has passed or the issue limit is reached.
 */
package com.torderix.auth.qrcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.client.ClientInfo;
import com.torderix.sdk.core.client.config.ClientInfoBuilder;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.QrCodeAuthResult;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.common.util.AesUtils;
import com.torderix.common.util.DeviceUtils;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.TraceLog;
import com.torderix.common.util.VersionChecker;
import com.torderix.ridecode.sdk.util.http.HttpClient;
import com.torderix.ridecode.sdk.util.http.HttpConfig;
import com.torderix.ridecode.sdk.util.http.converter.JsonConverter;
import com.torderix.ridecode.sdk.util.http.interceptor.LogInterceptor;
import com.torderix.sdk.core.util.tuple.Quad;
import com.torderix.sdk.core.util.tuple.Result;
import com.torderix.sdk.core.util.log.LogWriter;

import java.util.Iterator;
import java.util.List;

public class AuthHelper {
    // Result tuple: (needs processing, check result, issue limit, message)
    public static Quad<Boolean, Integer, Integer, String> checkCertificate(String userId, String appId, String serviceScope, @NonNull CertData certData, String qrAuthExpire, String syncCertTime) {
        Quad<Boolean, Integer, Integer, String> result;
        // An incompatible service scope is the only case that returns false as the first value,
        // which tells checkCertificates to skip this certificate and try the next one.
        if (!VersionChecker.isCompatible(serviceScope, certData.getServiceScope())) {
            result = new Quad<Boolean, Integer, Integer, String>(false, 0, 0, "该证书不支持该 ServiceScope");
        } else {
            int certLimit = certData.getMaxUseCount();
            // The checks run in a fixed order and the first match wins: certificate expiry, then
            // QR authorization expiry (both code 2), then sync time (code 3), then the issue
            // count. So an expired certificate reports 2 even if the sync time has also passed.
            if (SdkUtils.isExpired(certData.getAuthExpireTime())) {
                result = new Quad<Boolean, Integer, Integer, String>(true, 2, certLimit, "证书过期需要发码授权");
            } else {
                if (SdkUtils.isExpired(qrAuthExpire)) {
                    result = new Quad<Boolean, Integer, Integer, String>(true, 2, certLimit, "发码授权过期");
                } else {
                    if (SdkUtils.isExpired(syncCertTime)) {
                        result = new Quad<Boolean, Integer, Integer, String>(true, 3, certLimit, "");
                    } else {
                        // A limit of 0 or less turns the count check off. For example, with a
                        // limit of 5 and a stored count of 5, 5 >= 5 gives code 3; with a limit of
                        // 0 the branch is skipped and the result is code 0.
                        if (certLimit > 0 && DefaultValues.getCertCount(userId, appId) >= certLimit) {
                            result = new Quad<Boolean, Integer, Integer, String>(true, 3, certLimit, "达到发码个数上限开始同步规则");
                        } else {
                            // Nothing is due, but the limit is still returned as the third value
                            // so the caller can log it.
                            result = new Quad<Boolean, Integer, Integer, String>(true, 0, certLimit, "");
                        }

                    }
                }
            }
        }

        return result;
    }

    // Returns the first certificate check that needs processing
    public static Quad<Boolean, Integer, Integer, String> checkCertificates(String userId, String appId, String serviceScope, @NonNull List<CertData> certDataList, String qrAuthExpire, String syncCertTime) {
        Quad<Boolean, Integer, Integer, String> result;

        // An empty or null list gives code 2 with a zero limit, without checking any certificate.
        if (EmptyUtils.isNotEmpty(certDataList)) {
            final Iterator<CertData> iterator = certDataList.iterator();

            do {
                // The end of the list is reached only when every certificate so far had an
                // incompatible scope; the result is then true with code 0, so no work is reported.
                if (!iterator.hasNext()) {
                    result = new Quad<Boolean, Integer, Integer, String>(true, 0, 0, "没有找到对应的证书");
                    return result;
                }

                CertData certData = iterator.next();
                // The loop keeps going only while the result's first value is false, so the first
                // compatible certificate decides the outcome and any later ones are never checked.
                result = checkCertificate(userId, appId, serviceScope, certData, qrAuthExpire, syncCertTime);
            } while (!(Boolean) result.first);
        } else {
            result = new Quad<Boolean, Integer, Integer, String>(true, 2, 0, "证书为空开始发码授权");
        }

        return result;
    }

    /**
     * Returns (true, "") on success, or false with a reason when the user id is empty, the session
     * result is null, or any decrypted key or the access app id is blank. The decrypted keys are
     * written back into sessionAuthResult before it is cached, so the cache, DefaultValues and
     * ClientInfo all hold the same plain values. The QR part is saved only when hasQrAuth() is
     * true, and the result of saveQrCodeAuth does not change the returned value.
     */
    public static Result<Boolean, String> saveSdkAuth(String userId, String qrCodeData, @NonNull String appSecret, long serverTimestamp, SessionAuthResult sessionAuthResult) {
        Result<Boolean, String> result;

        if (TextUtils.isEmpty(userId)) {
            result = new Result(false, "userid  is empty!");
        } else if (sessionAuthResult == null) {
            result = new Result(false, "SessionAuth Result is null!");
        } else {
            // Both keys arrive encrypted with the app secret; a wrong appSecret shows up here as a
            // blank value that the check below rejects.
            String publicKey = AesUtils.decrypt(sessionAuthResult.getPublicKey(), appSecret);
            String privateKey = AesUtils.decrypt(sessionAuthResult.getPrivateKey(), appSecret);
            String accessToken = sessionAuthResult.getAccessAppId();

            if (!EmptyUtils.allNotBlank(publicKey, privateKey, accessToken)) {
                LogWriter.write("", "Util", "saveSdkAuth", "");
                TraceLog.log("");
                result = new Result(false, "one of publicKey,privateKey,accessAppId is null!");
            } else {
                SdkUtils.logDebug("save:********");
                SdkUtils.logDebug("publicKey: " + publicKey);
                SdkUtils.logDebug("privateKey: ********");
                sessionAuthResult.setPublicKey(publicKey);
                sessionAuthResult.setPrivateKey(privateKey);
                // persistAll right after putSession writes the new session out together with the
                // rest of the cache.
                CacheManager.getInstance().putSession(userId, sessionAuthResult);
                CacheManager.getInstance().persistAll();
                DefaultValues.markAuthorized(userId);
                DefaultValues.setAccessAppId(userId, accessToken);
                DefaultValues.setPublicKey(userId, publicKey);
                DefaultValues.setPrivateKey(userId, privateKey);
                ClientInfo.getInstance().setPublicKey(publicKey);
                ClientInfo.getInstance().setPrivateKey(privateKey);
                ClientInfo.getInstance().setAccessAppId(accessToken);

                // qrCodeData is passed as the appId argument of saveQrCodeAuth, so it becomes the
                // second key of the cached QR authorization and of the offsets recorded by
                // refreshCertValidity.
                if (sessionAuthResult.hasQrAuth()) {
                    saveQrCodeAuth(userId, qrCodeData, serverTimestamp, appSecret, sessionAuthResult.getQrAuth());
                }

                TraceLog.log("");
                result = new Result(true, "");
            }
        }

        return result;
    }

    /**
     * Builds and installs the shared HttpClient. When SdkManager.isInitialized2() is true it adds
     * a LogInterceptor, retries 5 times and sets debug mode; otherwise it retries 2 times. Logging
     * is enabled in both cases.
     */
    private static void initSdk(Context context) {
        HttpConfig.Builder builder = (new HttpConfig.Builder(context));

        if (SdkManager.isInitialized2()) {
            builder.addInterceptor(new LogInterceptor());
        }

        builder
                .setLogEnabled(true)
                .setDeviceId(DeviceUtils.getDeviceId(context))
                .setConverter(new JsonConverter())
                .setRetryCount(SdkManager.isInitialized2() ? 5 : 2)
                .setDebug(SdkManager.isInitialized2());
        HttpClient.init(builder.build());
    }

    /**
     * Only sets the three fields on the ClientInfo singleton, so it must run after
     * ClientInfo.setClientInfo if the values are to land on the current instance.
     */
    public static void saveAccessInfo(String publicKey, String privateKey, String accessAppId) {
        ClientInfo.getInstance().setPublicKey(publicKey);
        ClientInfo.getInstance().setPrivateKey(privateKey);
        ClientInfo.getInstance().setAccessAppId(accessAppId);
    }

    /**
     * Certificates that are null or have no certificate id are skipped and left unchanged. For the
     * others it stores the decrypted key and the clock offset on the certificate itself, saves the
     * offset as a string keyed by qrCodeData, and marks QR authorization for the user.
     */
    private static void refreshCertValidity(String userId, String qrCodeData, @NonNull String appSecret, long serverTimestamp, long localTimestamp, CertData certData) {
        if (null != certData && !TextUtils.isEmpty(certData.getCertId())) {
            certData.setKey(SdkUtils.decryptValue(certData.getEncryptedKey(), appSecret));
            // localTimestamp comes from saveQrCodeAuth and is read once per batch, so every
            // certificate in one save is measured against the same local time.
            long offset = SdkUtils.calcClockOffset(serverTimestamp, localTimestamp, certData.getTimestamp());
            certData.setTimeOffset(offset);
            DefaultValues.setRefreshTime(qrCodeData, "" + offset);
            DefaultValues.markQrAuth(userId, qrCodeData);
        }

    }

    /**
     * Returns false only for a null context. configure throws IllegalArgumentException when any
     * other argument is empty, so callers must handle that exception as well as the boolean
     * result.
     */
    public static boolean initialize(Context context, String serviceScope, String userId, String cityCode, String terminalCode, String appSecret) {
        boolean result;

        if (context == null) {
            result = false;
        } else {
            configure(context, serviceScope, userId, cityCode, terminalCode, appSecret);
            // The protocol and SDK version strings are fixed here. The debug flag follows the same
            // isInitialized2() switch that initSdk uses.
            ClientInfo clientInfo = (new ClientInfoBuilder(context))
                    .setAppId(serviceScope)
                    .setProtocolVersion("0200")
                    .setSdkVersion("2.0.0")
                    .setAppSecret(appSecret)
                    .setServerUrl(SdkConstants.serverUrl)
                    .setDebug(SdkManager.isInitialized2())
                    .setCityCode(cityCode)
                    .build();
            ClientInfo.setClientInfo(clientInfo);
            // Copies the values that DefaultValues holds for the current user id into ClientInfo.
            // The order of the arguments matches saveAccessInfo's parameters one by one.
            saveAccessInfo(DefaultValues.getAppId(DefaultValues.getCurrentUserId()), DefaultValues.getAppSecret(DefaultValues.getCurrentUserId()), DefaultValues.getToken(DefaultValues.getCurrentUserId()));
            result = true;
        }

        return result;
    }

    /**
     * Same check as queryAuthInfo, but it returns only the pass/fail flag and traces the reason
     * held in the tuple's second value when the check fails.
     */
    public static boolean checkSdkAuthStatus(String userId) {
        Quad<Boolean, String, String, String> fourTuple = SdkUtils.loadRecord(userId).verify();

        if (!fourTuple.first) {
            TraceLog.log(String.format("userId:%s checkSdkAuthStatus--> reason:%s", userId, fourTuple.second));
        }

        return fourTuple.first;
    }

    /**
     * Returns false and caches nothing if userId, appId or qrAuthInfo is missing. An empty
     * certificate list is still cached; only the offset refresh is skipped.
     */
    public static boolean saveQrCodeAuth(String userId, String appId, long serverTimestamp, String appSecret, QrCodeAuthResult qrAuthInfo) {
        boolean result;

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId) && qrAuthInfo != null) {
            long localTimestamp = System.currentTimeMillis();

            if (EmptyUtils.isNotEmpty(qrAuthInfo.getCertList())) {
                for (final CertData certData : qrAuthInfo.getCertList()) {
                    refreshCertValidity(userId, appId, appSecret, serverTimestamp, localTimestamp, certData);
                }
            }

            // The cache is keyed by (userId, appId); checkNeedSynchronizeQrCodeRule later reads it
            // back with getQrCodeResult using the same pair.
            CacheManager.getInstance().putQrCode(userId, appId, qrAuthInfo);
            CacheManager.getInstance().persistAll();
            LogWriter.write("", "BwtRideCodeSdk", "saveQrCodeAuth", "");
            result = true;
        } else {
            LogWriter.write("", "BwtRideCodeSdk", "saveQrCodeAuth", "saveQrCodeAuth-->储存发码授权 为空 ");
            result = false;
        }

        return result;
    }

    public static Quad<Boolean, String, String, String> queryAuthInfo(String userId) {
        return SdkUtils.loadRecord(userId).verify();
    }

    /**
     * Marked static synchronized, so concurrent callers are serialized on the AuthHelper class
     * while SdkUtils.checkAuth runs; failures are logged in debug mode.
     */
    public static synchronized Quad<Boolean, String, Boolean, Boolean> verifyAuth(String userId, String platformAppId, String serviceScope) {
        Quad<Boolean, String, Boolean, Boolean> result = SdkUtils.checkAuth(userId, platformAppId, serviceScope);

        if (!result.first) {
            SdkUtils.logDebug(result.toString());
        }

        return result;
    }

    /**
     * Every argument must be non-empty, otherwise nothing is changed and an exception is thrown.
     * DefaultValues is reset first, so no stored value from an earlier setup survives next to the
     * new ones.
     */
    private static void configure(Context context, String serviceScope, String userId, String cityCode, String terminalCode, String appSecret) {
        if (!EmptyUtils.isNull(context) && !TextUtils.isEmpty(serviceScope) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(terminalCode) && !TextUtils.isEmpty(appSecret)) {
            DefaultValues.reset();
            DefaultValues.setSignType("RSA2");
            DefaultValues.setAppSecret(appSecret);
            DefaultValues.setAppId(serviceScope);
            DefaultValues.setUserId(userId);
            DefaultValues.setCityCode(cityCode);
            DefaultValues.setTerminalCode(terminalCode);
            // The HTTP client is built last, after DefaultValues has been refilled.
            SdkUtils.verifyStub(serviceScope, userId, cityCode, terminalCode);
            initSdk(context);
        } else {
            throw new IllegalArgumentException("The initialization parameter is empty");
        }
    }

    /**
     * The first value of the result is the code from checkCertificate (0, 2 or 3). It is 0 with no
     * work when the SDK is not initialized or any argument is empty, and 2 when no QR
     * authorization or certificate is cached for the user and platform app.
     */
    public static Result<Integer, String> checkNeedSynchronizeQrCodeRule(String userId, String platformAppId, String serviceScope) {
        Result result;

        if (!SdkManager.getInstance().isInitialized()) {
            result = new Result(0, "");
        } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(platformAppId) && !TextUtils.isEmpty(serviceScope)) {
            QrCodeAuthResult qrAuthInfo = CacheManager.getInstance().getQrCodeResult(userId, platformAppId);

            if (EmptyUtils.isNull(qrAuthInfo)) {
                result = new Result(2, "发码授权信息为空");
            } else if (!EmptyUtils.isNotEmpty(qrAuthInfo.getCertList())) {
                result = new Result(2, "发码授权信息中证书为空");
            } else {
                String qrAuthExpire = qrAuthInfo.getExpireTime();
                String syncCertTime = qrAuthInfo.getSyncExpire();
                // The expiry and sync times are taken from the cached authorization itself, so
                // every certificate in the list is checked against the same two deadlines.
                Quad<Boolean, Integer, Integer, String> certificates = checkCertificates(userId, platformAppId, serviceScope, qrAuthInfo.getCertList(), qrAuthExpire, syncCertTime);
                SdkUtils.logDebug(String.format("checkNeedSynchronizeQrCodeRule.FourTuple-> isProcess: %s,checkResult: %s, max: %s, msg: %s", certificates.first, certificates.second, certificates.third, certificates.fourth));
                // Only the code and the message are passed on; the processing flag and the limit
                // appear only in the debug log above.
                result = new Result(certificates.second, certificates.fourth);
            }
        } else {
            result = new Result(0, "校验参数为空");
        }

        return result;
    }
}
