/*
 * Connects the activity's fields to views in its layout and sends taps on the open button, through
 * a debouncing listener, to the activity's onClick; unbind undoes both.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SJBusOpenActivity_ViewBinding<T extends SJBusOpenActivity> implements Unbinder {
  protected T target;

  private View openView;

  @UiThread
  public SJBusOpenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired calls throw when a view is missing from the source, so the layout must
    // contain all three ids.
    target.cbContract = Utils.findRequiredViewAsType(source,604962936, "field 'cbContract'", CheckBox.class);
    View view;
    // The open view is kept so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source,604963357, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view,604963357, "field 'tvOpen'", TextView.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.webOpenSure = Utils.findRequiredViewAsType(source,604963260, "field 'webOpenSure'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbContract = null;
    target.tvOpen = null;
    target.webOpenSure = null;

    openView.setOnClickListener(null);
    openView = null;

    this.target = null;
  }
}
