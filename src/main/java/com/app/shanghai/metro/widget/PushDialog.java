/*
 * Shows a push message as a banner dialog pinned to the top of the screen, 90% of the screen width
 * and 110dp tall, with background dimming switched off. onCreate inflates the layout and binds the
 * views through ButterKnife, which fills the @BindView fields and sends taps to onClick. It then
 * sizes the window, and initViews fills in the text and starts a countdown of 6 that closes the
 * dialog. Tapping the detail link asks getIntent to pick a target screen from the message id
 * prefix and URL, starts that screen, then dismisses. Cancel only dismisses.
 */
package com.app.shanghai.metro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.goout.notifydetail.TripRemindDetailActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.balance.BalanceActivity;
import com.app.shanghai.metro.ui.mine.wallet.debitmode.DebitModeActivity;
import com.app.shanghai.metro.ui.mine.wallet.recharge.BalanceRechargeAct;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

public class PushDialog extends Dialog {

    /**
     * Used to size the window, to check the host activity's state before auto-dismiss, and to
     * start the detail screen.
     */
    private Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    /**
     * Set only by the constructor. initViews reads it without a null check, while onClick checks
     * it for null first.
     */
    private PushMsgBean pushMsg;

    public interface ScreenDialogListener {
        void onClick();
    }

    /**
     * Only stores the arguments; views exist only after onCreate binds them, so nothing here can
     * touch them.
     */
    public PushDialog(@NonNull Context context, PushMsgBean pushMsg) {
        super(context, R.style.Theme_Light_Dialog);
        this.pushMsg = pushMsg;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_push_dialog, null);
        setContentView(view);
        // Binding must follow setContentView because ButterKnife looks the ids up in the dialog's
        // content view.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the banner at full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 1080px-wide screen gives a width of (int) (0.90 * 1080) = 972px.
        lp.width = (int) (0.90 * screenWidth);
        // Converts 110dp to pixels for the device density, so the banner has the same physical
        // height on every screen.
        lp.height = DensityUtils.dp2px(context, 110.0F);
        window.setGravity(Gravity.TOP);
        // The edited width and height take effect only when the params are written back here.
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(pushMsg.getTitle());
        tvContent.setText(pushMsg.getContent());
        if (TextUtils.isEmpty(pushMsg.getUrl())) {//当Url为空  只显示文字  不显示去看详情
            tvDetail.setVisibility(View.GONE);
        }
        // Closes the banner once TimeCountUtil's count of 6 completes.
        TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
            @Override
            public void onComplete() {
                try {
                    // Skips dismissing while the host activity is finishing or destroyed. If
                    // context is not an Activity, the cast throws and the empty catch swallows it,
                    // so the banner stays open.
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                    // The isShowing check skips a dialog that the user has already closed.
                    if (PushDialog.this != null && PushDialog.this.isShowing())
                        PushDialog.this.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    @OnClick({R.id.tv_detail, R.id.tv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail:
                if (pushMsg != null) {
                    if (!StringUtils.equals(pushMsg.getUrl(), "metro://start")) {
                        Intent intent = getIntent(context, pushMsg);
                        // getIntent returns null when the message id has no "_", and then nothing
                        // is started.
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

            default:
                break;
        }

    }

    private Intent getIntent(Context context, PushMsgBean pushMsg) {

        Intent intent = null;
        // The id is split on "_". For example, "travelReminder_42" gives ["travelReminder", "42"].
        // An id without "_" gives one element, so the method returns null.
        String[] msgUrl = pushMsg.getId().split("_");
        if (msgUrl.length > 1) {
            if (TextUtils.equals("travelReminder", msgUrl[0])) {
                intent = new Intent(context, TripRemindDetailActivity.class);
                intent.putExtra("pushFlag", "1");
                // The part after the first "_" is passed to the trip reminder screen as its
                // PARCELABLE extra.
                intent.putExtra("PARCELABLE", msgUrl[1]);
            } else if (TextUtils.equals("tosPush", msgUrl[0])) {
                intent = new Intent(context, MainActivity.class);
            } else if (TextUtils.equals("messageTarget", msgUrl[0])) {
                // For the messageTarget prefix, the message URL picks the screen. The branches are
                // tested top to bottom, and the first match wins.
                if ("ali_recharge".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, BalanceRechargeAct.class);
                } else if ("union_recharge".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, BalanceRechargeAct.class);
                } else if ("union_recharge".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, H5ActivitiesActivity.class);
                    intent.putExtra("unionCode", "balance");
                } else if ("ali_balance".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, BalanceActivity.class);
                } else if ("union_balance".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, H5ActivitiesActivity.class);
                    intent.putExtra("unionCode", "balance");
                } else if ("ali_paymentchannel".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, DebitModeActivity.class);
                } else if ("union_paymentchannel".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, H5ActivitiesActivity.class);
                    intent.putExtra("unionCode", "payChannel");
                } else if ("mywallet".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, MyWalletAct.class);
                } else if ("ticket".equals(pushMsg.getUrl())) {
                    intent = new Intent(context, MainActivity.class);
                    // tabIndex 2 asks MainActivity to open on its third tab.
                    intent.putExtra("tabIndex", 2);
                } else {
                    // Any other URL that contains "http" opens the H5 screen and passes the URL
                    // itself as unionCode. Any remaining URL opens MainActivity.
                    if (pushMsg.getUrl().contains("http")) {
                        intent = new Intent(context, H5ActivitiesActivity.class);
                        intent.putExtra("unionCode", pushMsg.getUrl());
                    } else {
                        intent = new Intent(context, MainActivity.class);
                    }
                }
            } else {
                // A prefix the code does not recognise, as long as the id still contains "_",
                // falls back to MainActivity.
                intent = new Intent(context, MainActivity.class);
            }
        }
        return intent;
    }
}
