/*
 * Runs as an IntentService that uploads locally stored travel-flow records and clears them once
 * the server accepts them. On API 26 and above it goes foreground with a minimal notification in
 * "pushChannel", both on create and for each intent. An intent with no "PARCELABLE" bundle, or one
 * whose "type" is 1, triggers the upload; any other type does nothing. Nothing is sent without a
 * network or with no records, and the store is cleared only on errCode "9999", so every other
 * outcome keeps the records for a later run.
 */
package com.app.shanghai.metro.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.input.TravelFlowReq;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

public class UploadTravelService extends IntentService {
    public UploadTravelService() {
        super("UploadTravelService");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on the main thread before any queued intent is handled.
        startForegroundNotification();
    }

    public void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // NotificationHelper creates the "pushChannel" channel this notification posts in.
            new NotificationHelper(this);
            Notification mNotification = new Notification.Builder(this, "pushChannel")
                    .setSmallIcon(getApplicationInfo().icon)
                    .build();
            // Id 55 differs from NotificationHelper's id 1, so the two notifications do not
            // replace each other.
            startForeground(55, mNotification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Repeated per intent with the same id 55, so it updates one notification instead of
        // adding more.
        startForegroundNotification();
        Bundle bundle = intent.getBundleExtra("PARCELABLE");
        if (bundle != null) {
            // getInt gives 0 when "type" is missing, so a bundle without it skips the upload.
            switch (bundle.getInt("type")) {
                case 1:
                    uploadTravelData();
                    break;
            }
        } else {
            uploadTravelData();
        }
    }

    public void uploadTravelData() {

        boolean isNetAvailable = StationInfoStore.isNetAvailable(this);
        if (isNetAvailable) {
            TravelFlowReq body = new TravelFlowReq();
            body.travelFlowModelList = StationInfoStore.getTravelFlowList(this);
            // A null or empty list returns without any request.
            if (body.travelFlowModelList == null || body.travelFlowModelList.size() <= 0) {
                return;
            }
            ApiService apiService;
            // Reuses the device info of the live MainActivity when there is one, otherwise builds
            // it from AppBaseInfoUtil.
            if (MainActivity.instance != null) {
                apiService = new ApiService(this, MainActivity.instance.getDeviceInfo());
            } else {
                apiService = new ApiService(this, new AppBaseInfoUtil(this));
            }
            apiService.uploadTravelFlow(body, new ContextCallback(this) {
                @Override
                public void onSuccess(BaseResponse baseRes) {
                    commonRes res = (commonRes) baseRes;
                    // Only errCode "9999" clears the stored list; any other code, like onFailure,
                    // just logs and leaves the records in place.
                    if (TextUtils.equals("9999", res.errCode)) {
                        StationInfoStore.clearTravelFlowList(UploadTravelService.this);
                    } else {
                        Log.e("UploadTravelService", "上传失败下次继续上传");
                    }
                }

                @Override
                protected void onFailure(String errCode, String msg) {
                    Log.e("UploadTravelService", "上传失败下次继续上传");
                }
            });
        }
    }
}
