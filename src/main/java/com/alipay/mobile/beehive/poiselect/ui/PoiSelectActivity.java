/*
 * Hosts the place picker fragment and gives it the launching intent's extras as arguments; the
 * fragment sets this activity's result and finishes it.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;

/**
 * 选地点页：放一个 PoiListFragment_，参数是本页 Intent 的 extras（见 PoiListFragment）。
 * 结果（RESULT_OK）的 extras：poiItem、position、snapshotPath
 */
public class PoiSelectActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beehive_poi_select);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new PoiListFragment_();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.poi_select_container, fragment).commit();
        }
    }
}
