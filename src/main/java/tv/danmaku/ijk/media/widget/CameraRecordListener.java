/*
 * Forwards recording callbacks to an optional caller-supplied listener and records state in the
 * owning CameraView along the way: the record start time, the first prepared time and the last
 * error code. Cancel and finish reset the error code to 0. Errors that the owner does not retry
 * are timed from recordStartTime and reported through the owner's reportEvent with fixed tags.
 */
package tv.danmaku.ijk.media.widget;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.video.data.APVideoRecordRsp;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

/**
 * Wraps a record listener and keeps the camera view's timing and error state.
 */
final class CameraRecordListener implements SightCameraView.OnRecordListener
{
    private SightCameraView.OnRecordListener listener;
    final CameraView owner;
    
    /**
     * listener may be null. Each callback checks it before forwarding, so the owner's state is
     * updated even when no listener is set.
     */
    public CameraRecordListener(CameraView view, SightCameraView.OnRecordListener listener) {
        this.owner = view;
        this.listener = listener;
    }
    
    @Override
    public final void onCancel()
    {
        if(listener != null)
        {
            listener.onCancel();
        }
        this.owner.recordErrorCode = 0;;
    }

    @Override
    public final void onError(APVideoRecordRsp apVideoRecordResultEvent)
    {
        // When shouldRetry accepts the code, message 3 goes to cameraHandler instead. The wrapped
        // listener is not told, recordErrorCode is not set and nothing is reported.
        if (this.owner.shouldRetry(apVideoRecordResultEvent.mRspCode)) {
            Logger.info("CameraView", "onError isRetrying: " + this.owner.isRetrying.get(), new Object[0]);
           this.owner.cameraHandler.sendEmptyMessage(3);
        } else {
            Logger.info("CameraView", "onError code: " + apVideoRecordResultEvent.mRspCode, new Object[0]);
            if (this.listener != null) {

                this.listener.onError(apVideoRecordResultEvent);
            }
            // Elapsed time stays 0 if recording never started, because recordStartTime is still 0.
            // For example, a start at 1000 ms and an error at 1450 ms gives 450.
            long time = 0;
            if (this.owner.recordStartTime != 0) {
                time = System.currentTimeMillis() - this.owner.recordStartTime;
            }
            this.owner.recordErrorCode =  (apVideoRecordResultEvent.mRspCode);
            CameraView recordListener = this.owner;
            int n = apVideoRecordResultEvent.mRspCode;
            long n4 = time;
            String info = "re";
            String event = "re_err";

            // The event timestamp uses the owner's reportStartTime and falls back to the current
            // time while that field is still 0.
            long millis = 0;
            if(this.owner.reportStartTime != 0){
            	millis = this.owner.reportStartTime;
            } else {
            	millis = System.currentTimeMillis();
            }

            String token = "record error";

            

            recordListener.reportEvent(n, n4, info, event, millis, token);
        }
    }

    
    @Override
    public final void onFinish(APVideoRecordRsp apVideoRecordResultEvent)
    {
        if(this.listener != null)
        {
            this.listener.onFinish(apVideoRecordResultEvent);
        }
        this.owner.recordErrorCode = (0);;
    }

    @Override
    public final void onInfo(int n, Bundle bundle)
    {
        Logger.info("CameraView", "onInfo code=" + n, new Object[0]);
        if (this.listener != null) {
            this.listener.onInfo(n, bundle);
        }
    }

    @Override
    public final void onPrepared(APVideoRecordRsp apVideoRecordResultEvent)
    {
        if(this.listener != null)
        {
            this.listener.onPrepared(apVideoRecordResultEvent);
        }
        long mCache;
        // Only the first prepared callback sets preparedTime. Later callbacks leave it alone
        // because it is no longer 0.
        if((this.owner).preparedTime == 0) {
            mCache = System.currentTimeMillis();
            (this.owner).preparedTime = mCache;
        }
    }

    @Override
    public final void onStart()
    {
        // recordStartTime is set after forwarding, and onError uses it to measure how long
        // recording ran.
        if(this.listener != null)
        {
            this.listener.onStart();
        }
        (this.owner).recordStartTime = System.currentTimeMillis();
    }
}
