/*
 * Gives the riding-record screens a shared error callback and three list callbacks, one per record
 * source: metro trips by page, bus rides by page, and gate passes.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import android.content.Context;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.output.BusTravelRecord;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.pelvovo.qrcodesdk.data.AcrossInfo;

import java.util.List;

/**
 * Contract between the riding-record fragments and RidingRecordPresenter (the code names it so).
 */
public interface PasswordKeyListener {
    interface View extends BaseView {
        void showError(String msg);
    }

    /**
     * Extends View, so every list screen also receives showError.
     */
    interface RecordListView extends View {
        void showRecords(List<PinnedHeaderEntity<TravelRecordModel>> records, int totalPage);

        void showBusRecords(List<BusTravelRecord> records, int pages);

        void showAcrossStations(List<AcrossInfo> acrossInfos);
    }

    abstract class RecordPresenter extends BasePresenter<View> {
        /**
         * Package-private and abstract, so only a presenter in this package can implement it.
         */
        abstract void loadTravelFlow(int page, Context context, boolean isLoadMore);
    }
}
