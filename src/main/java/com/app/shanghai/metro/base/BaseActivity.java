package com.app.shanghai.metro.base;

import android.content.Context;

import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

/**
 * BaseActivityNoLanguage in the language saved under "language" (none: the system's).
 */
public abstract class BaseActivity extends BaseActivityNoLanguage {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, SharePreferenceUtils.getString("language")));
    }
}
