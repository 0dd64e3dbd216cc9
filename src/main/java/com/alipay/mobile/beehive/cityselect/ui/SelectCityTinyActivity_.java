/*
 * Concrete SelectCityTinyActivity that binds mTitleBar and mSwitchTab from activity_city_select
 * and then runs afterViews, in the same way as SelectCityActivity_. A private
 * OnViewChangedNotifier is current only during init_ and super.onCreate, which is how this
 * activity registers as its listener. After that, every setContentView overload fires the
 * notifier, and onViewChanged performs the lookups.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.commonui.widget.APSwitchTab;
import com.alipay.mobile.commonui.widget.APTitleBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCityTinyActivity_ extends SelectCityTinyActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectCityTinyActivity_() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // previousNotifier is kept so the global notifier can be restored right after the parent's
        // onCreate; skipping the restore would leave this activity's notifier current for
        // unrelated components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after the notifier is restored; the activity is already registered as
		// a listener on its own notifier, so onViewChanged still fires.
		setContentView(R.layout.activity_city_select);
    }
    
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The ids titleBar and switchTab must exist in the layout with these widget types, or the
        // casts and afterViews will fail.
        mTitleBar = ((APTitleBar) hasViews.findViewById(R.id.titleBar));
        mSwitchTab = ((APSwitchTab) hasViews.findViewById(R.id.switchTab));
        afterViews();
    }
    
    

}
