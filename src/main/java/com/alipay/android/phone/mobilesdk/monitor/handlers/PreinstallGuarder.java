/*
 * Holds the app Context and changes the enabled state of this package's components through
 * PackageManager. The Context-taking getInstance creates a singleton, and the no-argument one
 * fetches it afterwards. The two schedule methods post PreinstallCheckTask or ComponentStateTask
 * to APMTimer, and those tasks call back into the package-private methods here. Each
 * PackageManager state change passes flag 1, DONT_KILL_APP, and errors are logged rather than
 * thrown.
 */
package com.alipay.android.phone.mobilesdk.monitor.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.apm.util.APMTimer;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;
import java.util.Set;

public class PreinstallGuarder {
    private static PreinstallGuarder instance = null;
    private Context context;

    /**
     * The first call's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized PreinstallGuarder getInstance(Context context) {
        PreinstallGuarder preinstallGuarder;
        synchronized (PreinstallGuarder.class) {
            if (instance == null) {
                instance = new PreinstallGuarder(context);
            }
            preinstallGuarder = instance;
        }
        return preinstallGuarder;
    }

    /**
     * Throws until the Context-taking overload has run once.
     */
    public static PreinstallGuarder getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("need createInstance befor use");
    }

    private PreinstallGuarder(Context context) {
        this.context = context;
    }

    public final void schedulePreinstallCheck() {
        APMTimer.getInstance().post(new PreinstallCheckTask(this));
    }

    public final void scheduleComponentStates() {
        APMTimer.getInstance().post(new ComponentStateTask(this));
    }

    /**
     * Each entry in the channel_disabled_component preferences whose value prints as "1" names a
     * class. That class is set to state 0, the manifest default, and its key is then removed.
     * Entries with other values are left in place.
     */
    final void reverseAllDisabledComponent() {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("channel_disabled_component", 0);
            Map all = sharedPreferences.getAll();
            if (all != null) {
                LoggerFactory.getTraceLogger().info("PreinstallGuarder", "reverseAllDisabledComponent, size: " + all.size());
                for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                    String str = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(str) && value != null) {
                        // The try around each entry keeps one bad entry from stopping the rest.
                        try {
                            if ("1".equals(value.toString())) {
                                setComponentToStateForcedly(str, 0);
                                // The key is removed even if the state change failed, since
                                // setComponentToStateForcedly logs its own errors instead of
                                // throwing.
                                sharedPreferences.edit().remove(str).commit();
                            }
                        } catch (Throwable th) {
                            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th2);
        }
    }

    /**
     * The class name is resolved within this app's package and set to i without checking its
     * current state.
     */
    final void setComponentToStateForcedly(String str, int i) {
        try {
            ComponentName componentName = new ComponentName(this.context, str);
            this.context.getPackageManager().setComponentEnabledSetting(componentName, i, 1);
            LoggerFactory.getTraceLogger().info("PreinstallGuarder", "setComponentToStateForcedly, className: " + str + ", newState: " + i);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th);
        }
    }

    final void setComponentToStateIfDisabled(String str, int i) {
        try {
            ComponentName componentName = new ComponentName(this.context, str);
            PackageManager packageManager = this.context.getPackageManager();
            int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
            // 2 is PackageManager's disabled state. Any other current state, including the
            // default, is only logged and left as it is.
            if (componentEnabledSetting == 2) {
                packageManager.setComponentEnabledSetting(componentName, i, 1);
                LoggerFactory.getTraceLogger().info("PreinstallGuarder", "setComponentToStateIfDisabled, className: " + str + ", newState: " + i);
                return;
            }
            LoggerFactory.getTraceLogger().info("PreinstallGuarder", "setComponentToStateIfDisabled, className: " + str + ", newState: " + i + ", currentState: " + componentEnabledSetting);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error("PreinstallGuarder", th);
        }
    }
}
