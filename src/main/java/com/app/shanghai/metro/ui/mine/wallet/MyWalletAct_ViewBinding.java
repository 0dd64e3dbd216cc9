/*
 * Binds MyWalletAct's wallet views by id and routes their clicks to its onViewClicked, then undoes
 * both in unbind. The constructor looks up every view in the source layout and stores the typed
 * ones on the activity's fields. For clickable views it also keeps the view in this binding, so
 * unbind can remove the listener after clearing the activity's fields. Construction and unbind
 * must each happen once, and in that order.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class MyWalletAct_ViewBinding<T extends MyWalletAct> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;
  /**
   * Clickable views are held here, apart from the activity's fields, because unbind clears the
   * activity's fields first and the listeners still have to be removed afterwards.
   */
  private View layBalanceView;
  private View laySequenceWayView;
  private View layDebitModeView;
  private View layPledgeAmountView;
  private View layBankCardView;
  private View layRepaymentView;
  private View layHelpCenterView;
  /**
   * A clickable view with no activity field, known here only by its numeric id; it has just the
   * click handler.
   */
  private View view604963234;
  private View backLayView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from source, and
   * castView also throws if the view is not the expected type. A layout change therefore fails
   * here rather than leaving a null field.
   */
  @UiThread
  public MyWalletAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field where there
    // is one, kept in its own binding field and given a listener.
    View view;
    target.tvOpenName = Utils.findRequiredViewAsType(source, R.id.tv_open_name, "field 'tvOpenName'", TextView.class);
    target.ivPayBgc = Utils.findRequiredViewAsType(source, R.id.iv_pay_bgc, "field 'ivPayBgc'", ImageView.class);
    target.viewBalance = Utils.findRequiredView(source, R.id.view_balance, "field 'viewBalance'");
    view = Utils.findRequiredView(source, R.id.lay_balance, "field 'layBalance' and method 'onViewClicked'");
    target.layBalance = Utils.castView(view, R.id.lay_balance, "field 'layBalance'", LinearLayout.class);
    layBalanceView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before its re-enable has
    // been posted back to the main thread, so a quick double tap calls onViewClicked once. Every
    // clickable view goes to the same onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sequence_way, "field 'laySequenceWay' and method 'onViewClicked'");
    target.laySequenceWay = Utils.castView(view, R.id.lay_sequence_way, "field 'laySequenceWay'", LinearLayout.class);
    laySequenceWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click handler are only stored on the activity and are not kept in this
    // binding.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slideImageView, "field 'slideImageView'", ConvenientBanner.class);
    target.viewDebitMode = Utils.findRequiredView(source, R.id.view_debit_mode, "field 'viewDebitMode'");
    view = Utils.findRequiredView(source, R.id.lay_debit_mode, "field 'layDebitMode' and method 'onViewClicked'");
    target.layDebitMode = Utils.castView(view, R.id.lay_debit_mode, "field 'layDebitMode'", LinearLayout.class);
    layDebitModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pledge_amount, "field 'layPledgeAmount' and method 'onViewClicked'");
    target.layPledgeAmount = Utils.castView(view, R.id.lay_pledge_amount, "field 'layPledgeAmount'", LinearLayout.class);
    layPledgeAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardTips = Utils.findRequiredViewAsType(source, R.id.tv_cardTips, "field 'tvCardTips'", TextView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_accountId, "field 'tvAccountId'", TextView.class);
    target.layAccountId = Utils.findRequiredViewAsType(source, R.id.lay_accountId, "field 'layAccountId'", LinearLayout.class);
    target.viewBankCard = Utils.findRequiredView(source, R.id.view_bankCard, "field 'viewBankCard'");
    view = Utils.findRequiredView(source, R.id.lay_bankCard, "field 'layBankCard' and method 'onViewClicked'");
    target.layBankCard = Utils.castView(view, R.id.lay_bankCard, "field 'layBankCard'", LinearLayout.class);
    layBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRepayment = Utils.findRequiredView(source, R.id.view_repayment, "field 'viewRepayment'");
    view = Utils.findRequiredView(source, R.id.lay_repayment, "field 'layRepayment' and method 'onViewClicked'");
    target.layRepayment = Utils.castView(view, R.id.lay_repayment, "field 'layRepayment'", LinearLayout.class);
    layRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewHelpCenter = Utils.findRequiredView(source, R.id.view_helpCenter, "field 'viewHelpCenter'");
    view = Utils.findRequiredView(source, R.id.lay_helpCenter, "field 'layHelpCenter' and method 'onViewClicked'");
    target.layHelpCenter = Utils.castView(view, R.id.lay_helpCenter, "field 'layHelpCenter'", LinearLayout.class);
    layHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up by a literal id rather than an R constant, but handled like the rows above.
    view = Utils.findRequiredView(source, 604963234, "method 'onViewClicked'");
    view604963234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back area needs only its click, so it is found without being cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.backLay, "method 'onViewClicked'");
    backLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: first the activity's view fields, then each listener through the
   * views kept in this binding, and the target last. That order lets the null check on target
   * catch a second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields assigned in the constructor are cleared. The two views without activity fields
    // appear only in the listener section below.
    target.tvOpenName = null;
    target.ivPayBgc = null;
    target.viewBalance = null;
    target.layBalance = null;
    target.laySequenceWay = null;
    target.viewLine = null;
    target.slideImageView = null;
    target.viewDebitMode = null;
    target.layDebitMode = null;
    target.layPledgeAmount = null;
    target.tvCardTips = null;
    target.tvAccountId = null;
    target.layAccountId = null;
    target.viewBankCard = null;
    target.layBankCard = null;
    target.viewRepayment = null;
    target.layRepayment = null;
    target.viewHelpCenter = null;
    target.layHelpCenter = null;

    // Removing the listener stops a late click from reaching onViewClicked on an activity whose
    // fields are already null.
    layBalanceView.setOnClickListener(null);
    layBalanceView = null;
    laySequenceWayView.setOnClickListener(null);
    laySequenceWayView = null;
    layDebitModeView.setOnClickListener(null);
    layDebitModeView = null;
    layPledgeAmountView.setOnClickListener(null);
    layPledgeAmountView = null;
    layBankCardView.setOnClickListener(null);
    layBankCardView = null;
    layRepaymentView.setOnClickListener(null);
    layRepaymentView = null;
    layHelpCenterView.setOnClickListener(null);
    layHelpCenterView = null;
    view604963234.setOnClickListener(null);
    view604963234 = null;
    backLayView.setOnClickListener(null);
    backLayView = null;

    // Clearing target last makes any further unbind throw at the check above.
    this.target = null;
  }
}
