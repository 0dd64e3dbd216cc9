package com.alipay.mobile.framework.app;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS framework's application installer: registered with
 * MicroApplicationContext.registerApplicationInstaller, it is asked for the apps that no bundle
 * describes (an H5 container installs its web apps this way).
 */
public interface IApplicationInstaller {

    /** The activity class that runs the app with these parameters, or null when this installer has no such app. */
    String install(String appId, Bundle params);
}
