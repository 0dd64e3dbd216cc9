package com.app.shanghai.metro.ui.mine;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * PLACEHOLDER, not a stand-in for outside code: the mine tab (missing class; its package ui/mine is still left
 * out), a class with its layout only so that MainActivity compiles. Delete this file when issue 9 brings
 * ui/mine into the build.
 */
public class MineFragmentNew extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
