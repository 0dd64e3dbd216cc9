/*
 * Built with the fragment and its root view, the binding looks up each bound id once, fills the
 * fragment's fields and routes clicks to the fragment's single onClick. Views that carry a click
 * keep a reference here so that unbind can detach their listeners. unbind clears every field,
 * drops the listeners and then forgets the target, after which a second unbind throws. The
 * fragment's fields are null from unbind until the next binding.
 */
package com.app.shanghai.metro.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.CustomRoundAngleImageView;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Binds fragment_ticket's views to TicketFragmentNew's fields and its twelve click ids to onClick
 * (ButterKnife's generated form; unbind() undoes it).
 */
public class TicketFragmentNew_ViewBinding<T extends TicketFragmentNew> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these View fields is kept only for unbind, which removes the listener set on that
   * view.
   */
  private View tvStNameView;

  private View tvOpenBluetoothView;

  private View tvNoticeHandleView;

  private View btnChargeCodeView;

  private View tvNewCityView;

  private View ivAlarmView;

  private View ivTsView;

  private View ivBjView;

  private View layChooseCityView;

  private View tvCustomServiceView;

  private View tvBomView;

  private View ivQrClearView;

  /**
   * Any id bound here that the layout lacks, or a view whose class differs from its field's type,
   * makes construction throw, naming the field or method in the message.
   */
  @UiThread
  public TicketFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The first required lookup: if rl_content is missing, nothing later in the constructor runs
    // and no listener has been set yet.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentLayout'", RelativeLayout.class);
    // Bound without a type, so ivShadow is a plain View.
    target.ivShadow = Utils.findRequiredView(source, R.id.v_content_shadow, "field 'ivShadow'");
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scroll_text, "field 'scrollTextView'", ScrollTextView.class);
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_title, "field 'tvQrCodeTitle'", TextView.class);
    // Looked up once and used twice: cast into tvNewCity, then given the click listener, and kept
    // in tvNewCityView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_new_city, "field 'tvNewCity' and method 'onClick'");
    target.tvNewCity = Utils.castView(view, R.id.tv_new_city, "field 'tvNewCity'", TextView.class);
    tvNewCityView = view;
    // Each click gets its own anonymous DebouncingOnClickListener, but they all call the same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed on unchanged, so onClick receives whichever of the twelve
        // views was tapped.
        target.onClick(p0);
      }
    });
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", CustomRoundAngleImageView.class);
    target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_tip, "field 'tvQrCodeTip'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tv_notice_tips, "field 'tvNoticeTips'", TextView.class);
    // tv_notice_handle follows the same pattern: a field plus a click.
    view = Utils.findRequiredView(source, R.id.tv_notice_handle, "field 'tvNoticeHandle' and method 'onClick'");
    target.tvNoticeHandle = Utils.castView(view, R.id.tv_notice_handle, "field 'tvNoticeHandle'", TextView.class);
    tvNoticeHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Some ids and field names differ: tv_en_qrcodetitle feeds tvEnQrCodeTitle and rlnear feeds
    // rlNear. Renaming an id or a field therefore means changing both the layout and this class.
    target.tvEnQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_en_qrcodetitle, "field 'tvEnQrCodeTitle'", TextView.class);
    target.rlNear = Utils.findRequiredViewAsType(source, R.id.rlnear, "field 'rlNear'", RelativeLayout.class);
    // The station name is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_st_name, "field 'tvStName' and method 'onClick'");
    target.tvStName = Utils.castView(view, R.id.tv_st_name, "field 'tvStName'", TextView.class);
    tvStNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layAllLines = Utils.findRequiredViewAsType(source, R.id.liner_all_lines, "field 'layAllLines'", LinearLayout.class);
    target.ivSure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpenTip'", TextView.class);
    target.tickBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'tickBanner'", ConvenientBanner.class);
    // lay_help, lay_bison_problem and lay_notice are bound as plain Views, so the fragment can
    // treat them only as generic views unless it casts them.
    target.layHelp = Utils.findRequiredView(source, R.id.lay_help, "field 'layHelp'");
    target.layBoom = Utils.findRequiredView(source, R.id.lay_bison_problem, "field 'layBoom'");
    target.layNotice = Utils.findRequiredView(source, R.id.lay_notice, "field 'layNotice'");
    target.ivLimit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'ivLimit'", ImageView.class);
    target.ivStationOpen = Utils.findRequiredViewAsType(source, R.id.iv_station_open, "field 'ivStationOpen'", ImageView.class);
    target.imgScanCode = Utils.findRequiredViewAsType(source, R.id.img_scan_code, "field 'imgScanCode'", ImageView.class);
    target.vMore = Utils.findRequiredView(source, R.id.v_more, "field 'vMore'");
    target.layTips = Utils.findRequiredView(source, R.id.lay_tips, "field 'layTips'");
    // iv_alarm is both an ImageView field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'ivAlarm' and method 'onClick'");
    target.ivAlarm = Utils.castView(view, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    ivAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyChooseTicketType = Utils.findRequiredView(source, R.id.layer_choose_ticket_type, "field 'lyChooseTicketType'");
    // fl_scan_code must be a FrameLayout, while layer_scan_code next to it is taken as a plain
    // View.
    target.flScanCode = Utils.findRequiredViewAsType(source, R.id.fl_scan_code, "field 'flScanCode'", FrameLayout.class);
    target.layScan = Utils.findRequiredView(source, R.id.layer_scan_code, "field 'layScan'");
    target.ivSj = Utils.findRequiredViewAsType(source, R.id.iv_sj, "field 'ivSj'", ImageView.class);
    // menu_layout and ll_open are plain Views too.
    target.menuLayout = Utils.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.layOpen = Utils.findRequiredView(source, R.id.ll_open, "field 'layOpen'");
    // From here on the ids have click handlers only: no fragment field is written, and only this
    // class holds the view.
    view = Utils.findRequiredView(source, R.id.tv_open_bluetooth, "method 'onClick'");
    tvOpenBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge_code, "method 'onClick'");
    btnChargeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Without a field there is no cast, so iv_ts may be any View class.
    view = Utils.findRequiredView(source, R.id.iv_ts, "method 'onClick'");
    ivTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bj, "method 'onClick'");
    ivBjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_choose_city, "method 'onClick'");
    layChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_service, "method 'onClick'");
    tvCustomServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bom, "method 'onClick'");
    tvBomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the twelve click bindings; the order here is not the order in which unbind
    // detaches them.
    view = Utils.findRequiredView(source, R.id.iv_qr_clear, "method 'onClick'");
    ivQrClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overriding subclasses must call super (CallSuper); a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Thrown before anything is cleared, so a repeated call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor wrote is nulled, including those that are also click sources, so
    // fragment code that reads these fields after unbind gets null.
    target.contentLayout = null;
    target.ivShadow = null;
    target.scrollTextView = null;
    target.tvQrCodeTitle = null;
    target.tvNewCity = null;
    target.ivAdvert = null;
    target.tvQrCodeTip = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTips = null;
    target.tvNoticeHandle = null;
    target.tvEnQrCodeTitle = null;
    target.rlNear = null;
    target.tvStName = null;
    target.layAllLines = null;
    target.ivSure = null;
    target.ivSwitch = null;
    target.ivQr = null;
    target.tvOpenTip = null;
    target.tickBanner = null;
    target.layHelp = null;
    target.layBoom = null;
    target.layNotice = null;
    target.ivLimit = null;
    target.ivStationOpen = null;
    target.imgScanCode = null;
    target.vMore = null;
    target.layTips = null;
    target.ivAlarm = null;
    target.lyChooseTicketType = null;
    target.flScanCode = null;
    target.layScan = null;
    target.ivSj = null;
    target.menuLayout = null;
    target.layOpen = null;

    // Removing each listener breaks the view's reference to the target, and the stored view is
    // then nulled too.
    tvStNameView.setOnClickListener(null);
    tvStNameView = null;
    tvOpenBluetoothView.setOnClickListener(null);
    tvOpenBluetoothView = null;
    tvNoticeHandleView.setOnClickListener(null);
    tvNoticeHandleView = null;
    btnChargeCodeView.setOnClickListener(null);
    btnChargeCodeView = null;
    tvNewCityView.setOnClickListener(null);
    tvNewCityView = null;
    ivAlarmView.setOnClickListener(null);
    ivAlarmView = null;
    ivTsView.setOnClickListener(null);
    ivTsView = null;
    ivBjView.setOnClickListener(null);
    ivBjView = null;
    layChooseCityView.setOnClickListener(null);
    layChooseCityView = null;
    tvCustomServiceView.setOnClickListener(null);
    tvCustomServiceView = null;
    tvBomView.setOnClickListener(null);
    tvBomView = null;
    ivQrClearView.setOnClickListener(null);
    ivQrClearView = null;

    // Cleared last: this null target is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
