/*
 * A process-wide single bottom-sheet dialog: callers obtain it through getInstance, fill titles,
 * logo and buttons through the setters, then show it, optionally with a countdown that keeps the
 * confirm button disabled. Much of the state is static (instance, its context, showing flag,
 * countdown) and is shared with CountdownTask and RetryHandler. Each of the dismiss methods clears
 * the showing flag, cancels the timer and drops the instance, so the next getInstance builds a
 * fresh dialog. Button listeners are attached only when show or the show*Button methods run, so
 * their setters must come first.
 */
package com.alipay.mobile.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

import java.util.Timer;

public class SalesPromotionLimitDialog extends Dialog {
    /**
     * Static, so while one dialog is showing, show() on any instance only rebinds the confirm
     * listener; reset by each dismissal and by resetInstance.
     */
    private static boolean mShowing;
    /**
     * Read by TouchDismissListener: when true, touching the logo dismisses without animation.
     * False by default.
     */
    boolean mCanceledOnTouch;
    /**
     * Remaining ticks, decremented by CountdownTask and displayed by RetryHandler; timerTask sets
     * it to the requested seconds plus one.
     */
    static int mCountdown = 0;
    Button mConfirmButton;
    /**
     * The instance handed out by getInstance; set to null on every dismissal.
     */
    static SalesPromotionLimitDialog mInstance;
    public Handler mHandler;
    private LayoutInflater mInflater;
    /**
     * Bound to the confirm button on show and when a countdown ends; defaults to cancelling the
     * dialog.
     */
    View.OnClickListener mConfirmListener;
    /**
     * One timer per instance; once a dismissal cancels it, it accepts no new tasks.
     */
    public Timer mTimer;
    /**
     * Context of the current instance; getInstance compares callers' contexts against it, and
     * RetryHandler loads colors and drawables from it.
     */
    static Context tempContext;
    private RelativeLayout mTopContainer;
    private RelativeLayout mActionContainer;
    private LinearLayout mBottomContainer;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private TextView mThirdTitleText;
    private TextView mTopTitleText;
    private ImageView mLogoImage;
    private ImageView mTopDivider;
    private ImageView mBottomDivider;
    private ImageView mBottomDivider2;
    private ImageButton mCloseButton;
    private Button mBottomLeftButton;
    private Button mBottomRightButton;
    /**
     * When true, show slides the top container in and dismiss slides it out; showWithoutAnim
     * clears it.
     */
    private boolean mUsdAnim;

