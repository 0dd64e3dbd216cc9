/*
 * Timer task that, when the timer fires, calls the given record worker's minimum-record-time
 * handler.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio;

import java.util.TimerTask;

final class MinRecordTimeTask extends TimerTask {

    final AudioRecordWorker worker;

    MinRecordTimeTask(AudioRecordWorker p) {
        worker = p;
    }

    @Override
    public final void run() {
        worker.onMinRecordTimeReached();
    }
}
