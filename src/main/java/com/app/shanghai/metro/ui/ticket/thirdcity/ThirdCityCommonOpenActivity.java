/*
 * Lists the payment channels for the current city and drives the sign-up flow for each one, with
 * behaviour chosen by the city code read in initView. initData asks the presenter to verify
 * channels for the CityCodeWz, CityCodeHf and CityCodeXm cities, and showChannels fills the list;
 * for CityCodeSz a SuZhouOpenFragment goes into flContent instead. Tapping a channel records it in
 * selectedPayCode and asks the presenter to query or start the sign-up. The presenter's callbacks
 * then launch Alipay through its URI scheme or JD through JDPayAuthor. On return, onResume,
 * onNewIntent and onActivityResult poll the presenter, and showPaySuccess swaps the list for the
 * success layout.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.MainView;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.XmSignApplyRsp;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.CheckApkExist;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jdpaysdk.author.JDPayAuthor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThirdCityCommonOpenActivity extends BaseActivity implements MainView, ThirdCityPaySignContract.PaySignView {

    /**
     * Filled in initInjector and attached to this view in setPresenter; both must happen before
     * any lifecycle method here calls into it.
     */
    @Inject
    ThirdCityPaySignPresenter presenter;

    @BindView(R.id.successLayout)
    LinearLayout successLayout;

    @BindView(R.id.recy_open_list)
    RecyclerView recyOpenList;

    @BindView(R.id.tv_city_tips)
    TextView tvCityTips;

    @BindView(R.id.flContent)
    FrameLayout flContent;

    private BaseQuickAdapter<ChannelPayDetail, BaseViewHolder> adapter;
    private DataServiceComponent dataServiceComponent;
    /**
     * Channel code of the last tapped item, kept so later callbacks and refreshPayState know which
     * channel to poll; while it is empty, refreshPayState makes no poll.
     */
    private String selectedPayCode;
    private String cityCode;
    /**
     * alipaySelected is set by showPaySign when the Alipay flow starts, and jdSelected by
     * showXmSignApply for JD. Nothing in this class resets either flag, so once set it keeps
     * enabling polls in refreshPayState for the rest of the activity's life.
     */
    private boolean alipaySelected;

    // 京东选中状态
    private boolean jdSelected;

    @Override
    public int getContentLayout() {
        return 604242055;
    }

    @Override
    public void initInjector() {
        // Injection fills presenter, so it has to come before setPresenter, which dereferences it.
        dataServiceComponent = getDataServiceComponent();
        dataServiceComponent.inject(this);
    }

    @Override
    public Object getComponent() {
        return getDataComponent();
    }

    public DataServiceComponent getDataComponent(){
        return dataServiceComponent;
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(604570445));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reusing this instance with a new intent is treated like returning to the screen, so the
        // sign-up result is checked here as well as in onResume.
        refreshPayState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPayState();
    }

    /**
     * 回到页面时查询开通结果
     */
    public void refreshPayState() {
        // Whether a poll happens depends on the city. CityCodeWz polls only after an Alipay flow
        // was started, CityCodeXm only after a JD flow, CityCodeSz never, and every other code
        // whenever a channel has been tapped. For example, with CityCodeHf and a tapped channel,
        // pollPayResult runs on every resume.
        if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "")) { // 温州
            if (alipaySelected && !TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) {  //厦门
            if (jdSelected && !TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        } else if (!StringUtils.equals(cityCode, CityCode.CityCodeSz.getCityCode() + "")) { //苏州以外
            if (!TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        }
    }


    @Override
    public BasePresenter setPresenter() {
        // Attaching the view is what lets the presenter's results reach showChannels, showPaySign
        // and the other view methods below.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // cityCode is read once here and every later branch compares against it; refreshPayState
        // depends on it being set.
        cityCode = Navigator.getCityCode(this);
        if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "")) { // 温州
            tvCityTips.setText(getString(604570399));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeHf.getCityCode() + "")) {  //合肥
            tvCityTips.setText(getString(604570394));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) {   //厦门
            tvCityTips.setText(getString(604570400));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeSz.getCityCode() + "")) {  //苏州
            // The findFragmentById check keeps a recreated activity from adding a second
            // SuZhouOpenFragment on top of the one the fragment manager restored.
            flContent.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentById(R.id.flContent) == null) {
                transaction.add(R.id.flContent, new SuZhouOpenFragment());
            }
            transaction.commit();
        }

        adapter = new BaseQuickAdapter<ChannelPayDetail, BaseViewHolder>(604242180, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelPayDetail item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, ChannelPayDetail item) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.img_pay_channel).getLayoutParams();
                // Each channel image spans the screen width minus 30dp and keeps a 3.89:1 ratio.
                // On a 1080px screen at density 3 it is 1080 - 90 = 990px wide and (int)(990 /
                // 3.89) = 254px tall.
                int width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30.0F);
                params.width = width;
                params.height = (int) (width / 3.89);
                helper.getView(R.id.img_pay_channel).setLayoutParams(params);
                // A channel code that matches none of the four CityPayCode values gets no
                // background set, so a recycled holder keeps whatever it showed before.
                if (StringUtils.equals(item.ChannelPay, CityPayCode.CityPayCodeUnion.getCityPayCode())) {
                    helper.setBackgroundRes(R.id.img_pay_channel, 604111235);
                } else if (StringUtils.equals(item.ChannelPay, CityPayCode.CityPayCodeWechat.getCityPayCode())) {
                    helper.setBackgroundRes(R.id.img_pay_channel, 604111236);
                } else if (StringUtils.equals(item.ChannelPay, CityPayCode.CityPayCodeAlipay.getCityPayCode())) {
                    helper.setBackgroundRes(R.id.img_pay_channel, 604111233);
                } else if (StringUtils.equals(item.ChannelPay, CityPayCode.CityPayCodeJd.getCityPayCode())) {
                    helper.setBackgroundRes(R.id.img_pay_channel, 604111234);
                }

                // For CityCodeWz and CityCodeXm the state text and state image are the same
                // whatever item.Status says. Other cities show a different text once Status is
                // true and then hide the image.
                if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) { // 温州、厦门
                    helper.setText(R.id.tv_pay_state, getString(604569660)).setTextColor(R.id.tv_pay_state, getResources().getColor(605028389));
                    helper.setImageResource(R.id.img_pay_state, 604110952);
                    helper.getView(R.id.img_pay_state).setVisibility(View.VISIBLE);
                } else {
                    helper.setText(R.id.tv_pay_state, item.Status ? getString(604570015) : getString(604569660))
                            .setTextColor(R.id.tv_pay_state, getResources().getColor(605028389));
                    helper.setImageResource(R.id.img_pay_state, 604110952);
                    if (item.Status) {
                        helper.getView(R.id.img_pay_state).setVisibility(View.INVISIBLE);
                    } else {
                        helper.getView(R.id.img_pay_state).setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyOpenList.setAdapter(adapter);
        recyOpenList.setLayoutManager(new LinearLayoutManager(this));
        recyOpenList.addItemDecoration(new HorizontalDivider(getResources().getDrawable(604111242)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelPayDetail item = (ChannelPayDetail) adapter.getData().get(position);
                // Recorded before branching so that later callbacks, refreshPayState and
                // onActivityResult all act on the channel the user picked.
                selectedPayCode = item.ChannelPay;

                // For CityCodeWz and CityCodeXm, an opened channel goes straight to the city's
                // ticket screen; otherwise the presenter is asked for the current result.
                // queryPayResult takes the pay code first and the city code second, the reverse of
                // pollPayResult.
                if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) { // 温州、厦门
                    if (item.Status) {
                        // 已开通
                        Navigator.startThirdCityTicket(ThirdCityCommonOpenActivity.this, cityCode);
                    } else {
                        // 未开通
                        presenter.queryPayResult(selectedPayCode, cityCode);
                    }
                } else {
                    // For the other cities only an unsigned channel does anything: startPay begins
                    // signing with a null third argument.
                    if (item.Status) {
                        // 已签约

                    } else {
                        // 发起签约流程
                        presenter.startPay(item.ChannelPay, cityCode, null);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // CityCodeSz and unlisted city codes make no channel request here, so for them the list
        // stays empty unless showChannels is called.
        if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeHf.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) {
            // 温州、合肥、厦门
            presenter.verifyChannel(cityCode);
        }
    }

    @Override
    public void showChannels(List<ChannelPayDetail> channels) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewData(channels);
    }

    @Override
    public void showPaySign(String cityPayCode, String payCode) {
        // Only the Alipay channel is handled here; any other payCode leaves alipaySelected
        // unchanged and opens nothing.
        if (StringUtils.equals(payCode, CityPayCode.CityPayCodeAlipay.getCityPayCode())) {
            // 支付宝
            alipaySelected = true;
            openAlipay(cityPayCode);
        }
    }

    @Override
    public void showXmSignApply(XmSignApplyRsp rsp) {
        // 厦门，京东开通
        jdSelected = true;
        String merchant = rsp.merchant;
        String appId = rsp.appId;
        String bizType = rsp.bizType;
        String data = rsp.data;

        // Logs the full response before checking for the JD app, so the event is recorded even
        // when the app is missing.
        BuriedPointUtil.getInstance().InterconnectionQrcode("success", rsp.toString(), "XiaMenOpen");

        // onActivityResult handles the JD reply by result code 1024 and the jdpay_Result extra.
        if (CheckApkExist.checkJingdongExist(this)) {
            JDPayAuthor jdPayAuthor = new JDPayAuthor();
            jdPayAuthor.openAccount(this, merchant, appId, bizType, data);
        } else {
            showMsg("请先安装京东客户端");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to every attached fragment, so a fragment such as
        // SuZhouOpenFragment also receives results delivered to this activity.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // A RESULT_OK reply to request code 1000 triggers a query for the selected channel.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            presenter.queryPayResult(selectedPayCode, cityCode);
        }
        // 京东
        if (null != data && 1024 == resultCode) {
            // The JD reply carries a JSON string. Only a payStatus of JDP_PAY_SUCCESS starts
            // polling; any other status is logged and then ignored.
            String result = (String) data.getStringExtra("jdpay_Result");

            BuriedPointUtil.getInstance().InterconnectionQrcode("success", result, "XiaMenOpen");

            JSONObject jsonObject = JSONObject.parseObject(result);
            String payStatus = jsonObject.getString("payStatus");
            if (StringUtils.equals(payStatus, "JDP_PAY_SUCCESS")) {
                // 京东支付成功
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        }
    }

    @Override
    public void showPaySuccess() {
        // Success replaces the channel list with successLayout and changes the title; nothing in
        // this class switches back.
        successLayout.setVisibility(View.VISIBLE);
        recyOpenList.setVisibility(View.GONE);
        setActivityTitle(getString(604570233));
    }


    /**
     * Opens the Alipay app through its alipays scheme, passing cityPayCode as sign_params.
     * showPaySign has already set alipaySelected by the time this runs, so coming back to the
     * screen makes refreshPayState poll. If the app is missing, a dialog offers to open the Alipay
     * mobile site in a browser instead.
     */
    public void openAlipay(String cityPayCode) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + cityPayCode);
            intent.setData(uri);
            startActivity(intent);
        } else {
            MessageDialog messageDialog = new MessageDialog(this, getString(604570216), getString(604570078), true, () -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://m.alipay.com");
                intent.setData(uri);
                startActivity(intent);
            });
            messageDialog.show();
        }
    }

    /**
     * Asks the package manager for activities that handle a VIEW intent on the alipays scheme; any
     * match counts as installed, and a null or empty result counts as not installed.
     */
    private boolean isAlipayInstalled() {
        PackageManager pm = getPackageManager();
        Intent aliIntent = new Intent(Intent.ACTION_VIEW);
        aliIntent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = pm.queryIntentActivities(aliIntent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeCountUtil.cancel();
    }

}