    /**
     * Builds the view tree once: inflates the layout, binds each widget and wires the default
     * listeners. Private, so instances come only from getInstance.
     */
    private SalesPromotionLimitDialog(Context context) {
        super(context, R.style.bottom_popup_dialog);
        mUsdAnim = true;
        mCanceledOnTouch = false;
        mTimer = new Timer();
        mConfirmListener = new CancelClickListener(this);
        mHandler = new RetryHandler(this);
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.sales_promotion_dialog, null);
        mTopContainer =  (RelativeLayout) view.findViewById(R.id.topContainer);
        mActionContainer = (RelativeLayout)view.findViewById(R.id.action_container);
        mBottomContainer = (LinearLayout)view.findViewById(R.id.btn_bottom_container);
        mTitleText = (TextView) view.findViewById(R.id.title_txt_1);
        mSubTitleText = (TextView) view.findViewById(R.id.title_txt_2);
        mThirdTitleText = (TextView) view.findViewById(R.id.title_txt_3);
        mTopTitleText = (TextView) view.findViewById(R.id.title_top);
        mLogoImage = (ImageView) view.findViewById(R.id.info_logo_bg);
        mTopDivider = (ImageView) view.findViewById(R.id.top_divider);
        mBottomDivider = (ImageView) view.findViewById(R.id.bottom_divider);
        mBottomDivider2 = (ImageView) view.findViewById(R.id.bottom_divider_2);
        mCloseButton = (ImageButton) view.findViewById(R.id.btn_close);
        mConfirmButton =  (Button) view.findViewById(R.id.btn_confirm);
        mBottomLeftButton = (Button) view.findViewById(R.id.btn_bottom_left);
        mBottomRightButton = (Button) view.findViewById(R.id.btn_bottom_right);
        setContentView(view);
        // Outside touches never cancel; mCanceledOnTouch governs touches on the logo image
        // instead.
        setCanceledOnTouchOutside(false);
        mLogoImage.setOnTouchListener(new TouchDismissListener(this));
        mCloseButton.setOnClickListener(new CloseClickListener(this));
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Returns the shared dialog, creating it on first use or after a dismissal, and replacing it
     * when the caller's context is not equal to the stored one. A null context only logs and
     * returns null.
     */
    public static SalesPromotionLimitDialog getInstance(Context context) {
        if (context == null) {
            Log.e("SalesPromotionLimitDialog", "Context == null");
            return null;
        }
        // Class lock keeps concurrent callers from building two instances.
        synchronized (SalesPromotionLimitDialog.class) {
            if (mInstance == null) {
                if (mInstance == null) {
                    tempContext = context;
                    mInstance = new SalesPromotionLimitDialog(tempContext);
                    Log.i("SalesPromotionLimitDialog", "SalesPromotionLimitDialog new instance");
                }
            } else if (tempContext != null && !tempContext.equals(context)) {
                Log.i("SalesPromotionLimitDialog", "Context changed ,reset instance");
                resetInstance(context);
            }
        }
        return mInstance;
    }

    /**
     * Dismisses the old dialog at once, then builds the replacement on the new context; clearing
     * mShowing keeps the new dialog's show() from being blocked.
     */
    private static void resetInstance(Context context) {
        mInstance.dismissWithoutAnim();
        mInstance = null;
        tempContext = context;
        mInstance = new SalesPromotionLimitDialog(tempContext);
        mShowing = false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text hides the title with INVISIBLE, so it still takes its layout space.
        if (title != null && title.length() != 0) {
            mTitleText.setVisibility(View.VISIBLE);
        } else {
            mTitleText.setVisibility(View.INVISIBLE);
        }
        mTitleText.setText(title);
    }

    public void setTitleTextSize(float size) {
        if (mTitleText != null) {
            mTitleText.setTextSize(size);
        }
    }

    public void setTitleTextVisibility(int visibility) {
        if (mTitleText != null) {
            mTitleText.setVisibility(visibility);
        }
    }

    public void setSubTitleTextVisibility(int visibility) {
        if (mSubTitleText != null) {
            mSubTitleText.setVisibility(visibility);
        }
    }

    public void setTitleTextColor(int color) {
        if (mTitleText != null) {
            mTitleText.setTextColor(color);
        }
    }

    public void setSubTitle(CharSequence title) {
        // Same visibility rule as setTitle, applied to the subtitle.
        if (title != null && title.length() != 0) {
            mSubTitleText.setVisibility(View.VISIBLE);
        } else {
            mSubTitleText.setVisibility(View.INVISIBLE);
        }
        mSubTitleText.setText(title);
    }

    public void setSubTitleTextSize(float size) {
        if (mSubTitleText != null) {
            mSubTitleText.setTextSize(size);
        }
    }

    public void setSubTitleTextColor(int color) {
        if (mSubTitleText != null) {
            mSubTitleText.setTextColor(color);
        }
    }

    public void setThirdTitleText(String text) {
        if (mThirdTitleText != null) {
            // Setting the third title's text or color also makes it visible.
            mThirdTitleText.setVisibility(View.VISIBLE);
            mThirdTitleText.setText(text);
        }
    }

    public void setThirdTitleTextColor(int color) {
        if (mThirdTitleText != null) {
            mThirdTitleText.setVisibility(View.VISIBLE);
            mThirdTitleText.setTextColor(color);
        }
    }

