/*
 * Runs one fetchQrCode on refreshHandler's thread; QrRefreshTask posts it on every timer tick.
 */
package com.pelvovo.qrcodesdk;

class QrRefreshRunnable implements Runnable {
    final QRCode.QrRefreshTask task;
    QrRefreshRunnable(QRCode.QrRefreshTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.owner.fetchQrCode();
    }
}
