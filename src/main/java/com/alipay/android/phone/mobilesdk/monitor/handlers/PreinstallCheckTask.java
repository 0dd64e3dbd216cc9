/*
 * Runs two preinstall repair steps through PreinstallGuarder unless config switches each one off.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

final class PreinstallCheckTask implements Runnable {
    final PreinstallGuarder guarder;

    PreinstallCheckTask(PreinstallGuarder preinstallGuarder) {
        this.guarder = preinstallGuarder;
    }

    @Override
    public final void run() {
        String configValueByKey = TianyanLoggingStatus.getConfigValueByKey("PreinstallGuarder_DoNot_AliAuthLoginContentProvider", "");
        // Any value other than exactly "true", including the empty default, lets the step run;
        // state 1 is PackageManager's enabled state.
        if (!"true".equals(configValueByKey)) {
            this.guarder.setComponentToStateForcedly("com.alipay.mobile.authlogin.common.provider.AliAuthLoginContentProvider", 1);
        }
        configValueByKey = TianyanLoggingStatus.getConfigValueByKey("PreinstallGuarder_DoNot_reverseAllDisabledComponent", "");
        // Same opt-out rule; this step resets the components recorded as disabled in shared
        // preferences.
        if (!"true".equals(configValueByKey)) {
            this.guarder.reverseAllDisabledComponent();
        }
    }
}
