package com.alipay.mobile.framework.loading;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the mPaaS framework's loading page: the view shown while an app starts. The app's
 * Factory, set on the LoadingPageManager, makes it.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        super(context);
    }

    public interface Factory {
        LoadingView createLoadingView(String appId, String packageName, Bundle extra);
    }
}
