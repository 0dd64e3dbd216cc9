/*
 * A custom layout that shows upcoming arrivals as horizontally paged cards in an UltraViewPager,
 * one DetailModel per page. setValue with station run times rebuilds the pages for a line and
 * direction, keeps per-page train data by index, and pads the list to three pages. setValue with
 * trains assigns train group ids by index, and refreshTrains then fetches congestion and
 * temperature for each train. Selecting a page highlights the matching TrainDetail in the shared
 * list adapter and reports its id to the listener. A refresh still running on detach is disposed
 * and is rerun on the next attach.
 */
package com.app.shanghai.metro.ui.arrivalreminding.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.library.countdownview.CountdownConfig;
import com.app.shanghai.library.countdownview.CountdownView;
import com.app.shanghai.library.utils.DateUtil;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.output.DetailModel;
import com.app.shanghai.metro.output.DetailModelList;
import com.app.shanghai.metro.output.StationRunTime;
import com.app.shanghai.metro.output.StationRunTimeModelList;
import com.app.shanghai.metro.output.TrainDetail;
import com.app.shanghai.metro.output.TrainDetailGetRes;
import com.app.shanghai.metro.ui.arrivalreminding.ArrivalMultipleItemAdapter;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ArrivalTimeView extends LinearLayout {

    private UltraViewPager viewPager;
    private ArrivalPagerAdapter pagerAdapter;
    private List<DetailModel> models;
    /**
     * Page index kept across adapter rebuilds so that setCurrentItem can restore the selected
     * page. It is updated in onPageSelected.
     */
    private int currentPosition;
    /**
     * True until the first refresh completes. Only that first completion creates and attaches an
     * adapter in refreshTrains.
     */
    private boolean firstLoad = true;

    /**
     * Server time from the last StationRunTime visited in setValue. Every card's countdown is
     * measured from this value.
     */
    private String currentTime;
    private List<TrainDetail> trainDetails;
    private ApiService apiService;
    private Disposable trainDetailDisposable;
    /**
     * Set when detaching disposes an unfinished refresh, so that onAttachedToWindow runs it again.
     */
    private boolean refreshInterrupted;

    private OnTrainSelectedListener pageChangeListener;
    private ArrivalMultipleItemAdapter listAdapter;

    public ArrivalTimeView(Context context) {
        super(context);
        initView();

    }

    public ArrivalTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {

        inflate(getContext(), R.layout.view_arrival_time, this);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, giving full width and a
        // content-sized height.
        setLayoutParams(new LayoutParams(-1,-2));
        this.setClipChildren(false);


        viewPager = (UltraViewPager) findViewById(R.id.sortViewPager);

        ///设置水平方向滚动
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        //设置页面之间的间隙
        viewPager.setHGap(DensityUtils.dp2px(getContext(),10));
        //设置自动测量模式
        viewPager.setAutoMeasureHeight(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // The size check covers a page index that is beyond the current list. The catch
                // keeps any exception from leaving this callback.
                try {
                    currentPosition = position;
                    if(models.size()>position){
                        DetailModel model = models.get(position);
                        String trainId = selectModel(model);
                        // The listener is called only when selectModel found a matching train and
                        // returned a non-empty id.
                        if(null != pageChangeListener && !TextUtils.isEmpty(trainId)){
                            pageChangeListener.onSelected(trainId);
                        }
                    }

                }catch (Exception e){

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        models = new ArrayList<>();

        // Each instance creates its own ApiService for the per-train detail requests.
        apiService = new ApiService(getContext());
    }

    /**
     * Stores the shared train list and the adapter that displays it, then starts a refresh.
     * selectModel later writes page models into these same TrainDetail objects.
     */
    public void setValue(List<TrainDetail> trains,ArrivalMultipleItemAdapter adapter){
        trainDetails = trains;
        listAdapter = adapter;
        refreshTrains();
    }

    public void refreshTrains() {

        if(null == models || null == trainDetails){
            return;
        }

        // Train ids are copied by position, the i-th train to the i-th page. Pages beyond the
        // train count keep their old id; for example, 3 pages and 2 trains leave page 2's id
        // unchanged.
        for (int i = 0; i < models.size(); i++) {
            DetailModel model = models.get(i);
            if (trainDetails.size() > i) {
                TrainDetail trainDetail = trainDetails.get(i);
                model.trainGroupId = trainDetail.trainGroupId;
            }
        }
        Observable.fromIterable(models).filter(new Predicate<DetailModel>() {
            @Override
            public boolean test(DetailModel detailModel) throws Exception {
                // Pages without a train id are filtered out, so no detail request is made for
                // them.
                return !TextUtils.isEmpty(detailModel.trainGroupId);
            }
        }).flatMap(new Function<DetailModel, Observable<TrainDetailGetRes>>() {
            @Override
            public Observable<TrainDetailGetRes> apply(final DetailModel detailModel) throws Exception {
                // The fields are cleared before the request, so a failed or empty reply leaves
                // them blank and the card shows "--".
                detailModel.weight = "";
                detailModel.congestion = "";
                detailModel.temp = "";
                // flatMap merges the replies, so they can arrive in any order relative to the
                // pages. The captured detailModel ties each reply to the page that requested it.
                return apiService.getTrainDetailObservable(detailModel.trainGroupId).map(new Function<TrainDetailGetRes, TrainDetailGetRes>() {
                    @Override
                    public TrainDetailGetRes apply(TrainDetailGetRes res) throws Exception {
                        // fill the page that requested this reply
                        if (null != res && res.trainModelList != null && res.trainModelList.size() > 0) {
                            // Only the first entry of trainModelList is used.
                            detailModel.congestion = res.trainModelList.get(0).congestion;
                            detailModel.temp = res.trainModelList.get(0).temp;
                        }
                        return res;
                    }
                });
            }
        }).map(new Function<TrainDetailGetRes, List<DetailModel>>() {
            @Override
            public List<DetailModel> apply(TrainDetailGetRes trainDetailGetRes) throws Exception {


                // Each reply has already been written into the page that requested it.

                return models;
            }
        }).subscribe(new Observer<List<DetailModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDetachedFromWindow can dispose a refresh that has not finished.
                trainDetailDisposable = d;
            }

            @Override
            public void onNext(List<DetailModel> detailModels) {

                handleModels(detailModels);
            }

            ;

            @Override
            public void onError(Throwable e) {
                // An error finishes the refresh the same way completion does, so the pager is
                // still built or reselected.
                onComplete();
            }

            @Override
            public void onComplete() {
                // Cleared here so that a later detach does not treat an already finished refresh
                // as interrupted.
                trainDetailDisposable = null;
                try {
                    // The adapter is created only on the first completion. Later completions skip
                    // creation and just reselect the current page.
                    if (firstLoad) {
                        pagerAdapter = new ArrivalPagerAdapter(getContext(), models);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(currentPosition);
                        firstLoad = false;

                    }

                    int position = currentPosition;
                    if(null == models || models.size()<=position){
                        return;
                    }
                    DetailModel model = models.get(position);
                    // Re-marking the current page pushes the refreshed data into the list adapter.
                    // Unlike onPageSelected, this path does not call the listener.
                    selectModel(model);

                }catch (Exception e){

                }

            }

            public void handleModels(List<DetailModel> detailModels){

            }
        });

    }

    /**
     * Walks every train. A train whose id equals the page's id gets the page model with isBirght
     * set, and every other train's detailModel is cleared. The list adapter is then notified.
     * Returns the last matching id, or "" when nothing matches or trainDetails is null. If an
     * exception occurs, it is swallowed and the id found so far is returned.
     */
    public String selectModel(DetailModel model){

        String trainId = "";
        try {
            if(null != trainDetails) {
                for (TrainDetail trainDetail : trainDetails) {
                    if (StringUtils.equals(trainDetail.trainGroupId, model.trainGroupId)) {
                        trainDetail.detailModel = model;
                        if(null != trainDetail.detailModel){
                            trainDetail.detailModel.isBirght = true;
                            trainId = trainDetail.detailModel.trainGroupId;
                        }
                    } else {
                        trainDetail.detailModel = null;
                    }
                }
                if(null != listAdapter){
                    listAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }

        return trainId;
    }

    /**
     * Clears the arrival time and end station on the existing pages. For each StationRunTime on
     * lineNum, it takes the list for the direction (1 is down, anything else is up) as the new
     * page list. Each new element copies temp, congestion, weight and train id from the old page
     * at the same index; for example, new element 0 inherits old page 0's train id. The adapter is
     * then rebuilt.
     */
    public void setValue(List<StationRunTimeModelList> stationRunTimeModelLists, String lineNum, int direction) {
        try {
            if (models != null) {
                for (DetailModel model : models) {
                    model.arriveTime = null;
                    model.endStation = "";
                }
            }

            if (stationRunTimeModelLists != null && stationRunTimeModelLists.size() > 0) {
                for (StationRunTimeModelList stationRunTimeModelList : stationRunTimeModelLists) {
                    List<StationRunTime> stationRunTimes = stationRunTimeModelList.stationRunTimes;
                    if (stationRunTimes != null && stationRunTimes.size() > 0) {
                        for (StationRunTime runTime : stationRunTimes) {
                            // Assigned before the line check, so it ends up holding the time of
                            // the last run time visited on any line.
                            currentTime = runTime.currentTime;
                            if (runTime.lineNo.equals(lineNum)) {
                                DetailModelList detailModelList;
                                if (direction == 1) {
                                    detailModelList = runTime.downStationDetail;
                                } else {
                                    detailModelList = runTime.upStationDetail;
                                }
                                if (detailModelList != null) {
                                    // The inner list must be non-null whenever its wrapper exists.
                                    for (int i = 0; i < detailModelList.detailModelList.size(); i++) {

                                        DetailModel model = detailModelList.detailModelList.get(i);
                                        if (models.size() > i) {
                                            DetailModel modelSave = models.get(i);
                                            model.temp = modelSave.temp;
                                            model.congestion = modelSave.congestion;
                                            model.weight = modelSave.weight;
                                            model.trainGroupId = modelSave.trainGroupId;
                                        }
                                    }
                                    // The server list replaces models. If several entries match
                                    // the line, the last one wins.
                                    models = detailModelList.detailModelList;
                                }
                            }
                        }

                    }

                }
            }

            // always show at least three pages
            for(int i=0;i<3;i++){
                // Adds at most three blank DetailModel pages. For example, one arrival gets two
                // blanks, and three or more arrivals get none.
                if(models.size()<3){
                    models.add(new DetailModel());
                }
            }
            // A new adapter is set because the old one still holds the previous list. The stored
            // page is then restored.
            pagerAdapter = new ArrivalPagerAdapter(getContext(), models);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
        }catch (Exception e){

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A refresh is rerun only if a detach cut it short.
        if (refreshInterrupted) {
            refreshInterrupted = false;
            refreshTrains();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an unfinished refresh is disposed and flagged; a completed refresh has already
        // nulled this field.
        if (null != trainDetailDisposable && !trainDetailDisposable.isDisposed()) {
            trainDetailDisposable.dispose();
            trainDetailDisposable = null;
            refreshInterrupted = true;
        }
        super.onDetachedFromWindow();
    }

    public void setOnPageChangeListener(OnTrainSelectedListener listener){
        this.pageChangeListener = listener;
    }

    public interface OnTrainSelectedListener{

        void onSelected(String trainId);
    }

    /**
     * A non-static inner class, so it can read the outer view's currentTime and resources. It
     * keeps its own reference to the list it was given, which is why a replaced models list needs
     * a new adapter.
     */
    public class ArrivalPagerAdapter extends PagerAdapter {

        private Context context;
        private List<DetailModel> models;

        public ArrivalPagerAdapter(Context ctx, List<DetailModel> models) {
            context = ctx;
            this.models = models;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View pageView = View.inflate(context, R.layout.arrival_pager_item, null);
            TextView trainName = pageView.findViewById(R.id.trainName);
            TextView endStation = pageView.findViewById(R.id.endStation);
            CountdownView countdownView = pageView.findViewById(R.id.mCountdownView);
            TextView arrivalT = pageView.findViewById(R.id.arrivalT);
            TextView minutes = pageView.findViewById(R.id.minutes);
            TextView congestionValue = pageView.findViewById(R.id.congestionValue);
            TextView tempValue = pageView.findViewById(R.id.tempValue);
            TextView endStationT = pageView.findViewById(R.id.endStationT);
            LinearLayout temp_ll = pageView.findViewById(R.id.temp_ll);



            DetailModel detailModel = models.get(position);

            // The difference from DateUtil.getDiffMillis is passed unchanged to
            // buildCountdownConfig and to countdownView.start.
            long seconds = DateUtil.getDiffMillis(currentTime, detailModel.arriveTime);
            // A difference of exactly 1 shows a grey "--" instead of a countdown.
            if (seconds == 1) {
                arrivalT.setVisibility(VISIBLE);
                minutes.setVisibility(VISIBLE);
                countdownView.setVisibility(GONE);
                arrivalT.setText("--");
                arrivalT.setTextColor(getResources().getColor(R.color.color_b1b1b1));

            } else {
                CountdownConfig.CountdownConfigBuilder countdownConfigBuilder = buildCountdownConfig(seconds);
                // A null config means the difference is zero or negative, so the card shows the
                // arriving text in orange.
                if (null == countdownConfigBuilder) {
                    arrivalT.setVisibility(VISIBLE);
                    minutes.setVisibility(GONE);
                    countdownView.setVisibility(GONE);
                    arrivalT.setText(getResources().getString(R.string.is_arriving));
                    arrivalT.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    arrivalT.setVisibility(GONE);
                    minutes.setVisibility(VISIBLE);
                    countdownView.setVisibility(VISIBLE);

                    countdownView.dynamicShow(countdownConfigBuilder.build());
                    countdownView.start(seconds);
                    // When the countdown ends, the countdown and the minutes label are hidden and
                    // arrivalT is shown in their place.
                    countdownView.setOnCountdownEndListener(countdownView1 -> {
                        countdownView1.setVisibility(GONE);
                        arrivalT.setVisibility(VISIBLE);
                        minutes.setVisibility(GONE);
                    });

                }
            }

            // Without an end station, the fallback string is shown and its label is hidden.
            if (!TextUtils.isEmpty(detailModel.endStation)) {
                endStation.setText(detailModel.endStation);
                endStationT.setVisibility(VISIBLE);
            }else {
                endStationT.setVisibility(GONE);
                endStation.setText(getResources().getString(R.string.to_endstation));
            }

            // English names cover only the first three pages, so a fourth or later page gets an
            // empty name. Other languages use a numbered label that works for any position.
            if(com.app.shanghai.metro.utils.AppLanguageUtils.getCurrentLanguage().equals("en")){
                String tname = "";
                switch (position){
                    case 0:
                        tname = "1st train";
                        break;
                    case 1:
                        tname = "2nd train";
                        break;
                    case 2:
                        tname = "3rd train";
                        break;
                }
                trainName.setText(tname);
            }else {
                trainName.setText("第" + (position + 1) + "列车");
            }



            // The congestion and temperature row is shown only when both values are present.
            if (TextUtils.isEmpty(detailModel.congestion) || TextUtils.isEmpty(detailModel.temp)) {
                temp_ll.setVisibility(GONE);
            }else {
                temp_ll.setVisibility(VISIBLE);
            }

            congestionValue.setText(!TextUtils.isEmpty(detailModel.congestion)?detailModel.congestion:"--");



            // Temperature is shown with a prefix and a degree sign; an empty value shows "--".
            tempValue.setText(!TextUtils.isEmpty(detailModel.temp)?"体感"+detailModel.temp + "℃":"--");


            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            CountdownView countdownView = view.findViewById(R.id.mCountdownView);
            // The countdown is stopped before its page is removed from the container.
            countdownView.stop();
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so cards
            // are rebuilt instead of reused.
            return POSITION_NONE;


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        /**
         * Returns a minutes-only config when at least 60,000 ms remain, a seconds-only config for
         * 1 to 59,999 ms, and null for zero or negative values. For example, 125,000 ms gives min
         * = 2 and shows minutes, while 45,000 ms gives min = 0 and shows seconds.
         */
        public CountdownConfig.CountdownConfigBuilder buildCountdownConfig(long seconds) {
            CountdownConfig.CountdownConfigBuilder builder = null;

            if (seconds > 0) {
                long min = (seconds / 1000) / 60;
                if (min > 0) {
                    builder = new CountdownConfig.CountdownConfigBuilder();
                    builder.setShowSecond(false).setShowMinute(true);
                    return builder;
                } else if (min == 0) {
                    builder = new CountdownConfig.CountdownConfigBuilder();
                    builder.setShowSecond(true).setShowMinute(false);

                    return builder;
                }
            }
            return builder;
        }


    }


}
