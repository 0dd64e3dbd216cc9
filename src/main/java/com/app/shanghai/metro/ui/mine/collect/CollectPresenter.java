/*
 * Loads, adds, modifies and deletes the user's saved collection entries through ApiService and
 * pushes the results to the view inherited from the presenter base class. loadCollections fetches
 * the list and shows it. The other three methods send one change each. On a success code, each of
 * those three reloads the list, notifies the view and posts a Models.EmptyMarker on the default
 * EventBus. Every callback rechecks view for null before touching it, because responses arrive
 * asynchronously. The three change requests are passed to addSubscription so the base presenter
 * keeps track of them.
 */
package com.app.shanghai.metro.ui.mine.collect;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.api.ErrorHandler;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.output.collectStationRes;
import com.app.shanghai.metro.output.getCollectionListRes;

import org.greenrobot.eventbus.EventBus;

public class CollectPresenter extends CollectContract.Presenter {

    /**
     * Source of every request in this presenter; it is set once by the constructor.
     */
    private ApiService service;

    public CollectPresenter(ApiService service) {
        this.service = service;
    }

    @Override
    void loadCollections() {
        // showLoading is matched by hideLoading in both the success and the error callback, so the
        // spinner clears however the request ends.
        view.showLoading();
        service.getCollections(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleCollections((getCollectionListRes) response);
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(msg);
                }
            }

            protected void handleCollections(getCollectionListRes rsp) {
                if (view != null) {
                    view.hideLoading();
                    // Only errCode "9999" leads to showing the list. Any other code, including a
                    // null one (TextUtils.equals returns false), goes to ErrorHandler instead.
                    if (TextUtils.equals("9999", rsp.errCode)) {
                        view.showCollections(rsp);
                    } else {
                        ErrorHandler.handleError(view.context(), rsp.errCode);
                    }
                }
            }
        });
    }

    @Override
    void collectStation(String StationID, String StationName, String SegmentStationID1, String StationType, String StationIndex) {
        // view.context() is read when the request is built, not when it completes, so the view
        // must be attached when this method is called.
        addSubscription(service.collectStation(StationID, StationName, SegmentStationID1, StationType, StationIndex, new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleCollectStation((collectStationRes) response);
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }

            protected void handleCollectStation(collectStationRes rsp) {
                if (view != null) {
                    if (TextUtils.equals("9999", rsp.errCode)) {
                        // On success the order is: post EmptyMarker, start a fresh loadCollections
                        // request (which shows loading again), then report success to the view.
                        EventBus.getDefault().post(new Models.EmptyMarker());
                        loadCollections();
                        view.onSuccess();
                    } else {
                        ErrorHandler.handleError(view.context(), rsp.errCode);
                    }
                }
            }
        }));
    }

    @Override
    void modifyCollect(CollectModReq req) {
        // The response is cast to collectStationRes just as it is for adding a station, so
        // modifyCollect must answer with that type or the cast fails.
        addSubscription(service.modifyCollect(req, new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleCollectStation((collectStationRes) response);
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }

            protected void handleCollectStation(collectStationRes rsp) {
                if (view != null) {
                    if (TextUtils.equals("9999", rsp.errCode)) {
                        loadCollections();
                        view.onSuccess();
                        EventBus.getDefault().post(new Models.EmptyMarker());
                    } else {
                        ErrorHandler.handleError(view.context(), rsp.errCode);
                    }
                }
            }
        }));
    }

    @Override
    void deleteCollect(String id, String type) {
        // The third argument is always the fixed string "0"; callers supply only the id and the
        // type.
        addSubscription(service.deleteCollect(id, type, "0", new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleCollectStation((collectStationRes) response);
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }

            protected void handleCollectStation(collectStationRes rsp) {
                if (view != null) {
                    if (TextUtils.equals("9999", rsp.errCode)) {
                        loadCollections();
                        // onDeleteSuccess is used here instead of onSuccess, so the view can react
                        // to a delete differently from an add or an edit.
                        view.onDeleteSuccess();
                        EventBus.getDefault().post(new Models.EmptyMarker());
                    } else {
                        ErrorHandler.handleError(view.context(), rsp.errCode);
                    }

                }
            }
        }));
    }
}
