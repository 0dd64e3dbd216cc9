package com.alipay.mobile.nebula.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the H5 container's (Nebula) file helper.
 */
public class H5FileUtil {

    /** Copies from to to (made anew); false when that fails. */
    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            H5Log.e("H5FileUtil", "copyFile " + from + " to " + to, e);
            return false;
        }
    }
}
