/*
 * ButterKnife view binding for MineFragment: the constructor finds each view by id in the source
 * layout, assigns it to the fragment's fields and sends clicks on fourteen views, including the
 * right title, to the fragment's single onClick. Clickable views are also stored in private fields
 * so unbind can later detach their listeners. unbind clears the fragment's view fields, removes
 * every listener and drops the target, and allows only one call.
 */
package com.app.shanghai.metro.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind reads it to detect a repeated call and sets it to null at the
   * end.
   */
  protected T target;

  /**
   * Holds the right title view only so unbind can remove its listener; the fourteen fields below
   * hold the other clickable views for the same reason.
   */
  private View rightTitleView;

  private View ticketsRecordView;

  private View orderView;

  private View collectionView;

  private View addressView;

  private View volunteerView;

  private View lostAndFoundView;

  private View feedBackView;

  private View aboutInfoView;

  private View menberView;

  private View tripRemindView;

  private View myWalletView;

  private View userInfoView;

  private View myRightsView;

  /**
   * Runs on the main thread. findRequiredView throws IllegalStateException when an id is absent
   * from source, and the cast helpers throw when the view has another class, so the layout must
   * supply every id here with a matching type.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local reused per clickable view: look up, cast into the fragment's field, remember in a
    // private field, attach the listener.
    View view;
    // The left title gets only a field; it has no click handling here.
    target.mTvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onClick'");
    target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    rightTitleView = view;
    // A click that comes while an earlier debounced click has not yet been reset on the main
    // thread is dropped. The rest call onClick with the view, which is the only way onClick can
    // tell which item was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tickets_record, "field 'tvTicketsRecord' and method 'onClick'");
    target.tvTicketsRecord = Utils.castView(view, R.id.ly_tickets_record, "field 'tvTicketsRecord'", TextView.class);
    ticketsRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volunteer, "field 'tvVolunteer' and method 'onClick'");
    target.tvVolunteer = Utils.castView(view, R.id.tv_volunteer, "field 'tvVolunteer'", TextView.class);
    volunteerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lost_and_found, "field 'tvLostAndFound' and method 'onClick'");
    target.tvLostAndFound = Utils.castView(view, R.id.tv_lost_and_found, "field 'tvLostAndFound'", TextView.class);
    lostAndFoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedBack' and method 'onClick'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutInfo' and method 'onClick'");
    target.tvAboutInfo = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutInfo'", TextView.class);
    aboutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id tv_online_customer_service is bound to tvMenber and menberView, so the field names do
    // not follow the id.
    view = Utils.findRequiredView(source, R.id.tv_online_customer_service, "field 'tvMenber' and method 'onClick'");
    target.tvMenber = Utils.castView(view, R.id.tv_online_customer_service, "field 'tvMenber'", TextView.class);
    menberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trip_remind, "field 'tvTripRemind' and method 'onClick'");
    target.tvTripRemind = Utils.castView(view, R.id.tv_trip_remind, "field 'tvTripRemind'", TextView.class);
    tripRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'mTvMyWallet' and method 'onClick'");
    target.mTvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'mTvMyWallet'", TextView.class);
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_user_info, "field 'layUserInfo' and method 'onClick'");
    target.layUserInfo = Utils.castView(view, R.id.lay_user_info, "field 'layUserInfo'", LinearLayout.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layMiles is bound without a listener.
    target.layMiles = Utils.findRequiredViewAsType(source, R.id.ly_miles, "field 'layMiles'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_myRights, "field 'layMyRights' and method 'onClick'");
    // The same id is cast to LinearLayout here but to TextView in MineFragmentNew's binding, so
    // each fragment needs its own layout with the matching type.
    target.layMyRights = Utils.castView(view, R.id.ly_myRights, "field 'layMyRights'", LinearLayout.class);
    myRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewMyRights is taken as a plain View without a listener. Unlike MineFragmentNew, this
    // binding has no rl_myRights view and no menu item or sign out listener.
    target.viewMyRights = Utils.findRequiredView(source, R.id.view_myRights, "field 'viewMyRights'");
  }

  /**
   * Allowed once per binding; overrides must call super as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's references lets the views be released once the layout is destroyed.
    target.mTvLeftTitle = null;
    target.mTvRightTitle = null;
    target.mImgUserHead = null;
    target.mTvNickName = null;
    target.tvTicketsRecord = null;
    target.tvOrder = null;
    target.tvCollection = null;
    target.tvAddress = null;
    target.tvVolunteer = null;
    target.tvLostAndFound = null;
    target.tvFeedBack = null;
    target.tvAboutInfo = null;
    target.tvMenber = null;
    target.tvTripRemind = null;
    target.mTvMyWallet = null;
    target.layUserInfo = null;
    target.layMiles = null;
    target.layMyRights = null;
    target.viewMyRights = null;

    // Detaching each listener breaks the link from view to target held by the anonymous listener.
    // Every field is set by then, because the constructor cannot complete with a view missing.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    ticketsRecordView.setOnClickListener(null);
    ticketsRecordView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    volunteerView.setOnClickListener(null);
    volunteerView = null;
    lostAndFoundView.setOnClickListener(null);
    lostAndFoundView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    aboutInfoView.setOnClickListener(null);
    aboutInfoView = null;
    menberView.setOnClickListener(null);
    menberView = null;
    tripRemindView.setOnClickListener(null);
    tripRemindView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    myRightsView.setOnClickListener(null);
    myRightsView = null;

    // Set last, which is what the check at the top of unbind looks for.
    this.target = null;
  }
}