    public void setTopTitleText(String text) {
        if (mTopTitleText != null) {
            mTopTitleText.setVisibility(View.VISIBLE);
            mTopTitleText.setText(text);
        }
    }

    public void showTopDivider() {
        if (mTopDivider != null) {
            mTopDivider.setVisibility(View.VISIBLE);
        }
    }


    public void setLogoBackground(Drawable drawable) {
        if(mLogoImage != null) {
            // Goes through setBackgroundCompat; a null drawable removes the logo background.
            setBackgroundCompat(mLogoImage, drawable);
        }
    }

    public void setLogoBackgroundResource(int resid) {
        if(mLogoImage != null) {
            mLogoImage.setBackgroundResource(resid);
        }
    }

    public void setLogoBackgroundColor(int color) {
        if(mLogoImage != null) {
            mLogoImage.setBackgroundColor(color);
        }
    }

    public void setBackgroundTransparency(float alpha) {
        if (mTopContainer != null) {
            // Alpha affects the whole top container with its children, from 0 (transparent) to 1
            // (opaque).
            mTopContainer.setAlpha(alpha);
        }
    }

    public boolean isUsdAnim() {
        return mUsdAnim;
    }

    public void setUsdAnim(boolean usdAnim) {
        mUsdAnim = usdAnim;
    }

    public void setCloseButtonVisibility(int visibility) {
        if (mCloseButton != null) {
            mCloseButton.setVisibility(visibility);
        }
    }

    public void setConfirmBtnText(String text) {
        if (mConfirmButton != null) {
            mConfirmButton.setText(text);
        }
    }

    public Button getConfirmBtn() {
        return mConfirmButton;
    }

    /**
     * Swaps the single confirm button for the bottom row with its left button and moves the logo.
     * The left listener is bound here, so setOnBottomLeftBtnClickListener must be called before
     * this.
     */
    public void showBottomLeftButton() {
        if (mConfirmButton != null) {
            mConfirmButton.setVisibility(View.GONE);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (mBottomLeftButton != null) {
                mBottomLeftButton.setVisibility(View.VISIBLE);
                if (mLogoImage != null) {
                    if (mTopDivider != null) {
                        // Id 1 lets the logo's BELOW rule refer to the top divider.
                        mTopDivider.setId(1);
                    }

                    // Logo becomes 270 by 270 pixels, 60 pixels below the divider, centred
                    // horizontally.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(270, 270);
                    lp.setMargins(0, 60, 0, 0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.BELOW, 1);
                    mLogoImage.setLayoutParams(lp);
                }
            }
            if (mBottomLeftListener != null) {
                mBottomLeftButton.setOnClickListener(mBottomLeftListener);
            }
        }
        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as showBottomLeftButton for the right button, plus the second bottom divider; calling
     * both shows both buttons in the row.
     */
    public void showBottomRightButton() {
        if (mConfirmButton != null) {
            mConfirmButton.setVisibility(View.GONE);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(View.VISIBLE);

            if (mBottomRightButton != null) {
                mBottomRightButton.setVisibility(View.VISIBLE);
                if (mLogoImage != null) {
                    if (mTopDivider != null) {
                        mTopDivider.setId(1);
                    }

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(270, 270);
                    lp.setMargins(0, 60, 0, 0);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.BELOW, 1);
                    mLogoImage.setLayoutParams(lp);
                }

                if (mBottomRightListener != null) {
                    mBottomRightButton.setOnClickListener(mBottomRightListener);
                }
            }

            if (mBottomDivider2 != null) {
                mBottomDivider2.setVisibility(View.VISIBLE);
            }
        }
        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mBottomLeftListener;

    public void setOnBottomLeftBtnClickListener(View.OnClickListener onClickListener) {
        mBottomLeftListener = onClickListener;
    }

    private View.OnClickListener mBottomRightListener;

    public void setOnBottomRightBtnClickListener(View.OnClickListener onClickListener) {
        mBottomRightListener = onClickListener;
    }

    /**
     * Takes effect at the next show or showWithoutAnim, or when a countdown ends; a button already
     * shown keeps its old listener.
     */
    public void setOnConfirmBtnClickListener(View.OnClickListener onClickListener) {
        mConfirmListener = onClickListener;
    }

    /**
     * Attaches the confirm listener; the rest is a no-op while the static flag is set, even for a
     * different instance.
     */
    @Override
    public void show() {
        mConfirmButton.setOnClickListener(mConfirmListener);

        if (!mShowing) {
            super.show();
            // The slide-in runs on the top container after the window appears.
            if (mUsdAnim) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                mTopContainer.startAnimation(animation);
            }
            mShowing = true;
        }
    }

