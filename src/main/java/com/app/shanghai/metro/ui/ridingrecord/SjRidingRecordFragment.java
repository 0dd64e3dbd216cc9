/*
 * Fills one list with whichever record kind the presenter sends back; the base class picks that
 * kind from its arguments in loadData. All three show callbacks funnel into show, which replaces
 * the rows, and convert asks row for a title and a time chosen by the item's class.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.BusTravelRecord;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvovo.qrcodesdk.data.AcrossInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rider's records as a list: metro trips (from the server, kept on the phone), or with the
 * argument "type" 1 the trips kept on the phone alone (the record page opened after a gate pass),
 * or with "type" 2 the bus rides. XiaMenRecordFragment shows the QR SDK's gate passes on it.
 */
public class SjRidingRecordFragment extends BaseFragment implements PasswordKeyListener.RecordListView {
    /**
     * Package-private so the component's inject call in initInjector can set it; subclasses reuse
     * this field.
     */
    RidingRecordPresenter presenter;
    private View tvRecordEmpty;
    private BaseQuickAdapter<Object, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riding_record;
    }

    @Override
    public void initInjector() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Needs the presenter already injected; attaching here lets the presenter's results reach
        // this fragment.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView(View view) {
        tvRecordEmpty = view.findViewById(R.id.tvRecordEmpty);
        RecyclerView recyRecord = (RecyclerView) view.findViewById(R.id.recyRecord);
        // Items are typed Object because the same adapter holds trips, bus rides and gate passes.
        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_riding_record, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                String[] row = row(item);
                helper.setText(R.id.tvRecordTitle, row[0]).setText(R.id.tvRecordTime, row[1]);
            }
        };
        recyRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyRecord.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Missing arguments and a missing key both give 0, which loads the metro trips from the
        // first page.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        if (type == 2) {
            presenter.loadBusRecords(1);
        } else if (type == 1) {
            presenter.loadStoredRecords(mActivity, 1);
        } else {
            presenter.loadTravelFlow(1, mActivity, false);
        }
    }

    /** A row's title and time. */
    private String[] row(Object item) {
        // A trip with no exit station shows its entry station and entry time. Otherwise it shows
        // the exit side, prefixed by the entry name and an arrow when that name exists: entry A
        // and exit B give "A → B" with B's time, and no entry name gives just "B".
        if (item instanceof PinnedHeaderEntity) {
            TravelRecordModel trip = (TravelRecordModel) ((PinnedHeaderEntity) item).getData();
            if (TextUtils.isEmpty(trip.getOutStationName())) {
                return new String[]{trip.getInStationName(), trip.getInTime()};
            }
            return new String[]{(TextUtils.isEmpty(trip.getInStationName()) ? "" : trip.getInStationName() + " → ") + trip.getOutStationName(), trip.getOutTime()};
        }
        if (item instanceof BusTravelRecord) {
            BusTravelRecord ride = (BusTravelRecord) item;
            // The amount is divided by 100.0 for display, so 250 is passed as 2.5, together with
            // the pay time, into the resource's format.
            return new String[]{ride.lineName + " " + ride.stationName, getString(R.string.record_bus_amount, ride.payTime, ride.amount / 100.0)};
        }
        // Any item that is neither a trip nor a bus ride is cast to AcrossInfo, so any other type
        // throws ClassCastException here.
        AcrossInfo pass = (AcrossInfo) item;
        // The fixed pattern and Locale.ROOT keep the time text the same whatever the device
        // locale.
        return new String[]{pass.getType() + " " + pass.getStationNameAcross() + " (" + pass.getLineNameAcross() + ")",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(pass.getTimeAcross())};
    }

    private void show(List<?> rows) {
        // Copying into a new ArrayList<Object> lets any record list fill the Object-typed adapter,
        // and it replaces the rows rather than appending to them.
        adapter.setNewData(new ArrayList<Object>(rows));
        tvRecordEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecords(List<PinnedHeaderEntity<TravelRecordModel>> records, int totalPage) {
        show(records);
    }

    @Override
    public void showBusRecords(List<BusTravelRecord> records, int pages) {
        show(records);
    }

    @Override
    public void showAcrossStations(List<AcrossInfo> acrossInfos) {
        show(acrossInfos);
    }
}
