/*
 * Binds NoticeDialog's title, message and container fields, and routes clicks on tv_sure to
 * onViewClicked. The tv_sure view gets no field in the dialog and is held only here so that unbind
 * can remove its listener. If any required id is missing from layout_notice, binding throws.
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

public class NoticeDialog_ViewBinding<T extends NoticeDialog> implements Unbinder {
  protected T target;

  private View confirmClickView;

  @UiThread
  public NoticeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.ll_Notice, "field 'mNoticeLayout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    View view;
    // The description mentions only the method because no field receives this view; ButterKnife
    // uses it in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    confirmClickView = view;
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoticeLayout = null;
    target.mTvTitle = null;
    target.mTvMsg = null;

    // Detaching the listener drops the reference from the view back to the dialog.
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;

    this.target = null;
  }
}
