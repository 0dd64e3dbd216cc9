/*
 * Shows the pay-type part of the opening page: the presenter, injected through
 * DataServiceComponent and attached in createPresenter, starts loadData from initData and then
 * drives the loading state, the title, the error text and whether the content is enabled or shown.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.DataServiceComponent;

/**
 * The rider's opened ride-code pay type, inside ThridOpenRidingActivity.
 */
public class ThirdPayTypeFragment extends BaseFragment implements OpenContract.View2 {

    ThirdPayTypePresenter presenter;
    private View content;
    private TextView tvPayType;
    private TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_third_pay_type;
    }

    @Override
    public void injectComponent() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // presenter is filled by injectComponent, so attaching here relies on injection having run
        // first.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        content = view.findViewById(R.id.pay_type_content);
        tvPayType = (TextView) view.findViewById(R.id.tv_pay_type);
        tvError = (TextView) view.findViewById(R.id.tv_pay_type_error);
    }

    @Override
    public void initData() {
        presenter.loadData();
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
        // Hides any earlier error so that a successful reload replaces it.
        tvError.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String txt) {
        tvPayType.setText(txt);
    }

    @Override
    public void setEnabled(boolean pullToRefresh) {
        // ThirdPayTypePresenter passes true only when no pay type is opened, so the content is
        // enabled just for choosing one.
        content.setEnabled(pullToRefresh);
    }

    @Override
    public void showError(String text) {
        tvError.setText(text);
        // The content keeps its current visibility; only showContent hides this text again.
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisible(boolean pullToRefresh) {
        content.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
    }
}
