package com.app.shanghai.metro.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The rider's trips on this phone. A gate pass (saveRecord) becomes the current entry or exit and
 * joins the upload queue until the server has it; the trip history comes from the server
 * (saveTravelFlow). A trip is in progress ("in use") from an entry until the next exit.
 */
public class StationInfoStore {
    private static final String TRAVEL_FLOW = "travelFlowList";
    private static final String TRAVEL_RECORDS = "travelRecords";
    private static final String IN_STATION = "inStation";
    private static final String OUT_STATION = "outStation";
    private static final String LAST_STATION = "lastStation";
    private static final String ENTRY_MARK = "01000000";

    public interface TravelFlowCallback {
        void onSaved();
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static List<TravelRecordModel> list(String key) {
        List<TravelRecordModel> list = SharePreferenceUtils.getList(key, TravelRecordModel.class);
        return list != null ? list : new ArrayList<>();
    }

    private static TravelRecordModel record(String key) {
        TravelRecordModel record = SharePreferenceUtils.getObject(key, TravelRecordModel.class);
        return record != null ? record : new TravelRecordModel();
    }

    /** Keeps a gate pass: the current entry or exit, and a record to upload. */
    public static synchronized void saveRecord(Context context, TravelRecordModel record) {
        SharePreferenceUtils.getInstance(context);
        SharePreferenceUtils.saveSharePerfence(ENTRY_MARK.equals(record.getMark()) ? IN_STATION : OUT_STATION, record);
        SharePreferenceUtils.saveSharePerfence(LAST_STATION, record);
        List<TravelRecordModel> queue = list(TRAVEL_FLOW);
        queue.add(record);
        SharePreferenceUtils.saveSharePerfence(TRAVEL_FLOW, queue);
    }

    /** The gate passes not uploaded yet, oldest first. */
    public static synchronized List<TravelRecordModel> getTravelFlowList(Context context) {
        SharePreferenceUtils.getInstance(context);
        return list(TRAVEL_FLOW);
    }

    public static synchronized void clearTravelFlowList(Context context) {
        SharePreferenceUtils.getInstance(context);
        SharePreferenceUtils.remove(TRAVEL_FLOW);
    }

    /** Whether the last gate pass was an entry. */
    public static boolean isInUse(Context context) {
        SharePreferenceUtils.getInstance(context);
        return ENTRY_MARK.equals(record(LAST_STATION).getMark());
    }

    /** Whether no trip is in progress. */
    public static boolean isClosed(Context context) {
        return !isInUse(context);
    }

    /** The last entry (an empty record before the first). */
    public static TravelRecordModel getInStation(Context context) {
        SharePreferenceUtils.getInstance(context);
        return record(IN_STATION);
    }

    /** The last exit (an empty record before the first). */
    public static TravelRecordModel getOutStation(Context context) {
        SharePreferenceUtils.getInstance(context);
        return record(OUT_STATION);
    }

    /** The last gate pass (an empty record before the first). */
    public static TravelRecordModel getStationInfo(Context context) {
        SharePreferenceUtils.getInstance(context);
        return record(LAST_STATION);
    }

    /** Replaces the trip history with the server's. */
    public static void saveTravelFlow(Context context, List<TravelRecordModel> records, TravelFlowCallback callback) {
        SharePreferenceUtils.getInstance(context);
        SharePreferenceUtils.saveSharePerfence(TRAVEL_RECORDS, records);
        callback.onSaved();
    }

    /** The gate passes not uploaded yet (newest first), then the trip history. */
    public static Observable<List<TravelRecordModel>> getLocalRecords(Context context) {
        return Observable.fromCallable(() -> {
            List<TravelRecordModel> records = getTravelFlowList(context);
            Collections.reverse(records);
            records.addAll(list(TRAVEL_RECORDS));
            return records;
        });
    }

    public static Observable<List<TravelRecordModel>> getStoredRecords(Context context) {
        return getLocalRecords(context);
    }
}
