/*
 * Shows the payment channels of the selected other city, marks which are open, and starts sign-up
 * for a closed one, with the route chosen by city code. Suzhou is handed to a
 * SuZhouPayListOpenFragment in flContent. Hangzhou, Ningbo and Nanjing open the city pay settings;
 * Wenzhou and Xiamen call queryPayResult; other cities call requestSign. A tap records
 * selectedPayCode, and launching an external flow sets alipayReturnPending or jdAccountOpened.
 * When the user comes back, onResume and onNewIntent read these fields through startPaymentIfReady
 * to poll the result. onActivityResult forwards results to every fragment and then handles the
 * non-Suzhou result codes itself.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.app.shanghai.library.util.DensityUtils;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.MainView;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.XmSignApplyRsp;
import com.app.shanghai.metro.ui.payset.other.suzhou.SuZhouPayListOpenFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jdpaysdk.author.JDPayAuthor;

import java.util.ArrayList;
import java.util.List;

public class PaySetOpenListActivity extends BaseActivity implements MainView,PaySetOtherContract.View2{
    @BindView(R.id.recyOpenList)
    RecyclerView recyOpenList;
    @BindView(R.id.successLayout)
    LinearLayout successLayout;

    @BindView(R.id.tvCityTips)
    TextView tvCityTips;

    @BindView(R.id.flContent)
    FrameLayout flContent;

    /**
     * Must be set before setPresenter runs, which attaches this activity as its view; every
     * channel action goes through it.
     */
    PaySetOtherPresenter presenter;
    /**
     * Read once in initView. It is compared as text against "" + the enum's code, so a city
     * matches by the decimal string of its code.
     */
    private String cityCode;
    private BaseQuickAdapter<ChannelPayDetail, BaseViewHolder> adapter;
    private DataServiceComponent dataServiceComponent;
    /**
     * ChannelPay of the last tapped row. While it is null or empty, startPaymentIfReady does not
     * poll, so the first onResume after opening the screen sends no request.
     */
    private String selectedPayCode;
    /**
     * Becomes true when showXmSign launches the account flow; the Xiamen branch of
     * startPaymentIfReady polls only once it is set.
     */
    private boolean jdAccountOpened;
    /**
     * Becomes true just before openAlipaySign runs; the Wenzhou branch of startPaymentIfReady
     * polls only once it is set.
     */
    private boolean alipayReturnPending;

    @Override
    public int getContentLayout() {
        return R.layout.activity_paysetopen;
    }

    @Override
    public void initInjector() {
        dataServiceComponent = getDataServiceComponent();
        dataServiceComponent.inject(this);
    }

    @Override
    public DataServiceComponent getComponent() {
        return dataServiceComponent;
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.setting_other_open_title));
        setActivityLeft(getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For Suzhou the fragment decides whether leaving is allowed; if canLeave()
                // returns false, the back action does nothing.
                if (suzhouFragment!=null) {
                    if (suzhouFragment.canLeave()) finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Coming back from an external app can arrive as a new intent rather than only a resume,
        // so both entry points check whether a poll is due.
        startPaymentIfReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPaymentIfReady();
    }

    /**
     * Checks for a pending result and polls for it. Wenzhou needs alipayReturnPending and a
     * selected code, Xiamen needs jdAccountOpened and a selected code, Suzhou never polls here,
     * and any other city polls whenever a code is selected. Example: in Hefei, tapping a row with
     * ChannelPay "X" and then coming back calls pollPayResult(cityCode, "X") on each later resume.
     */
    public void startPaymentIfReady() {
        if (StringUtils.equals(cityCode, "" + CityCode.CityCodeWz.getCityCode())) {
            if (alipayReturnPending && !TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeXm.getCityCode())) {
            // xm pay pending
            if (jdAccountOpened && !TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        } else if(StringUtils.equals(cityCode,"" + CityCode.CityCodeSz.getCityCode())) {
            // Suzhou is handled by SuZhouPayListOpenFragment
        } else {
            if (!TextUtils.isEmpty(selectedPayCode)) {
                presenter.pollPayResult(cityCode, selectedPayCode);
            }
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching here lets the presenter call back into View2 methods such as showChannels and
        // onPaySuccess.
        presenter.attachView(this);
        return presenter;
    }
    /**
     * Non-null only when the city is Suzhou; the back button checks it to let the fragment decide
     * whether leaving is allowed.
     */
    private SuZhouPayListOpenFragment suzhouFragment;
    @Override
    public void initView() {
        cityCode = Navigator.getSelectedCity(this);
        // Picks the tip text per city. Suzhou sets no tip but shows flContent, and an unknown city
        // leaves tvCityTips as the layout defines it.
        if (StringUtils.equals(cityCode, "" + CityCode.CityCodeWz.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_wenzhou));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeHf.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_hefei));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeXm.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_xiamen));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeHz.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_hangzhou));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeNb.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_ninbo));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeNj.getCityCode())) {
            tvCityTips.setText(getString(R.string.tip_nanjing));
        } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeSz.getCityCode())) {
            flContent.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The Suzhou fragment is added once; a restored instance is reused.
            Fragment existing = fragmentManager.findFragmentById(R.id.flContent);
            // The transaction is committed even when an existing fragment is reused and nothing
            // was added.
            if (existing instanceof SuZhouPayListOpenFragment) {
                suzhouFragment = (SuZhouPayListOpenFragment) existing;
            } else {
                suzhouFragment = new SuZhouPayListOpenFragment();
                transaction.add(R.id.flContent, suzhouFragment);
            }
            transaction.commit();
        }
        // Starts with an empty list; rows arrive only through showChannels.
        adapter = new BaseQuickAdapter<ChannelPayDetail, BaseViewHolder>(R.layout.item_pay_channle,new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelPayDetail item) {
               convertChannel(helper,item);
            }
            protected void convertChannel(BaseViewHolder helper, ChannelPayDetail item) {
                // The cast requires ivChannelLogo's layout params to be RecyclerView.LayoutParams,
                // which holds only when it is the item's root view; otherwise it throws
                // ClassCastException.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.ivChannelLogo).getLayoutParams();
                // The logo spans the screen width minus 30dp, with height = width / 3.89. Example:
                // on a 1080px screen at density 3, 30dp = 90px, so width = 990 and height =
                // (int)(990 / 3.89) = 254.
                int width = ScreenUtils.getScreenWidth(mContext)- DensityUtils.dp2px(mContext,30.0F);
                params.width = width;
                params.height = (int) (width/3.89);
                helper.getView(R.id.ivChannelLogo).setLayoutParams(params);
                // The logo background is chosen by ChannelPay code; a code that matches none of
                // the four sets no background.
                if(StringUtils.equals(item.ChannelPay,CityPayCode.CityPayCodeUnion.getCityPayCode())){
                    helper.setBackgroundRes(R.id.ivChannelLogo,R.drawable.ic_chunaiyp);
                }else if(StringUtils.equals(item.ChannelPay,CityPayCode.CityPayCodeWechat.getCityPayCode())){
                    helper.setBackgroundRes(R.id.ivChannelLogo,R.drawable.ic_wechatpay);
                }else if(StringUtils.equals(item.ChannelPay,CityPayCode.CityPayCodeAlipay.getCityPayCode())){
                    helper.setBackgroundRes(R.id.ivChannelLogo,R.drawable.ic_alipay);
                }else if(StringUtils.equals(item.ChannelPay,CityPayCode.CityPayCodeJd.getCityPayCode())){
                    helper.setBackgroundRes(R.id.ivChannelLogo,R.drawable.ic_jd_pay);
                }
                // Status picks the open or closed label. The lock icon stays visible only for
                // closed rows, and INVISIBLE keeps its space so the rows line up.
                helper.setText(R.id.tvChannelStatus,item.Status?getString(R.string.channel_open):
                        getString(R.string.channel_closed)).setTextColor(R.id.tvChannelStatus,
                        getResources().getColor(R.color.color_333333));
                helper.setImageResource(R.id.imChannelRight,R.drawable.ic_lock_alipay);
                if (item.Status) {
                    helper.getView(R.id.imChannelRight).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.imChannelRight).setVisibility(View.VISIBLE);
                }
            }
        };
        recyOpenList.setAdapter(adapter);
        recyOpenList.setLayoutManager(new LinearLayoutManager(this));
        recyOpenList.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.ic_bg_divider_line)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The code is recorded on every tap, including taps on open rows, before the city
                // branches run.
                ChannelPayDetail channelPayDetail = (ChannelPayDetail) adapter.getData().get(position);
                selectedPayCode = channelPayDetail.ChannelPay;

                // In every branch only closed rows (Status false) trigger an action. Wenzhou and
                // Xiamen call queryPayResult, Hangzhou, Ningbo and Nanjing open the city pay
                // settings, and any other city calls requestSign with a null third argument.
                if (StringUtils.equals(cityCode, "" + CityCode.CityCodeWz.getCityCode())) {
                    if (!channelPayDetail.Status) {
                        presenter.queryPayResult(selectedPayCode, cityCode);
                    }
                } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeXm.getCityCode())) {
                    if (!channelPayDetail.Status) {
                        presenter.queryPayResult(selectedPayCode, cityCode);
                    }
                } else if (StringUtils.equals(cityCode, "" + CityCode.CityCodeHz.getCityCode()) || StringUtils.equals(cityCode, "" + CityCode.CityCodeNb.getCityCode())
                        || StringUtils.equals(cityCode, "" + CityCode.CityCodeNj.getCityCode())) {
                    if (!channelPayDetail.Status) {
                        Navigator.openCityPaySetting(context(), cityCode);
                    }
                }else{
                    if (!channelPayDetail.Status) {
                        presenter.requestSign(channelPayDetail.ChannelPay, cityCode, null);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // No channel list is requested for Suzhou; selectCity runs for every other city code.
        if (!StringUtils.equals(cityCode, "" + CityCode.CityCodeSz.getCityCode())) {
            presenter.selectCity(cityCode);
        }
    }

    @Override
    public void showChannels(List<ChannelPayDetail> channelPayDetailList) {
        // Replaces any rows already shown, so a repeated showChannels call does not add
        // duplicates.
        adapter.setNewData(channelPayDetailList);
        // 默认支付: the wheel of the open channels, once one is open
        for (ChannelPayDetail channel : channelPayDetailList) {
            if (channel.Status) {
                // The right action is installed as soon as one open channel is found, and break
                // stops the scan. The dialog gets a new list holding the same ChannelPayDetail
                // objects and reports its choice to onMasterChosen.
                setActivityRight(getString(R.string.pay_set_default), v -> new PaySetOtherDiaolog(this, new ArrayList<>(adapter.getData()), this::onMasterChosen).show());
                break;
            }
        }
    }

    /**
     * Sets IsMaster to true on each row whose ChannelPay equals the chosen code and to false on
     * all others. Example: rows A, B, C with "B" chosen give false, true, false.
     */
    private void onMasterChosen(String channelPay, String channelName) {
        for (ChannelPayDetail channel : adapter.getData()) {
            channel.IsMaster = StringUtils.equals(channel.ChannelPay, channelPay);
        }
        showMsg(getString(R.string.pay_set_default_chosen, channelName));
    }

    @Override
    public void showSignInfo(String signInfo, String channelCode) {
        // Only the alipay channel code is handled; sign info for any other channel code is
        // ignored.
        if (StringUtils.equals(channelCode, CityPayCode.CityPayCodeAlipay.getCityPayCode())) {
            // Set before launching so that the Wenzhou branch of startPaymentIfReady polls when
            // the user comes back.
            alipayReturnPending = true;
            openAlipaySign(signInfo);
        }
    }
    @Override
    public void showXmSign(XmSignApplyRsp xmSignApplyRsp) {
        // Set before the account flow starts so that the Xiamen branch of startPaymentIfReady can
        // poll when the user comes back.
        jdAccountOpened = true;
        String merchant = xmSignApplyRsp.merchant;
        String appId = xmSignApplyRsp.appId;
        String bizType = xmSignApplyRsp.bizType;
        String data = xmSignApplyRsp.data;
        JDPayAuthor author = new JDPayAuthor();
        // The outcome comes back through onActivityResult, which reads the "jdpay_Result" extra
        // when resultCode is 1024.
        author.openAccount(this,merchant,appId,bizType,data);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 苏州支付
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Every fragment receives the result, which lets the Suzhou fragment see results for
        // activities started through this host; getFragments can return null, so it is checked.
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Suzhou results are left to the fragment; the handling below runs only for other cities.
        if (!StringUtils.equals(cityCode,""+ CityCode.CityCodeSz.getCityCode())) {
            // Request code 1000 with RESULT_OK queries the result again for the selected channel.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                presenter.queryPayResult(selectedPayCode, cityCode);
            }

            // 厦门支付result
            if (data != null) {
                // The extra is parsed as JSON, and only payStatus "JDP_PAY_SUCCESS" leads to a
                // poll; any other status is ignored.
                if (data != null && 1024 == resultCode) {
                    JSONObject jsonObject = JSONObject.parseObject(data.getStringExtra("jdpay_Result"));
                    String payStatus = jsonObject.getString("payStatus");
                    if (StringUtils.equals(payStatus, "JDP_PAY_SUCCESS")) {// 支付成功
                        presenter.pollPayResult(cityCode, selectedPayCode);
                    }
                }
            }
        }
    }

    @Override
    public void onPaySuccess() {
        // Swaps the channel list for the success layout and replaces the title through
        // setActivityTitleNoFinish.
        successLayout.setVisibility(View.VISIBLE);
        recyOpenList.setVisibility(View.GONE);
        setActivityTitleNoFinish(getString(R.string.sign_success));
    }

    public void openAlipaySign(String sign) {
        // When nothing handles the alipays scheme, a dialog offers to open the web page in a
        // browser instead.
        if (isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The sign string is appended as the value of the sign_params query parameter.
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params="+sign);
            intent.setData(uri);
            startActivity(intent);
        } else {
            // 支付宝未安装
            new MessageDialog(this, getString(R.string.alipay_not_installed), getString(R.string.yes), true, () -> {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.alipay.com"));
                startActivity(browserIntent);
            }).show();
        }
    }

    private boolean isAlipayInstalled() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return (list != null && list.size() > 0);
    }
    @Override
    public void showErrorMessage(String msg) {
        showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the static TimeCountUtil.cancel() when this screen is destroyed.
        TimeCountUtil.cancel();
    }
}
