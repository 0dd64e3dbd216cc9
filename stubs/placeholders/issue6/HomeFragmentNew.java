package com.app.shanghai.metro.ui.home;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the home tab (missing class; its package ui/home is still left
 * out), a class with its layout only so that MainActivity compiles. Delete this file when issue 6 brings
 * ui/home into the build.
 */
public class HomeFragmentNew extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
