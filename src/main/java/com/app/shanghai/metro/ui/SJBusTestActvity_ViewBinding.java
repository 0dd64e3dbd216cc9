/*
 * Connects the activity's QR ImageView field to its view and disconnects it again. The constructor
 * finds img_sj_bus_qr inside the source view and casts it, failing when it is missing; unbind
 * clears that field and the stored target.
 */
package com.app.shanghai.metro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class SJBusTestActvity_ViewBinding<T extends SJBusTestActvity> implements Unbinder {
  protected T target;

  @UiThread
  public SJBusTestActvity_ViewBinding(T target, View source) {
    this.target = target;

    target.img_sj_bus_qr = Utils.findRequiredViewAsType(source, R.id.img_sj_bus_qr, "field 'img_sj_bus_qr'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_sj_bus_qr = null;

    this.target = null;
  }
}
