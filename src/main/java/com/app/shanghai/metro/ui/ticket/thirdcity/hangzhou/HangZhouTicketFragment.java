package com.app.shanghai.metro.ui.ticket.thirdcity.hangzhou;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;

/**
 * 杭州乘车码。Its code is the Alipay app's ride code (outside the app, like the Alipay sign-in it
 * needs), so the tab offers the city's opening path: the merchant's opening page.
 */
public class HangZhouTicketFragment extends CityTicketFragment {

    @Override
    protected CityCode getCity() {
        return CityCode.CityCodeHz;
    }

    @Override
    protected int getTitle() {
        return R.string.thirdcity_title_hangzhou;
    }

    @Override
    protected void requestCode() {
        showOpen(getString(R.string.thirdcity_open_hangzhou));
    }
}
