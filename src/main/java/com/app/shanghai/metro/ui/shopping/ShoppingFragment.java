package com.app.shanghai.metro.ui.shopping;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;

/**
 * The discover tab. Nothing in the project says what it shows: the class has its layout only.
 */
public class ShoppingFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pending;
    }
}
