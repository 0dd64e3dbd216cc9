/*
 * Looks up the fragment's views by resource id in the constructor, stores them in the target's
 * fields, and attaches click listeners that all forward to target.onClick. All ten clickable views
 * are also kept in this object's own fields so that unbind can reach them again to detach their
 * listeners. The constructor runs once against the inflated layout before the fragment uses these
 * fields. unbind can run only once after that: it nulls every field it filled and then drops the
 * target.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SJBusTicketFragment_ViewBinding<T extends SJBusTicketFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Each viewNNN field holds one clicked view so unbind can find it again and clear its listener;
   * the field stays non-null from construction until unbind.
   */
  private View view604963688;

  private View view604963523;

  private View view604963251;

  private View view604963547;

  private View view604963410;

  private View view604963558;

  private View view604963602;

  private View view604963631;

  private View view604963092;

  private View view604963684;

  @UiThread
  public SJBusTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is missing, so a layout
    // without any of these ids fails at construction. imgScanCode is both a bound field and a
    // click target, which is why its description names a field and a method.
    view = Utils.findRequiredView(source, 604963688, "field 'imgScanCode' and method 'onClick'");
    target.imgScanCode = Utils.castView(view, 604963688, "field 'imgScanCode'", ImageView.class);
    view604963688 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap normally
    // reaches onClick once. The listener captures the final target parameter, which keeps the
    // fragment reachable from the view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are bound as plain View with no cast, so the layout may use any widget type for
    // them.
    target.layScan = Utils.findRequiredView(source, 604963633, "field 'layScan'");
    target.layHelp = Utils.findRequiredView(source, 604963632, "field 'layHelp'");
    target.layNotice = Utils.findRequiredView(source, 604963635, "field 'layNotice'");
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, 604963685, "field 'tvQrCodeTitle'", TextView.class);
    target.tvOpenTip = Utils.findRequiredViewAsType(source, 604963683, "field 'tvOpenTip'", TextView.class);
    target.ivSj = Utils.findRequiredViewAsType(source, 604963686, "field 'ivSj'", ImageView.class);
    target.tvQrCodeTip = Utils.findRequiredViewAsType(source, 604963687, "field 'tvQrCodeTip'", TextView.class);
    target.ivTicketPic = Utils.findRequiredViewAsType(source, 604963630, "field 'ivTicketPic'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, 604962926, "field 'contentLayout'", RelativeLayout.class);
    // The remaining nine views are wired only for clicks and get no field on the target; every one
    // calls the same onClick, so the fragment must tell them apart by view id.
    view = Utils.findRequiredView(source, 604963523, "method 'onClick'");
    view604963523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963251, "method 'onClick'");
    view604963251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963547, "method 'onClick'");
    view604963547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963410, "method 'onClick'");
    view604963410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963558, "method 'onClick'");
    view604963558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963602, "method 'onClick'");
    view604963602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963631, "method 'onClick'");
    view604963631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963092, "method 'onClick'");
    view604963092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963684, "method 'onClick'");
    view604963684 = view;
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
    // Because target is nulled at the end, a second unbind hits this check and throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgScanCode = null;
    target.layScan = null;
    target.layHelp = null;
    target.layNotice = null;
    target.tvQrCodeTitle = null;
    target.tvOpenTip = null;
    target.ivSj = null;
    target.tvQrCodeTip = null;
    target.ivTicketPic = null;
    target.contentLayout = null;

    // Clearing each listener drops the reference from the view to the anonymous listener and,
    // through it, to the fragment. This must happen before the view fields are nulled, since they
    // are the only handle on those views.
    view604963688.setOnClickListener(null);
    view604963688 = null;
    view604963523.setOnClickListener(null);
    view604963523 = null;
    view604963251.setOnClickListener(null);
    view604963251 = null;
    view604963547.setOnClickListener(null);
    view604963547 = null;
    view604963410.setOnClickListener(null);
    view604963410 = null;
    view604963558.setOnClickListener(null);
    view604963558 = null;
    view604963602.setOnClickListener(null);
    view604963602 = null;
    view604963631.setOnClickListener(null);
    view604963631 = null;
    view604963092.setOnClickListener(null);
    view604963092 = null;
    view604963684.setOnClickListener(null);
    view604963684 = null;

    this.target = null;
  }
}
