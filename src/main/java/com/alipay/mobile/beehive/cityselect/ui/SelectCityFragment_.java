/*
 * Subclass that moves three methods onto different threads. initData and saveHistory become tasks
 * on BackgroundExecutor, and updateView is posted to the main looper. As a result, the updateView
 * call at the end of a background initData still runs on the UI thread. The tasks reach the
 * original bodies through the static callSuper accessors, which call private methods that invoke
 * super.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.beehive.cityselect.model.CityVO;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

/**
 * AA 子类：initData 与 saveHistory 在后台执行，updateView 投递到界面线程
 */
public final class SelectCityFragment_ extends SelectCityFragment {
    private final Handler handler_ = new Handler(Looper.getMainLooper());

    // Accessors letting the tasks reach the superclass implementations
    static void callSuperUpdateView(SelectCityFragment_ fragment) {
        fragment.superUpdateView();
    }

    static void callSuperInitData(SelectCityFragment_ fragment) {
        fragment.superInitData();
    }

    static void callSuperSaveHistory(SelectCityFragment_ fragment, List<CityVO> history) {
        fragment.superSaveHistory(history);
    }

    @Override
    final void initData() {
        // Returns at once; the load itself runs later on a background thread.
        BackgroundExecutor.execute(new SelectCityFragmentInitTask(this, "", ""));
    }

    @Override
    final void updateView() {
        handler_.post(new FragmentLoadRunnable(this));
    }

    @Override
    final void saveHistory(List<CityVO> history) {
        BackgroundExecutor.execute(new SelectCityFragmentListTask(this, "", "", history));
    }

    private void superUpdateView() {
        super.updateView();
    }

    private void superInitData() {
        super.initData();
    }

    private void superSaveHistory(List<CityVO> history) {
        super.saveHistory(history);
    }
}
