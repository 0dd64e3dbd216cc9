/*
 * Finds the activity's recyOpenList, successLayout, tvCityTips and flContent views by resource id
 * and stores them in its fields; construction fails if the layout lacks any of these ids. unbind
 * nulls those four fields and then the target, so a second unbind throws IllegalStateException
 * instead of running again.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThirdCityCommonOpenActivity_ViewBinding<T extends ThirdCityCommonOpenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ThirdCityCommonOpenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyOpenList = Utils.findRequiredViewAsType(source, 604963441, "field 'recyOpenList'", RecyclerView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, 604963361, "field 'successLayout'", LinearLayout.class);
    target.tvCityTips = Utils.findRequiredViewAsType(source, 604963442, "field 'tvCityTips'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, 604963440, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, which is what lets this check catch a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyOpenList = null;
    target.successLayout = null;
    target.tvCityTips = null;
    target.flContent = null;

    this.target = null;
  }
}
