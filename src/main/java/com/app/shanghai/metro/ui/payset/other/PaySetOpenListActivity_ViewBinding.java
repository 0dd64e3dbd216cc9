/*
 * Binds PaySetOpenListActivity's views for ButterKnife. The constructor finds the four required
 * views in source and assigns them to the activity's fields, and it throws if any id is missing or
 * has the wrong type. unbind clears those fields and the target, and it may run only once.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class PaySetOpenListActivity_ViewBinding<T extends PaySetOpenListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySetOpenListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyOpenList = Utils.findRequiredViewAsType(source, R.id.recyOpenList, "field 'recyOpenList'", RecyclerView.class);
      target.successLayout = Utils.findRequiredViewAsType(source, R.id.successLayout, "field 'successLayout'", LinearLayout.class);
      target.tvCityTips = Utils.findRequiredViewAsType(source, R.id.tvCityTips, "field 'tvCityTips'", TextView.class);
      target.flContent= Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyOpenList = null;
    target.successLayout = null;
    target.tvCityTips = null;
    target.flContent = null;
    // Clearing target is what makes a later unbind call fail.
    this.target = null;
  }
}
