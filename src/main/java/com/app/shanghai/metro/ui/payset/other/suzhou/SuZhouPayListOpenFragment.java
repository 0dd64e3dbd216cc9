package com.app.shanghai.metro.ui.payset.other.suzhou;

import android.view.View;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;

/**
 * Suzhou in the pay settings: its ride code is opened with UnionPay on the ticket area's opening
 * screen for Suzhou, which this fragment leads to. Nothing here holds the user, so back may always
 * close the host.
 */
public class SuZhouPayListOpenFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_suzhou_pay_list;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tvSuzhouPayOpen).setOnClickListener(
                v -> Navigator.openThirdCityPay(getActivity(), "" + CityCode.CityCodeSz.getCityCode()));
    }

    public boolean canLeave() {
        return true;
    }
}
