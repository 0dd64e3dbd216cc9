/*
 * Attaches DatePickYMDDialog's views and clicks. The constructor finds each required view by id,
 * stores it in the dialog and sends both button clicks to onViewClicked. unbind undoes this and
 * may run only once.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;

public class DatePickYMDDialog_ViewBinding<T extends DatePickYMDDialog> implements Unbinder {
  /**
   * Bound dialog; becomes null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held so unbind can detach this view's click listener.
   */
  private View view604963528;

  private View view604963529;

  @UiThread
  public DatePickYMDDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the type
    // is wrong.
    target.mWheelYear = Utils.findRequiredViewAsType(source, 604963532, "field 'mWheelYear'", MyWheelView.class);
    target.mWheelMonth = Utils.findRequiredViewAsType(source, 604963533, "field 'mWheelMonth'", MyWheelView.class);
    target.mWheelDay = Utils.findRequiredViewAsType(source, 604963534, "field 'mWheelDay'", MyWheelView.class);
    target.mWheelHour = Utils.findRequiredViewAsType(source, 604963535, "field 'mWheelHour'", MyWheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, 604963536, "field 'mWheelMinute'", MyWheelView.class);
    target.mRbStartTime = Utils.findRequiredViewAsType(source, 604963530, "field 'mRbStartTime'", RadioButton.class);
    target.mRbArriveTime = Utils.findRequiredViewAsType(source, 604963531, "field 'mRbArriveTime'", RadioButton.class);
    view = Utils.findRequiredView(source, 604963528, "method 'onViewClicked'");
    view604963528 = view;
    // The debounced click passes the view through, so its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963529, "method 'onViewClicked'");
    view604963529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelYear = null;
    target.mWheelMonth = null;
    target.mWheelDay = null;
    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.mRbStartTime = null;
    target.mRbArriveTime = null;

    // Detaching the listeners releases their hold on the dialog.
    view604963528.setOnClickListener(null);
    view604963528 = null;
    view604963529.setOnClickListener(null);
    view604963529 = null;
  }
}
