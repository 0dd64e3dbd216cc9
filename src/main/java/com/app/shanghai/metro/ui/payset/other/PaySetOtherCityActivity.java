/*
 * Lists the cities that have pay merchants and opens a city's pay detail when its row is tapped.
 * Each row's merchantId is mapped to a city name by comparing it with the decimal text of each
 * city code. On every resume the list is cleared and presenter.loadMerchants runs again; results
 * arrive through showMerchants, which appends rows. Page analytics start in onResume and end in
 * onPause under the same page name.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PaySetOtherCityActivity extends BaseActivity implements
        PaySetOtherCityContract.View2 {
    @BindView(R.id.recyPaySet)
    RecyclerView recyPaySet;
    /**
     * Must be set before setPresenter attaches this activity as its view; loadMerchants is called
     * on it every resume.
     */
    PaySetOtherCityPresenter presenter;
    private RxPermissions permissions;
    private String cityName = "";

    private BaseQuickAdapter<QrMarchant, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_pay_detail;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.setting_open_city));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("paymentMethodsManagement");
        MobclickAgent.onResume(this);
        // Clearing is needed because showMerchants appends with addData; without it, each return
        // to this screen would add the merchant rows again.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // The list is reloaded on every resume, not only the first, so changes made on the detail
        // screen show up on return.
        presenter.loadMerchants();
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("paymentMethodsManagement");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        permissions = new RxPermissions(this);
        adapter = new BaseQuickAdapter<QrMarchant, BaseViewHolder>(R.layout.item_checked_other_city,new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, QrMarchant item) {
                convertMerchant(helper, item);
            }

            protected void convertMerchant(BaseViewHolder helper, QrMarchant item) {
                // The name is chosen by matching merchantId against each city code's text; an
                // unmatched merchantId sets no text on tvCityName.
                if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeNb.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.city_ningbo));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeWz.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.merchantName_wenzhou));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeHf.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.city_hefei));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeXm.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.merchantName_xiamen));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeHz.getCityCode())) {
                    helper.setText(R.id.tvCityName, getString(R.string.city_hangzhou));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeSz.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.city_name_suzhou));
                }else if(StringUtils.equals(item.merchantId,""+CityCode.CityCodeNj.getCityCode())){
                    helper.setText(R.id.tvCityName, getString(R.string.city_nanjing));
                }
            }
        };
        recyPaySet.setLayoutManager(new LinearLayoutManager(this));
        recyPaySet.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QrMarchant city = (QrMarchant) adapter.getItem(position);
                // The merchantId is passed as the city identifier for the detail screen.
                Navigator.openCityPayDetail(context(),city.merchantId);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showMerchants(List<QrMarchant> marchantList) {
        // Appends rather than replaces, which relies on onResume clearing the data first.
        adapter.addData(marchantList);
    }

}
