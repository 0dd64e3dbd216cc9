/*
 * Fetches line, train and run-time data through ApiService and pushes the results to the view
 * inherited from BasePresenter. startRunTimePolling is the main path: on each tick it finds the
 * tracked train group in the line's down or up data and shows that train's info. It then chains
 * loadStationRunTimes for the arrival countdown and loadLineStations for the station list.
 * isLoading is shared state that keeps station requests from overlapping. Every callback that
 * touches the view checks it for null first.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import android.text.TextUtils;

import com.app.shanghai.library.utils.DateUtil;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.DetailModelList;
import com.app.shanghai.metro.output.StationRunTime;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.StationRunTimeModelRsp;
import com.app.shanghai.metro.output.TrainDetail;
import com.app.shanghai.metro.output.TrainDetailGetRes;
import com.app.shanghai.metro.output.TrainRunTimeDetail;
import com.app.shanghai.metro.output.TrainRunTimeModeRsp;
import com.app.shanghai.metro.output.getLineDetailRes;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

import java.util.List;

public class TrainDetailsPresenter extends TrainDetailsContract.TrainDetailsBasePresenter {

    /**
     * True while a line-detail request is pending. Both the success path and the failure path
     * clear it; if it stayed true, every later loadLineStations call would be dropped.
     */
    private boolean isLoading;
    private ApiService apiService;

    public TrainDetailsPresenter(ApiService apiService) {

        this.apiService = apiService;
    }

    @Override
    void loadLineStations(String lineNum) {

        // A call made while a request is pending is dropped, not queued. Because polling calls
        // this on every successful tick, a slow reply just skips one round.
        if (isLoading) {
            return;
        }
        isLoading = true;
        view.showLoading();
        addDisposable(apiService.getLineDetail(lineNum, new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                getLineDetailRes response = (getLineDetailRes) baseResponse;
                handleLineDetail(response);
            }
            @Override
            protected void onFailure(String errCode, String errMsg) {
                isLoading = false;
                if (TrainDetailsPresenter.this.view != null) {
                    TrainDetailsPresenter.this.view.hideLoading();
                    TrainDetailsPresenter.this.view.onError(errMsg);
                }
            }

            protected void handleLineDetail(getLineDetailRes response) {
                // The flag is cleared before the view check, so the guard is released even when no
                // view is attached.
                isLoading = false;

                if (TrainDetailsPresenter.this.view != null) {

                    // Stations are shown only when errCode equals "9999"; any other code shows the
                    // server's errMsg. Loading is hidden in both cases.
                    if (TextUtils.equals("9999", response.errCode)) {
                        TrainDetailsPresenter.this.view.showStations(response.stationList);
                    } else {
                        TrainDetailsPresenter.this.view.showMsg(response.errMsg);
                    }
                    TrainDetailsPresenter.this.view.hideLoading();
                }

            }
        }));
    }

    @Override
    void loadTrainDetails(String trainGroupId) {
        apiService.getTrainDetail(trainGroupId, new ViewCallback(view) {

            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                TrainDetailGetRes response = (TrainDetailGetRes) baseResponse;
                handleTrainDetails(response);
            }

            protected void handleTrainDetails(TrainDetailGetRes response) {
                // Replies whose errCode is not "9999" leave the view unchanged.
                if ("9999".equals(response.errCode)) {
                    if (TrainDetailsPresenter.this.view != null) {
                        TrainDetailsPresenter.this.view.showTrains(response.trainModelList);
                    }
                }
            }
            @Override
            protected void onFailure(String errCode, String errMsg) {

            }
        });
    }

    /**
     * Fetches run times for stationNum and reduces them to a single arrival on lineNum in the
     * given direction. getArriveMillis and getEndStation walk the lists in the same order, so the
     * time and the end station come from the same entry. The parameters are final because the
     * anonymous callback captures them.
     */
    void loadStationRunTimes(final String stationNum, final String lineNum, final int direction) {

        apiService.getStationRunTime(stationNum, new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                StationRunTimeModelRsp response = (StationRunTimeModelRsp) baseResponse;
                handleRunTimes(response);
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
            }

            protected void handleRunTimes(StationRunTimeModelRsp response) {

                if ("9999".equals(response.errCode)) {
                    if (TrainDetailsPresenter.this.view != null) {
                        // When no matching line or arrival exists, the view receives -1 and an
                        // empty end-station name.
                        TrainDetailsPresenter.this.view.showArrivalTime(getArriveMillis(response.myStationRunTimeModelList, lineNum, direction),
                                getEndStation(response.myStationRunTimeModelList, lineNum, direction));
                    }
                }
            }
        });
    }


    /**
     * Shows loading and cancels any timer already running through the static TimeCountUtil, then
     * requests the line's train run times every 10,000 ms (1000 * 10). Cancelling first means
     * repeated calls replace the earlier poll instead of adding another one. Each successful tick
     * resolves the tracked train's direction, then refreshes the train info, the arrival time and
     * the station list.
     */
    void startRunTimePolling(final String lineNum,final String trainGroupId,final int direction) {

        view.showLoading();
        TimeCountUtil.cancel();
        TimeCountUtil.intervalMilliseconds(1000 * 10, new TimeCountUtil.IRxNext() {

            @Override
            public void doNext(long number) {
                try {

                    apiService.getTrainRunTime(lineNum,new ViewCallback(TrainDetailsPresenter.this.view) {
                        @Override
                        protected void onSuccess(BaseResponse baseResponse) {
                            TrainRunTimeModeRsp response = (TrainRunTimeModeRsp) baseResponse;
                            handleTrainRunTimes(response);
                        }

                        protected void handleTrainRunTimes(TrainRunTimeModeRsp response) {

                            if ("9999".equals(response.errCode)) {
                                // A reply with no run-time model, or arriving after the view is
                                // gone, ends the tick without any view update.
                                if (null == response.trainRunTimeModel || TrainDetailsPresenter.this.view == null) {
                                    return;
                                }
                                // 1 = down line, 2 = up line
                                int entryDirection = 2;
                                List<TrainDetail> upTrainData = response.trainRunTimeModel.upTrainData;
                                if (null != upTrainData) {
                                    for (TrainDetail trainDetail : upTrainData) {
                                        if (StringUtils.equals(trainDetail.trainGroupId, trainGroupId)) {
                                        }
                                    }
                                }
                                // entryDirection starts at 2 (up) and becomes 1 only if
                                // trainGroupId appears in downTrainData. For example, an id found
                                // only in upTrainData resolves to 2, and an id found in
                                // downTrainData resolves to 1.
                                List<TrainDetail> downTrainData = response.trainRunTimeModel.downTrainData;
                                if (null != downTrainData) {
                                    for (TrainDetail trainDetail : downTrainData) {
                                        if (StringUtils.equals(trainDetail.trainGroupId, trainGroupId)) {
                                            entryDirection = 1;
                                        }
                                    }
                                }
                                // The lookup uses the resolved direction, so it searches the list
                                // in which the id was found. A null result means the id appeared
                                // in neither list.
                                TrainDetail detailModel = findTrainDetail(response.trainRunTimeModel, trainGroupId, entryDirection);

                                if (null != detailModel) {
                                    // isTurn is true when the train's begin and end stations have
                                    // the same name.
                                    TrainDetailsPresenter.this.view.showTrainInfo(detailModel.endStationName,
                                            StringUtils.equals(detailModel.beginStationName, detailModel.endStationName),
                                            entryDirection);
                                    // The train's end station name is passed as the station
                                    // argument, so arrival data is requested for that station on
                                    // the resolved direction.
                                    loadStationRunTimes(detailModel.endStationName, lineNum, entryDirection);
                                } else {
                                    // When the train is not found, the fallback uses the caller's
                                    // direction, an empty end name and isTurn true, and shows an
                                    // arrival time of -1.
                                    TrainDetailsPresenter.this.view.showTrainInfo("",true,direction);
                                    TrainDetailsPresenter.this.view.showArrivalTime(-1,"");
                                }
                                // The station list is reloaded on every successful tick, whether
                                // or not the train was found. The isLoading guard skips this
                                // reload while an earlier one is still pending.
                                loadLineStations(lineNum);
                            }
                        }

                        @Override
                        protected void onFailure(String code, String msg) {
                            if (TrainDetailsPresenter.this.view != null) {
                                TrainDetailsPresenter.this.view.showMsg(msg);
                            }
                        }
                    });

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Picks downTrainData when direction is 1 and upTrainData otherwise. Returns the first entry
     * whose trainGroupId equals the given id, or null when the list is null, empty or has no
     * match. trainGroupId must be non-null because equals is called on it.
     */
    private TrainDetail findTrainDetail(TrainRunTimeDetail runTimeDetail,String trainGroupId,int direction){

        List<TrainDetail> list;

        // direction 1 is the down line, anything else the up line
        if(direction == 1){
            list = runTimeDetail.downTrainData;
        }else {
            list = runTimeDetail.upTrainData;
        }

        if(null != list && list.size()>0){
            for (int i=0;i<list.size();i++){
                if(trainGroupId.equals(list.get(i).trainGroupId)){
                    return list.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Finds the first StationRunTime whose lineNo equals lineNum and whose list for the chosen
     * direction is non-empty. It returns DateUtil.getDiffMillis between that entry's currentTime
     * and the arriveTime of its first arrival. A matching entry with an empty list is skipped and
     * the search continues; -1 is returned when no entry qualifies. lineNo and the chosen
     * DetailModelList must be non-null for matching lines.
     */
    private long getArriveMillis(List<StationRunTimeModelList> lists,String lineNum,int direction){

        if (lists != null && lists.size() > 0) {

            for (StationRunTimeModelList stationRunTimeModelList : lists) {
                List<StationRunTime> stationRunTimes = stationRunTimeModelList.stationRunTimes;

                if (stationRunTimes != null && stationRunTimes.size() > 0) {
                    for (StationRunTime runTime : stationRunTimes) {

                        if (runTime.lineNo.equals(lineNum)) {
                            DetailModelList detailModelList;
                            if (direction == 1) {
                                detailModelList = runTime.downStationDetail;
                            } else {
                                detailModelList = runTime.upStationDetail;
                            }
                            if (detailModelList.detailModelList != null && detailModelList.detailModelList.size() > 0) {
                                long millis = DateUtil.getDiffMillis(runTime.currentTime,
                                        detailModelList.detailModelList.get(0).arriveTime);
                                return millis;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Follows the same walk and the same skip rules as getArriveMillis, but returns the first
     * arrival's endStation, or "" when no entry qualifies.
     */
    private String getEndStation(List<StationRunTimeModelList> lists,String lineNum,int direction){

        if (lists != null && lists.size() > 0) {

            for (StationRunTimeModelList stationRunTimeModelList : lists) {
                List<StationRunTime> stationRunTimes = stationRunTimeModelList.stationRunTimes;

                if (stationRunTimes != null && stationRunTimes.size() > 0) {
                    for (StationRunTime runTime : stationRunTimes) {

                        if (runTime.lineNo.equals(lineNum)) {
                            DetailModelList detailModelList;
                            if (direction == 1) {
                                detailModelList = runTime.downStationDetail;
                            } else {
                                detailModelList = runTime.upStationDetail;
                            }
                            if (detailModelList.detailModelList != null && detailModelList.detailModelList.size() > 0) {
                                return detailModelList.detailModelList.get(0).endStation;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }
}
