/*
 * Drives the SDK through the calls an app makes: init, session authorization through the host's
 * signing callback, the ride QR image, log upload, H5 signatures and logout. setUp starts the SDK
 * against a stub backend before every test. authorize and qrImage turn the callbacks into values
 * and wait for them by running the main looper. The backend records sessions, rule syncs and
 * uploaded logs, and the tests assert on those records.
 */
package com.torderix.yisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torderix.auth.qrcode.AuthHelper;
import com.torderix.qrauth.service.ApiUrls;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.yisdk.yientity.IQrCodeResult;
import com.torderix.yisdk.yisdkinterface.OnGetQrCodeImageCallBack;
import com.torderix.yisdk.yisdkinterface.OnSessionAuthCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torderix.sdk.core.util.log.LogWriter;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.SuzhouBackend;

/** The SDK as the app calls it: init at start, session authorization, the ride QR image, logout. */
@RunWith(RobolectricTestRunner.class)
public class BwtSYXSdkTest {

    @Before
    public void setUp() throws Exception {
        SuzhouSdk.start();
    }

    private String authorize(String userId) throws Exception {
        // Holds "ok" on success or the failure code, so the wait ends on either outcome.
        AtomicReference<String> result = new AtomicReference<>();
        DredgeManager.getInstance().authorizeSession(userId, new OnSessionAuthCallBack() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFail(String code, String msg) {
                result.set(code);
            }
        });
        SuzhouSdk.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void initPointsTheSdkAtTheConfiguredDomain() {
        assertTrue(SdkManager.getInstance().isInitialized());
        // The domain set at start is the server URL plus "suzhou", and the auth URL is built under
        // it.
        assertTrue(ApiUrls.authUrl.startsWith(SuzhouSdk.server.url() + "suzhou/travel/qrcode/sdk_auth"));
    }

    @Test
    public void sessionAuthorizationThroughTheHostSignsAndCachesTheUserKeys() throws Exception {
        assertEquals("ok", authorize("u-session"));

        assertTrue(AuthHelper.checkSdkAuthStatus("u-session"));
        // The cached public key is the one the backend issued for that user.
        assertEquals(SuzhouSdk.backend.sessions.get("u-session").publicKey, DefaultValues.getPublicKey("u-session"));
        // and written to storage, so it outlives a restart
        assertNotNull(DefaultValues.loadSession("u-session"));
    }

    @Test
    public void sessionForAnotherUserThanTheHostSignedIsRefused() throws Exception {
        // The host callback now signs for a different user than the one asking.
        SuzhouSdk.hostUserOverride = "someone-else";

        // The failure code carries both ids, the asking user first.
        assertTrue(authorize("u-mismatch").startsWith("20002_u-mismatch_someone-else"));
        assertFalse(AuthHelper.checkSdkAuthStatus("u-mismatch"));
    }

