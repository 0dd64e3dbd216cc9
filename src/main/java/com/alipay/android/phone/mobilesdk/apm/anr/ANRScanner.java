/*
 * Looks for a new ANR dump from the app process and reports its main-thread stack. scanAnrFiles
 * gathers every entry of /data/anr plus the fixed traces path and filters them. It hands each
 * candidate to parseAnrFile, which pulls out the app's block and asks parseAnrTime for the block's
 * timestamp. A watermark time stored in MonitorSPPrivate under lastReportKey links one run to the
 * next: files and dumps not newer than it are skipped, and it moves forward to the time of the
 * dump that is found. At most one dump is handled per scan.
 */
package com.alipay.android.phone.mobilesdk.apm.anr;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.logmonitor.util.MonitorSPPrivate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ANRScanner {
    private String lastReportKey = "ANRScanner.lastReport";
    private String tracesFilePath = "/data/anr/traces.txt";
    /**
     * Counts only files that reached parsing; because the check below is scanCount >
     * maxFileScanning, up to 21 files can be parsed before the loop stops.
     */
    private int maxFileScanning = 20;
    private String cmdLinePrefix = "Cmd line: ";
    private String sectionPrefix = "----- ";
    private String appProcessName = "AlipayGphone";
    private String timeMarkerStart = " at ";
    private String timeMarkerEnd = " -----";

    /**
     * Returns at once; the scan itself runs in ANRScanTask on a new thread.
     */
    public static void startScanning() {
        new Thread(new ANRScanTask()).start();
    }

    final void scanAnrFiles() {
        Map<String, File> anrFileList = new HashMap<>();
        try {
            File[] anrFiles = new File("/data/anr").listFiles();
            if (anrFiles != null && anrFiles.length > 0) {
                for (File anrFile : anrFiles) {
                    anrFileList.put(anrFile.getAbsolutePath(), anrFile);
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().warn("ANRScanner", th);
        }
        // The traces path is added even when the listing failed or was empty. Keying by absolute
        // path means the file is checked only once even if the listing already held it.
        anrFileList.put(this.tracesFilePath, new File(this.tracesFilePath));
        // On the very first run no watermark exists, so the current time is stored, which keeps
        // dumps already on disk from counting as new.
        long targetTime = MonitorSPPrivate.getInstance().getLong(this.lastReportKey, -1L);
        if (targetTime == -1L) {
            targetTime = System.currentTimeMillis();
            MonitorSPPrivate.getInstance().putLong(this.lastReportKey, targetTime);
        }
        LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("targetTime:").append(targetTime).toString());
        int scanCount = 0;
        // HashMap iteration order is unspecified, so which of several fresh files is examined
        // first is not fixed.
        for (Map.Entry<String, File> entry : anrFileList.entrySet()) {
            if (scanCount > this.maxFileScanning) {
                LoggerFactory.getTraceLogger().info("ANRScanner", "exceed mMaxFileScanning:" + this.maxFileScanning);
                break;
            }
            String filePath = entry.getKey();
            // Besides the fixed traces path, only files whose path contains the process name are
            // considered.
            if (!this.tracesFilePath.equals(filePath) && !filePath.contains(this.appProcessName)) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("invalid File:").append(filePath).toString());
                continue;
            }
            File anrFile = entry.getValue();
            if (!anrFile.isFile()) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("not file:").append(filePath).toString());
                continue;
            }
            if (!anrFile.canRead()) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("cannot read file:").append(filePath).toString());
                continue;
            }
            // The file must have been modified at least 10 s after the watermark. With targetTime
            // 1,000,000 and lastModified 1,005,000, the value 995,000 is below the watermark and
            // the file is skipped; lastModified 1,010,000 passes.
            if (anrFile.lastModified() - 10000L < targetTime) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("file not updated since targetTime + 10s,file: ").append(filePath).append(" lastMDF:").append(anrFile.lastModified()).toString());
                continue;
            }
            if (anrFile.length() <= 0L) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("file is empty:").append(filePath).toString());
                continue;
            }
            Bundle anrBundle = parseAnrFile(anrFile, targetTime);
            // scanCount grows only here, so files rejected by the cheap checks above don't use up
            // the limit.
            scanCount++;
            String anrInfo = anrBundle.getString("anrInfo");
            long anrTime = anrBundle.getLong("anrTime");
            // An empty block or a non-positive time means this file held no app dump newer than
            // the watermark, so the next file is tried.
            if (TextUtils.isEmpty(anrInfo) || anrTime <= 0L) {
                LoggerFactory.getTraceLogger().info("ANRScanner", new StringBuilder("new anr not found:").append(filePath).toString());
                continue;
            }
            // Only stacks that ANRUtil.isValidMainStack accepts are sent as an APM_ANR_TRACE biz
            // report; the rest are only logged.
            if (ANRUtil.isValidMainStack(1, anrInfo)) {
                Map<String, String> params = new HashMap<>();
                params.put("stackFrame", anrInfo);
                params.put("anrTime", String.valueOf(anrTime));
                String bundleUpdates = ANRUtil.getBundleUpdates(null);
                if (!TextUtils.isEmpty(bundleUpdates)) {
                    params.put("bundleUpdates", bundleUpdates);
                }
                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_APM", "APM_ANR_TRACE", "1000", params);
                LoggerFactory.getTraceLogger().warn("ANRScanner", new StringBuilder("report anrTrace found in: ").append(filePath).append(" and anrTime: ").append(anrTime).toString());
            } else {
                LoggerFactory.getTraceLogger().warn("ANRScanner", new StringBuilder("do not report anrTrace found in: ").append(filePath).append(" cause invalid main stack and anrTime: ").append(anrTime).append(" and anrInfo: ").append(anrInfo).toString());
            }
            // The watermark moves to this dump's time whether or not it was reported, and the loop
            // stops. This keeps the same dump from being picked up again.
            MonitorSPPrivate.getInstance().putLong(this.lastReportKey, anrTime);
            break;
        }
    }

    /**
     * Returns a Bundle holding anrInfo, which is the header line, the Cmd line and the lines after
     * them, taken from the first app block whose time is newer than targetTime. It also holds
     * anrTime, or -1 and an empty string when no such block exists. A read failure is logged, and
     * whatever was gathered up to that point is returned.
     */
    private Bundle parseAnrFile(File file, long targetTime) {
        Bundle bundle = new Bundle();
        StringBuilder anrInfo = new StringBuilder(8192);
        long anrTime = -1L;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)), 8192);
            String lastLine = "";
            boolean recording = false;
            String line;
            while ((line = reader.readLine()) != null) {
                // A Cmd line for the app whose previous line gives no usable or no newer timestamp
                // doesn't start recording, so scanning goes on to later blocks in the same file.
                if (!recording) {
                    // The line before the app's "Cmd line:" carries the timestamp of the dump
                    if (line.startsWith(this.cmdLinePrefix) && line.substring(this.cmdLinePrefix.length()).endsWith(this.appProcessName)) {
                        anrTime = parseAnrTime(lastLine, targetTime);
                        if (anrTime > 0L) {
                            recording = true;
                            anrInfo.append(lastLine).append("\n").append(line).append("\n");
                        }
                    }
                } else {
                    anrInfo.append(line);
                    // The next section header or Cmd line ends the block; that line is still
                    // appended, without a trailing newline.
                    if (line.startsWith(this.sectionPrefix) || line.startsWith(this.cmdLinePrefix)) {
                        break;
                    }
                    anrInfo.append("\n");
                }
                // lastLine must be updated after every line so the Cmd line check can look one
                // line back.
                lastLine = line;
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().warn("ANRScanner", th);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable th) {
                    LoggerFactory.getTraceLogger().warn("ANRScanner", th);
                }
            }
        }
        bundle.putString("anrInfo", anrInfo.toString());
        bundle.putLong("anrTime", anrTime);
        return bundle;
    }

    /**
     * Takes the text between the first " at " and the first " -----" of the header line and parses
     * it as yyyy-MM-dd HH:mm:ss in the default locale and time zone. It returns that time only if
     * it is later than targetTime, otherwise -1. For a line shaped like "----- pid N at
     * <timestamp> -----", the timestamp part is what gets parsed.
     */
    private long parseAnrTime(String timeLine, long targetTime) {
        long result = -1L;
        if (TextUtils.isEmpty(timeLine)) {
            return result;
        }
        int start = timeLine.indexOf(this.timeMarkerStart);
        int end = timeLine.indexOf(this.timeMarkerEnd);
        String timeStr = "";
        // start > 0 requires the marker to follow some text, and end > start rejects a closing
        // marker that comes before it.
        if (start > 0 && end > 0 && end > start) {
            timeStr = timeLine.substring(this.timeMarkerStart.length() + start, end);
        }
        if (!TextUtils.isEmpty(timeStr)) {
            // If parsing throws, the current time set here is kept, so such a line still counts as
            // newer whenever targetTime lies in the past.
            long anrTime = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                anrTime = simpleDateFormat.parse(timeStr).getTime();
            } catch (Throwable th) {
                LoggerFactory.getTraceLogger().warn("ANRScanner", th);
            }
            if (anrTime > targetTime) {
                result = anrTime;
            }
        }
        return result;
    }
}
