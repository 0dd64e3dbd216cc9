package com.app.shanghai.metro.h5;

import android.os.Bundle;
import android.util.Pair;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.nebula.util.H5Log;

/**
 * The advice at the framework's doStartApp pointcut (registered by MockLauncherActivityAgent):
 * an app start with a "url" parameter is an H5 app, which the H5 service's installer opens; the
 * advice logs it and lets every start go on (the H5 app center, which would fetch an offline
 * package first, is not there to ask).
 */
public class StartAppAdvice implements Advice {
    private static final String TAG = "StartAppAdvice";

    @Override
    public void onCallBefore(String pointCut, Object thisPoint, Object[] args) {
        if (args != null && args.length > 2 && args[2] instanceof Bundle && ((Bundle) args[2]).getString("url") != null) {
            H5Log.d(TAG, "start H5 app " + args[1] + ": " + ((Bundle) args[2]).getString("url"));
        }
    }

    @Override
    public Pair<Boolean, Object> onCallAround(String pointCut, Object thisPoint, Object[] args) {
        return null;
    }

    @Override
    public void onCallAfter(String pointCut, Object thisPoint, Object[] args) {
    }
}