    private Object qrImage(String userId) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The arguments are the user, city "320500", certificate id "0101", a device id and a
        // token.
        BwtSYXSdk.getInstance().getQRCodeImageWithUserId(userId, "320500", "0101", "dev-1", "token-1", new OnGetQrCodeImageCallBack() {
            @Override
            public void onSuccess(IQrCodeResult r) {
                result.set(r);
            }

            @Override
            public void onFail(String code, String msg) {
                result.set(code + " " + msg);
            }
        });
        SuzhouSdk.await(() -> result.get() != null);
        // On failure the result is the "code msg" string, which becomes the assertion message.
        assertTrue(String.valueOf(result.get()), result.get() instanceof IQrCodeResult);
        return result.get();
    }

    @Test
    public void qrImageAuthorizesSessionAndCertificatesThenDrawsTheOfflineCode() throws Exception {
        IQrCodeResult code = (IQrCodeResult) qrImage("u-qr");
        assertNotNull(code.getBitmap());
        // The code's hex data starts with the certificate id, user and city joined by "|" and
        // hex-encoded.
        assertTrue(code.getQrCodeData().startsWith(com.torderix.sdk.core.util.HexUtils.stringToHex("0101|u-qr|320500|")));
        assertEquals(1, DefaultValues.getUsedCount("u-qr", "320500"));
        // the page's creation time is counted as the code's own 4-byte time field counts
        String data = code.getQrCodeData();
        // The data is hex, so its last 16 digits are 8 bytes; this takes the 4 bytes before the
        // final 4 as the code's time.
        long codeTime = Long.parseLong(data.substring(data.length() - 16, data.length() - 8), 16);
        long created = Long.parseLong(new com.torderix.webbridge.JsBridge().qrCodeCreateTime("u-qr", "320500", 4), 16);
        // Both values are read as numbers in the same unit and must be less than 600 apart.
        assertTrue(created + " " + codeTime, Math.abs(codeTime - created) < 600);
    }

    @Test
    public void reachingTheCodeLimitSyncsTheRulesAndRenewsTheCertificates() throws Exception {
        qrImage("u-rule");
        Thread.sleep(5500); // the certificates are no longer fresh (QrCodeAuthChecker)
        // Three more requests make four in all for this user.
        for (int i = 0; i < 3; i++) {
            qrImage("u-rule"); // the 4th is asked while the rule sync the 3rd started is out
        }

        assertTrue(SuzhouSdk.backend.ruleSyncs.contains("u-rule"));
        // The used count after four codes is 1, so the count was reset by the rule sync.
        assertEquals(1, DefaultValues.getUsedCount("u-rule", "320500"));
    }

    @Test
    public void dailyLogUploadSendsTheLogFilesAndDeletesThemOnTheServersAck() throws Exception {
        authorize("u-log");
        // Authorization writes log files, so there is something to upload.
        assertFalse(LogWriter.getLogFiles().isEmpty());
        int before = SuzhouSdk.backend.uploadedLogs.size();

        // clearCache for a user starts the daily upload. The files are removed only on the
        // server's answer, so the wait ends on an empty file list.
        SdkManager.getInstance().clearCache("u-log");

        SuzhouSdk.await(() -> LogWriter.getLogFiles().isEmpty());
        assertTrue(SuzhouSdk.backend.uploadedLogs.size() > before);
        assertTrue(DefaultValues.isLogUploadedToday());
    }

    @Test
    public void signForTheH5VerifiesWithTheSessionKeyAndServerSignedTextVerifies() throws Exception {
        authorize("u-sign");
        SuzhouBackend.Session session = SuzhouSdk.backend.sessions.get("u-sign");

        String sign = DredgeManager.getInstance().computeSign("u-sign", "msg", "1700000000", "n1", "1.0", "seq1", "RSA2", "r1");
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(session.publicKey))));
        // Fields in alphabetical order, with the app id from the session and no sign type; the
        // computed signature must verify over exactly this text.
        check.update(("appid=" + session.accessAppId + "&message=msg&nonce=n1&random=r1&sequence=seq1&timestamp=1700000000&version=1.0").getBytes("UTF-8"));
        assertTrue(check.verify(Base64.getDecoder().decode(sign)));

        Signature server = Signature.getInstance("SHA256withRSA");
        server.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(session.privateKey))));
        // The server's text has no version or random. verifySign still passes with "v" passed as
        // the version, so it leaves the version out of the text it checks.
        server.update(("appid=" + session.accessAppId + "&message=m&nonce=n&sequence=s&timestamp=t").getBytes("UTF-8"));
        String serverSign = Base64.getEncoder().encodeToString(server.sign());
        assertTrue(DredgeManager.getInstance().verifySign("u-sign", serverSign, "m", "t", "n", "v", "s"));
        // Changing the message breaks the check.
        assertFalse(DredgeManager.getInstance().verifySign("u-sign", serverSign, "m2", "t", "n", "v", "s"));
    }

    @Test
    public void clearCacheAtLogoutDropsTheSession() throws Exception {
        authorize("u-logout");

        // The no-argument clearCache at logout drops the session.
        BwtSYXSdk.getInstance().clearCache();

        assertFalse(AuthHelper.checkSdkAuthStatus("u-logout"));
    }
}
