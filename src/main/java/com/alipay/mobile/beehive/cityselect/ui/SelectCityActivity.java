/*
 * Hosts the domestic and overseas city lists behind a tab switch, with the starting tab selected
 * by calling the tab listener directly. Each tab's list fragment is built from this page's Intent
 * extras plus the tab type. Leaving while the page is finishing tells the city select service that
 * nothing was chosen.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.cityselect.impl.CitySelectServiceImpl;
import com.alipay.mobile.beehive.cityselect.util.Constants;
import com.alipay.mobile.commonui.widget.APSwitchTab;
import com.alipay.mobile.commonui.widget.APTitleBar;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;

/**
 * 城市选择页：国内、海外两个页签，每个页签一个 SelectCityFragment。
 * 布局由 AA 生成的子类（SelectCityActivity_）设置，视图绑定后调用 afterViews。
 * Intent 参数：title（标题），recommendName 与 recommendLinkUrl（推荐入口）
 */
public class SelectCityActivity extends BaseFragmentActivity {
    static final String TAG = Constants.BASE_TAG + "SelectCityActivity";
    static final int TAB_DOMESTIC = 0;
    static final int TAB_OVERSEAS = 1;

    APTitleBar mTitleBar;
    APSwitchTab mSwitchTab;
    int currentTabIndex = TAB_DOMESTIC;

    void afterViews() {
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the default title string.
        mTitleBar.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.city_select_title) : title);
        mSwitchTab.resetTabView(getResources().getStringArray(R.array.city_select_tabs));
        SelectCityTabSwitchListener tabSwitchListener = new SelectCityTabSwitchListener(this);
        mSwitchTab.setTabSwitchListener(tabSwitchListener);
        // Calling onTabClick directly shows the first tab's list without waiting for a tap.
        tabSwitchListener.onTabClick(currentTabIndex, null);
    }

    /**
     * 页签对应的城市列表（0 国内，1 海外），参数同本页的 Intent
     */
    Fragment getFragmentByType(int type) {
        // The extras are copied into a new Bundle, so adding the tab type leaves the Intent
        // unchanged; a page started without extras still gets a Bundle holding only the type.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putInt(SelectCityFragment.ARG_TYPE, type);
        Fragment fragment = new SelectCityFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 非泛型的 findViewById：AA 子类以它实现 HasViews（SDK 26 起 Activity 的是泛型方法）
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未选城市就离开：告诉调用方（已选过城市时回调已交出，这里不再通知）
        if (isFinishing()) {
            CitySelectServiceImpl.notifyNothingSelected();
        }
    }
}
