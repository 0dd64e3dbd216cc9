package com.app.shanghai.metro.ui.ticket.thirdcity.nanjing;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;

/**
 * 南京乘车码。Its code is the Alipay app's ride code (outside the app, like the Alipay sign-in it
 * needs), so the tab offers the city's opening path: the merchant's opening page.
 */
public class NanJingTicketFragment extends CityTicketFragment {

    @Override
    protected CityCode getCity() {
        return CityCode.CityCodeNj;
    }

    @Override
    protected int getTitle() {
        return R.string.thirdcity_title_nanjing;
    }

    @Override
    protected void requestCode() {
        showOpen(getString(R.string.thirdcity_open_nanjing));
    }
}
