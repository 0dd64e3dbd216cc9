/*
 * Sends trace lines to android.util.Log at the level of the method called, and behaviour and
 * monitor records at info level under the tags Behavor and Monitor, while setUploadSize does
 * nothing. The getters hand out single static instances, so the user id, context params and
 * startup-reason map are shared by all callers.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.monitor.Performance;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mPaaS logging SDK's entry point. The real SDK writes trace, behaviour and
 * monitor logs to files and uploads them; here trace lines go to android.util.Log and behaviour
 * and monitor records are logged the same way, which is all the code needs to run.
 */
public class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final MonitorLogger MONITOR = new MonitorLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final ProcessInfo PROCESS_INFO = new ProcessInfo();

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }

    public static class TraceLogger {
        public void verbose(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void warn(String tag, Throwable t) {
            Log.w(tag, t);
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, "", t);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static class BehavorLogger {
        public void click(Behavor behavor) {
            Log.i("Behavor", "click " + behavor);
        }

        public void event(String eventId, Behavor behavor) {
            Log.i("Behavor", "event " + eventId + " " + behavor);
        }
    }

    public static class MonitorLogger {
        public void mtBizReport(String bizName, String subName, String failCode, Map<String, String> params) {
            Log.i("Monitor", bizName + "/" + subName + " " + failCode + " " + params);
        }

        public void performance(String performanceId, Performance performance, Map<String, String> header) {
            Log.i("Monitor", performanceId + " " + performance + " " + header);
        }

        public void setUploadSize(String logCategory, int size) {
        }
    }

    public static class LogContext {
        private final Map<String, String> params = new HashMap<String, String>();
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getContextParam(String key) {
            return params.get(key);
        }

        public void putContextParam(String key, String value) {
            params.put(key, value);
        }
    }

    public static class ProcessInfo {
        private final Map<String, String> startupReason = new HashMap<String, String>();

        public Map<String, String> getStartupReason() {
            return startupReason;
        }
    }
}
