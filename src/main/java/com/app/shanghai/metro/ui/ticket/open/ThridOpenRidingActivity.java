/*
 * Hosts the opening page: its own presenter fills the state text, while ThirdPayTypeFragment,
 * placed in the fl_pay_types container, handles the pay types with its own presenter. initData
 * decides the first call: a launch link carrying an orderNo query parameter sends that order to
 * onOrderLoaded, which reloads the state once the check passes; otherwise loadData runs directly.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * Opening the ride code through a third party: the rider's state and, below, the pay types
 * (ThirdPayTypeFragment). Opened with the order a signing page returns (the link's "orderNo"),
 * the order is checked first.
 */
public class ThridOpenRidingActivity extends BaseActivity implements OpenContract.View2 {

    ThridOpenRidingPresenter presenter;
    private TextView tvState;
    private View payTypes;

    @Override
    public int getContentLayout() {
        return R.layout.activity_thrid_open_riding;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.open_riding_title));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        tvState = (TextView) findViewById(R.id.tv_open_riding_state);
        payTypes = findViewById(R.id.fl_pay_types);
        // replace drops any fragment already in the container, so it holds a single pay-type
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pay_types, new ThirdPayTypeFragment()).commit();
    }

    @Override
    public void initData() {
        Uri data = getIntent().getData();
        // No launch link, or a link without orderNo, gives null; for example a link ending in
        // ?orderNo=123 gives "123".
        String orderNo = data == null ? null : data.getQueryParameter("orderNo");
        // TextUtils.isEmpty covers both null and an empty parameter, so both fall through to
        // loadData.
        if (!TextUtils.isEmpty(orderNo)) {
            presenter.onOrderLoaded(orderNo);
        } else {
            presenter.loadData();
        }
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showContent() {
        tvState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String txt) {
        tvState.setText(txt);
    }

    @Override
    public void setEnabled(boolean pullToRefresh) {
        payTypes.setEnabled(pullToRefresh);
    }

    @Override
    public void showError(String text) {
        showMsg(text);
    }

    @Override
    public void setVisible(boolean pullToRefresh) {
        // The presenter passes false once the ride code is opened, hiding the pay types.
        payTypes.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
    }
}
