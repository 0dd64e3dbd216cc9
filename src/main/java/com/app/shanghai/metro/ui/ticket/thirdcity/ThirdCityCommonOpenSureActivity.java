/*
 * Shows a city-specific sign-up agreement page inside an embedded H5 page and lets the user
 * confirm it. initView builds the page through initWebView, then initData picks the address by
 * city code and loads it. A tap on btn_contract or tv_sure returns RESULT_OK to the caller and
 * closes the screen. Links tapped inside the page open in a separate web screen rather than in
 * this one.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.sharebike.CustomWebViewClient;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ThirdCityCommonOpenSureActivity extends BaseActivity {

    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Read in initData rather than initView; it is used only to choose which page to load.
     */
    String cityCode;

    @BindView(R.id.cb_contract)
    CheckBox mCbContract;

    @BindView(R.id.web_open_sure)
    FrameLayout webOpenSure;

    private H5Page webPage;


    @Override
    public int getContentLayout() {
        return 604242056;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setActionBar() {

    }

    /**
     * This screen runs without a presenter, and setActionBar and initInjector do nothing.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setActivityTitle(getString(604569665));
        tvSure.setText(getString(604570499));
        initWebView();
    }

    @Override
    public void initData() {
        cityCode = Navigator.getCityCode(this);
        // webPage stays null if initWebView threw, and then nothing loads. This also needs
        // initView to have run first. CityCodeXm and CityCodeHf load the same page, and any other
        // city code loads none.
        if (null != webPage) {
            if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "")) {
                webPage.getWebView().loadUrl("http://pages.transit.example/p/q/jtthogy3");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) {
                webPage.getWebView().loadUrl("http://pages.transit.example/p/q/jtzlo0qf");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeHf.getCityCode() + "")) {
                webPage.getWebView().loadUrl("http://pages.transit.example/p/q/jtzlo0qf");
            } else if (StringUtils.equals(cityCode, CityCode.CityCodeSz.getCityCode() + "")) {
                webPage.getWebView().loadUrl("http://pages.transit.example/p/q/jvhg931g");
            }
        }
    }

    @OnClick({R.id.btn_contract, R.id.tv_sure})
    void onClick(View view) {
        switch (view.getId()) {

            // Both buttons behave the same: each returns RESULT_OK and closes the activity.
            case R.id.btn_contract:
            case R.id.tv_sure:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }

    }


    public void initWebView() {
        try {
            Bundle extras = new Bundle();
            extras.putBoolean("showTitleBar", true);//显示标题栏
            extras.putBoolean("showToolBar", true);
            extras.putBoolean("showLoading", false);
            extras.putBoolean("pullRefresh", true);
            extras.putBoolean("showOptionMenu", false);
            extras.putBoolean("canPullDown", true);
            extras.putBoolean("readTitle",true);
            extras.putString("backBehavior", "back");
            H5Bundle bundle = new H5Bundle();
            bundle.setParams(extras);
            //使用H5UaProvider改写User-Agent
            H5Service service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
            // The provider is set on the shared H5Service's provider manager rather than on this
            // page. It appends app/metro directly to the existing agent string with no separator,
            // so an agent "X" becomes "Xapp/metro".
            service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
                @Override
                public String getUa(String userAgent) {
                    return userAgent + "app/metro";
                }
            });
            webPage = service.createPage(this, bundle);
            // plugins is declared further down, but field initializers run at construction, so by
            // the time it is registered here it is an empty list, not null.
            webPage.getPluginManager().register(plugins);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webOpenSure.addView(webPage.getContentView(), params);

            // Link loads are handed to Navigator.startWebView with an empty title, and a finished
            // page hides the loading indicator.
            webPage.getWebView().setWebViewClient(new CustomWebViewClient(new CustomWebViewClient.OnWebListener() {

                @Override
                public void onUrlLoading(String url) {
                    Navigator.startWebView(ThirdCityCommonOpenSureActivity.this, "", url);
                }

                @Override
                public void onPageFinished() {
                    hideLoading();
                }
            }));

            // DOM storage, database and app cache are enabled for this page's web view.
            APWebSettings settings = webPage.getWebView().getSettings();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);

        } catch (Exception ignored) {

        }

    }

    private List<H5Plugin> plugins = new ArrayList<H5Plugin>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If initWebView failed, webPage is null; the exception from dereferencing it is swallowed
        // here, along with any exception thrown by destroy.
        try {
            webPage.getWebView().destroy();
        } catch (Exception ignored) {

        }
    }
}
