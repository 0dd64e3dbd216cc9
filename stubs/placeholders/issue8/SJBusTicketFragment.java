package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the Songjiang bus ticket tab of the first commit
 * (src/main/java/.../ui/ticket/thirdcity/SJBusTicketFragment.java, left out until it compiles),
 * with its layout only so that MainActivity compiles. Delete this file when issue 8 brings
 * the real SJBusTicketFragment into the build.
 */
public class SJBusTicketFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
