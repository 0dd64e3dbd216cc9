/*
 * Tests ANRScanner on a traces file written to a temporary folder. A fresh scanner is pointed at
 * it by setting its private tracesFilePath through reflection. The last-report baseline is put in
 * MonitorSPPrivate, scanAnrFiles runs, and the test counts Monitor log lines that start with
 * "BIZ_APM/APM_ANR_TRACE 1000". A section newer than the baseline with main-thread frames is
 * reported once. An older section is skipped. A newer one without frames only moves the baseline.
 */
package com.alipay.android.phone.mobilesdk.apm.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.mobile.logmonitor.util.MonitorSPPrivate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The ANR scan: a new trace of the app's process in the traces file is reported once. */
@RunWith(RobolectricTestRunner.class)
public class ANRScannerTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File traces;
    /**
     * Last-modified time of the new traces file; all section times and baselines are placed
     * relative to it.
     */
    private long modified;

    @Test
    public void aNewTraceOfTheAppIsReportedOnceWithItsMainStack() throws Exception {
        ANRScanner scanner = scanner();
        // The process name is taken from the scanner itself, so the Cmd line of the section
        // matches the app.
        String proc = field(scanner, "appProcessName");
        writeTraces(section(modified - HOUR / 2, proc, true));
        // The baseline is an hour before the file time and the section half an hour before, so the
        // section counts as new.
        MonitorSPPrivate.getInstance().putLong("ANRScanner.lastReport", modified - HOUR);

        scanner.scanAnrFiles();
        // The second scan finds the same section no newer than the moved baseline and must not
        // report again.
        scanner.scanAnrFiles();

        List<String> reports = reports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("com.example.Work.block(Work.java:10)"));
        // The baseline becomes the section time cut to whole seconds, since the written timestamp
        // carries no milliseconds.
        assertEquals(seconds(modified - HOUR / 2), MonitorSPPrivate.getInstance().getLong("ANRScanner.lastReport", -1L));
    }

    @Test
    public void oldSectionsAreSkippedAndANewOneWithoutMainFramesMovesTheBaselineUnreported() throws Exception {
        ANRScanner scanner = scanner();
        String proc = field(scanner, "appProcessName");
        // The first section is two hours old, older than the one-hour baseline, and must be
        // skipped; the second is newer but has no frames under "main".
        writeTraces(section(modified - 2 * HOUR, proc, true) + section(modified - HOUR / 2, proc, false));
        MonitorSPPrivate.getInstance().putLong("ANRScanner.lastReport", modified - HOUR);

        scanner.scanAnrFiles();

        assertEquals(0, reports().size());
        assertEquals(seconds(modified - HOUR / 2), MonitorSPPrivate.getInstance().getLong("ANRScanner.lastReport", -1L));
    }

    private ANRScanner scanner() throws Exception {
        // the scan started with the app sets its first baseline; ours replaces it afterwards
        for (int i = 0; i < 500 && MonitorSPPrivate.getInstance().getLong("ANRScanner.lastReport", -1L) == -1L; i++) {
            Thread.sleep(10);
        }
        traces = folder.newFile("traces.txt");
        modified = traces.lastModified();
        ANRScanner scanner = new ANRScanner();
        // The scanner's traces path is private, so reflection points it at the temporary file.
        Field path = ANRScanner.class.getDeclaredField("tracesFilePath");
        path.setAccessible(true);
        path.set(scanner, traces.getAbsolutePath());
        return scanner;
    }

    private void writeTraces(String text) throws Exception {
        try (FileWriter writer = new FileWriter(traces)) {
            writer.write(text);
        }
    }

    private static String field(ANRScanner scanner, String name) throws Exception {
        Field field = ANRScanner.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(scanner);
    }

    private static long seconds(long time) {
        // Floors milliseconds to whole seconds, for example 1234567 to 1234000, to match a
        // timestamp written without milliseconds.
        return time / 1000 * 1000;
    }

    private String section(long time, String proc, boolean withMainFrames) {
        // Formatted in the default locale and time zone to the second; the expected baseline is
        // floored the same way.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
        // One section: a pid and time header, the Cmd line with the process name, the "main"
        // thread header and group line, the optional stack frames, a blank line and the end line.
        return "----- pid 4321 at " + at + " -----\n"
                + "Cmd line: " + proc + "\n"
                + "\n"
                + "\"main\" prio=5 tid=1 Blocked\n"
                + "  | group=\"main\" sCount=1\n"
                + (withMainFrames ? "  at com.example.Work.block(Work.java:10)\n  at android.os.Looper.loop(Looper.java:154)\n" : "")
                + "\n"
                + "----- end 4321 -----\n";
    }

    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Monitor")) {
            // Only messages with this prefix count as ANR reports; other Monitor logs are ignored.
            if (item.msg.startsWith("BIZ_APM/APM_ANR_TRACE 1000")) {
                reports.add(item.msg);
            }
        }
        return reports;
    }
}
