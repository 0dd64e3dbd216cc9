/*
 * A centered alert dialog that shows a title, an HTML-formatted message and a confirm button, with
 * an optional cancel button and an optional ten-second countdown that closes it on its own. The
 * constructors only store text, flags and the default display, because the views exist only once
 * onCreate has inflated the layout and ButterKnife has bound the fields. For that reason the
 * chainable setters that write to views must be called after show(). The confirm button dismisses
 * the dialog and then notifies the listener, while cancel only dismisses. A countdown started by
 * splashTime is kept in disposable and stopped when the window detaches.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 提示框
 */
public class MessageDialog extends Dialog {

    @BindView(R.id.ll_dialog)
    LinearLayout mDialogLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Not bound by ButterKnife: initView looks it up by hand, and only when the default layout is
     * used. With a custom layoutId it stays null, so splashTime needs the default layout.
     */
    TextView tvSecond;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.space_Line)
    View mSpaceLine;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private Context mContext;

    private final Display mDisplay;
    private OnSelectListener mOnSelectListener;
    private String mTitle, mMsg, buttonText;
    private boolean mShowCancel;
    /**
     * Zero selects the default layout_dialog; only the third constructor sets a custom resource
     * here.
     */
    private int layoutId;
    private boolean showSplash;
    /**
     * Holds the countdown subscription from splashTime so that onDetachedFromWindow can stop it.
     */
    private Disposable disposable;

    public MessageDialog(Context context, String title, String msgText,
                         boolean showCancel, OnSelectListener onSelectListener) {
        super(context, R.style.baseDialog);
        this.mOnSelectListener = onSelectListener;
        this.mTitle = title;
        this.mMsg = msgText;
        this.mShowCancel = showCancel;
        this.mContext = context;
        // The display is kept so initView can size the dialog from the screen width; "window" is
        // the window service name.
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    /**
     * Same as the first constructor, except that showSplash makes initView start the auto-close
     * countdown.
     */
    public MessageDialog(Context context, String title, String msgText,
                         boolean showCancel, boolean showSplash, OnSelectListener onSelectListener) {
        super(context, R.style.baseDialog);
        this.showSplash = showSplash;
        this.mOnSelectListener = onSelectListener;
        this.mTitle = title;
        this.mMsg = msgText;
        this.mShowCancel = showCancel;
        this.mContext = context;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    /**
     * The layout passed here replaces layout_dialog. It must still contain every id the binding
     * class requires, including tv_tips.
     */
    public MessageDialog(Context context, String title, String msgText,
                         boolean showCancel, OnSelectListener onSelectListener, int id) {
        super(context, R.style.baseDialog);
        this.mOnSelectListener = onSelectListener;
        this.mTitle = title;
        this.mMsg = msgText;
        this.mShowCancel = showCancel;
        this.layoutId = id;
        this.mContext = context;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    /**
     * buttonText replaces the confirm label; if it is null or empty, the layout's own label stays.
     */
    public MessageDialog(Context context, String title, String msgText, String buttonText,
                         boolean showCancel, OnSelectListener onSelectListener) {
        super(context, R.style.baseDialog);
        this.mOnSelectListener = onSelectListener;
        this.mTitle = title;
        this.mMsg = msgText;
        this.buttonText = buttonText;
        this.mShowCancel = showCancel;
        this.mContext = context;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId != 0 ? layoutId : R.layout.layout_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (layoutId == 0) {
            tvSecond = (TextView) findViewById(R.id.tv_second);
        }
        Window window = this.getWindow();
        // The width is 85% of the display and the height wraps the content. For example, a 1080 px
        // wide display gives (int)(918.0) = 918 px.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(buttonText)) {
            mTvSure.setText(buttonText);
        }
        mTvTitle.setText(mTitle);
        // The message is parsed as HTML, so markup such as line breaks or font tags renders rather
        // than showing as text.
        mTvMsg.setText(Html.fromHtml(mMsg));
        if (mShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
            mSpaceLine.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mSpaceLine.setVisibility(View.GONE);
        }
        if (showSplash) {
            splashTime();
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The dialog is dismissed before the listener runs, so the callback executes with the
            // dialog already closed and may open another one.
            case R.id.tv_sure:
                dismiss();
                if (mOnSelectListener != null) {
                    mOnSelectListener.OnSureClick();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * This setter and the other view setters below dereference bound views, so they need show() or
     * showDialog() to have run first.
     */
    public MessageDialog setCancelValue(String value) {
        mTvCancel.setText(value);
        return this;
    }

    public MessageDialog setCancelColor() {
        mTvCancel.setTextColor(getContext().getResources().getColor(R.color.font_gray_6));
        return this;
    }

    public MessageDialog setSureValue(String value) {
        mTvSure.setText(value);
        return this;
    }

    public MessageDialog setSureColor() {
        mTvSure.setTextColor(getContext().getResources().getColor(R.color.font_gray_8));
        return this;
    }

    public MessageDialog setSureColorThirdOpen() {
        mTvSure.setTextColor(getContext().getResources().getColor(R.color.font_theme));
        return this;
    }

    /**
     * The only setter that checks for an unbound view. Called before show it does nothing, and
     * initView later writes mMsg anyway. It also re-centers the text.
     */
    public MessageDialog setMsgValue(String value) {
        if (null != mTvMsg) {
            mTvMsg.setText(Html.fromHtml(value));
            mTvMsg.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public MessageDialog setMsgLeft() {
        mTvMsg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Sets plain text, so any HTML tags appear literally.
     */
    public MessageDialog setMsgValueNoHtml(String value) {
        mTvMsg.setText(value);
        return this;
    }

    /**
     * tv_tips is made visible here; nothing else in this class shows it.
     */
    public MessageDialog setTipsValue(String value) {
        tvTips.setText(Html.fromHtml(value));
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * The first show() runs onCreate, which binds the views. Returning this afterwards lets
     * callers chain the view setters safely in order.
     */
    public MessageDialog showDialog() {
        this.show();
        return this;
    }

    /**
     * Disposing the countdown stops further ticks, so no text update or dismiss runs after the
     * window is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface OnSelectListener {
        void OnSureClick();
    }


    public Context getLocalContext() {
        return mContext;
    }

    /**
     * interval emits 0, 1, 2 and so on, starting at once and then once per second. take(11) keeps
     * 0..10, and the map turns them into 10, 9 ... 0, so the label counts down from 10 to 0.
     * onComplete then dismisses about ten seconds after the start.
     */
    public void splashTime() {
        tvSecond.setVisibility(View.VISIBLE);
        Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .take(11)//设置总共发送的次数
                .map(aLong -> 10-aLong)//映射为剩余秒数
                .observeOn(AndroidSchedulers.mainThread())//切回UI线程
                .subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is captured here because subscribeWith's result is not
                        // stored.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        //每次发送数字
                        tvSecond.setText(String.format(getContext().getString(R.string.splash_second),aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        dismiss();
                    }
                });
    }
}
