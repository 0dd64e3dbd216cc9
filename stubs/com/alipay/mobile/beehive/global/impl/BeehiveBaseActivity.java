package com.alipay.mobile.beehive.global.impl;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;

/**
 * Stand-in for the beehive components' base activity: a framework activity that reports its page
 * (its SPM id, when it gives one) to the SPM analytics each time it shows.
 */
public class BeehiveBaseActivity extends BaseFragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (getSpmID() != null) {
            SpmTracker.expose(getSpmObject(), getSpmID(), "beehive", null);
        }
    }

    protected String getSpmID() {
        return null;
    }

    protected Object getSpmObject() {
        return this;
    }
}
