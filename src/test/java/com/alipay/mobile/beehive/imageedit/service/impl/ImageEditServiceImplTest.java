package com.alipay.mobile.beehive.imageedit.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.mobile.beehive.imageedit.modle.ImageInfo;
import com.alipay.mobile.beehive.imageedit.service.ImageEditListener;
import com.alipay.mobile.beehive.imageedit.service.ImageEditParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An edit reads the image, runs it through the editor and reports the saved result with the original path. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Object[] result = new Object[3];
    private final ImageEditListener listener = new ImageEditListener() {
        @Override
        public void onImageEdit(boolean isCanceled, String oriPath, ImageInfo info) {
            result[0] = isCanceled;
            result[1] = oriPath;
            result[2] = info;
        }
    };

    private void edit(String path) throws InterruptedException {
        Bundle params = new Bundle();
        params.putString(ImageEditParam.KEY_IMAGE_PATH, path);
        params.putInt(ImageEditParam.KEY_EDIT_TYPE, ImageEditParam.EDIT_TYPE_CUT);
        params.putString(ImageEditParam.BUSINESS_ID, "test");
        new ImageEditServiceImpl(app).editImage(params, listener);
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void editedImageIsSavedAndReported() throws Exception {
        File source = new File(app.getCacheDir(), "source.png");
        FileOutputStream out = new FileOutputStream(source);
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        edit(source.getAbsolutePath());

        assertEquals(false, result[0]);
        assertEquals(source.getAbsolutePath(), result[1]);
        ImageInfo info = (ImageInfo) result[2];
        assertTrue(new File(info.path).isFile());
        assertFalse(info.path.equals(source.getAbsolutePath()));
        assertEquals(120, info.width);
        assertEquals(80, info.height);
    }
}
