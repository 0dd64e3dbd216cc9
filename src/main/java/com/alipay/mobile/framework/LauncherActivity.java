package com.alipay.mobile.framework;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The manifest's launcher activity: shows the splash layout named by its meta-data
 * "agent.activity.layout", then creates the activity agent named by "agent.activity" and runs its
 * preInit and postInit. The agent routes on from the splash and finishes this activity.
 */
public class LauncherActivity extends Activity {
    private static final String TAG = "LauncherActivity";
    static final String META_AGENT_ACTIVITY = "agent.activity";
    static final String META_AGENT_ACTIVITY_LAYOUT = "agent.activity.layout";

    private LauncherActivityAgent agent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle meta = metaData();
        int layout = meta == null ? 0 : meta.getInt(META_AGENT_ACTIVITY_LAYOUT);
        if (layout != 0) {
            setContentView(layout);
        }
        agent = createAgent(meta == null ? null : meta.getString(META_AGENT_ACTIVITY));
        agent.preInit(this);
        agent.postInit(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agent.onDestroy();
    }

    private LauncherActivityAgent createAgent(String name) {
        if (name != null) {
            try {
                return (LauncherActivityAgent) Class.forName(name).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "can't create the activity agent " + name, e);
            }
        }
        return new LauncherActivityAgent();
    }

    private Bundle metaData() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
