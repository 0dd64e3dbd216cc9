package com.alipay.mobile.framework;

import android.app.Application;

import com.alipay.mobile.core.impl.MicroApplicationContextImpl;
import com.alipay.mobile.egg.app.EggInitTask;

/**
 * The application side of the framework start. LauncherApplication creates one agent (the class
 * named in the manifest's meta-data) and calls preInit and postInit; the agent then stands for the
 * framework: its application, its MicroApplicationContext and the resource bundles.
 */
public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;
    private final BundleContext bundleContext;

    public LauncherApplicationAgent(Application application, Object bundleObject) {
        this.application = application;
        this.bundleContext = new BundleContext(application);
        this.microApplicationContext = new MicroApplicationContextImpl(application);
        instance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return instance;
    }

    public Application getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }

    public void preInit() {
    }

    /** Runs the bundles' start tasks (the chat eggs' configuration listeners). */
    public void postInit() {
        new EggInitTask().run();
    }
}
