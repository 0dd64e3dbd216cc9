package com.alipay.android.phone.mobilesdk.apm.anr;

/**
 * Runs one ANR scan on the thread started by ANRScanner.startScanning.
 */
final class ANRScanTask implements Runnable {

    @Override
    public final void run() {
        new ANRScanner().scanAnrFiles();
    }
}
