/*
 * Binds NoticeMessageDialog's container, title and tips fields, and routes clicks on
 * ll_notice_sure to onViewClicked. Because the layout is chosen at runtime, every layout passed to
 * setLayout must contain all four ids, or binding throws. unbind clears the fields, removes the
 * listener and throws if called twice.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;

public class NoticeMessageDialog_ViewBinding<T extends NoticeMessageDialog> implements Unbinder {
  protected T target;

  private View sureClickView;

  @UiThread
  public NoticeMessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'mDialogLayout'", LinearLayout.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tv_notice_tips, "field 'tvNoticeTips'", TextView.class);
    View view;
    // ll_notice_sure is looked up only for its click; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_notice_sure, "method 'onViewClicked'");
    sureClickView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so OnSureClick fires once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogLayout = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTips = null;

    // Clearing the listener here stops the view from keeping the dialog reachable after unbind.
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
