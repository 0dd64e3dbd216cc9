package com.torderix.sdk.core.util.log;

import android.util.Log;

import com.torderix.common.util.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * SDK日志：输出到logcat；打开后同时按天写入应用私有目录 bwt_log/yyyyMMdd.log，供每日上传
 */
public class LogWriter {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static File logDir() {
        return AppContext.getContext() == null ? null : new File(AppContext.getContext().getFilesDir(), "bwt_log");
    }

    public static List<File> getLogFiles() {
        File dir = logDir();
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    public static void write(String level, String tag, String method, String msg) {
        String line = String.format("[%s] %s", method, msg);
        if ("e".equals(level)) {
            Log.e(tag, line);
        } else if ("w".equals(level)) {
            Log.w(tag, line);
        } else {
            Log.i(tag, line);
        }
        File dir = logDir();
        if (!enabled || dir == null) {
            return;
        }
        synchronized (LogWriter.class) {
            dir.mkdirs();
            Date now = new Date();
            File file = new File(dir, new SimpleDateFormat("yyyyMMdd").format(now) + ".log");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(new SimpleDateFormat("HH:mm:ss.SSS").format(now) + " " + level + "/" + tag + " " + line + "\n");
            } catch (IOException e) {
                Log.w("LogWriter", e);
            }
        }
    }

    public static void write(String level, String msg) {
        write(level, "H5", "writeLogToNative", msg);
    }

    public static void info(String tag, String msg) {
        write("i", tag, "info", msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
