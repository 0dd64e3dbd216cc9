/*
 * Wires up the two entry points of the egg feature. A local-broadcast receiver for launcher tab
 * changes schedules the config sync, and a sync-service callback is registered.
 */
package com.alipay.mobile.egg.app;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.rpc.SyncCallbackImpl;
import com.alipay.mobile.egg.rpc.SyncServiceHelper;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class EggInitTask implements Runnable {

    @Override
    public void run() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction("com.alipay.mobile.LAUNCHER_TAB_CHANGED");
        TabChangeListener tabReceiver = new TabChangeListener();
        // Local broadcasts stay inside this app's process, and the receiver is not unregistered
        // anywhere here.
        localBroadcastManager.registerReceiver(tabReceiver, changeFilter);

        SyncServiceHelper.getInstance().registerSyncCallback(new SyncCallbackImpl());
        LoggerFactory.getTraceLogger().warn("EggMgr", "EggMgr registerSyncCallback");
    }
}
