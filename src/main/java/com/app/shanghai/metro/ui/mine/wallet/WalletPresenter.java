/*
 * Loads the wallet's account, pay mode and banners through ApiService and turns the results into
 * calls on the wallet view. Each request is registered with addSubscription. Each callback checks
 * that the view is still attached and acts only when the response's errCode is "9999". Where an
 * error handler exists, it passes the server's message to showMessage. The UnionPay page methods
 * all lead to openUnionPage, which sends the mode together with the card id that
 * getMetroPayAccountInfo saved.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

/**
 * The wallet's data: the account of a city (Shanghai when no city is given, whose card id is kept
 * for getCardId), the Shanghai pay method the rider opened (its mode, card picture and pledge row),
 * the wallet banners, and the UnionPay pages (balance, sequence, pay channel, record, cards, repay,
 * help) that UnionPay riders see in place of the app's own screens.
 */
public class WalletPresenter extends BasePresenter<WalletContract.WalletView> {

    /**
     * Injected through the constructor and used for every request.
     */
    private final ApiService apiService;

    public WalletPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** The card id of the rider's Shanghai account ("" until one is known). */
    public String getCardId() {
        return AppUserInfoUitl.getInstance().getAccountId();
    }

    /**
     * A null cityCode only saves the account's thirdCardId for getCardId and shows nothing. Any
     * other code shows the account and passes an empty background url to loadPayBackground.
     */
    public void getMetroPayAccountInfo(String cityCode) {
        addSubscription(apiService.getMetroPayAccountInfo(cityCode, new ViewCallback<MetroPayAccountInfo>(view) {
            @Override
            protected void onSuccess(MetroPayAccountInfo info) {
                if (view != null && TextUtils.equals("9999", info.errCode)) {
                    if (cityCode == null) {
                        AppUserInfoUitl.getInstance().saveAccountId(info.thirdCardId);
                    } else {
                        view.showPayAccountInfo(info);
                        view.loadPayBackground("");
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }
        }));
    }

    /** The Shanghai pay method the rider opened. */
    public void loadPayInfo() {
        // The callback is built from view.context(), so the view must be attached when this is
        // called, even though the result handler checks view for null later.
        addSubscription(apiService.getPayTypes(new ContextCallback<MetropayTypeRes>(view.context()) {
            @Override
            protected void onSuccess(MetropayTypeRes res) {
                if (view == null || !TextUtils.equals("9999", res.errCode) || res.metropayTypeList == null) {
                    return;
                }
                // Only the first open type is used. For example, with [a closed type,
                // unionmetropay open, wechatmetropay open] the view gets showUnionMode plus that
                // type's pledge flag and background, and the loop stops. Any open code other than
                // the two named ones selects the Alipay mode. If no type is open, the view is left
                // unchanged.
                for (MetropayType type : res.metropayTypeList) {
                    if (type.isOpen) {
                        if ("unionmetropay".equals(type.code)) {
                            view.showUnionMode();
                        } else if ("wechatmetropay".equals(type.code)) {
                            view.showWechatMode();
                        } else {
                            view.showAlipayMode();
                        }
                        view.setPledgeVisible(type.pledge);
                        view.loadPayBackground(type.backgroundUrl);
                        break;
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }
        }));
    }

    public void loadBanners() {
        // Asks for the banner slot of the wallet page. There is no onError override here, so a
        // failure leaves the banners as they were.
        addSubscription(apiService.getBanners("wallet", "banner", "", new ViewCallback<BannerAdRes>(view) {
            @Override
            protected void onSuccess(BannerAdRes res) {
                if (view != null && TextUtils.equals("9999", res.errCode) && res.bannerList != null) {
                    view.showBanners(res.bannerList);
                }
            }
        }));
    }

    /**
     * Each of these wrappers passes a fixed mode string to openUnionPage.
     */
    public void openUnionBalance() {
        openUnionPage("balance");
    }

    public void openUnionSequenceWay() {
        openUnionPage("sequence");
    }

    public void openUnionDebitMode() {
        openUnionPage("payChannel");
    }

    public void openUnionWalletRecord() {
        openUnionPage("record");
    }

    /** A UnionPay page of the rider's card ("cardList", "repay", "help"...). */
    public void openUnionPage(String mode) {
        // The card id is read at call time. A page opened before getMetroPayAccountInfo(null) has
        // saved one goes out with whatever AppUserInfoUitl holds at that moment.
        addSubscription(apiService.getUnionAccessUrl(new GetUnionMetroPayAccessUrl(mode, getCardId()),
                new ContextCallback<UnionMetropayAccessUrlRes>(view.context()) {
                    @Override
                    protected void onSuccess(UnionMetropayAccessUrlRes res) {
                        if (view != null) {
                            // Any errCode other than "9999" shows the server's errMsg instead of
                            // opening a page.
                            if (TextUtils.equals("9999", res.errCode)) {
                                view.openUrl(res.unionPageUrl);
                            } else {
                                view.showMessage(res.errMsg);
                            }
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }
                }));
    }
}
