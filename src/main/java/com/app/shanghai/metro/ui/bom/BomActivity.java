package com.app.shanghai.metro.ui.bom;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * The BOM (station service centre) page of the ride menu: how the ticket office helps a rider
 * during a trip.
 */
public class BomActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_bom;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.bom_title));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
