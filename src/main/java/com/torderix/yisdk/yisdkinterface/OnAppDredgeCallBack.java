/*
 * Receives a user id and the listener through which the outcome is reported back.
 */
package com.torderix.yisdk.yisdkinterface;

public interface OnAppDredgeCallBack {
    void onAppDredge(String userId, DredgeBackListener listener);
}
