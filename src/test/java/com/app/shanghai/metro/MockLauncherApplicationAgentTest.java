package com.app.shanghai.metro;

import static org.junit.Assert.assertTrue;

import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.SdkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.InstalledApp.class)
public class MockLauncherApplicationAgentTest {

    @Test
    public void theAppStartInitializesTheSuzhouSdkAgainstItsServer() {
        assertTrue(SdkManager.getInstance().isInitialized());
        assertTrue(SdkConstants.serverUrl.startsWith(StartApp.InstalledApp.server.url() + "suzhou"));
    }
}
