/*
 * Loads riding records for a record-list view from three sources: a paged remote travel-flow
 * request, a bus-record request, and a QR-code SDK query for gate-passing information at a
 * station. Travel-flow results are first written to StationInfoStore and then read back as local
 * records. Those records are wrapped into the shared recordList and handed to the view, cast to
 * PasswordKeyListener.RecordListView, with a page count. hasLoaded links the request callback to
 * the debug-only fallback timer, so the timer loads local records only when no successful response
 * has been handled yet.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import android.content.Context;
import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.output.BusTravelRecordResp;
import com.app.shanghai.metro.output.TravelFlowListRes;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.ReleaseUtil;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.pelvovo.qrcodesdk.QRCode;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.listener.OnAcrossListListener;
import com.pelvovo.qrcodesdk.listener.OnQRCodeListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * view and addSubscription come from the superclass. The record-specific display methods are
 * reached by casting view to PasswordKeyListener.RecordListView.
 */
public class RidingRecordPresenter extends PasswordKeyListener.RecordPresenter {

    private ApiService api;
    /**
     * Shared list handed to showRecords. loadLocalRecords only appends to it, so every caller of
     * loadLocalRecords clears it first. loadStoredRecords clears it itself.
     */
    private List<PinnedHeaderEntity<TravelRecordModel>> recordList;

    /**
     * False from the start of each loadTravelFlow call until a successful response is handled. A
     * failed request leaves it false, so the debug timer can still load local records after the
     * failure path already did.
     */
    private boolean hasLoaded;

    public RidingRecordPresenter(ApiService api) {
        this.api = api;
        recordList = new ArrayList<>();
    }

    @Override
    void loadTravelFlow(int page, Context context, boolean isLoadMore ) {
        // Reset before the request is sent, so the timer below judges only this call's response
        // and not an earlier one.
        hasLoaded = false;
        addSubscription(api.getTravelFlowList(page, new ContextCallback(view.context()) {

            @Override
            protected void onSuccess(BaseResponse model) {
                handleTravelFlow((TravelFlowListRes) model);
            }

            protected void handleTravelFlow(TravelFlowListRes data) {
                // Set before the view check, so a response that arrives after the view is gone
                // still stops the fallback timer from loading.
                hasLoaded = true;

                if (null == view) return;
                // Only errCode "9999" counts as success. Any other code shows errMsg and leaves
                // recordList and the store untouched. A success with a null travelFlowList saves
                // nothing and does not refresh the view.
                if (TextUtils.equals("9999", data.errCode)) {
                    if (data.travelFlowList != null) {
                        // The list is read back only after saveTravelFlow reports onSaved, so the
                        // view shows what is now stored, paged with the server's totalPage.
                        StationInfoStore.saveTravelFlow(context, data.travelFlowList, new StationInfoStore.TravelFlowCallback() {
                            @Override
                            public void onSaved() {
                                //加载完历史记录直接显示
                                recordList.clear();
                                loadLocalRecords(context, data.totalPage);
                            }
                        });
                    }
                } else {
                    view.showError(data.errMsg);
                }
            }

            @Override
            protected void onFailure(String code, String msg) {
                // On failure, whatever is stored locally is still shown, with a page count of 1,
                // and the error message is shown as well.
                if (null != view) {

                    recordList.clear();
                    loadLocalRecords(context, 1);
                    view.showError(msg);
                }
            }
        }));

        // The fallback timer runs only when ReleaseUtil.isApkInDebug reports a debug build.
        // Release builds rely on the request callbacks alone.
        if (ReleaseUtil.isApkInDebug(view.context())) {
            //3秒内无数据，强制加载本地数据
            TimeCountUtil.timeCount(3, new TimeCountUtil.CompleteListener() {
                @Override
                public void onComplete() {
                    if (null != view) {
                        // If hasLoaded is still false when the timer completes, local records are
                        // shown with a page count of 1, the same as the failure path.
                        if (!hasLoaded) {
                            recordList.clear();
                            loadLocalRecords(context, 1);
                        }
                    }
                }
            });
        }

    }

