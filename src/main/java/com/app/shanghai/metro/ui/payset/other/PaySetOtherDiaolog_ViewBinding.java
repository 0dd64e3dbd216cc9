/*
 * Connects PaySetOtherDiaolog to its layout. The constructor looks up the WheelPicker and both
 * buttons in the source view and stores the wheel in the dialog's field. Clicks on either button
 * go to onViewClicked through debouncing listeners. unbind reverses all of this and clears target,
 * so a second unbind throws IllegalStateException.
 */
package com.app.shanghai.metro.ui.payset.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.shanghai.library.R;

public class PaySetOtherDiaolog_ViewBinding<T extends PaySetOtherDiaolog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public PaySetOtherDiaolog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These required lookups fail with an error naming the field or method when the id is absent
    // from the inflated layout.
    target.weelPaySet = Utils.findRequiredViewAsType(source, R.id.weel_pay_dialog_pay_set_other, "field 'weelPaySet'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_weel_pay_set_other_cancle, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_weel_pay_set_other_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weelPaySet = null;

    // The click listeners are removed so the button views no longer hold a path back to the dialog
    // after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
