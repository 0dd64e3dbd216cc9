/*
 * ButterKnife view binding for MineFragmentNew: the constructor looks up each view by id in the
 * source layout, stores it in the fragment's fields and routes clicks on fifteen views to the
 * fragment's single onClick. Views that get a listener are also kept in private fields here so
 * that unbind can detach those listeners later. unbind then clears the fragment's view fields,
 * removes each listener and drops the target, and may be called only once.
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

public class MineFragmentNew_ViewBinding<T extends MineFragmentNew> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that got a click listener, so unbind can reach it,
   * even for views the fragment has no field for, such as the menu item and sign out views.
   */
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

  private View menuItemView;

  private View signOutView;

  /**
   * Must run on the main thread. A missing id makes findRequiredView throw IllegalStateException,
   * and a view of another class makes castView or findRequiredViewAsType throw, so the layout must
   * contain every id below with the matching class.
   */
  @UiThread
  public MineFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field, remembered in a
    // private field, then given a listener.
    View view;
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tickets_record, "field 'tvTicketsRecord' and method 'onClick'");
    target.tvTicketsRecord = Utils.castView(view, R.id.ly_tickets_record, "field 'tvTicketsRecord'", TextView.class);
    ticketsRecordView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been reset on the main thread. Other clicks go to the fragment's onClick with the clicked
    // view, so onClick has to tell the sources apart by that view.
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
    // The view with id tv_online_customer_service goes into the field tvMenber and into
    // menberView; the names differ from the id, so search by id when changing the layout.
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
    // layMiles gets only a field and no listener, so clicks on it never reach onClick.
    target.layMiles = Utils.findRequiredViewAsType(source, R.id.ly_miles, "field 'layMiles'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_myRights, "field 'layMyRights' and method 'onClick'");
    // ly_myRights is cast to TextView here, while MineFragment's binding casts the same id to
    // LinearLayout; each layout must hold the type its binding expects.
    target.layMyRights = Utils.castView(view, R.id.ly_myRights, "field 'layMyRights'", TextView.class);
    myRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both rights views are kept as plain View with no cast and no listener, so any view type at
    // those ids is accepted.
    target.viewMyRights = Utils.findRequiredView(source, R.id.view_myRights, "field 'viewMyRights'");
    target.viewMyRightsBottom = Utils.findRequiredView(source, R.id.rl_myRights, "field 'viewMyRightsBottom'");
    // The menu item and sign out views get only listeners; the fragment holds no field for them,
    // so menuItemView and signOutView are the only references to them.
    view = Utils.findRequiredView(source, R.id.tv_menu_item, "method 'onClick'");
    menuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signout, "method 'onClick'");
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once after the constructor; subclasses overriding it must call super
   * because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from keeping views alive after its layout is gone.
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
    target.viewMyRightsBottom = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // alive. These fields are never null here, since the constructor throws before finishing if
    // any view is missing.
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
    menuItemView.setOnClickListener(null);
    menuItemView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;

    // Nulled last, after all fields are cleared, so a repeated unbind trips the check above.
    this.target = null;
  }
}
