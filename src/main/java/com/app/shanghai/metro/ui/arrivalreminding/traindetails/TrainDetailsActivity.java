package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DetailModel;
import com.app.shanghai.metro.output.DetailModelList;
import com.app.shanghai.metro.output.Station;
import com.app.shanghai.metro.output.StationRunTime;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.TrailDetailModel;
import com.app.shanghai.metro.output.TrainDetail;
import com.app.shanghai.metro.ui.arrivalreminding.ArrivalMultipleItemAdapter;
import com.app.shanghai.metro.ui.arrivalreminding.view.ArrivalTimeView;
import com.app.shanghai.metro.utils.ResourceUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A train's details, opened from the next trains at a station (Navigator.startTrainDetails: the
 * station's run times, the line and the direction, 1 down, 2 up). On top the trains coming to the
 * station on that line and direction (a page each, and a list); the first is shown, a swipe or a
 * tap picks another. For the train shown: its end station and direction, the arrival time, the
 * line's stations and its carriages. The presenter polls the train's run while the screen shows.
 */
public class TrainDetailsActivity extends BaseActivity implements TrainDetailsContract.TrainDetailsView {

    @Inject
    TrainDetailsPresenter presenter;

    private ArrivalTimeView arrivalTimeView;
    private TextView tvTrainInfo;
    private TextView tvArrivalTime;
    private CarriageView carriageView;
    private LinearLayout layStations;
    private ArrivalMultipleItemAdapter trainAdapter;
    private final List<TrainDetail> trains = new ArrayList<>();

    private String lineNo;
    private int direction;
    private String trainGroupId;
    private String endStationName = "";

    @Override
    public int getContentLayout() {
        return R.layout.activity_train_details;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void setActionBar() {
        lineNo = getIntent().getStringExtra("lineNo");
        direction = getIntent().getIntExtra("direction", 2);
        setActivityTitle(getString(R.string.train_details_title, ResourceUtils.getLineNo(lineNo)));
    }

    @Override
    public void initView() {
        arrivalTimeView = (ArrivalTimeView) findViewById(R.id.arrival_time_view);
        tvTrainInfo = (TextView) findViewById(R.id.tv_train_info);
        tvArrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        carriageView = (CarriageView) findViewById(R.id.carriage_view);
        layStations = (LinearLayout) findViewById(R.id.lay_line_stations);
        RecyclerView recyTrains = (RecyclerView) findViewById(R.id.recy_trains);
        recyTrains.setLayoutManager(new LinearLayoutManager(this));
        trainAdapter = new ArrivalMultipleItemAdapter(trains, this::showTrain);
        recyTrains.setAdapter(trainAdapter);
        arrivalTimeView.setOnPageChangeListener(this::showTrain);
    }

    /** The station's next trains of the line and direction; the first of them is shown. */
    @Override
    public void initData() {
        StationRunTimeModelList station = (StationRunTimeModelList) Navigator.getIntentData(this);
        arrivalTimeView.setValue(Collections.singletonList(station), lineNo, direction);
        if (station.stationRunTimes != null) {
            for (StationRunTime runTime : station.stationRunTimes) {
                DetailModelList details = direction == 1 ? runTime.downStationDetail : runTime.upStationDetail;
                if (TextUtils.equals(lineNo, runTime.lineNo) && details != null && details.detailModelList != null) {
                    for (DetailModel model : details.detailModelList) {
                        TrainDetail train = new TrainDetail();
                        train.trainGroupId = model.trainGroupId;
                        train.endStationName = model.endStation;
                        trains.add(train);
                    }
                }
            }
        }
        arrivalTimeView.setValue(trains, trainAdapter);
        trainAdapter.notifyDataSetChanged();
        if (!trains.isEmpty()) {
            trainGroupId = trains.get(0).trainGroupId;
            presenter.loadTrainDetails(trainGroupId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trainGroupId != null) {
            presenter.startRunTimePolling(lineNo, trainGroupId, direction);
        }
    }

    /** The polling ends with the screen (the home tab polls again when it shows). */
    @Override
    protected void onPause() {
        super.onPause();
        TimeCountUtil.cancel();
    }

    private void showTrain(String trainId) {
        trainGroupId = trainId;
        presenter.loadTrainDetails(trainId);
        presenter.startRunTimePolling(lineNo, trainId, direction);
    }

    /** Minutes to the arrival at the end station, or "--" (millis -1) while unknown. */
    @Override
    public void showArrivalTime(long milliSeconds, String endStationName) {
        if (milliSeconds < 0) {
            tvArrivalTime.setText("--");
        } else {
            tvArrivalTime.setText(getString(R.string.train_arrival, milliSeconds / 60000, endStationName));
        }
    }

    @Override
    public void showTrainInfo(String endStationName, boolean isTurn, int direction) {
        this.endStationName = endStationName;
        String info = getString(R.string.home_to_station, TextUtils.isEmpty(endStationName) ? "--" : endStationName)
                + " " + getString(direction == 1 ? R.string.train_down : R.string.train_up);
        tvTrainInfo.setText(isTurn ? info + " " + getString(R.string.train_turn) : info);
    }

    /** The line's stations in a row, the train's end station marked. */
    @Override
    public void showStations(ArrayList<Station> stationList) {
        layStations.removeAllViews();
        if (stationList == null) {
            return;
        }
        for (Station station : stationList) {
            TextView name = new TextView(this);
            name.setText(station.stationName);
            name.setPadding(12, 12, 12, 12);
            if (TextUtils.equals(station.stationName, endStationName)) {
                name.setBackgroundResource(R.color.home_selected_train);
            }
            layStations.addView(name);
        }
    }

    @Override
    public void showTrains(List<TrailDetailModel> trailDetailModelList) {
        carriageView.setValue(trailDetailModelList, "");
    }
}
