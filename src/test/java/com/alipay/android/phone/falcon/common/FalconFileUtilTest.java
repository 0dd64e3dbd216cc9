/*
 * Checks FalconFileUtil.CheckFaceModel against the face model shipped in assets. The first call
 * copies the model into the files directory and returns that path. A copy whose MD5 no longer
 * matches gets an empty-string result and is deleted, and the following call copies it again.
 */
package com.alipay.android.phone.falcon.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** The face model: copied out of the bundle's assets and checked against its MD5. */
@RunWith(RobolectricTestRunner.class)
public class FalconFileUtilTest {
    private static final String MODEL = "falcon_face_model.dat";

    @Test
    public void theModelIsCopiedFromTheBundleAssetsAndReplacedWhenItsCopyIsDamaged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] asset = read(app.getAssets().open(MODEL));
        // The expected MD5 is computed from the asset itself, so the test holds for whatever model
        // is shipped.
        String md5 = Md5Util.getMd5FromByteArray(asset);
        File model = new File(app.getFilesDir(), MODEL);

        assertEquals(model.getPath(), FalconFileUtil.CheckFaceModel(app, MODEL, "android-phone-falcon-falconlooks", md5));
        assertArrayEquals(asset, Files.readAllBytes(model.toPath()));

        // Overwriting the copy with other bytes changes its MD5, which must make the check reject
        // and delete it.
        FileOutputStream out = new FileOutputStream(model);
        out.write("damaged".getBytes("UTF-8"));
        out.close();
        assertEquals("", FalconFileUtil.CheckFaceModel(app, MODEL, "android-phone-falcon-falconlooks", md5));
        assertFalse(model.exists());
        assertEquals(model.getPath(), FalconFileUtil.CheckFaceModel(app, MODEL, "android-phone-falcon-falconlooks", md5));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // read returns -1 at end of stream, which ends the loop; the stream is closed only after a
        // full read.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
