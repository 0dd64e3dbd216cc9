/*
 * Binds a RunInfoDialog to its inflated views. The constructor assigns tvContent and sends
 * btn_left clicks to the dialog's onClick through a debouncing listener; unbind clears both, so
 * the dialog and its views are no longer referenced here.
 */
package com.app.shanghai.metro.ui.arrivalreminding.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class RunInfoDialog_ViewBinding<T extends RunInfoDialog> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public RunInfoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvContent'",TextView.class);
    // findRequiredView throws if source has no btn_left, so the layout must contain that id.
    clickView= Utils.findRequiredView(source,R.id.btn_left,"method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    clickView.setOnClickListener(null);
    clickView=null;
    this.target = null;
  }
}
