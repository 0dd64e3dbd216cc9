/*
 * Binds PaySetOtherCityActivity's single RecyclerView for ButterKnife. It throws if recyPaySet is
 * missing or has the wrong type. unbind clears the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class PaySetOtherCityActivity_ViewBinding<T extends PaySetOtherCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySetOtherCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyPaySet = Utils.findRequiredViewAsType(source, R.id.recyPaySet, "field 'recyPaySet'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyPaySet = null;
    this.target = null;
  }
}
