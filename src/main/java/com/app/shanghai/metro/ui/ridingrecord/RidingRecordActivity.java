package com.app.shanghai.metro.ui.ridingrecord;

import android.os.Bundle;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;

/**
 * The riding records (Navigator.openTravelRecord / openRecordPage) of the ride code in use (the
 * saved "TicketType"): Ningbo's gate passes (XiaMenRecordFragment), the bus rides of the bus code,
 * else the metro trips; openRecordPage's bundle ("type" 1: the trips kept on the phone) goes to the
 * fragment.
 */
public class RidingRecordActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_riding_record;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.riding_record_title));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        String city = SharePreferenceUtils.getString("TicketType");
        BaseFragment fragment;
        if (StringUtils.equals(city, "" + CityCode.CityCodeNb.getCityCode())) {
            fragment = new XiaMenRecordFragment();
        } else {
            Bundle arguments = getIntent().getBundleExtra("PARCELABLE");
            if (arguments == null) {
                arguments = new Bundle();
            }
            if (StringUtils.equals(city, "" + CityCode.CityCodeSj.getCityCode())) {
                arguments.putInt("type", 2);
            }
            fragment = new SjRidingRecordFragment();
            fragment.setArguments(arguments);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.flRecord) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flRecord, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }
}
