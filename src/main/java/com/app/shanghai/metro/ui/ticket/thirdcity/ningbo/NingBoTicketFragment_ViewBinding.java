/*
 * Binds the fragment's layout views to its fields and routes clicks on eleven views to its single
 * onClick method, ButterKnife style. The constructor looks up each id under the given root view,
 * casting where the field has a narrower type; ButterKnife throws if a required view is missing or
 * of the wrong type. Every clickable view is also held in a private field so that unbind can
 * detach its listener later. unbind clears the fragment's view fields, removes all eleven
 * listeners and drops its own references, after which a second call throws.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class NingBoTicketFragment_ViewBinding<T extends NingBoTicketFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value marks bindings that are
   * already cleared.
   */
  protected T target;

  /**
   * Holds the clicked view only so unbind can remove its listener; the fragment's own imgScanCode
   * field is nulled separately.
   */
  private View imgScanCodeView;

  private View lyChooseTicketTypeView;

  private View vMoreView;

  private View tvNewCityView;

  /**
   * The back, help, notice, city code and entrance buttons have no fragment field; these private
   * references are their only handles for unbinding.
   */
  private View btnBackView;

  private View btnHelpView;

  private View btnNoticeView;

  private View btnCitycodeView;

  private View btnWebEntranceView;

  private View btnScanEntranceView;

  private View btnExtraEntranceView;

  /**
   * Must run on the main thread; each description string names the field or method bound and is
   * used in the error message if the lookup fails.
   */
  @UiThread
  public NingBoTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is an ImageView before storing it in the fragment field.
    view = Utils.findRequiredView(source, R.id.img_scan_code, "field 'imgScanCode' and method 'onClick'");
    target.imgScanCode = Utils.castView(view, R.id.img_scan_code, "field 'imgScanCode'", ImageView.class);
    imgScanCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's posted
    // re-enable has run, shared across these listeners, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields typed as plain View need no cast, so findRequiredView's result is stored directly.
    target.layScan = Utils.findRequiredView(source, R.id.layScan, "field 'layScan'");
    target.layHelp = Utils.findRequiredView(source, R.id.layHelp, "field 'layHelp'");
    target.layNotice = Utils.findRequiredView(source, R.id.layNotice, "field 'layNotice'");
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTitle, "field 'tvQrCodeTitle'", TextView.class);
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tvOpenTip, "field 'tvOpenTip'", TextView.class);
    // lyChooseTicketType is a plain View field, so the same lookup both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.lyChooseTicketType, "field 'lyChooseTicketType' and method 'onClick'");
    target.lyChooseTicketType = view;
    lyChooseTicketTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSj = Utils.findRequiredViewAsType(source, R.id.ivSj, "field 'ivSj'", ImageView.class);
    target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTip, "field 'tvQrCodeTip'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.tvEnQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvEnQrCodeTitle, "field 'tvEnQrCodeTitle'", TextView.class);
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    target.tickBanner = Utils.findRequiredViewAsType(source, R.id.tickBanner, "field 'tickBanner'", ConvenientBanner.class);
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.ivAdvert, "field 'ivAdvert'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vMore, "field 'vMore' and method 'onClick'");
    target.vMore = view;
    vMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewCity, "field 'tvNewCity' and method 'onClick'");
    target.tvNewCity = Utils.castView(view, R.id.tvNewCity, "field 'tvNewCity'", TextView.class);
    tvNewCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only: the fragment keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onClick'");
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "method 'onClick'");
    btnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_citycode, "method 'onClick'");
    btnCitycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_web_entrance, "method 'onClick'");
    btnWebEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_entrance, "method 'onClick'");
    btnScanEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extra_entrance, "method 'onClick'");
    btnExtraEntranceView = view;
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
    // Copies target to a local so the fragment's fields can still be cleared after this.target is
    // nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind fail at the check above instead
    // of clearing twice.
    this.target = null;

    // Clearing the fragment's fields lets its callbacks detect the unbound state, as the
    // tickBanner null check in onUserInvisible does.
    target.imgScanCode = null;
    target.layScan = null;
    target.layHelp = null;
    target.layNotice = null;
    target.tvQrCodeTitle = null;
    target.tvOpenTip = null;
    target.lyChooseTicketType = null;
    target.ivSj = null;
    target.tvQrCodeTip = null;
    target.contentLayout = null;
    target.tvEnQrCodeTitle = null;
    target.scrollTextView = null;
    target.tickBanner = null;
    target.ivAdvert = null;
    target.vMore = null;
    target.tvNewCity = null;

    // Listeners are removed through the private references, which are non-null only between
    // construction and the first unbind.
    imgScanCodeView.setOnClickListener(null);
    imgScanCodeView = null;
    lyChooseTicketTypeView.setOnClickListener(null);
    lyChooseTicketTypeView = null;
    vMoreView.setOnClickListener(null);
    vMoreView = null;
    tvNewCityView.setOnClickListener(null);
    tvNewCityView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
    btnNoticeView.setOnClickListener(null);
    btnNoticeView = null;
    btnCitycodeView.setOnClickListener(null);
    btnCitycodeView = null;
    btnWebEntranceView.setOnClickListener(null);
    btnWebEntranceView = null;
    btnScanEntranceView.setOnClickListener(null);
    btnScanEntranceView = null;
    btnExtraEntranceView.setOnClickListener(null);
    btnExtraEntranceView = null;
  }
}
