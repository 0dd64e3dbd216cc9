package com.alipay.mobile.framework;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.alipay.android.phone.mobilesdk.apm.anr.ANRScanner;
import com.alipay.android.phone.mobilesdk.monitor.handlers.AppHealthHandler;
import com.alipay.android.phone.mobilesdk.monitor.handlers.PreinstallGuarder;
import com.alipay.android.phone.mobilesdk.monitor.handlers.ProcessAliveHandler;

import java.util.List;

/**
 * The manifest's application: creates the application agent named by the meta-data
 * "agent.application" (a LauncherApplicationAgent subclass with the constructor
 * (Application, Object)) and runs its preInit and postInit. It also names the process for
 * ProcessNameHolder; then starts the framework's monitors.
 */
public class LauncherApplication extends Application implements NameProvider {
    private static final String TAG = "LauncherApplication";
    static final String META_AGENT_APPLICATION = "agent.application";

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessNameHolder.getInstance().setProvider(this);
        LauncherApplicationAgent agent = createAgent();
        agent.preInit();
        agent.postInit();
        // the framework's monitors: ANR traces, component states, push service, thread health
        ANRScanner.startScanning();
        PreinstallGuarder.getInstance(this).schedulePreinstallCheck();
        PreinstallGuarder.getInstance(this).scheduleComponentStates();
        new ProcessAliveHandler(this).schedulePushServiceCheck();
        new AppHealthHandler().checkThreadHealth();
    }

    private LauncherApplicationAgent createAgent() {
        String name = metaData(META_AGENT_APPLICATION);
        if (name != null) {
            try {
                return (LauncherApplicationAgent) Class.forName(name)
                        .getConstructor(Application.class, Object.class).newInstance(this, null);
            } catch (Exception e) {
                Log.e(TAG, "can't create the application agent " + name, e);
            }
        }
        return new LauncherApplicationAgent(this, null);
    }

    /** The name of this process, as the activity manager lists it. */
    @Override
    public String getName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    String metaData(String key) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
