/*
 * Concrete SelectCityActivity that binds mTitleBar and mSwitchTab from the activity_city_select
 * layout and then calls afterViews. onCreate registers this activity with its own
 * OnViewChangedNotifier, runs the parent onCreate, puts back the previous notifier, and then sets
 * the layout. Every setContentView overload notifies that notifier, which leads to onViewChanged
 * doing the view lookups.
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

public final class SelectCityActivity_ extends SelectCityActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectCityActivity_() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // While init_ and super.onCreate run, this activity's notifier is the current one, so
        // listeners registered in that window attach to it; restoring the previous notifier
        // afterwards leaves other screens unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set only after super.onCreate returns, so afterViews never runs before the
		// parent's onCreate has finished.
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
        // Both lookups must succeed before afterViews runs, because afterViews may use these
        // fields.
        mTitleBar = ((APTitleBar) hasViews.findViewById(R.id.titleBar));
        mSwitchTab = ((APSwitchTab) hasViews.findViewById(R.id.switchTab));
        afterViews();
    }
    
    

}
