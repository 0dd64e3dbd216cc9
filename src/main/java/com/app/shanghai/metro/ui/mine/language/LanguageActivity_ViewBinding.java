/*
 * Connects LanguageActivity's three checkboxes and sends clicks on rows ll1, ll2 and ll3 to its
 * onClick method. The row views are kept in fields so unbind can detach their listeners. unbind
 * clears the checkbox fields and listeners. Calling it a second time throws IllegalStateException.
 */
package com.app.shanghai.metro.ui.mine.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class LanguageActivity_ViewBinding<T extends LanguageActivity> implements Unbinder {
  protected T target;

  private View ll1View;

  private View ll2View;

  private View ll3View;

  @UiThread
  public LanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing from the layout or the view is not a
    // CheckBox.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
    ll1View = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after an accepted one, so
    // rapid taps on any row reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked row is passed through so onClick can switch on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;

    // Listeners are removed so the row views no longer hold a reference to the activity after
    // unbinding.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;

    // target is cleared last; a later unbind call then fails the null check at the top.
    this.target = null;
  }
}
