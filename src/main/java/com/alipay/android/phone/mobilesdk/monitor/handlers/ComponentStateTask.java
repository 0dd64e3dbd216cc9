/*
 * Applies component states pushed through two Tianyan config keys to PreinstallGuarder. Each value
 * is a '#'-separated list of className=state pairs, so "a.B=1#c.D=2" yields two calls. The first
 * key's list goes through setComponentToStateForcedly, then the second key's list goes through
 * setComponentToStateIfDisabled.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

final class ComponentStateTask implements Runnable {
    final PreinstallGuarder guarder;

    ComponentStateTask(PreinstallGuarder preinstallGuarder) {
        this.guarder = preinstallGuarder;
    }

    @Override
    public final void run() {
        // Config format: className=state#className=state...
        String configValueByKey = TianyanLoggingStatus.getConfigValueByKey("PreinstallGuarder_setComponentToStateForcedly", "");
        // An empty or missing value, the default being the empty string, skips the whole list.
        if (!TextUtils.isEmpty(configValueByKey)) {
            for (String item : configValueByKey.split("#")) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] split = item.split("=");
                // Items without exactly one '=' are skipped, as are items with an empty class name
                // or state.
                if (split.length == 2) {
                    String className = split[0];
                    String state = split[1];
                    if (!(TextUtils.isEmpty(className) || TextUtils.isEmpty(state))) {
                        int newState;
                        // A state that is not an integer is logged, and only that item is skipped.
                        try {
                            newState = Integer.parseInt(state);
                        } catch (Throwable th) {
                            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th);
                            continue;
                        }
                        this.guarder.setComponentToStateForcedly(className, newState);
                    }
                }
            }
        }
        // Runs after the forced list, so a class named in both lists is checked against the state
        // just forced rather than its earlier one.
        configValueByKey = TianyanLoggingStatus.getConfigValueByKey("PreinstallGuarder_setComponentToStateIfDisabled", "");
        if (!TextUtils.isEmpty(configValueByKey)) {
            for (String item : configValueByKey.split("#")) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] split = item.split("=");
                if (split.length == 2) {
                    String className = split[0];
                    String state = split[1];
                    if (!(TextUtils.isEmpty(className) || TextUtils.isEmpty(state))) {
                        int newState;
                        try {
                            newState = Integer.parseInt(state);
                        } catch (Throwable th2) {
                            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th2);
                            continue;
                        }
                        this.guarder.setComponentToStateIfDisabled(className, newState);
                    }
                }
            }
        }
    }
}
