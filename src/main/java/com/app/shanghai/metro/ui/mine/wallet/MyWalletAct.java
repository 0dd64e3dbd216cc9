/*
 * Wallet screen that shows the pay-card background, account ID, wallet entries and an ad banner.
 * The layout depends on the ticket city stored under "TicketType" and on the pay mode the
 * presenter reports. In initData, Ningbo and Hangzhou hide the balance and debit entries and ask
 * for account info by city code. Every other city shows those entries and also loads pay info. The
 * presenter's show*Mode callbacks set payMode, which later chooses the fallback background image
 * and the analytics event sent for banner clicks. A static instance field points at the screen
 * from initView until onDestroy.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.R;
import com.app.shanghai.library.util.DensityUtils;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyWalletAct extends BaseActivity implements WalletContract.WalletView {
    @Inject
    WalletPresenter presenter;

    /**
     * Set in initView and cleared in onDestroy; it holds whichever instance last ran initView.
     */
    public static MyWalletAct instance = null;

    @BindView(R.id.tv_open_name)
    TextView tvOpenName;
    @BindView(R.id.iv_pay_bgc)
    ImageView ivPayBgc;
    @BindView(R.id.view_balance)
    View viewBalance;
    @BindView(R.id.lay_balance)
    LinearLayout layBalance;
    @BindView(R.id.lay_sequence_way)
    LinearLayout laySequenceWay;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.slideImageView)
    ConvenientBanner slideImageView;
    @BindView(R.id.view_debit_mode)
    View viewDebitMode;
    @BindView(R.id.lay_debit_mode)
    LinearLayout layDebitMode;
    @BindView(R.id.lay_pledge_amount)
    LinearLayout layPledgeAmount;
    @BindView(R.id.tv_cardTips)
    TextView tvCardTips;
    @BindView(R.id.tv_accountId)
    TextView tvAccountId;
    @BindView(R.id.lay_accountId)
    LinearLayout layAccountId;
    @BindView(R.id.view_bankCard)
    View viewBankCard;
    @BindView(R.id.lay_bankCard)
    LinearLayout layBankCard;
    @BindView(R.id.view_repayment)
    View viewRepayment;
    @BindView(R.id.lay_repayment)
    LinearLayout layRepayment;
    @BindView(R.id.view_helpCenter)
    View viewHelpCenter;
    @BindView(R.id.lay_helpCenter)
    LinearLayout layHelpCenter;
    /**
     * Kept so the banner click listener can look up the tapped ad by position when the tap
     * happens; replaced on each showBanners call.
     */
    private List<BannerAd> bannerAds;
    /**
     * 0 until a mode is set: 1 after showAlipayMode or the Ningbo/Hangzhou path of initData, 2
     * after showUnionMode, 3 after showWechatMode. Any other value means loadPayBackground loads
     * nothing and banner taps send no pay-mode event.
     */
    private int payMode;
    /**
     * Public and starts at -1. Each tap on the debit-mode entry sets it to 1 when the open code is
     * "wechatmetropay", otherwise back to -1.
     */
    public int wechatFlag = -1;

    @Override
    public int getContentLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.wallet_title));
    }

    /**
     * Attaches this activity to the injected presenter, which initInjector fills, so this relies
     * on injection having run first.
     */
    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myWallet");
        MobclickAgent.onResume(this);
        // The banner auto-scrolls every 3000 ms only while the screen is resumed; onPause stops
        // it.
        slideImageView.startTurning(3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
        slideImageView.stopTurning();
    }

    @Override
    public void initView() {
        instance = this;

        // Sizes the card background to the screen width minus 24dp at a 2.3:1 ratio. For example,
        // a 1080px screen at density 3 gives width 1080 - 72 = 1008 and height (int)(1008 / 2.3) =
        // 438. The cast requires the image's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivPayBgc.getLayoutParams();
        int width = ScreenUtils.getScreenWidth((Context) this) - DensityUtils.dp2px(this, 24.0F);
        layoutParams.width = width;
        int height = (int) (width / 2.3);
        layoutParams.height = height;
        ivPayBgc.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        String cardId = presenter.getCardId();
        final String cityName = SharePreferenceUtils.getString("TicketType");
        // City codes are stored as strings, so each constant gets "" appended before the
        // comparison. In this branch payMode is set to 1 straight away, so the background and
        // banner tracking use mode 1 even before the account info returns.
        if (StringUtils.equals(cityName, Models.CityCodes.ningboCode + "") || StringUtils.equals(cityName, Models.CityCodes.hangzhouCode + "")) {
            layBalance.setVisibility(View.GONE);
            laySequenceWay.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewDebitMode.setVisibility(View.GONE);
            layDebitMode.setVisibility(View.GONE);

            if (StringUtils.equals(cityName, Models.CityCodes.ningboCode + ""))
                presenter.getMetroPayAccountInfo(CityCode.CityCodeNb.getCityCode() + "");
            else if (StringUtils.equals(cityName, Models.CityCodes.hangzhouCode + ""))
                presenter.getMetroPayAccountInfo(CityCode.CityCodeHz.getCityCode() + "");

            tvCardTips.setText(R.string.hom_cardId);
            payMode = 1;
        } else {
            // Any other city, including no stored city, shows the balance entries, requests
            // account info with a null city code and loads pay info.
            layBalance.setVisibility(View.VISIBLE);
            laySequenceWay.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            presenter.getMetroPayAccountInfo(null);
            presenter.loadPayInfo();
            tvCardTips.setText("ID :");
        }
        // Hangzhou shows the account row with the cached card number if there is one;
        // showPayAccountInfo may later replace it. Ningbo hides the row. Other cities show it only
        // when the presenter returns a non-empty card ID.
        if (StringUtils.equals(cityName, Models.CityCodes.hangzhouCode + "")) {
            layAccountId.setVisibility(View.VISIBLE);
            tvAccountId.setTextIsSelectable(true);
            if (!TextUtils.isEmpty(AppUserInfoUitl.getInstance().getHangZhouCardNo())) {
                tvAccountId.setText(AppUserInfoUitl.getInstance().getHangZhouCardNo());
            }

        } else if (StringUtils.equals(cityName, Models.CityCodes.ningboCode + "")) {
            layAccountId.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(cardId)) {
                layAccountId.setVisibility(View.VISIBLE);
                tvAccountId.setText(cardId);
                tvAccountId.setTextIsSelectable(true);
            }
        }
        // Banners are requested for every city.
        presenter.loadBanners();
    }

    @Override
    public void showPayAccountInfo(MetroPayAccountInfo info) {
        // The city is read from preferences again rather than kept from initData. Only the
        // "metropay" type sets payMode 1, and only Hangzhou also replaces the account ID with
        // thirdCardId; other cities ignore this callback.
        String cityName = SharePreferenceUtils.getString("TicketType");
        if (StringUtils.equals(cityName, Models.CityCodes.ningboCode + "")) {
            if (StringUtils.equals(info.metropayType, "metropay")) {
                showAlipayMode();
            }
        } else if (StringUtils.equals(cityName, Models.CityCodes.hangzhouCode + "")) {
            if (StringUtils.equals(info.metropayType, "metropay")) {
                showAlipayMode();
                if (null != info) {
                    tvAccountId.setText(info.thirdCardId);
                    tvAccountId.setTextIsSelectable(true);
                }
            }
        }

    }

    @Override
    public void openUrl(String url) {
        // A null or empty URL opens nothing; the page opens with an empty title.
        if (!TextUtils.isEmpty(url)) {
            Navigator.openWebPage(this, "", url);
        }
    }

    @Override
    public void showAlipayMode() {
        payMode = 1;
    }

    @Override
    public void showUnionMode() {
        // Union mode shows the bank card, repayment and help-center rows and their dividers, and
        // sets payMode 2.
        layBankCard.setVisibility(View.VISIBLE);
        layRepayment.setVisibility(View.VISIBLE);
        layHelpCenter.setVisibility(View.VISIBLE);

        viewRepayment.setVisibility(View.VISIBLE);
        viewBankCard.setVisibility(View.VISIBLE);
        viewHelpCenter.setVisibility(View.VISIBLE);

        payMode = 2;
    }

    @Override
    public void showWechatMode() {
        // Wechat mode hides the balance and sequence entries and their dividers, and sets payMode
        // 3.
        viewBalance.setVisibility(View.GONE);
        layBalance.setVisibility(View.GONE);
        laySequenceWay.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        payMode = 3;
    }

    @Override
    public void setPledgeVisible(boolean visible) {
        // For union-pay users the call does nothing, so the pledge row keeps whatever visibility
        // it already had.
        if (!AppUserInfoUitl.getInstance().checkIsUnionPay()) {
            if (visible) layPledgeAmount.setVisibility(View.VISIBLE);
            else layPledgeAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBanners(List<BannerAd> bannerAds) {
        this.bannerAds = bannerAds;
        // An empty list leaves the banner as it was. Otherwise its height is a quarter of the
        // screen width, for example (int)(1080 / 4.01) = 269 on a 1080px screen; the cast requires
        // a LinearLayout parent.
        if (bannerAds.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideImageView.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth((Context) this) / 4.01);
            slideImageView.setLayoutParams(layoutParams);
            slideImageView.setVisibility(View.VISIBLE);

            List<String> images = new ArrayList<>();
            for (BannerAd bannerAd : bannerAds) {
                images.add(bannerAd.imageUrl);
            }
            slideImageView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new NetworkImageViewHolder();
                }
            }, images)
                    .setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                // A tap first checks clickUrl: it opens a web page, logs a wallet event and logs
                // one more event chosen by payMode. Without a clickUrl, a non-empty tinyContent
                // opens an inline HTML page. With neither, the tap does nothing.
                if (!TextUtils.isEmpty(this.bannerAds.get(position).clickUrl)) {
                    MobUtil.onWalletEvent(MyWalletAct.this, this.bannerAds.get(position).title);
                    Navigator.openWebPage(MyWalletAct.this, this.bannerAds.get(position).title, this.bannerAds.get(position).clickUrl);
                    if (payMode == 1) {
                        MobUtil.onAlipayWalletEvent(MyWalletAct.this, this.bannerAds.get(position).title);
                    } else if (payMode == 2) {
                        MobUtil.onUnionWalletEvent(MyWalletAct.this, this.bannerAds.get(position).title);
                    } else if (payMode == 3) {
                        MobUtil.onWechatWalletEvent(MyWalletAct.this, this.bannerAds.get(position).title);
                    }
                } else if (!TextUtils.isEmpty(this.bannerAds.get(position).tinyContent)) {
                    Navigator.openHtmlPage(MyWalletAct.this, new HtmlBean(this.bannerAds.get(position).tinyTitle, this.bannerAds.get(position).tinyContent));
                }
            })
                    .setCanLoop(images.size() > 1);
            //只有一张轮播图关闭自动翻页
        }
    }

    @Override
    public void loadPayBackground(String backgroundUrl) {
        // Under mode 1, Ningbo and Hangzhou ignore backgroundUrl and show the bundled alipay
        // background set as placeholder and error image. Every other case loads backgroundUrl and
        // falls back to the drawable that matches payMode if the load fails.
        if (payMode == 1) {
            String cityName = SharePreferenceUtils.getString("TicketType");
            if (StringUtils.equals(cityName, Models.CityCodes.ningboCode + "")) {
                // 宁波支付背景
                Glide.with(this)
                        .load("")
                        .placeholder(R.mipmap.alipay_pay_bgc)
                        .error(R.mipmap.alipay_pay_bgc)
                        .into(ivPayBgc);
            } else if (StringUtils.equals(cityName, Models.CityCodes.hangzhouCode + "")) {
                // 杭州支付背景
                Glide.with(this)
                        .load("")
                        .placeholder(R.mipmap.alipay_pay_bgc)
                        .error(R.mipmap.alipay_pay_bgc)
                        .into(ivPayBgc);
            } else {
                Glide.with(this)
                        .load(backgroundUrl)
                        .error(R.mipmap.alipay_pay_bgc)
                        .into(ivPayBgc);
            }
        } else if (payMode == 2) {
            Glide.with(this)
                    .load(backgroundUrl)
                    .error(R.mipmap.union_pay_bgc)
                    .into(ivPayBgc);
        } else if (payMode == 3) {
            Glide.with(this)
                    .load(backgroundUrl)
                    .error(R.mipmap.wechat_pay_bgc)
                    .into(ivPayBgc);
        }

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @OnClick({R.id.lay_balance, R.id.lay_sequence_way, R.id.lay_debit_mode, R.id.lay_pledge_amount, R.id.lay_bankCard, R.id.lay_repayment, 604963234, R.id.lay_helpCenter, R.id.backLay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLay:
                finish();
                break;
            case R.id.lay_balance:
                // Shanghai, or no stored city, sends union-pay users to the presenter's union
                // balance page. Every other case opens the native balance screen.
                String cityCode = SharePreferenceUtils.getString("TicketType");
                if (StringUtils.equals(cityCode, Models.CityCodes.shanghaiCode + "") || TextUtils.isEmpty(cityCode)) {
                    if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                        presenter.openUnionBalance();
                    } else {
                        Navigator.startBalance(this);
                    }
                } else {
                    Navigator.startBalance(this);
                }

                break;
            case R.id.lay_sequence_way:
                // For this entry and the debit-mode and record entries, union-pay users go through
                // the presenter and everyone else through Navigator.
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionSequenceWay();
                } else {
                    Navigator.startSequenceWay(this);
                }
                break;
            case R.id.lay_debit_mode:
                // wechatFlag is set before either branch runs. getOpenCode must return non-null
                // here, because equals is called on its result.
                String openCode = AppUserInfoUitl.getInstance().getOpenCode();
                if (openCode.equals("wechatmetropay")) {
                    wechatFlag = 1;
                } else {
                    wechatFlag = -1;
                }

                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionDebitMode();
                } else {
                    Navigator.startDebitMode(this);
                }
                break;
            case R.id.lay_bankCard:
                presenter.openUnionPage("cardList");
                break;
            case R.id.lay_repayment:
                presenter.openUnionPage("repay");
                break;
            case 604963234:
                // Union-pay users see wallet records through the presenter; everyone else sees the
                // native record screen.
                if (AppUserInfoUitl.getInstance().checkIsUnionPay()) {
                    presenter.openUnionWalletRecord();
                } else {
                    Navigator.startWalletRecord(this);
                }
                break;
            case R.id.lay_helpCenter:
                presenter.openUnionPage("help");
                break;
            case R.id.lay_pledge_amount:
                Navigator.startPledgeAmount(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer points at the destroyed screen.
        instance = null;
    }
}
