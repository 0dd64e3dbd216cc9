/*
 * Runs with the installed application class, whose start initializes the SDKs the app uses. One
 * test checks that an SDK is initialized with a server URL under the local server. The other
 * builds a QR code for a fixed user, waits for its first refresh and checks the content prefix,
 * cancelling the QR code whether or not a code arrived.
 */
package com.app.shanghai.metro;

import static org.junit.Assert.assertTrue;

import com.alipay.mobile.beehive.Waiting;
import com.pelvovo.qrcodesdk.QRCode;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.SdkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.InstalledApp.class)
public class MockLauncherApplicationAgentTest {

    @Test
    public void theAppStartInitializesTheSuzhouSdkAgainstItsServer() {
        assertTrue(SdkManager.getInstance().isInitialized());
        assertTrue(SdkConstants.serverUrl.startsWith(StartApp.InstalledApp.server.url() + "suzhou"));
    }

    @Test
    public void theStartsNingboSettingGivesTheQrSdkItsServer() throws Exception {
        // A copy-on-write list, because refreshes are added from the SDK's callback while the
        // waiting loop reads the list.
        List<QRCodeContent> codes = new CopyOnWriteArrayList<>();
        QRCode qrCode = new QRCode(new UserInfo("10001", "15"), RuntimeEnvironment.getApplication());
        qrCode.setOnQRCodeListener(new OnQRCodeListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onQRCodeRefresh(QRCodeContent content) {
                codes.add(content);
            }

            @Override
            public void onAcrossStation(AcrossInfo acrossInfo) {
            }

            @Override
            public void onError(QRCodeError error) {
            }
        });
        try {
            Waiting.until(() -> !codes.isEmpty());
        } finally {
            qrCode.cancel();
        }
        // Only the first refresh received is checked.
        assertTrue(codes.get(0).getContent().startsWith("NB1510001"));
    }
}
