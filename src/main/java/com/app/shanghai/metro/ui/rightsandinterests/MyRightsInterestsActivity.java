/*
 * Screen listing the user's granted coupons, with pull-to-refresh paging and a box for exchanging
 * a coupon code. Refresh and load-more ask MyRightsInterestsPresenter for a page of GRANTED
 * coupons. The presenter answers through showCoupons, showError or resetCoupons, which this
 * activity implements as a RecordListView. pageNum advances only when a load-more response
 * actually arrives, tracked by loadingMore, so a failed load-more leaves it unchanged. coupons is
 * the list the adapter is built with, so it is changed in place and the adapter notified
 * afterwards.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.UserCoupon;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyRightsInterestsActivity extends BaseActivity implements PasswordKeyListener.RecordListView {


    @BindView(R.id.edit_coupon_code)
    EditText editCouponCode;
    @BindView(R.id.recy_coupons)
    RecyclerView recyCoupons;
    @BindView(R.id.lay_no_data)
    LinearLayout layNoData;
    @BindView(R.id.tv_no_coupons)
    TextView tvNoCoupons;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout pullToRefresh;
    private MyRightsInterestsAdapter adapter;
    /**
     * Never replaced, only cleared and appended, because the adapter was constructed with this
     * same instance.
     */
    private List<UserCoupon> coupons = new ArrayList<>();
    /**
     * Number of the last page whose data was appended. It starts at 1 and resets to 1 on refresh
     * or reset.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPage;
    /**
     * True from a load-more request until its response is handled by showCoupons. showError does
     * not clear it.
     */
    private boolean loadingMore;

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
        setActivityTitle(getString(R.string.rights_interests_title));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        adapter = new MyRightsInterestsAdapter(coupons);
        // Adds a blank view 25dp high as the adapter's footer, padding the space below the last
        // coupon.
        View headView = new View(MyRightsInterestsActivity.this);
        headView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(MyRightsInterestsActivity.this, 25)));
        adapter.addFooterView(headView);
        recyCoupons.setLayoutManager(new LinearLayoutManager(this));
        recyCoupons.setAdapter(adapter);

        pullToRefresh.autoRefresh();
        pullToRefresh.setCanLoadMore(true);
        pullToRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and empties the list before requesting, because
                // showCoupons always appends.
                pageNum = 1;
                loadingMore = false;
                coupons.clear();
                adapter.notifyDataSetChanged();
                presenter.loadCoupons(pageNum, pageSize, CopunEnum.GRANTED.getCopunCode());
            }

            @Override
            public void onLoadMore() {
                loadingMore = true;
                // Asks for pageNum + 1 without changing pageNum. For example, with pageNum 2 it
                // requests page 3, and pageNum becomes 3 only inside showCoupons.
                presenter.loadCoupons(pageNum + 1, pageSize, CopunEnum.GRANTED.getCopunCode());

            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_submit, R.id.tv_no_coupons})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The text is trimmed both for the emptiness check and for the request, so input
                // made only of spaces shows the empty-code hint instead of being sent.
                if (!TextUtils.isEmpty(editCouponCode.getText().toString().trim())) {
                    presenter.exchangeCoupon(editCouponCode.getText().toString().trim());
                } else {
                    showMsg(getString(R.string.coupon_number_empty_hint));
                }
                break;
            case R.id.tv_no_coupons:
                Navigator.toNoCouponsPage(this);
                break;
        }
    }


    @Override
    public void showError(String message) {
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();

    }
    @Override
    public void showCoupons(List<UserCoupon> data, int totalPage) {
        // If a load-more was in flight, this response belongs to the next page. For example,
        // pageNum 2 becomes 3 and loadingMore is cleared. A refresh response leaves pageNum at 1.
        this.totalPage = totalPage;
        if (loadingMore) {
            pageNum = pageNum + 1;
            loadingMore = false;
        }

        coupons.addAll(data);
        // The empty state is judged on the whole accumulated list, so an empty later page keeps
        // the existing coupons visible. Only an empty first page shows layNoData.
        if (coupons.size() > 0) {
            adapter.notifyDataSetChanged();
            layNoData.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
            tvNoCoupons.setVisibility(View.VISIBLE);
        } else {
            layNoData.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
        }
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();
    }

    @Override
    public void resetCoupons() {
        pageNum = 1;
        loadingMore = false;
        coupons.clear();
        adapter.notifyDataSetChanged();
        editCouponCode.setText("");
        presenter.loadCoupons(pageNum, pageSize, CopunEnum.GRANTED.getCopunCode());
    }
}
