/*
 * Click handler for the history city list: the tapped row is looked up by position in the
 * fragment's historyCityList, cast to CityVO, and passed to notifyCitySelectResult.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;

final class HistoryCityClickListener implements AdapterView.OnItemClickListener {
    final SelectCityFragment fragment;

    HistoryCityClickListener(SelectCityFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the list is ignored instead of throwing; for example, position 5 with
        // three history entries selects nothing.
        if (position >= 0 && position < this.fragment.historyCityList.size()) {
            this.fragment.notifyCitySelectResult((CityVO) this.fragment.historyCityList.get(position));
        }
    }
}
