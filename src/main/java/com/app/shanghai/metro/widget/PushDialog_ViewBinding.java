/*
 * Connects PushDialog's layout to the dialog. The constructor looks up the required views by id,
 * stores them in the dialog's package-visible fields, and routes taps on tv_detail and tv_cancel
 * to the dialog's onClick through ButterKnife's debouncing listener. unbind undoes all of this: it
 * nulls the fields, removes the listeners, and throws if it is called a second time.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class PushDialog_ViewBinding<T extends PushDialog> implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View tvDetailView;

  private View cancelView;

  @UiThread
  public PushDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and puts the
    // description string in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start the detail
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    // A second unbind fails fast instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDetail = null;

    // Removing the listeners means the views no longer hold the anonymous callbacks, which capture
    // the dialog.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
