package com.app.shanghai.metro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.util.Locale;

/**
 * The language saved under "language": "zh", "en", or none for the system's.
 */
public class AppLanguageUtils {

    private static Locale toLocale(String language) {
        if ("zh".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if ("en".equals(language)) {
            return Locale.ENGLISH;
        }
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** Sets the language on the application's resources. */
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocales(new LocaleList(toLocale(language)));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context in the given language, for attachBaseContext; the framework's resource bundles resolve in it too. */
    public static Context attachBaseContext(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(toLocale(language)));
        Context localized = context.createConfigurationContext(configuration);
        LauncherApplicationAgent.getInstance().getBundleContext().addBundles(localized.getAssets());
        return localized;
    }

    /** "zh" or "en": the saved language, else the system's. */
    public static String getCurrentLanguage() {
        String language = SharePreferenceUtils.getString("language");
        if (!android.text.TextUtils.isEmpty(language)) {
            return language;
        }
        return "zh".equals(toLocale(null).getLanguage()) ? "zh" : "en";
    }
}
