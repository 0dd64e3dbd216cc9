/*
 * A centered notice dialog that shows a plain-text title and message with one confirm button that
 * only dismisses it. Its width is fixed at 85% of the display. After each layout pass, a notice
 * taller than 60% of the display height is capped at that height so it stays within the screen.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.R;

/**
 * 公告-提示框
 */
public class NoticeDialog extends Dialog {

    @BindView(R.id.ll_Notice)
    LinearLayout mNoticeLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    private final Display mDisplay;
    private String mTitle, mMsg;


    public NoticeDialog(Context context, String title, String msgText) {
        super(context, R.style.baseDialog);
        this.mTitle = title;
        this.mMsg = msgText;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();

        // The width here matches MessageDialog, e.g. 918 px on a 1080 px display; the height wraps
        // the content until the listener below caps it.
        mNoticeLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        window.setGravity(Gravity.CENTER);

        mTvTitle.setText(mTitle);
        // The text is set as plain text, unlike MessageDialog, which parses HTML.
        mTvMsg.setText(mMsg);
        // Runs after every layout change. On a 2000 px tall display the cap is 1200 px: content
        // measuring 1500 px is reset to 1200. The next pass then sees exactly 1200, which is not
        // greater, so it stops resetting.
        mNoticeLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (mNoticeLayout.getHeight() > mDisplay.getHeight() * 0.6) {
                mNoticeLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), (int) (mDisplay.getHeight() * 0.6)));
            }
        });
    }

    @OnClick({R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }

}
