/*
 * Runs a page's file download from the WebView's download callback through to the toast. The
 * StubServer answers any path under /files/ with a small PDF body. The test fires the page's
 * download listener by hand and hands the service intent it starts to a Robolectric-built
 * H5ExternalDownloadIntentService. It then waits on the download task before checking the saved
 * bytes and the toast text.
 */
package com.alipay.mobile.nebulaappproxy.api.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.util.H5Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** A file a page links to is downloaded by the download service into the app's download folder. */
@RunWith(RobolectricTestRunner.class)
public class H5ExternalDownloadIntentServiceTest {
    /**
     * Its length is passed as the content length, and the saved file must match it byte for byte.
     */
    private final byte[] pdf = "%PDF-1.4 timetable".getBytes();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLinkedFileIsDownloadedAndTheEndToldInAToast() throws Exception {
        server = new StubServer().route("/files/", request -> new StubServer.Response(200, "application/pdf", pdf)).start();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        H5Page page = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).createPage(activity, new H5Bundle());
        String url = server.url() + "files/timetable.pdf";

        shadowOf((WebView) page.getContentView()).getDownloadListener()
                .onDownloadStart(url, "ua", "attachment; filename=\"timetable.pdf\"", "application/pdf", pdf.length);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("add", start.getStringExtra("command"));
        // onHandleIntent is called directly on the created service, since Robolectric does not run
        // an intent service's worker by itself.
        Robolectric.buildIntentService(H5ExternalDownloadIntentService.class, start).create().get().onHandleIntent(start);
        // Blocks for up to ten seconds on the task keyed by the url; a timeout fails the test.
        H5TaskUtil.getTask(url).get(10, TimeUnit.SECONDS);
        // Runs pending main-looper tasks before the saved file and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(H5DownloadRequest.getDefaultDownloadDir(app), "timetable.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
        assertEquals("下载完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
