/*
 * Checks DefaultFilePathValidator against a one-byte file, which is the only valid path here, and
 * against an empty file, a directory, a path with no file and the empty string.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.file.valid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A path is valid for the media code only when it names a readable, non-empty file. */
@RunWith(RobolectricTestRunner.class)
public class DefaultFilePathValidatorTest {

    @Test
    public void onlyANonEmptyFileIsValid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File empty = new File(app.getFilesDir(), "empty");
        // createNewFile leaves a zero-length file, so the file exists and only its size makes it
        // invalid.
        empty.createNewFile();
        File full = new File(app.getFilesDir(), "full");
        FileOutputStream out = new FileOutputStream(full);
        out.write(1);
        out.close();
        FilePathValidator validator = new DefaultFilePathValidator();

        assertTrue(validator.isValid(full.getPath()));
        assertFalse(validator.isValid(empty.getPath()));
        // A directory exists but is not a file, so it is rejected.
        assertFalse(validator.isValid(app.getFilesDir().getPath()));
        assertFalse(validator.isValid(new File(app.getFilesDir(), "missing").getPath()));
        // The empty string names no file and is rejected.
        assertFalse(validator.isValid(""));
    }
}
