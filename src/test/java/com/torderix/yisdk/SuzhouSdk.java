package com.torderix.yisdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.torderix.auth.qrcode.SdkProcess;
import com.torderix.yisdk.yisdkinterface.OnYXAppAuthCallBack;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.SuzhouBackend;

/**
 * Test support: one server stand-in per test JVM (the SDK keeps its URLs for the process), and the
 * SDK started the way MockLauncherApplicationAgent.initSuZhouSdk starts it, against the stand-in.
 */
public final class SuzhouSdk {
    public static StubServer server;
    public static SuzhouBackend backend;
    /** What the app's backend (getSzAuthSign) answers: authStr naming the user and the sealed device id. */
    static String hostUserOverride;
    /** A self-signed test certificate standing for the app's signing certificate. */
    private static final String SIGNING_CERT = "MIICEjCCAXugAwIBAgIUVr1GSULPFBR/Hg2SQ6PalWnUkpUwDQYJKoZIhvcNAQELBQAwGjEYMBYGA1UEAwwPdGVzdCBhcHAgc2lnbmVyMCAXDTI2MTIxNzEwNDgzOFoYDzIxMjYxMTIzMTA0ODM4WjAaMRgwFgYDVQQDDA90ZXN0IGFwcCBzaWduZXIwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAOcvt4k1JgOrfuAvNQz6vJxDMev6pwugNRBXvsSIam14WaXgD7izSmrBtvep4wSr2tRhODvov1FI/AdO3RTPMr11rBn4GCEuJHCy6MLsU+PHcr33EGfXuPMrNniv7usW9gt4s4LjJsH7YzOMPfnVhGEp/VBZUn9CtnX/8oq8SlOhAgMBAAGjUzBRMB0GA1UdDgQWBBR0Tw34cQGIZ8nP+OI3tR3SHUpkyDAfBgNVHSMEGDAWgBR0Tw34cQGIZ8nP+OI3tR3SHUpkyDAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAMmzxyCx6Y1i4UbAdCKqqgSa9EjcFrUxzwLlgOQvxu0fp0QKyUlKgYUdNheTx300A+un9cEYFiK8IKdVVzzw1cHp/HeH9ZtGQydjZzvg9i+3OVEso9tkJH5i0kB5Z8GGQ2Qd0dlU6F1AcskaB3THhCg2D1QqD1N1spe839M/Qa5j";

    private SuzhouSdk() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = new StubServer();
            backend = new SuzhouBackend().register(server);
            server.start();
        }
        hostUserOverride = null;
        SdkProcess.fresh();
        Context context = RuntimeEnvironment.getApplication();
        sign(context);
        JSONObject app = backend.app();
        BwtSYXSdk.getInstance().setDebug(true);
        BwtSYXSdk.getInstance().setDomain(server.url() + "suzhou");
        BwtSYXSdk.getInstance().registerYXOnAppAuthCallBack(new OnYXAppAuthCallBack() {
            @Override
            public void onAppAuth(String appId, String nonce, String signature, String appKey, com.torderix.yisdk.yisdkinterface.OnYXAuthApplyCallBack authCallBack) {
                JSONObject authStr = new JSONObject();
                authStr.put("userId", hostUserOverride != null ? hostUserOverride : appKey);
                authStr.put("cdid", appId);
                authCallBack.needAuthCallBack(authStr.toJSONString(), "host-signature", "RSA2");
            }
        });
        if (!BwtSYXSdk.getInstance().initRideSdk(context, app.getString("appId"), app.getString("appKey"), app.getString("publicRsa"))) {
            fail("init");
        }
    }

    /** An installed app is signed; the SDK sends the signing certificate's SHA-1 at init. */
    public static void sign(Context context) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.decode(SIGNING_CERT, Base64.DEFAULT))};
    }

    /** Runs the main looper (where Volley and the SDK's handlers deliver) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
