/*
 * Binds four of TripFragment's view fields from the source view when constructed, and unbind sets
 * them back to null.
 */
package com.app.shanghai.metro.ui.goout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.app.shanghai.library.R;
import com.app.shanghai.library.refresh.PullToRefreshLayout;

public class TripFragment_ViewBinding<T extends TripFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TripFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvTitle = b.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = b.a(source, R.id.toolbar, "field 'mToolBar'", LinearLayout.class);
        target.mLine = b.a(source, R.id.line, "field 'mLine'");
        target.mPullToRefresh = b.a(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run once; a second call finds the target already cleared and throws
        // IllegalStateException.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvTitle = null;
        t.mToolBar = null;
        t.mLine = null;
        t.mPullToRefresh = null;
        this.target = null;
    }
}
