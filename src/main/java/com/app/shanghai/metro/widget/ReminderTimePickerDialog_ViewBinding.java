/*
 * Connects ReminderTimePickerDialog's layout to the dialog. The constructor stores the two wheels
 * and the time label in the dialog's fields, and routes taps on tvCancel and tvConfirm to
 * onViewClicked through ButterKnife's debouncing listener. unbind clears the fields and listeners,
 * and throws on a second call.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

public class ReminderTimePickerDialog_ViewBinding<T extends ReminderTimePickerDialog> implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The cancel and confirm views are kept only so that unbind can detach their listeners.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public ReminderTimePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and names the field
    // in the message.
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.mWheelHour, "field 'mWheelHour'", MyWheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.mWheelMinute, "field 'mWheelMinute'", MyWheelView.class);
    target.mTvContentTime = Utils.findRequiredViewAsType(source, R.id.mTvContentTime, "field 'mTvContentTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    cancelView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm does not call
    // the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.mTvContentTime = null;

    // Detaching the listeners drops the views' references to the callbacks, which capture the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