    /**
     * Skips the slide-in and, only when not already showing, clears mUsdAnim so a later dismiss()
     * skips the slide-out too.
     */
    public void showWithoutAnim() {
        mConfirmButton.setOnClickListener(mConfirmListener);

        if (!mShowing) {
            super.show();
            mUsdAnim = false;
            mShowing = true;
        }
    }

    /**
     * Shows with a countdown of time seconds: the close button appears and the confirm button
     * stays disabled until RetryHandler receives message 2. Unlike the no-argument form it ignores
     * mShowing. A negative time shows nothing; 0 enables the button on the first tick.
     */
    public void showWithoutAnim(int time) {
        if (time < 0) {
            return;
        }
        setCloseButtonVisibility(View.VISIBLE);
        // Scheduled before the window appears; the first tick runs immediately on the timer
        // thread.
        timerTask(time);
        super.show();
        mUsdAnim = false;
        mShowing = true;
    }

    /**
     * Closes at once without the slide-out and resets the shared state as realDismiss does.
     */
    public void dismissWithoutAnim() {
        super.dismiss();
        mShowing = false;
        mTimer.cancel();
        mInstance = null;
    }

    @Override
    public void dismiss() {
        // The slide-out starts with its listener attached, and the showing flag, timer and
        // instance are reset as soon as it starts.
        if (mUsdAnim) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
            animation.setAnimationListener(new RepeatDeleteRunnable(this));
            mTopContainer.startAnimation(animation);
            mShowing = false;
            mTimer.cancel();
            mInstance = null;
        } else realDismiss();
    }

    /**
     * Window dismissal plus state reset; used by TouchDismissListener and by dismiss() when
     * animation is off.
     */
    protected void realDismiss() {
        super.dismiss();
        mShowing = false;
        mTimer.cancel();
        mInstance = null;
    }

    public boolean isCanceledOnTouch() {
        return mCanceledOnTouch;
    }

    public void setCanceledOnTouch(boolean canceledOnTouch) {
        mCanceledOnTouch = canceledOnTouch;
    }

    /**
     * Example: time 3 sets the count to 4; ticks at 0, 1 and 2 seconds see 4, 3 and 2 and post
     * message 1, and the tick at 3 seconds sees 1 and posts message 2. Throws
     * IllegalStateException once a dismissal has cancelled this dialog's timer.
     */
    public void timerTask(int time) {
        mCountdown = time + 1;
        mTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    /**
     * Same effect as setOnConfirmBtnClickListener.
     */
    public void setOnConfirmBtnClick(View.OnClickListener onClickListener) {
        mConfirmListener = onClickListener;
    }

    public Button getBottomRightBtn() {
        return mBottomRightButton;
    }

    public Button getBottomLeftBtn() {
        return mBottomLeftButton;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    static void setBackgroundCompat(View view, Drawable drawable) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 16 and later use setBackground, older versions the deprecated setBackgroundDrawable;
        // a null drawable clears the background.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public ImageView getLogoImageView() {
        return mLogoImage;
    }
}
