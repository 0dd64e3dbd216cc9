package com.app.shanghai.metro.ui.ticket.thirdcity.hefei;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;

/**
 * 合肥乘车码。The city is opened through a pay channel (ThirdCityCommonOpenActivity); its code comes
 * from no source the app holds, so the tab offers that opening path.
 */
public class HeFeiTicketFragment extends CityTicketFragment {

    @Override
    protected CityCode getCity() {
        return CityCode.CityCodeHf;
    }

    @Override
    protected int getTitle() {
        return R.string.thirdcity_title_hefei;
    }

    @Override
    protected void requestCode() {
        showOpen(getString(R.string.thirdcity_tip_hefei));
    }
}
