package com.app.shanghai.metro.ui.ticket;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the Shanghai ticket tab of the first commit
 * (src/main/java/.../ui/ticket/TicketFragmentNew.java, left out until it compiles), with its
 * layout only so that MainActivity compiles. Delete this file when issue 7 brings
 * the real TicketFragmentNew into the build.
 */
public class TicketFragmentNew extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
