/*
 * Binds the iv_scan view from the activity layout into ivScan and clears it on unbind. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.app.shanghai.metro.ui.mine.intelligentbuilding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class IntelligentBuildingActivity_ViewBinding<T extends IntelligentBuildingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntelligentBuildingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no iv_scan or if that view is not an ImageView. The
    // error message names field 'ivScan'.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScan = null;

    this.target = null;
  }
}
