package com.alipay.mobile.framework;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The resource bundles: besides the app's own package (0x24), the UI library (0x25), the common
 * business bundle (0x22) and the H5 business bundle (0x29) are resource packages of their own,
 * shipped as apks under assets/bundles. At start each is copied out and added to the application's
 * AssetManager, after which their ids resolve everywhere in the app; a context made with its own
 * configuration (createConfigurationContext) has an AssetManager of its own, given them by addBundles.
 */
public class BundleContext {
    private static final String TAG = "BundleContext";
    private static final String BUNDLES = "bundles";

    private final Application application;
    private final List<String> paths = new ArrayList<>();

    BundleContext(Application application) {
        this.application = application;
        loadBundles();
    }

    /** The resources holding every bundle's package; the name of the bundle does not matter. */
    public Resources getResourcesByBundle(String bundleName) {
        return application.getResources();
    }

    private void loadBundles() {
        AssetManager assets = application.getAssets();
        try {
            String[] names = assets.list(BUNDLES);
            if (names == null) {
                return;
            }
            File dir = application.getDir(BUNDLES, 0);
            for (String name : names) {
                File apk = new File(dir, name);
                try (InputStream in = assets.open(BUNDLES + "/" + name); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                paths.add(apk.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(TAG, "loading the resource bundles failed", e);
        }
        addBundles(assets);
    }

    /** Adds the bundles' packages to an AssetManager (one already holding them keeps them once). */
    public void addBundles(AssetManager assets) {
        try {
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            for (String path : paths) {
                addAssetPath.invoke(assets, path);
            }
        } catch (Exception e) {
            Log.e(TAG, "adding the resource bundles failed", e);
        }
    }
}
