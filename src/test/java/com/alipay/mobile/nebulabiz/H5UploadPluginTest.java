/*
 * Drives the upload actions of an H5 page end to end against a local HTTP server. setUp starts the
 * server, points the media server setting at it and creates a page in a fresh activity; tearDown
 * stops the server and clears the setting. Each test sends an action with a JSON parameter through
 * call, which runs the main looper until the page's script gets the reply for callback id "9". The
 * tests then check the reply text, the bytes the backend kept under the MD5 of the content, and
 * that the progress dialog shown during the upload has been dismissed.
 */
package com.alipay.mobile.nebulabiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.config.ServerAddress;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import stubserver.MediaBackend;
import stubserver.StubServer;

/** The upload JSAPI of an H5 page (H5UploadPlugin, registered on each page from H5BizPluginList). */
@RunWith(RobolectricTestRunner.class)
public class H5UploadPluginTest {
    private final MediaBackend backend = new MediaBackend();
    private StubServer server;
    private Activity activity;
    private H5PageImpl page;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        backend.register(server);
        server.start();
        System.setProperty(ServerAddress.SERVER_SETTING, server.url().substring(7, server.url().length() - 1));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page comes from the H5 service found by interface name, so it has the plugins that
        // service registers. It is cast to H5PageImpl because call is used on it.
        page = (H5PageImpl) ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).createPage(activity, new H5Bundle());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerAddress.SERVER_SETTING);
    }

    /** Calls the action from the page's script and waits for the reply to the script. */
    private String call(String action, String param) throws Exception {
        // The third argument is the callback id; the loop below recognises the reply by it.
        page.call(action, param, "9");
        WebView webView = (WebView) page.getContentView();
        // Polls up to 500 times with a 20 ms sleep, about ten seconds, because the upload runs off
        // the main thread. Idling the main looper first lets a posted reply reach the web view
        // before the last evaluated script is read.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script.startsWith("AlipayJSBridge._reply(\"9\"")) {
                return script;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply to " + action);
    }

    /**
     * Lower-case hex of the MD5 digest. Masking with 0xff and formatting with %02x keeps every
     * byte at two digits, so 0x0a gives "0a" and the 16-byte digest gives 32 characters. The
     * backend stores uploads under this name.
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private void assertProgressClosed() throws InterruptedException {
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // the dismiss is posted from the upload's thread, after the reply
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadFilePostsAnImageTheImageServiceLoadsToThePageUrl() throws Exception {
        // filePath is the server's own download URL, so the plugin has to load a remote image
        // before it uploads it.
        byte[] image = backend.file("image_sample.png");
        String script = call("uploadFile", "{\"url\":\"" + server.url() + "file/upload\",\"name\":\"file\","
                + "\"filePath\":\"" + server.url() + "file/download?fileid=image_sample.png\",\"formData\":{\"line\":\"2\"}}");

        // The reply must carry the HTTP status and the image's MD5, and the backend must then hold
        // the same bytes under that digest.
        assertTrue(script, script.contains("\"statusCode\":200") && script.contains(md5(image)));
        assertArrayEquals(image, backend.file(md5(image)));
        assertProgressClosed();
    }

    @Test
    public void anImageThatCanNotBeLoadedIsReportedAsAMissingFile() throws Exception {
        // A path that resolves to nothing is answered with error 12 and the text for a missing
        // file. This test does not check the progress dialog.
        String script = call("uploadFile", "{\"url\":\"" + server.url() + "file/upload\",\"filePath\":\"no_such_image\"}");

        assertTrue(script, script.contains("\"error\":12") && script.contains("文件不存在"));
    }

    @Test
    public void anUploadToANonHttpUrlIsAnsweredWithANetworkError() throws Exception {
        File file = new File(activity.getFilesDir(), "ticket.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("2号线".getBytes("UTF-8"));
        out.close();
        // The local file exists, so error 12 here comes from the ftp scheme. The progress dialog
        // must still be closed afterwards.
        String script = call("uploadFile", "{\"url\":\"ftp://localhost/upload\",\"name\":\"file\",\"filePath\":\"" + file.getAbsolutePath() + "\"}");

        assertTrue(script, script.contains("\"error\":12"));
        assertProgressClosed();
    }

    @Test
    public void uploadPutsALocalFileOnTheMediaServer() throws Exception {
        File file = new File(activity.getFilesDir(), "ticket.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("2号线 南京东路".getBytes("UTF-8"));
        out.close();

        // The upload action takes only a file path and answers with the media server's fileId,
        // which equals the MD5 of the file's bytes.
        String script = call("upload", "{\"filePath\":\"" + file.getAbsolutePath() + "\"}");

        byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
        assertTrue(script, script.contains("\"fileId\":\"" + md5(data) + "\""));
        assertArrayEquals(data, backend.file(md5(data)));
        assertProgressClosed();
    }
}
