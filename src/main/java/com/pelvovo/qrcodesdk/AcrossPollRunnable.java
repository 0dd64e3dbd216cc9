/*
 * Runs one poll of the latest gate record on acrossHandler's thread; AcrossPollTask posts it on
 * every timer tick.
 */
package com.pelvovo.qrcodesdk;

class AcrossPollRunnable implements Runnable {
    final QRCode.AcrossPollTask task;
    AcrossPollRunnable(QRCode.AcrossPollTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        // 轮询最近的过闸记录
        task.owner.fetchLatestAcross();
    }
}
