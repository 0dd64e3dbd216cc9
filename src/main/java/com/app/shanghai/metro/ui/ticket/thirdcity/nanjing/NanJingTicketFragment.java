package com.app.shanghai.metro.ui.ticket.thirdcity.nanjing;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * The ticket tab for Nanjing (TicketType = its city code). Its ride code is issue 8's: until then
 * the class has its layout only.
 */
public class NanJingTicketFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
