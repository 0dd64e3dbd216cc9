/*
 * Moves the base activity's work onto the right threads: showList, showLocatedPosition and
 * setLocatedPosition are posted to the main looper, while loadData and saveLocatedPosition run on
 * BackgroundExecutor. Each posted runnable or task comes back through a static callSuper accessor
 * to a private method that calls the base implementation. Going through super is what keeps an
 * override from posting itself again without end. A typical run: loadData in the background posts
 * showList, then the location posts setLocatedPosition, whose base code posts the header text and
 * schedules the save in the background.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

/**
 * AA 子类：loadData 与 saveLocatedPosition 在后台执行，界面方法投递到界面线程
 */
public final class ProvinceCityListActivity_ extends ProvinceCityListActivity {
    /**
     * Bound to the main looper, so posts run on the UI thread whichever thread calls the
     * overrides.
     */
    private final Handler handler_ = new Handler(Looper.getMainLooper());

    // Accessors letting the runnables and tasks reach the superclass implementations
    static void callSuperShowList(ProvinceCityListActivity_ activity, int type, int countryIndex, int provinceIndex, int selection) {
        activity.superShowList(type, countryIndex, provinceIndex, selection);
    }

    static void callSuperShowLocatedPosition(ProvinceCityListActivity_ activity, String text) {
        activity.superShowLocatedPosition(text);
    }

    static void callSuperSetLocatedPosition(ProvinceCityListActivity_ activity, int countryIndex, int provinceIndex,
                                            String country, String province, String city) {
        activity.superSetLocatedPosition(countryIndex, provinceIndex, country, province, city);
    }

    static void callSuperLoadData(ProvinceCityListActivity_ activity) {
        activity.superLoadData();
    }

    static void callSuperSaveLocatedPosition(ProvinceCityListActivity_ activity) {
        activity.superSaveLocatedPosition();
    }

    @Override
    final void showList(int type, int countryIndex, int provinceIndex, int selection) {
        // Returns at once and the list changes later on the UI thread, so callers cannot rely on
        // the fields being updated yet.
        handler_.post(new ProvinceCityIndexRunnable(this, type, countryIndex, provinceIndex, selection));
    }

    @Override
    final void showLocatedPosition(String text) {
        handler_.post(new ProvinceCityNameRunnable(this, text));
    }

    @Override
    final void setLocatedPosition(int countryIndex, int provinceIndex, String country, String province, String city) {
        handler_.post(new ProvinceCitySelectRunnable(this, countryIndex, provinceIndex, country, province, city));
    }

    @Override
    final void loadData() {
        // Parsing, sorting and reading preferences happen off the UI thread, so onCreate returns
        // before the list is filled.
        BackgroundExecutor.execute(new ProvinceCityLoadTask(this, "", ""));
    }

    @Override
    final void saveLocatedPosition() {
        BackgroundExecutor.execute(new ProvinceCitySaveTask(this, "", ""));
    }

    private void superShowList(int type, int countryIndex, int provinceIndex, int selection) {
        super.showList(type, countryIndex, provinceIndex, selection);
    }

    private void superShowLocatedPosition(String text) {
        super.showLocatedPosition(text);
    }

    private void superSetLocatedPosition(int countryIndex, int provinceIndex, String country, String province, String city) {
        super.setLocatedPosition(countryIndex, provinceIndex, country, province, city);
    }

    private void superLoadData() {
        super.loadData();
    }

    private void superSaveLocatedPosition() {
        super.saveLocatedPosition();
    }
}
