/*
 * Click handler for the recommendation list that ignores which item was tapped and passes the
 * fragment's recommendLinkUrl to JumpUtil.processSchema.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.util.JumpUtil;

final class RecommendClickListener implements AdapterView.OnItemClickListener {
    final SelectCityFragment fragment;

    RecommendClickListener(SelectCityFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every position opens the same link; because recommendLinkUrl is read at click time, a
        // later change to it takes effect without a new listener.
        JumpUtil.processSchema(this.fragment.recommendLinkUrl);
    }
}
