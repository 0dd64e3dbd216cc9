/*
 * A dialog whose layout the caller picks with setLayout, shown centered at 85% of the display
 * width and 55% of its height. Its confirm view calls the listener and then dismisses. setLayout
 * must come before show because onCreate inflates layoutId. setTitle and setTips write to bound
 * views, so they must come after show.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.R;

public class NoticeMessageDialog extends Dialog {

    @BindView(R.id.ll_dialog)
    LinearLayout mDialogLayout;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_tips)
    TextView tvNoticeTips;
    private final Display mDisplay;
    private OnSelectListener mOnSelectListener;
    /**
     * Defaults to 0 and is read once in onCreate, so it has to be set before the first show().
     */
    private int layoutId;
    private int status;

    public NoticeMessageDialog(Context context, OnSelectListener onSelectListener) {
        super(context, R.style.baseDialog);
        this.mOnSelectListener = onSelectListener;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Each chosen layout must contain ll_dialog, tv_notice_title, tv_notice_tips and
     * ll_notice_sure for binding to succeed.
     */
    public NoticeMessageDialog setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Overloads Dialog's setTitle for String arguments. It writes into the layout's title view,
     * not the window title, and needs the views bound.
     */
    public NoticeMessageDialog setTitle(String title) {
        tvNoticeTitle.setText(title);
        return this;
    }

    public NoticeMessageDialog setTips(String tips) {
        tvNoticeTips.setText(tips);
        return this;
    }

    private void initView() {
        Window window = this.getWindow();
        // Both dimensions are fixed: on a 1080 x 2000 display this gives 918 x 1100 px regardless
        // of content.
        mDialogLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), (int) (mDisplay.getHeight() * 0.55)));
        window.setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.ll_notice_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_notice_sure:
                // The listener runs while the dialog is still showing and the dismiss comes
                // afterwards; MessageDialog uses the opposite order.
                if (null != mOnSelectListener) {
                    mOnSelectListener.OnSureClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnSelectListener {
        void OnSureClick();
    }

}
