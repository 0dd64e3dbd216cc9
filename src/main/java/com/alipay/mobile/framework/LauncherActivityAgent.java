package com.alipay.mobile.framework;

import android.app.Activity;

/**
 * The activity side of the framework start. LauncherActivity creates one agent (the class named
 * in the manifest's meta-data "agent.activity", with a no-arg constructor) once its splash layout
 * is set, calls preInit and postInit, and onDestroy when it ends; the agent decides where the app
 * goes from the splash.
 */
public class LauncherActivityAgent {

    public LauncherActivityAgent() {
    }

    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }

    public void onDestroy() {
    }
}
