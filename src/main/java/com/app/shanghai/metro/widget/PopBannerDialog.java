/*
 * A promotional dialog that shows an image fetched by Glide from mImgUrl. It covers 85% of the
 * display width and 80% of its height and cannot be cancelled by the back key or an outside tap.
 * Tapping the image calls the listener and then dismisses, while tapping the close icon only
 * dismisses. These two views are therefore the only ways to close it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.R;
import com.bumptech.glide.Glide;

public class PopBannerDialog extends Dialog {

    @BindView(R.id.ll_dialog)
    LinearLayout mDialogLayout;
    @BindView(R.id.img_banner)
    ImageView mImgBanner;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    private Display mDisplay;
    private Context mContext;
    private String mImgUrl, mClickUrl;
    private OnSelectListener mOnSelectListener;


    public PopBannerDialog(Context context, String imgUrl, String clickUrl, OnSelectListener onSelectListener) {
        super(context, R.style.baseDialog);
        this.mContext = context;
        this.mImgUrl = imgUrl;
        this.mClickUrl = clickUrl;
        this.mOnSelectListener = onSelectListener;
        mDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        // Turning off cancellation here, before show, blocks both the back key and outside taps
        // for the whole lifetime of the dialog.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pop_banner);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        // Unlike the notice dialogs, both sizes are fixed. On a 1080 x 2000 display the container
        // becomes 918 x 1600 px.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), (int) (mDisplay.getHeight() * 0.8)));
        window.setGravity(Gravity.CENTER);
        // splash_img is shown while the image loads and also when loading fails, so the banner
        // area is never blank.
        Glide.with(mContext)
                .load(mImgUrl)
                .placeholder(R.drawable.splash_img)
                .error(R.drawable.splash_img)
                .into(mImgBanner);
    }


    @OnClick({R.id.img_banner, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_banner:
                // The listener runs before dismiss, so it executes while the banner is still on
                // screen.
                mOnSelectListener.OnImageClick();
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    public interface OnSelectListener {
        void OnImageClick();
    }
}
