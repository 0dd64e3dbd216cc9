/*
 * Connects RideMenuDialog's layout to the dialog. The constructor assigns the panel, the four menu
 * TextViews and the divider line to the dialog's fields. It also routes taps on tv_pause_use,
 * tv_refrash_code, tv_use_help, vBom and rlClose to onViewClicked through ButterKnife's debouncing
 * listener. unbind clears every field and listener, and throws if it runs twice.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class RideMenuDialog_ViewBinding<T extends RideMenuDialog> implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View mTvPauseUseView;

  private View mTvRefreshCodeView;

  private View mTvUseHelpView;

  private View vBomView;

  private View rlCloseView;

  @UiThread
  public RideMenuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The panel is bound only as a field with no click handler; its layout params are replaced in
    // initView.
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_pause_use, "field 'mTvPauseUse' and method 'onViewClicked'");
    target.mTvPauseUse = Utils.castView(view, R.id.tv_pause_use, "field 'mTvPauseUse'", TextView.class);
    mTvPauseUseView = view;
    // The debouncing listener drops rapid repeat taps, so one tap calls OnSureClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refrash_code, "field 'mTvRefreshCode' and method 'onViewClicked'");
    target.mTvRefreshCode = Utils.castView(view, R.id.tv_refrash_code, "field 'mTvRefreshCode'", TextView.class);
    mTvRefreshCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_help, "field 'mTvUseHelp' and method 'onViewClicked'");
    target.mTvUseHelp = Utils.castView(view, R.id.tv_use_help, "field 'mTvUseHelp'", TextView.class);
    mTvUseHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vBom, "field 'vBom' and method 'onViewClicked'");
    target.vBom = Utils.castView(view, R.id.vBom, "field 'vBom'", TextView.class);
    vBomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider is bound as a plain View with no listener, because setBomGone only toggles its
    // visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // rlClose has no field in the dialog; it is bound only to send taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlClose, "method 'onViewClicked'");
    rlCloseView = view;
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
    // A repeated unbind throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields releases its references to the layout's views.
    target.mDialogLayout = null;
    target.mTvPauseUse = null;
    target.mTvRefreshCode = null;
    target.mTvUseHelp = null;
    target.vBom = null;
    target.line = null;

    // Each stored view loses its listener, so none of them keeps a reference to the callbacks that
    // capture the dialog.
    mTvPauseUseView.setOnClickListener(null);
    mTvPauseUseView = null;
    mTvRefreshCodeView.setOnClickListener(null);
    mTvRefreshCodeView = null;
    mTvUseHelpView.setOnClickListener(null);
    mTvUseHelpView = null;
    vBomView.setOnClickListener(null);
    vBomView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
