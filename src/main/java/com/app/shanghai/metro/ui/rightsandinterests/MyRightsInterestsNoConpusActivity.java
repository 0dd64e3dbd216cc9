/*
 * Reuses the coupon list layout and MyRightsInterestsAdapter to page through coupons with the
 * two-argument loadCoupons, hiding the top area and the tv_no_coupons link. Unlike
 * MyRightsInterestsActivity, pageNum is advanced before a load-more request and rolled back by
 * showError when a request fails. After a failure it therefore again names the last page shown.
 * showCoupons only appends and updates visibility; paging state is handled by the refresh listener
 * and showError.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.UserCoupon;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyRightsInterestsNoConpusActivity extends BaseActivity implements PasswordKeyListener.RecordListView {


    @BindView(R.id.edit_coupon_code)
    EditText editCouponCode;
    @BindView(R.id.recy_coupons)
    RecyclerView recyCoupons;
    @BindView(R.id.lay_no_data)
    LinearLayout layNoData;
    @BindView(R.id.tv_no_coupons)
    TextView tvNoCoupons;
    @BindView(R.id.lay_top)
    LinearLayout layTop;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout pullToRefresh;

    private MyRightsInterestsAdapter adapter;
    /**
     * Created in initView before the adapter, so the adapter is built with this same instance and
     * sees later changes after notifyDataSetChanged.
     */
    private List<UserCoupon> coupons;
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPage;

    @Inject
    MyRightsInterestsPresenter presenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_rights_interests;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.no_coupons_title));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        coupons = new ArrayList<>();
        // Hides the top area and the no-coupons link that the shared layout shows for the main
        // coupon screen.
        layTop.setVisibility(View.GONE);
        tvNoCoupons.setVisibility(View.GONE);

        adapter = new MyRightsInterestsAdapter(coupons);
        recyCoupons.setLayoutManager(new LinearLayoutManager(this));
        recyCoupons.setAdapter(adapter);
        pullToRefresh.autoRefresh();
        pullToRefresh.setCanLoadMore(true);
        pullToRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before requesting page 1, because showCoupons always
                // appends.
                coupons.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                presenter.loadCoupons(pageNum, pageSize);
            }

            @Override
            public void onLoadMore() {
                // pageNum is incremented before the request. For example, from 2 it requests page
                // 3, and showError sets it back to 2 if the request fails.
                pageNum = pageNum + 1;
                presenter.loadCoupons(pageNum, pageSize);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_submit, R.id.tv_no_coupons})
    void onClick(View v) {
    }


    @Override
    public void showError(String message) {
        // The rollback stops at 1, so a failed refresh leaves pageNum at 1 instead of 0.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        pullToRefresh.finishLoadMore();
        pullToRefresh.finishRefresh();
        hideLoading();
    }


    @Override
    public void showCoupons(List<UserCoupon> data, int totalPage) {
        // Does not touch pageNum, since onLoadMore already advanced it before the request.
        this.totalPage = totalPage;

        coupons.addAll(data);
        // The empty state depends on the accumulated list, so an empty later page keeps earlier
        // coupons on screen.
        if (coupons.size() > 0) {
            adapter.notifyDataSetChanged();
            layNoData.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
        } else {
            layNoData.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
        }
        pullToRefresh.finishLoadMore();
        pullToRefresh.finishRefresh();
    }

    @Override
    public void resetCoupons() {
    }
}
