/*
 * Shows the share panel described by the launcher's panelParam through its provider. Any exception
 * is logged, so none escapes run to whatever thread or handler executes it.
 */
package com.alipay.mobile.nebulabiz.provider;

import com.alipay.mobile.nebula.util.H5Log;

final class ShowSharePanelRunnable implements Runnable {

    final SharePanelLauncher launcher;

    ShowSharePanelRunnable(SharePanelLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            this.launcher.provider.showSharePanelInternal(this.launcher.panelParam);
        } catch (Exception e) {
            H5Log.e("H5SharePanelProviderImp", e);
        }
    }
}
