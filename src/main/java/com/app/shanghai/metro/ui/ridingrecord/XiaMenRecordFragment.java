package com.app.shanghai.metro.ui.ridingrecord;

import com.app.shanghai.metro.di.component.DataServiceComponent;

/**
 * The gate passes of the third-city QR code, from its SDK (com.pelvovo, the Ningbo code), newest
 * first, shown as the record list.
 */
public class XiaMenRecordFragment extends SjRidingRecordFragment {

    @Override
    public void initInjector() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public void loadData() {
        presenter.loadAcrossStations(mActivity, 1);
    }
}
