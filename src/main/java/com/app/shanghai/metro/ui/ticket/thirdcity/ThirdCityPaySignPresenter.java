/*
 * Drives the third-city payment flow against ApiService and reports to the PaySignView.
 * verifyChannel stores the order id and, on a "9999" reply, loads the pay channel list for that
 * stored id; startPay either requests the sign apply for the CityCodeXm city or fetches
 * third-party pay sign info. pollPayResult and queryPayResult check whether payment finished and
 * tell the view on success. The orderId field is shared state, so verifyChannel must run before
 * loadChannels or queryPayResult rely on it.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.os.Handler;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.QuietCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.PayResultRsp;
import com.app.shanghai.metro.output.PaySignRsp;
import com.app.shanghai.metro.output.XmSignApplyRsp;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

public class ThirdCityPaySignPresenter extends ThirdCityPaySignContract.PaySignPresenterBase {
    private ApiService api;
    private String orderId;
    /**
     * Guards pollPayResult: true for 800 ms after a poll starts.
     */
    private boolean polling = false;
    public ThirdCityPaySignPresenter(ApiService api) {
        this.api = api;
    }

    @Override
    void verifyChannel(String orderId) {
        view.showLoading();
        // Kept for loadChannels, which takes no parameter and reuses this id.
        this.orderId = orderId;
        api.verifyChannel(orderId, new ViewCallback(view) {
            @Override
            protected void onError(String errCode, String errorMsg) {
                view.hideLoading();
                view.showMsg(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                commonRes res = (commonRes) response;
                handleVerify(res);
            }

            protected void handleVerify(commonRes resp) {
                // Only errCode "9999" moves on to loading channels; loading stays shown here
                // because loadChannelList hides it when its own request ends.
                if("9999".equals(resp.errCode)) {
                    loadChannels();
                }else{
                    view.hideLoading();
                    view.showMsg(resp.errMsg);
                }
            }
        });
    }

    @Override
    void loadChannels() {
        // 加载支付渠道
        loadChannelList(orderId);
    }

    @Override
    void startPay(String productId, String cityCode, String channelKey) {
        view.showLoading();
        // cityCode is matched against the text form of CityCodeXm's code; a match goes to
        // requestXmSignApply and ignores productId and channelKey.
        if(StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode()+"")){
            requestXmSignApply();
        }else {//三方支付
            api.getPaySign(productId, cityCode, "metro://com.app.shanghai.metro.thirdopen", channelKey, new ViewCallback(view) {
                @Override
                protected void onError(String errCode, String errorMsg) {
                    // On error only the loading is hidden; no message reaches the view.
                    view.hideLoading();
                }

                @Override
                protected void onSuccess(BaseResponse response) {
                    PaySignRsp res = (PaySignRsp) response;
                    handlePaySign(res);
                }

                protected void handlePaySign(PaySignRsp resp) {
                    view.hideLoading();
                    // On success productId is passed to showPaySign as the order id; any other
                    // errCode is dropped after hiding loading.
                    if (StringUtils.equals("9999", resp.errCode)) {
                        view.showPaySign(resp.signInfo, productId);
                    }
                }

            });
        }

    }
    private void requestXmSignApply(){
        view.showLoading();
        api.xmSignApply(new ViewCallback(this.view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                XmSignApplyRsp res = (XmSignApplyRsp) response;
                handleXmSignApply(res);
            }

            @Override
            protected void onError(String errCode, String errorMsg) {
                view.hideLoading();
            }
            protected void handleXmSignApply(XmSignApplyRsp rsp) {
                view.hideLoading();
                // Non-"9999" replies are ignored apart from hiding loading.
                if (StringUtils.equals(rsp.errCode, "9999")) {
                    view.showXmSignApply(rsp);
                }
            }

        });
    }
    private void loadChannelList(String orderId){
        // With no attached view nothing is requested at all, since every callback uses the view.
        if(view != null) {
            view.showLoading();
            api.getChannelPayList(orderId, new ViewCallback(view) {
                @Override
                protected void onError(String errCode, String errorMsg) {
                    view.hideLoading();
                }

                @Override
                protected void onSuccess(BaseResponse response) {
                    ChannelPayRsp res = (ChannelPayRsp) response;
                    handleChannels(res);
                }

                protected void handleChannels(ChannelPayRsp resp) {
                    view.hideLoading();
                    if (StringUtils.equals(resp.errCode, "9999")) {
                        view.showChannels(resp.list);
                    } else {
                        view.showMsg(resp.errMsg);
                    }
                }

            });
        }
    }

    public void pollPayResult(String orderId, String payType){
        if(polling == true){
            return;
        }
        if(view != null){
            view.showLoading();
        }
        polling = true;
        // new Handler() binds to the calling thread's Looper, so pollPayResult must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                polling = false; //800毫秒内忽略重复调用
            }
        },800);

        // cancel is called before interval so a previously started TimeCountUtil sequence is
        // stopped before a new one begins.
        TimeCountUtil.cancel();
        TimeCountUtil.interval(3, new TimeCountUtil.IRxNext(){
            @Override
            public void doNext(long number){
                // On the tick numbered 2 the timer is cancelled and loading hidden, yet the query
                // below still runs for that tick, so its answer can still report success.
                if(number == 2){
                    TimeCountUtil.cancel();
                    if(view != null){
                        view.hideLoading();
                    }
                }
                // Query errors are swallowed, so a failed tick shows nothing.
                api.queryPayResult(orderId, payType, new QuietCallback(view) {
                    @Override
                    protected void onError(String errCode, String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        PayResultRsp res = (PayResultRsp) response;
                        handlePayResult(res);
                    }

                    protected void handlePayResult(PayResultRsp resp) {
                        // Only errCode "9999" with state true stops polling; a false state leaves
                        // the timer running.
                        if(StringUtils.equals(resp.errCode, "9999")){
                            if(resp.state){ //轮询到成功就停止
                                TimeCountUtil.cancel();
                                view.showPaySuccess();
                                view.hideLoading();
                            }
                        }
                    }
                });
            }
        });


    }

    public void queryPayResult(String orderId, String payType) {
        api.queryPayResult(this.orderId, orderId, new QuietCallback(view) {

            @Override
            protected void onError(String errCode, String errorMsg) {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                PayResultRsp res = (PayResultRsp) response;
                handleQueryResult(res);
            }

            protected void handleQueryResult(PayResultRsp resp) {
                if(StringUtils.equals(resp.errCode, "9999")){
                    if(resp.state){
                        view.showPaySuccess();
                        view.hideLoading();
                    }else{ //如果未查询到支付成功 就重新调用三方生成支付参数
                        // Retries by calling startPay with orderId as productId, payType as
                        // cityCode and no channel key, so a payType equal to the CityCodeXm text
                        // takes the sign apply route.
                        startPay(orderId, payType, null); //重新调用三方支付接口 等待支付结果
                    }
                }

            }

        });
    }

}
