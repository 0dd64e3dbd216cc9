package com.app.shanghai.metro.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SDCardHelper {

    public static String getSDCardBaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Deletes the file or the folder with everything in it. */
    public static void removeFilesFromSDCard(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFilesFromSDCard(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
