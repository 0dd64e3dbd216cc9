package com.app.shanghai.metro.ui.ticket.thirdcity.xiamen;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * The ticket tab for Xiamen (TicketType = its city code). Its ride code is issue 8's: until then
 * the class has its layout only.
 */
public class XiaMenTicketFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
