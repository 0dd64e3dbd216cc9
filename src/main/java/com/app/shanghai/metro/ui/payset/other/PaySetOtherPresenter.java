/*
 * Drives the pay-channel setup for one chosen city: it checks the city, loads its pay channels,
 * requests a signing and polls for the pay result. selectCity stores cityCode in a field that
 * loadChannels and queryPayResult later read, so selectCity must run before them. Three cities
 * (CityCodeHz, CityCodeNb, CityCodeNj) skip the city check and take their channel state from the
 * merchant list. All other cities go through checkCity and getChannelPays. Results reach the
 * screen through the view inherited from BasePresenter, wrapped in ViewCallback or QuietCallback.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.os.Handler;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.QuietCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.PayResultRsp;
import com.app.shanghai.metro.output.PaySignRsp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.XmSignApplyRsp;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

import java.util.ArrayList;
import java.util.List;

public class PaySetOtherPresenter extends PaySetOtherContract.Presenter {

    private ApiService dataManager;

    public PaySetOtherPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Set only by selectCity. loadChannels passes it to fetchChannels, and queryPayResult sends
     * this field to getPayResult.
     */
    private String cityCode;


    @Override
    void loadChannels() {
        fetchChannels(cityCode);
    }

    @Override
    void selectCity(final String cityCode) {
        view.showLoading();
        this.cityCode = cityCode;
        // Codes are compared as strings: each enum code is appended to "" to get its decimal text,
        // so cityCode must match that text exactly. For these three cities the server check is
        // skipped and channels load directly.
        boolean inPaySupportp = StringUtils.equals(cityCode, CityCode.CityCodeHz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNb.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNj.getCityCode() + "");
        if (inPaySupportp) {
            loadChannels();
            return;
        }
        // Only errCode "9999" moves on to loadChannels, which keeps the loading state up. Any
        // other code, or a failed call, hides loading and shows the returned message.
        dataManager.checkCity(cityCode, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleCommonResult((commonRes) response);
            }

            protected void handleCommonResult(commonRes response) {
                if ("9999".equals(response.errCode)) {
                    loadChannels();
                } else {
                    view.hideLoading();
                    view.showMsg(response.errMsg);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                view.hideLoading();
                view.showMsg(msg);
            }
        });

    }

    @Override
    void requestSign(final String channelPay, String refpmt, String refno) {
        view.showLoading();
        // refpmt is compared with the CityCodeXm code. A match takes the separate xmSignApply
        // call, and channelPay and refno are not used.
        boolean isXmSign = StringUtils.equals(refpmt, CityCode.CityCodeXm.getCityCode() + "");
        if (isXmSign) {
            requestXmSign();
            return;
        }

        // On errCode "9999" the view gets signInfo together with the channelPay captured from the
        // final parameter. Other codes and errors only hide the loading state, with no message.
        dataManager.paySign(channelPay, refpmt, "metro://com.app.shanghai.metro.thirdopenlist", refno, new ViewCallback(view) {

            @Override
            protected void onSuccess(BaseResponse response) {
                handleSignResult((PaySignRsp) response);
            }

            protected void handleSignResult(PaySignRsp response) {
                view.hideLoading();
                if (StringUtils.equals("9999", response.errCode)) {
                    view.showSignInfo(response.signInfo, channelPay);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                view.hideLoading();
            }
        });
    }

    private void requestXmSign() {
        view.showLoading();
        dataManager.xmSignApply(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleXmSignResult((XmSignApplyRsp) response);
            }

            protected void handleXmSignResult(XmSignApplyRsp response) {
                view.hideLoading();
                // Only a "9999" reply reaches showXmSign, which receives the whole response
                // object.
                if (StringUtils.equals(response.errCode, "9999")) {
                    view.showXmSign(response);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                view.hideLoading();
            }
        });
    }


    private void fetchChannels(final String cityCode) {
        // Returns before any request when the view has detached, so a late poll tick that calls
        // loadChannels does nothing.
        if (view == null) {
            return;
        }
        view.showLoading();

        boolean inPaySupportp = StringUtils.equals(cityCode, CityCode.CityCodeHz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNb.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNj.getCityCode() + "");
        if (!inPaySupportp) {
            // Other cities get their channel list from getChannelPays. A non-"9999" reply shows
            // errMsg, while a transport error only hides loading.
            dataManager.getChannelPays(cityCode, new ViewCallback(view) {
                @Override
                protected void onSuccess(BaseResponse response) {
                    handleChannelResult((ChannelPayRsp) response);
                }

                protected void handleChannelResult(ChannelPayRsp response) {
                    view.hideLoading();
                    if (StringUtils.equals(response.errCode, "9999")) {
                        view.showChannels(response.list);
                    } else {
                        view.showMsg(response.errMsg);
                    }
                }

                @Override
                protected void onError(String code, String msg) {
                    view.hideLoading();
                }
            });
        } else {
            dataManager.getMerchantList(new ViewCallback(view) {
                @Override
                protected void onSuccess(BaseResponse response) {
                    handleMerchantResult((MerchantListResp) response);
                }

                protected void handleMerchantResult(MerchantListResp response) {

                    // A non-"9999" reply, like null data below, hides loading without showing a
                    // message.
                    if (!"9999".equals(response.errCode)) {
                        view.hideLoading();
                        return;
                    }

                    // A "9999" reply stops any running TimeCountUtil interval, which ends a
                    // pollPayResult loop once the merchant state has been fetched again.
                    TimeCountUtil.cancel();

                    List<QrMarchant> merchants = response.data;

                    if (merchants == null) {
                        view.hideLoading();
                        return;
                    }

                    view.hideLoading();

                    // These cities only offer Alipay; its state comes from the merchant entry
                    for (QrMarchant merchant : merchants) {
                        // Each merchant whose merchantId equals cityCode triggers its own
                        // showChannels call with a one-item list. Duplicate entries therefore call
                        // the view more than once, and no match leaves the view untouched.
                        if (StringUtils.equals(merchant.merchantId, cityCode)) {
                            List<ChannelPayDetail> channelPays = new ArrayList<>();
                            ChannelPayDetail channelPayDetail = new ChannelPayDetail();
                            channelPayDetail.ChannelPay = CityPayCode.CityPayCodeAlipay.getCityPayCode();
                            channelPayDetail.Status = merchant.state;
                            channelPays.add(channelPayDetail);
                            view.showChannels(channelPays);
                        }
                    }
                }

                @Override
                protected void onError(String code, String msg) {
                    view.hideLoading();
                    view.showMsg(msg);
                }
            });
        }

    }


    /**
     * Guards pollPayResult against repeated calls. It is set on entry and cleared by a Handler 800
     * ms later, so calls inside that window return at once while the interval already started
     * keeps running.
     */
    private boolean polling;

    public void pollPayResult(final String cityCode, final String out_trade_no) {
        if (polling) {
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        polling = true;
        // new Handler() binds to the calling thread's Looper, so pollPayResult must be called from
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                polling = false;
            }
        }, 800);
        // Any interval already started through TimeCountUtil is cancelled before the new one
        // begins.
        TimeCountUtil.cancel();
        TimeCountUtil.interval(3, new TimeCountUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // When number is 2 the interval is cancelled and loading is hidden. The code below
                // still runs for that same tick, so one last request goes out.
                if (number == 2) {
                    TimeCountUtil.cancel();
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                boolean inPaySupportp = StringUtils.equals(cityCode, CityCode.CityCodeHz.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNb.getCityCode() + "") || StringUtils.equals(cityCode, CityCode.CityCodeNj.getCityCode() + "");
                // For the three listed cities each tick reloads channels instead of asking
                // getPayResult. loadChannels uses the stored cityCode field, not this method's
                // parameter.
                if (inPaySupportp) {
                    loadChannels();
                    return;
                }

                dataManager.getPayResult(cityCode, out_trade_no, new QuietCallback(view) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        handlePollResult((PayResultRsp) response);
                    }

                    protected void handlePollResult(PayResultRsp response) {
                        // Polling stops early only when errCode is "9999" and state is true.
                        // onError is empty, so a failed request leaves the loop running.
                        if (StringUtils.equals(response.errCode, "9999") && response.state) {
                            TimeCountUtil.cancel();
                            loadChannels();
                            view.hideLoading();
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {

                    }
                });
            }
        });
    }

    public void queryPayResult(final String trxOrderId, final String cityCode) {
        dataManager.getPayResult(this.cityCode, trxOrderId, new QuietCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleQueryResult((PayResultRsp) response);
            }

            protected void handleQueryResult(PayResultRsp response) {
                // A non-"9999" reply does nothing, and so does an error, which leaves the loading
                // state as it was.
                if (!StringUtils.equals(response.errCode, "9999")) {
                    return;
                }
                if (response.state) {
                    view.onPaySuccess();
                    view.hideLoading();
                } else {
                    // An unpaid state starts requestSign again, passing trxOrderId as channelPay,
                    // cityCode as refpmt and a null refno.
                    requestSign(trxOrderId, cityCode, null);
                }
            }

            @Override
            protected void onError(String code, String msg) {

            }
        });
    }

}
