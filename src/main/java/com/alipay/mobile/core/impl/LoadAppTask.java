/*
 * Loads the target app through the owner's app manager with the result of owner.copyBundle on the
 * stored bundle; sourceAppId is stored, but only targetAppId is passed on.
 */
package com.alipay.mobile.core.impl;

import android.os.Bundle;

final class LoadAppTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String              sourceAppId;
  final String              targetAppId;
  final Bundle              finalBundle;


  LoadAppTask(MicroApplicationContextImpl owner, String sourceAppId, String targetAppId, Bundle finalBundle) {
    this.owner = owner;
    this.sourceAppId = sourceAppId;
    this.targetAppId = targetAppId;
    this.finalBundle = finalBundle;
  }


  @Override
  public final void run() {
    // copyBundle runs when the task runs, not when it is built, so it sees the bundle's state at
    // that moment.
    this.owner.appManager.loadApp(this.targetAppId, this.owner.copyBundle(this.finalBundle));
  }
}
