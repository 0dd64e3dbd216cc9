/*
 * Attaches EditTextDialog's views. The constructor fetches each required view by id into the
 * dialog's fields. For cancel and confirm, one lookup fills both the field and the click target
 * that forwards to onViewClicked. unbind clears the fields and listeners and can run only once.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditTextDialog_ViewBinding<T extends EditTextDialog> implements Unbinder {
  protected T target;

  /**
   * Stored so unbind can remove this view's click listener.
   */
  private View view604963316;

  private View view604962938;

  @UiThread
  public EditTextDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDialogLayout = Utils.findRequiredViewAsType(source, 604963524, "field 'mDialogLayout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 604963525, "field 'mTvTitle'", TextView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, 604963542, "field 'mEtNickName'", EditText.class);
    // One lookup serves both the field and the click binding, and castView then checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, 604963316, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, 604963316, "field 'mTvCancel'", TextView.class);
    view604963316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so no type check is made.
    target.mSpaceLine = Utils.findRequiredView(source, 604963527, "field 'mSpaceLine'");
    view = Utils.findRequiredView(source, 604962938, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, 604962938, "field 'mTvSure'", TextView.class);
    view604962938 = view;
    // Debounced clicks forward the view so its id picks the confirm branch.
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
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogLayout = null;
    target.mTvTitle = null;
    target.mEtNickName = null;
    target.mTvCancel = null;
    target.mSpaceLine = null;
    target.mTvSure = null;

    // Listeners are removed so the views stop referencing the dialog.
    view604963316.setOnClickListener(null);
    view604963316 = null;
    view604962938.setOnClickListener(null);
    view604962938 = null;
  }
}
