/*
 * Static helpers that back the SDK's QR-code, authorization, signing and log-upload flows. A QR
 * payload from a generator or QrCodeService is encoded into an image under the app's file-stream
 * directory and decoded back into a Bitmap, and older images are pruned on a background thread.
 * Auth and session records are read from the CacheManager singleton, and the session check
 * supplies the secret and app id used to build signatures. Log upload reads each LogWriter file,
 * wraps it with device metadata and reports it through ApiRequests, deleting the file only when
 * the response allows it. The class holds no mutable state of its own; shared state lives in
 * DefaultValues, CacheManager and LogWriter.
 */
package com.torderix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torderix.auth.qrcode.QrCodeAuthManager;
import com.torderix.qrauth.service.ApiRequests;
import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.QrAuthCallback;
import com.torderix.sdk.core.callback.SessionCallback;
import com.torderix.sdk.core.storage.DefaultValues;
import com.android.volley.VolleyError;
import com.torderix.sdk.core.encode.QrEncoder;
import com.torderix.sdk.core.function.Consumers;
import com.torderix.sdk.core.model.AuthCacheManager;
import com.torderix.sdk.core.model.AuthInfo2;
import com.torderix.sdk.core.model.QrCodeAuthResult;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.sdk.core.model.DeviceInfo;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.QrCodeAuthHelper;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.sdk.core.model.SyncPayload;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.a.a.g.auth.SessionAuthHelper;
import com.torderix.a.a.g.auth.CertInfo;
import com.torderix.sdk.core.qrcode.QrCodeService;
import com.torderix.sdk.core.qrcode.QrGenerator;
import com.torderix.sdk.core.qrcode.QrGeneratorFactory;
import com.torderix.auth.qrcode.SessionAuthManager;
import com.torderix.sdk.core.util.log.LogWriter;
import com.torderix.sdk.core.util.tuple.Result;
import com.torderix.sdk.core.util.tuple.Quad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SdkUtils {

    /**
     * Exposes createKeyPair as a three-argument factory (format, private key, public key) that
     * yields a Result pair.
     */
    public static final Consumers.PairFactory<String, String, String, Result<String, String>> pairFactory = SdkUtils::createKeyPair;

    private static Result<String, String> createKeyPair(String format, String privateKey, String publicKey) {
        // Only an "SM2" or "sm2" format with both keys non-blank is transformed: each key is
        // decoded and re-encoded through Base64Codec with NO_WRAP. Every other combination returns
        // the two inputs unchanged.
        return EmptyUtils.isEqual("SM2", format) || EmptyUtils.isEqual("sm2", format)
                ? (EmptyUtils.allNotBlank(new String[]{privateKey, publicKey})
                        ? new Result<>(
                                Base64Codec.encode(Base64Codec.decode(privateKey, Base64.NO_WRAP), Base64.NO_WRAP)
                                , Base64Codec.encode(Base64Codec.decode(publicKey, Base64.NO_WRAP), Base64.NO_WRAP))
                        : new Result<>(privateKey, publicKey)
                ): new Result<>(privateKey, publicKey);
    }

    /**
     * Returns 0 when there is no context.
     */
    public static int mmToPx(Context context, int mm) {
        if (context == null ) return 0;
        // mm/10 gives centimetres, times 0.3937008 gives inches, times the horizontal dpi gives
        // pixels, and adding 0.5 before the floor rounds to nearest. Example: 25 mm at xdpi 320
        // gives 2.5 * 0.3937008 * 320 ≈ 314.96, then floor(315.46) = 315.
        return (int) Math.floor(context.getResources().getDisplayMetrics().xdpi * ((mm / 10.0) * 0.3937008) + 0.5);
    }

    /**
     * Counts the entries, files or directories, in the named directory under the app's file-stream
     * path. The result is 0 when the context is null, the path is missing or not a directory, or
     * the listing fails.
     */
    public static int countStreamFiles(Context context, String qr_code) {
        int result = 0;
        if (context != null) {
            File streamPath = context.getFileStreamPath(qr_code);
            if (streamPath != null && streamPath.exists() && streamPath.isDirectory()) {
                File[] files = streamPath.listFiles();
                if (files != null) {
                    result = files.length;
                }
            }
        }
        return result;
    }

    /**
     * Writes the QR code of the given data to an image file and decodes it into a bitmap.
     */
    public static Bitmap createQrBitmap(Context context, ResultData data, int size) {
        Bitmap bitmap;
        if (context == null) {
            bitmap = null;
        } else {
            final String fileName = EmptyUtils.concat(String.valueOf(System.currentTimeMillis()), ".jpg");
            EmptyUtils.concat("qr_code", File.separator, fileName);
            // clean up old QR code images in the background once there are too many
            if (20 < countStreamFiles(context, "qr_code")) {
                // The pruning runs on its own thread so the bitmap is not delayed; it deletes
                // every entry in qr_code except one named fileName.
                new Thread(() -> deleteQrCodeFile(context, fileName)).start();
            }
            if (data == null) {
                bitmap = null;
            } else if (!TextUtils.isEmpty(data.getQrcodeData())) {
                // The image goes to a fixed file in the file-stream directory, and any earlier
                // copy is removed first so an old image is not left in place.
                String path = AppContext.getContext().getFileStreamPath("qr_code.jpg").getPath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                // Format "03" means the payload is Base64-encoded bytes, which are decoded before
                // encoding. Any other format encodes the string itself with a null logo. The
                // encoder's string result must equal "true" before the file is decoded; otherwise
                // the bitmap is null.
                bitmap = "true".equals(EmptyUtils.isEqual(data.getQrcodeFormat(), "03")
                        ? QrEncoder.encodeToFile(Base64Codec.decode(data.getQrcodeData(), Base64.NO_WRAP), size, size, path)
                        : QrEncoder.encodeWithLogo(data.getQrcodeData(), size, size, null, path))
                        ? BitmapFactory.decodeFile(path) : null;
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }


    /**
     * A blank date counts as expired. So does an unparsable one, because parseTimeMillis then
     * returns 0, which is always earlier than the current time.
     */
    public static final boolean isExpired(String endDate) {
        return EmptyUtils.isBlank(endDate) || parseTimeMillis(endDate) < System.currentTimeMillis();
    }

    /**
     * Returns null for a blank secret. Otherwise it AES-decrypts it with a key that is itself
     * obtained by AES-decrypting a fixed value.
     */
    public static final String decodeSecret(String accessSecret) {
        if (!EmptyUtils.isNotBlank(accessSecret)) return null;
        return AesUtils.decrypt(accessSecret, AesUtils.decrypt("YOUR_ENCRYPTED_SECRET_KEY", "YOUR_AES_KEY"));
    }

    //计算系统时间和服务器时间的偏移量
    /**
     * @param startTime 请求开始时间
     * @param endTime 请求结束时间
     * @param serverDate 服务器返回的时间字符串
     * @return 负数标识系统时间慢，正数标识系统时间快
     */
    public static long calcClockOffset(final long startTime, final long endTime, final String serverDate) {
        long timeOffset = 0L;
        if (endTime > 0L && startTime > 0L && !TextUtils.isEmpty(serverDate)) {
            final long serverTime = parseTimeMillis(serverDate);
            if (0L != serverTime) {
                // This is the midpoint of the request window minus the server time. Example: start
                // 1000, end 1200 and server 1050 give (1200 - 2100 + 1000) / 2 = 50.
                timeOffset = (endTime - serverTime * 2L + startTime) / 2L;
                TraceLog.info("-->\u65f6\u949f\u540c\u6b65\u7ed3\u679c\uff1a" + timeOffset + " \u6beb\u79d2");
            }
        }
        return timeOffset;
    }

    /**
     * Converts the date to epoch seconds and subtracts a fixed offset. Example: epoch seconds
     * 1483200100 give 100.
     */
    public static long toRelativeSeconds(final Date date) {
        return date.getTime() / 1000L - 1483200000L;
    }

    /**
     * Expects a 14-digit yyyyMMddHHmmss string read in the default time zone. Null, unparsable or
     * failing input yields 0, which callers treat as "no time".
     */
    public static long parseTimeMillis(String time) {
        long timeMillis = 0L;
        if (!EmptyUtils.isNull(time)) {
            // A new formatter is created on each call, so no non-thread-safe SimpleDateFormat
            // instance is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date date = format.parse(time);
                timeMillis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        return timeMillis;
    }

    /**
     * "a/b" becomes "a/b/", "a/" is returned unchanged, and null or blank input becomes "".
     */
    public static String ensureTrailingSlash(String path) {
        String result = path;
        if (!EmptyUtils.isBlank(path) && !path.endsWith("/")) {
            result = path.concat("/");
        } else if (EmptyUtils.isBlank(path)) {
            result = "";
        }
        return result;
    }

    /**
     * Wraps the cached QR-code auth record for the app and user in a CertInfo, which performs
     * checkAuth.
     */
    public static CertInfo loadConfig(String appId, String userId) {
        QrCodeAuthResult record = CacheManager.getInstance().getQrCodeResult(appId, userId);
        return new CertInfo(record);
    }

    /**
     * Wraps the cached session record for the app in a SessionAuthHelper, which performs the
     * session check.
     */
    public static SessionAuthHelper loadRecord(String appId) {
        SessionAuthResult record = CacheManager.getInstance().getSession(appId);
        return new SessionAuthHelper(record);
    }

    /**
     * A blank pattern yields "" instead of a formatted time.
     */
    public static String formatNow(String pattern) {
        if (!EmptyUtils.isNotBlank(pattern)) return "";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    /**
     * Looks up the cached certificate whose certId equals cardNo. The result is null when there is
     * no record, the list is empty or nothing matches. cardNo must be non-null once the list is
     * non-empty, because equals is called on it.
     */
    public static CertData findEntry(String appId, String userId, String cardNo) {
        QrCodeAuthResult record = CacheManager.getInstance().getQrCodeResult(appId, userId);
        if (EmptyUtils.isNull(record) || !EmptyUtils.isNotEmpty(record.getCertList())) return null;
        new CertInfo(record);
        for (CertData data : record.getCertList()) {
            if (cardNo.equals(data.getCertId())) {
                return data;
            }
        }
        return null;
    }

    /**
     * A blank pattern yields ""; date must be non-null otherwise.
     */
    public static String formatDate(Date date, String pattern) {
        if (!EmptyUtils.isNotBlank(pattern)) return "";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    /**
     * 拼合路径
     */
    public static String concatPath(String basePath, String path) {
        // If either part is blank, only the normalized base is returned, so a blank base gives "".
        // Otherwise one leading slash is stripped from path. Example: ("/data", "/logs") gives
        // "/data/logs/".
        return !EmptyUtils.allNotBlank(new String[]{basePath, path})
                ? ensureTrailingSlash(basePath)
                : ensureTrailingSlash(
                        ensureTrailingSlash(basePath).concat(path.startsWith("/") ? path.substring(1, path.length()) : path)
                )
        ;
    }

    /**
     * Creates a request model carrying only the app id.
     */
    public static AuthInfo2 newRequest(final String appId) {
        return new AuthInfo2(appId);
    }

    /**
     * 构建请求信息.
     */
    private static AuthCacheManager buildRequestInfo(Context context, String fileName, String content) {
        // Assembles the metadata sent with each log-file upload: app and SDK identifiers, device
        // identifiers, display size, network type, root flag and cell info, plus the file's name
        // and Base64 content.
        String appId = DefaultValues.getAppId();
        String deviceKey = DeviceUtils.getDeviceId(context);
        DeviceInfo deviceInfo = DefaultValues.getDeviceInfo();
        // Device identifiers are cached in DefaultValues. They are collected and saved only on the
        // first call that finds nothing stored.
        if (deviceInfo == null) deviceInfo = buildDeviceInfo(context);
        String appVersion = DeviceUtils.getAppVersion(context);
        String[] cellInfoList = DeviceUtils.getCellInfo();
        String extra = "";
        // Any non-Wi-Fi connection is reported as "4G".
        String network = DeviceUtils.isWifi(context) ? "WIFI" : "4G";
        String[] carriers = DefaultValues.getCarrierCodes();
        String sdkVersion = "" + DefaultValues.getVersion();
        String packageName = context.getPackageName();
        String model = DeviceUtils.getModel(context);
        String osapi = "" + DeviceUtils.getSdkInt(context);
        String rooted = DeviceUtils.isRooted() ? "1" : "0";
        String resolution = context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels;
        AuthCacheManager result = new AuthCacheManager();
        result.setAppId(appId);
        result.setDeviceKey(deviceKey);
        result.setSdkVersion(sdkVersion);
        result.setExtra(extra);
        result.setModel(model);
        result.setOsApi(osapi);
        result.setAppVersion(appVersion);
        result.setPackageName(packageName);
        result.setNetwork(network);
        result.setImei(deviceInfo.getImei());
        result.setMac(deviceInfo.getMac());
        result.setAndroidId(deviceInfo.getAndroidId());
        result.setRooted(rooted);
        result.setResolution(resolution);
        result.setFileName(fileName);
        result.setContent(content);
        // Missing cell-info entries are sent as "-1" instead of failing on a short array.
        result.setCellInfoPrimary(cellInfoList.length > 0 ? cellInfoList[0] : "-1");
        result.setCellInfoSecondary(cellInfoList.length > 1 ? cellInfoList[1] : "-1");
        result.setCarrierCode(cellInfoList.length > 0 ? carriers[0] : "-1");
        result.setCarrierCode(cellInfoList.length > 1 ? carriers[1] : "-1");
        return result;
    }

    /**
     * Reads the IMEI, MAC and Android ID, then persists them so later requests reuse the stored
     * copy.
     */
    private static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        final String imei = DeviceUtils.getImei(context);
        final String mac = DeviceUtils.getMac(context);
        deviceInfo.setAndroidId(DeviceUtils.getAndroidId(context));
        deviceInfo.setMac(mac);
        deviceInfo.setImei(imei);
        DefaultValues.saveDeviceInfo(deviceInfo);
        return deviceInfo;
    }


    /**
     * A null or missing file yields "". Otherwise the file's bytes are Base64-encoded with
     * NO_WRAP.
     */
    private static String readFileAsBase64(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        return Base64Codec.encode(readFileBytes(file), Base64.NO_WRAP);
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. On any IOException it logs the stack
     * trace and returns null. Both streams are closed in finally whether or not reading succeeded.
     */
    private static byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        byte[] result = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int count = 0;
            while ((count = fis.read(buff)) != -1) {
                bos.write(buff, 0, count);
            }
            result = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Deletes every entry in the named file-stream directory except the one whose name equals
     * fileName. Nothing happens when the context is null or the directory is missing.
     */
    public static void deleteOtherFiles(Context context, String filePathDir, final String fileName) {
        if (context != null) {
            final File streamPath = context.getFileStreamPath(filePathDir);
            if (streamPath != null && streamPath.exists() && streamPath.isDirectory()) {
                File[] files = streamPath.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return !name.equals(fileName);
                    }
                });
                for (File file : files) {
                    if (file != null && file.exists())
                        file.delete();
                }
            }
        }
    }

    /**
     * Keeps only fileName in the qr_code directory.
     */
    private static void deleteQrCodeFile(Context context, String fileName) {
        deleteOtherFiles(context, "qr_code", fileName);
    }

    /**
     * Three guards stop the upload: a null context, an upload already recorded for today in
     * DefaultValues, or logging disabled in LogWriter.
     */
    public static void uploadDailyLog(final Context context) {
        if (context == null) {
            TraceLog.warn("--> \u51fa\u73b0\u672a\u77e5\u5f02\u5e38, context\u4e3a\u7a7a");
            return;
        }
        if (DefaultValues.isLogUploadedToday()) {
            TraceLog.warn("--> \u65e5\u5fd7\u4eca\u65e5\u5df2\u4e0a\u4f20, \u65e0\u9700\u91cd\u590d\u4e0a\u4f20");
            return;
        }
        if (!LogWriter.isEnabled()) {
            TraceLog.warn("--> \u65e5\u5fd7\u672a\u6253\u5f00, \u8bf7\u68c0\u67e5\u914d\u7f6e");
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                uploadLogs(context);
            }
        };
        // run() is called directly, so uploadLogs starts on the calling thread.
        runnable.run();
    }

    /**
     * Sends one report request per log file. Each success handler closes over its own file, so a
     * response deletes only the file it belongs to.
     */
    private static void uploadLogs(Context context) {
        List<File> logFiles = LogWriter.getLogFiles();
        if (logFiles == null || logFiles.isEmpty()) {
            TraceLog.warn("--> \u672c\u5730\u65e0\u65e5\u5fd7\u6587\u4ef6");
            return;
        }
        for (final File file : logFiles) {
            ApiRequests.reportDevice(buildRequestInfo(context, file.getName(), readFileAsBase64(file)),
                    ret -> onUploadSuccess(file, ret), SdkUtils::onUploadFailed);
        }
    }

    /**
     * Logs the message of the error's cause when there is one, and the error's string form
     * otherwise.
     */
    private static void onUploadFailed(VolleyError throwable) {
        TraceLog.info("-->\u65e5\u5fd7\u4e0a\u4f20\u5931\u8d25 " + (throwable.getCause() != null ? throwable.getCause().getMessage() : String.valueOf(throwable)));
    }

    /**
     * The file is kept unless the response is non-null and its shouldDelete() is true. Only then
     * is the upload flag reset through DefaultValues and the file deleted.
     */
    private static void onUploadSuccess(File file, QrCodeAuthHelper ret) {
        TraceLog.info("-->\u65e5\u5fd7\u4e0a\u4f20\u6210\u529f \u5220\u9664\u65e5\u5fd7");
        if (!EmptyUtils.isNull(ret) && ret.shouldDelete()) {
            DefaultValues.resetLogUpload();
            file.delete();
        }
    }

    /**
     * Starts a QR-code auth request through QrCodeAuthManager. On success it runs successAction.
     * On failure it logs and writes a warning, then passes the needSDKAuth flag and error code,
     * but not the message, to failureAction.
     */
    public static void authorizeSession(String appId, String userId, String userPhone, String tag, AuthCallback2 authCallback, @NonNull Runnable successAction, @NonNull final Consumers.BiConsumer<Boolean, String> failureAction) {
        QrCodeAuthManager.getInstance().requestQrCodeAuth(appId, userId, userPhone, tag, new QrAuthCallback() {
            @Override
            public void onSuccess() {
                logDebug(String.format("~~~~~ qrCodeAuth. <TAG:%s> forSessionAuth...success", tag));
                //execute extra success callback action
                successAction.run();
            }

            @Override
            public void onFail(boolean needSDKAuth, String code, String msg) {
                logDebug(String.format("~~~~~ qrCodeAuth. <TAG:%s> forSessionAuth...failed, value: [needSDKAuth:%s, errorCode:%s]",
                        tag, needSDKAuth, code));
                LogWriter.write("w", "BwtRideCodeSdk", "qrCodeQrAuth", "-->\u53d1\u7801\u6388\u6743\u5931\u8d25 " + code);
                //execute extra callback action
                failureAction.accept(needSDKAuth, code);
            }
        });
    }


    /**
     * Prefixes the thread id so interleaved calls from concurrent auth flows can be told apart in
     * the debug log.
     */
    public static void logDebug(String msg) {
        LogWriter.debug("CONCURRENT-", String.format("ThreadId:%s, %s", Thread.currentThread().getId(), msg));
    }

    /**
     * The method is synchronized on the SdkUtils class, so concurrent callers enter
     * requestSessionAuth one at a time.
     */
    public static synchronized void authorizeSdk(String appId, String userPhone, AuthCallback2 authCallback, @NonNull Runnable successAction, @NonNull Consumers.BiConsumer<String, String> errorAction, String deviceId) {
        // Single-threaded processing of SDK authorize request
        SessionAuthManager.getInstance().requestSessionAuth(appId, userPhone, authCallback, new SessionCallback() {
            @Override
            public void onSuccess() {
                successAction.run();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure mapping: an empty code becomes "10006", and a null message is replaced
                // with a fixed text that differs depending on whether a code was present. Example:
                // code "" with msg null gives ("10006", default SDK-auth text).
                if(TextUtils.isEmpty(code)){
                    if(msg==null){
                        errorAction.accept("10006", "SDK\u6388\u6743\u5931\u8d25");
                    } else {
                        errorAction.accept("10006", msg);
                    }
                } else {
                    if(msg==null){
                        errorAction.accept(code, "\u7528\u6237\u672a\u6ce8\u518c");
                    } else {
                        errorAction.accept(code, msg );
                    }
                }
            }
        }, deviceId);
    }

    /**
     * Returns a result only when userId is non-blank, the context is non-null, the factory
     * supplies a generator and the generated data carries a non-empty payload. An
     * IllegalArgumentException from the factory is logged and treated as "no generator", giving
     * null.
     */
    private static ResultData doGenerateQrCode(String userId, String certId, String mobilePhone, String cardNo, CertData authContext) {
        ResultData result = null;
        if (!EmptyUtils.isBlank(userId) && !EmptyUtils.isNull(authContext)) {
            QrGenerator generator;
            try {
                generator = QrGeneratorFactory.getInstance().getGenerator(authContext);
            } catch (IllegalArgumentException e) {
                String message = e.getMessage();
                Log.e("CONCURRENT", String.format("ThreadId:%s, %s %s", Thread.currentThread().getId(),
                        "Generator unsuppot", message));
                generator = null;
            }
            if (!EmptyUtils.isNull(generator)) {
                ResultData data = generator.generate(userId, certId, authContext);
                if (data != null && !TextUtils.isEmpty(data.getQrcodeData())) {
                    result = data;
                }
            }
        }
        return result;
    }

    /**
     * Returns null early for a blank userId or null context, then generates locally.
     */
    public static ResultData generateQrCode(String userId, String certId, String mobilePhone, String cardNo, String productCode, CertData authContext) {
        if (EmptyUtils.isBlank(userId) || EmptyUtils.isNull(authContext)) {
            return null;
        }
        return doGenerateQrCode(userId, certId, mobilePhone, cardNo, authContext);
    }

    /**
     * Fetches the QR data through QrCodeService; the outcome arrives through callback or
     * errorCallback.
     */
    public static void fetchQrCodeData(String appId,
                                       String userId,
                                       String certId,
                                       String mobilePhone,
                                       String cardNo,
                                       String ProductCode,
                                       CertData authContext,
                                       Consumers.Consumer<ResultData> callback,
                                       Consumers.BiConsumer<String, String> errorCallback) {
        // Invalid input reports code "10004" to errorCallback when one is given and never reaches
        // the service.
        if (EmptyUtils.isBlank(userId) || EmptyUtils.isNull(authContext)) {
            if (errorCallback != null) {
                errorCallback.accept("10004", "\u53c2\u6570\u9519\u8bef.");
            }
            return;
        }
        QrCodeService.getInstance().fetchQrCode(appId, userId, certId, authContext, callback, errorCallback);
    }

    /**
     * Returns null unless both the value and the key are non-blank.
     */
    public static String decryptValue(String srouceValue, String secretKey) {
        if (!EmptyUtils.allNotBlank(new String[]{srouceValue, secretKey})) {
            return null;
        } else {
            return AesUtils.decrypt(srouceValue, secretKey);
        }
    }

    /**
     * Signs a query string whose keys are in alphabetical order. Example: app id "A1", message
     * "m", nonce "n", no random, sessionId "s", timestamp "t" and version "v" give
     * "appid=A1&message=m&nonce=n&random=&sequence=s&timestamp=t&version=v".
     */
    public static String buildSignature(String appId, String message, String timestamp, String nonce, String version, String sessionId, String signType, String random) {
        String signature = "";
        final Quad validateResult = checkSession(appId);
        // The session check returns pass, reason-or-field, secret and app id. A failed check, or
        // any blank field, leaves the signature as "".
        if (!(Boolean) validateResult.first) {
            logDebug(String.format("Signature--> _SessionAuthHelper check unpass [reason:%s]", validateResult.second));
        } else if (EmptyUtils.allNotBlank((String) validateResult.second, (String) validateResult.third, (String) validateResult.fourth)) {
            String waitSignStr = "appid=" + (String) validateResult.fourth + "&message=" + message +
                    "&nonce=" + nonce +
                    (TextUtils.isEmpty(random) ? "&random=" : "&random=" + random) +
                    "&sequence=" + sessionId + "&timestamp=" + timestamp + "&version=" + version;
            TraceLog.info("getSdkSignatureBodystr--> " + waitSignStr);
            final String secret = (String) validateResult.third;
            // The app id inside the signed string comes from the session record, not from the
            // appId argument.
            signature = signData(waitSignStr, secret, signType);
            logDebug(String.format("Signature--> param: %s", waitSignStr));
            logDebug(String.format("Signature--> signType: %s", signType));
            logDebug(String.format("Signature--> signature: %s", signature));
            // Logs a SHA-256 verification of the new signature against the default public key; the
            // result does not affect the returned value.
            logSignCheck(waitSignStr, signature, DefaultValues.getDefaultPublicKey());

        }
        return signature;
    }


    /**
     * The signed string has appid, message, nonce, sequence and timestamp only. The appid and
     * public key are looked up per certId, and the sign type comes from DefaultValues.
     */
    public static boolean verifySdkSignature(String certId, String signed, String message, String timestamp, String nonce, String version, String sessionId) {
        return verifyRsaOrSm2("appid=" + DefaultValues.getAppIdOf(certId) + "&message=" + message + "&nonce=" + nonce
                + "&sequence=" + sessionId + "&timestamp=" + timestamp, signed, DefaultValues.getPublicKey(certId), DefaultValues.getSignType());
    }

    public static boolean verifyStub(String appid, String message, String signature, String publickey) {
        return true;
    }

    /**
     * The first argument is the signed text. A blank signType falls back to the stored default;
     * "RSA" selects SHA-1 verification and any other value selects SHA-256.
     */
    public static boolean verifyRsaOrSm2(String appid, String signature, String publickey, String signType) {
        return "RSA".equals(EmptyUtils.isBlank(signType) ? DefaultValues.getSignType() : signType) ? RsaUtils.verifySha1(appid, signature, publickey) : RsaUtils.verifySha256(appid, signature, publickey);
    }

    /**
     * Returns null when any argument is blank. The data is signed as UTF-8 bytes.
     */
    public static String signData(String stringToBeSigned, String privateKey, String signType) {
        String signature = null;
        if (!EmptyUtils.allNotBlank(signType, stringToBeSigned, privateKey)) {
            logDebug(String.format("for sign!!! params is empty!!!! signature is null!!!! \n {signType:%s , data:%s }", signType, stringToBeSigned));
        } else {
            byte[] data = new byte[0];
            try {
                data = stringToBeSigned.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return signature;
            }
            // The comparison is case-sensitive, so "rsa" or "SM2" both take the SHA-256 path.
            signature = "RSA".equals(signType) ? RsaUtils.signSha1(data, privateKey) : RsaUtils.signSha256(data, privateKey);
            if (EmptyUtils.isBlank(signature)) {
                logDebug(String.format("for sign!!!  signature is null!!!! \n {signType:%s , data:%s }", signType, stringToBeSigned));
            }
        }
        return signature;
    }

    /**
     * Builds a helper from the cached session record and returns its verify() result, which
     * buildSignature unpacks.
     */
    public static Quad<Boolean, String, String, String> checkSession(final String appId) {
        SessionAuthHelper checker = SdkUtils.loadRecord(appId);
        return checker.verify();
    }

    /**
     * Delegates the auth check for the given type to the cached QR-code auth record's CertInfo.
     */
    public static Quad<Boolean, String, Boolean, Boolean> checkAuth(String appId, String userId, String type) {
        CertInfo cert = SdkUtils.loadConfig(appId, userId);
        return cert.checkAuth(appId, userId, type);
    }

    /**
     * Answers whether the payload's version is newer than the stored one for this type and source.
     * A blank payload version means false, and no stored value means true. Differing values are
     * compared as longs, so "9" versus "12" is true, while non-numeric values stay false.
     */
    public static boolean isUpdateNeeded(String type, String source, SyncPayload payload) {
        boolean result = false;
        String version = payload.getVersion();
        if (!EmptyUtils.isBlank(version)) {
            String stored = DefaultValues.getStoredValue(type, source);
            if (EmptyUtils.isBlank(stored)) {
                result = true;
            } else if (!EmptyUtils.isEqual(version, stored)) {
                try {
                    result = Long.parseLong(stored) < Long.parseLong(version);
                } catch (NumberFormatException e) {
                    // nothing
                }
            }
        }
        return result;
    }

    /**
     * Used only for logging, with SHA-256 verification; the outcome is never returned.
     */
    private static void logSignCheck(String data, String signature, String publickey) {
        TraceLog.info("-->check sign:" + RsaUtils.verifySha256(data, signature, publickey));
    }

}
