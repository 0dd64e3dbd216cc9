/*
 * The calls presenters and callbacks make on a screen or fragment: its context, messages, errors
 * and the loading dialog.
 */
package com.app.shanghai.metro.base;

import android.content.Context;

public interface BaseView {
    Context context();

    void showMsg(String msg);

    void showMessage(String msg);

    void showToast(String msg);

    void showLoading();

    void showLoading(boolean cancelable);

    void hideLoading();

    void onError(String msg);

    void showErrorMessage(String msg);
}
