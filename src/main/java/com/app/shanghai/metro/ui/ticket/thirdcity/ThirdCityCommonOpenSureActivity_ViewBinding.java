/*
 * Butter Knife binding for the confirm screen: the constructor finds the web container, contract
 * checkbox and confirm text in the source view and routes two views' clicks to the activity's
 * onClick, and unbind undoes all of it once.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThirdCityCommonOpenSureActivity_ViewBinding<T extends ThirdCityCommonOpenSureActivity> implements Unbinder {
  protected T target;

  private View tvSureView;

  private View footerView;

  @UiThread
  public ThirdCityCommonOpenSureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.webOpenSure = Utils.findRequiredViewAsType(source, 604963260, "field 'webOpenSure'", FrameLayout.class);
    target.mCbContract = Utils.findRequiredViewAsType(source, 604962936, "field 'mCbContract'", CheckBox.class);
    View view;
    // tvSure is fetched as a plain View first so the same reference can be kept in tvSureView for
    // removing its listener at unbind, then cast to TextView for the field.
    view = Utils.findRequiredView(source, 604962938, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, 604962938, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the activity; only its click is bound, and footerView keeps it
    // solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, 604962937, "method 'onClick'");
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching the
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webOpenSure = null;
    target.mCbContract = null;
    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    footerView.setOnClickListener(null);
    footerView = null;

    this.target = null;
  }
}
