package com.alipay.mobile.android.security.upgrade.log.mainlink;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Stand-in for the mPaaS upgrade SDK's timing of the upgrade check: each phase's end and the
 * committed record go to the trace log.
 */
public class MainLinkRecorder {
    private static final MainLinkRecorder instance = new MainLinkRecorder();

    public static MainLinkRecorder getInstance() {
        return instance;
    }

    public void endLinkRecordPhase(String linkId, String phase) {
        LoggerFactory.getTraceLogger().info("MainLinkRecorder", linkId + " " + phase);
    }

    public void commitLinkRecord(String linkId) {
        LoggerFactory.getTraceLogger().info("MainLinkRecorder", "commit " + linkId);
    }
}
