/*
 * Connects ScreenDialog's layout to the dialog. The constructor stores iv_screen in the dialog's
 * image field, and routes taps on iv_service and tv_share to onClick through ButterKnife's
 * debouncing listener. unbind clears the field and both listeners, and throws if it is called
 * again.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ScreenDialog_ViewBinding<T extends ScreenDialog> implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The service and share views have no field in the dialog; they are kept here only so that
   * unbind can detach their listeners.
   */
  private View serviceView;

  private View shareView;

  @UiThread
  public ScreenDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onClick'");
    serviceView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts only one share or web
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScreen = null;

    // Detaching the listeners drops the callbacks that capture the dialog.
    serviceView.setOnClickListener(null);
    serviceView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