    /**
     * Subscribes to StationInfoStore.getLocalRecords with no scheduler of its own, so it runs on
     * whatever thread that Observable uses. Each onNext appends its records and re-shows the whole
     * list with totalPage. Errors are ignored, which leaves the view unchanged.
     */
    private void loadLocalRecords(Context context, int totalPage) {
        StationInfoStore.getLocalRecords(context).subscribe(new Observer<List<TravelRecordModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TravelRecordModel> records) {
                addRecords(records);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void addRecords(List<TravelRecordModel> records) {
                for (TravelRecordModel record : records) {
                    // Each record is wrapped with item type 2, an empty header string and 0, the
                    // same shape loadStoredRecords uses, so both paths produce identical list
                    // entries.
                    recordList.add(new PinnedHeaderEntity(record, 2, "", 0));
                }
                if (null!=view) {
                    ((PasswordKeyListener.RecordListView) view).showRecords(recordList, totalPage);
                }
            }
        });
    }

    /**
     * Bus records bypass recordList. On errCode "9999", the response's data and pages go straight
     * to showBusRecords. Any other code is dropped without a message, and a request failure shows
     * an empty error string.
     */
    public void loadBusRecords(int page) {
        api.getBusRecords(page, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse s) {
                handleBusRecords((BusTravelRecordResp) s);
            }

            protected void handleBusRecords(BusTravelRecordResp busTravelRecordResp) {
                if ("9999".equals(busTravelRecordResp.errCode)) {
                    ((PasswordKeyListener.RecordListView) view).showBusRecords(busTravelRecordResp.data,busTravelRecordResp.pages);
                }
            }

            @Override
            protected void onFailure(String code, String msg) {
                view.showError("");
            }
        });
    }

    /**
     * Shows stored records with totalPage 0. recordList is cleared first, so repeated calls do
     * not append duplicates.
     */
    public void loadStoredRecords(Context context, int page) {
        // Reads getStoredRecords rather than getLocalRecords. Because addRecords clears first,
        // each emission replaces the list instead of extending it.
        StationInfoStore.getStoredRecords(context).subscribe(new Observer<List<TravelRecordModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TravelRecordModel> records) {
                addRecords(records);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void addRecords(List<TravelRecordModel> records) {

                recordList.clear();
                for (TravelRecordModel record : records) {
                    recordList.add(new PinnedHeaderEntity(record, 2, "", 0));
                }
                if (null!=view) {
                    ((PasswordKeyListener.RecordListView) view).showRecords(recordList,0);
                }
            }
        });
    }


    /**
     * Opens a QRCode session for the current user id with the fixed value "15". It waits for the
     * SDK's init callback, then calls getAcrossList with stationId and 10. The list or an error is
     * delivered to the view on the main thread.
     */
    public void loadAcrossStations(Context context, int stationId) {
        //过闸提示信息
        String uid = AppUserInfoUitl.getInstance().getUserInfo().userId;
        UserInfo userInfo = new UserInfo(uid, "15");
        final QRCode qrCode = new QRCode(userInfo, context);
        // Observable.create adapts the listener-based SDK. getAcrossList is issued from inside
        // onInitSuccess, so the query can never run before initialisation. Both an init error and
        // a query error end the stream through onError.
        Observable.create(new ObservableOnSubscribe<List<AcrossInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<AcrossInfo>> e) {
                qrCode.setOnQRCodeListener(new OnQRCodeListener() {
                    @Override
                    public void onInitSuccess() {

                        qrCode.getAcrossList(stationId, 10, new OnAcrossListListener() {
                            @Override
                            public void onResponse(List<AcrossInfo> list) {
                                // The emitter only ever calls onNext or onError, never onComplete.
                                // Cleanup therefore happens in the subscriber when the first list
                                // or an error arrives.
                                e.onNext(list);
                            }

                            @Override
                            public void onError(QRCodeError qrCodeError) {
                                // SDK errors become plain Throwables that carry only the message
                                // text.
                                e.onError(new Throwable(qrCodeError.getMessage()));
                            }
                        });
                    }

                    @Override
                    public void onAcrossStation(AcrossInfo acrossInfo) {

                    }

                    @Override
                    public void onError(QRCodeError qrCodeError) {
                        // An initialisation failure reaches the same subscriber onError as a query
                        // failure, so the view cannot tell them apart.
                        e.onError(new Throwable(qrCodeError.getMessage()));
                    }

                    @Override
                    public void onQRCodeRefresh(QRCodeContent qrCodeContent) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AcrossInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AcrossInfo> list) {
                handleAcrossStations(list);
            }

            public void handleAcrossStations(List<AcrossInfo> list) {

                if (null!=view) {
                    ((PasswordKeyListener.RecordListView) view).showAcrossStations(list);
                }
                // The QRCode is released once a result arrives.
                qrCode.cancel();
            }

            @Override
            public void onError(Throwable e) {
                // The view receives an empty message, and the QRCode session is cancelled on this
                // path as well, matching the success path.
                if (null!=view) {
                    view.showError("");
                }
                qrCode.cancel();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
