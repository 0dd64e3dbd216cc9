package com.app.shanghai.metro.ui.goout;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the trip tab of the first commit
 * (src/main/java/.../ui/goout/TripFragmentNew.java, left out until it compiles), with its layout
 * only so that MainActivity compiles. Delete this file when issue 6 brings
 * the real TripFragmentNew into the build.
 */
public class TripFragmentNew extends BaseFragment {

    public static TripFragmentNew newInstance(String station) {
        return new TripFragmentNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
