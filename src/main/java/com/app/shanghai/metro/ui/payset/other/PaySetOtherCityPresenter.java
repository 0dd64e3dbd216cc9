/*
 * Loads the merchant list through ApiService as an RxJava stream and hands a trimmed copy to the
 * view. loadMerchants shows the loading state first, then fetchMerchants does the work. Only
 * responses whose errCode is "9999" pass the filter, and two city entries are stripped from their
 * data before showMerchants receives it. Both completion and error hide the loading state. The
 * view field comes from BasePresenter and is checked for null before each use, so a detached view
 * simply drops the result.
 */
package com.app.shanghai.metro.ui.payset.other;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.List;

/**
 * Loads the merchant list for picking a city, leaving out the CityCodeSh entry and the Songjiang bus
 * (CityCodeSj), which opens on its own page (SJBusOpenActivity), not through a city's channels.
 */
public class PaySetOtherCityPresenter extends PaySetOtherCityContract.Presenter {
    private ApiService dataManager;

    public PaySetOtherCityPresenter(ApiService dataManager) {
        this.dataManager = dataManager;
    }


    @Override
    void loadMerchants() {
        view.showLoading();
        fetchMerchants();
    }

    public void fetchMerchants() {
        // A response with any other errCode is dropped by the filter. onNext then never fires, and
        // only onComplete runs to hide the spinner, with no message shown.
        dataManager.getMerchantListObservable()
                .filter(new Predicate<MerchantListResp>() {
                    @Override
                    public boolean test(MerchantListResp response) throws Exception {

                        return StringUtils.equals(response.errCode, "9999");
                    }
                })
                .map(new Function<MerchantListResp, List<QrMarchant>>() {
                    @Override
                    public List<QrMarchant> apply(MerchantListResp response) throws Exception {

                        // The response's own list is edited in place through its Iterator, because
                        // removing items inside a for-each loop would throw
                        // ConcurrentModificationException. Each merchantId is compared as text:
                        // the int city code is appended to "" to get its decimal string.
                        List<QrMarchant> datas = response.data;
                        Iterator<QrMarchant> iterator = datas.iterator();
                        while (iterator.hasNext()) {
                            QrMarchant merchant = iterator.next();
                            if (StringUtils.equals(merchant.merchantId, CityCode.CityCodeSh.getCityCode() + "")
                                    || StringUtils.equals(merchant.merchantId, CityCode.CityCodeSj.getCityCode() + "")) {
                                iterator.remove();
                            }
                        }
                        return datas;
                    }
                }).subscribe(new Observer<List<QrMarchant>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<QrMarchant> merchants) {
                notifyMerchants(merchants);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.hideLoading();
                }
            }

            // Helper on the anonymous Observer. It returns silently when the view has detached, so
            // a late result never reaches a closed screen.
            public void notifyMerchants(List<QrMarchant> merchants) {
                if (view == null) {
                    return;
                }
                view.showMerchants(merchants);
            }
        });
    }
}
