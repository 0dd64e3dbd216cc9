package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the Ningbo ticket tab of the first commit
 * (src/main/java/.../ui/ticket/thirdcity/ningbo/NingBoTicketFragment.java, left out until it
 * compiles), with its layout only so that MainActivity compiles. Delete this file when issue 8 brings
 * the real NingBoTicketFragment into the build.
 */
public class NingBoTicketFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
