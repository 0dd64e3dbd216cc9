/*
 * Binds the coupon screen's views to the fields of the activity given as target, and sends taps on
 * the no-coupons text and the submit button to its onClick. The constructor looks up each view in
 * source by id, and keeps the two clickable views so that unbind can remove their listeners.
 * unbind clears every field, listener and the target, so it can run only once.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.metro.R;

public class MyRightsInterestsNoConpusActivity_ViewBinding<T extends MyRightsInterestsNoConpusActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View noCouponsView;

  @UiThread
  public MyRightsInterestsNoConpusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws; the message names the field.
    target.editCouponCode = Utils.findRequiredViewAsType(source, R.id.edit_coupon_code, "field 'editCouponCode'", EditText.class);
    target.recyCoupons = Utils.findRequiredViewAsType(source, R.id.recy_coupons, "field 'recyCoupons'", RecyclerView.class);
    target.layNoData = Utils.findRequiredViewAsType(source, R.id.lay_no_data, "field 'layNoData'", LinearLayout.class);
    target.layTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_coupons, "field 'tvNoCoupons' and method 'onClick'");
    target.tvNoCoupons = Utils.castView(view, R.id.tv_no_coupons, "field 'tvNoCoupons'", TextView.class);
    this.noCouponsView = view;
    // The debouncing listener lets one tap through when several arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshLayout.class);
    // tv_submit has no field on the target, so this reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editCouponCode = null;
    target.recyCoupons = null;
    target.layNoData = null;
    target.layTop = null;
    target.tvNoCoupons = null;
    target.pullToRefresh = null;

    // Removing the listeners stops the views from keeping the target alive through the click
    // closures.
    this.noCouponsView.setOnClickListener(null);
    this.noCouponsView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;

    this.target = null;
  }
}
