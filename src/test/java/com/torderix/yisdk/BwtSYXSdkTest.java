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

import java.util.concurrent.atomic.AtomicReference;

/** The SDK as the app calls it: init at start, session authorization, the ride QR image, logout. */
@RunWith(RobolectricTestRunner.class)
public class BwtSYXSdkTest {

    @Before
    public void setUp() throws Exception {
        SuzhouSdk.start();
    }

    private String authorize(String userId) throws Exception {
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
        assertTrue(ApiUrls.authUrl.startsWith(SuzhouSdk.server.url() + "suzhou/travel/qrcode/sdk_auth"));
    }

    @Test
    public void sessionAuthorizationThroughTheHostSignsAndCachesTheUserKeys() throws Exception {
        assertEquals("ok", authorize("u-session"));

        assertTrue(AuthHelper.checkSdkAuthStatus("u-session"));
        assertEquals(SuzhouSdk.backend.sessions.get("u-session").publicKey, DefaultValues.getPublicKey("u-session"));
    }

    @Test
    public void sessionForAnotherUserThanTheHostSignedIsRefused() throws Exception {
        SuzhouSdk.hostUserOverride = "someone-else";

        assertTrue(authorize("u-mismatch").startsWith("20002_u-mismatch_someone-else"));
        assertFalse(AuthHelper.checkSdkAuthStatus("u-mismatch"));
    }

    @Test
    public void qrImageAuthorizesSessionAndCertificatesThenDrawsTheOfflineCode() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        BwtSYXSdk.getInstance().getQRCodeImageWithUserId("u-qr", "320500", "0101", "dev-1", "token-1", new OnGetQrCodeImageCallBack() {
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

        assertTrue(String.valueOf(result.get()), result.get() instanceof IQrCodeResult);
        IQrCodeResult code = (IQrCodeResult) result.get();
        assertNotNull(code.getBitmap());
        assertTrue(code.getQrCodeData().startsWith(com.torderix.sdk.core.util.HexUtils.stringToHex("0101|u-qr|320500|")));
        assertEquals(1, DefaultValues.getUsedCount("u-qr", "320500"));
    }

    @Test
    public void clearCacheAtLogoutDropsTheSession() throws Exception {
        authorize("u-logout");

        BwtSYXSdk.getInstance().clearCache();

        assertFalse(AuthHelper.checkSdkAuthStatus("u-logout"));
    }
}
