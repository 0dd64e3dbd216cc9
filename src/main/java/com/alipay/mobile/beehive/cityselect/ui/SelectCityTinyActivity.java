/*
 * SelectCityActivity variant with no behaviour of its own; its @EActivity annotation ties it to
 * the activity_city_select layout resource, the same layout that SelectCityActivity_ sets.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_city_select")
public class SelectCityTinyActivity extends SelectCityActivity {

    public SelectCityTinyActivity() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
