/*
 * Shows an image, given as a path, in a banner pinned to the top of the screen at 90% of the
 * screen width with no dimming. It closes itself after a countdown of 6. The service button opens
 * a web page and dismisses. The share button dismisses, loads the image as a bitmap with Glide,
 * shrinks it on an io thread, then shows ShareDialog on the main thread and reports the result.
 * setImage swaps the path after the dialog exists, reloads the image and starts a new countdown.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.share.ShareContent;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.utils.ImageLoader;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.activities.share.ShareDialog;
import com.app.shanghai.metro.utils.MobUtil;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ScreenDialog extends Dialog {

    private Context context;
    /**
     * Used by both the on-screen image load and the share flow; setImage replaces it.
     */
    private String path;

    @BindView(R.id.iv_screen)
    ImageView ivScreen;

    public interface ScreenDialogListener {
        void onClick();
    }

    public ScreenDialog(@NonNull Context context, String path) {
        super(context, R.style.Theme_Light_Dialog);
        this.path = path;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_screen_dialog, null);
        setContentView(view);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 720px-wide screen gives a banner 648px wide; the height comes from the
        // layout.
        lp.width = (int) (0.90 * screenWidth);
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        ImageLoader.load(context, ivScreen, path);
        // Unlike PushDialog, this countdown does not check the host activity's state; it dismisses
        // only if the dialog is still showing.
        TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
            @Override
            public void onComplete() {
                if (ScreenDialog.this != null && ScreenDialog.this.isShowing())
                    ScreenDialog.this.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_service, R.id.tv_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                // Opens the customer service page through Navigator with an empty title, then
                // closes the banner.
                Navigator.openWebPage(context, "", "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                dismiss();
                break;
            case R.id.tv_share:
                // Dismissing first is fine because shareImage uses only context and path, not the
                // bound views.
                dismiss();
                shareImage();
                // Records the tap through MobUtil.
                MobUtil.screenShot(context, "截屏分享");
                break;
            default:
                break;
        }
    }

    /**
     * 获取图片资源信息
     */
    private void shareImage() {
        // The first load only provides the original bitmap's size, which sets the size of the
        // encoded copy below.
        Glide.with(context).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // For example, a 1000x2000 bitmap gives an encoded copy of (int) (1000*.4) by
                // (int) (2000*.4), which is 400x800.
                int width = resource.getWidth();
                int height = resource.getHeight();
                Observable.create(new ObservableOnSubscribe<ShareContent>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ShareContent> e) throws Exception {
                        ShareContent shareContent = new ShareContent();
                        shareContent.setContentType("image");
                        // get() blocks until Glide finishes encoding, which is why this runs on
                        // Schedulers.io().
                        shareContent.setImage(Glide.with(context).load(path).asBitmap().toBytes().into(((int) (width * .4)), ((int) (height * .4))).get());
                        e.onNext(shareContent);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareContent>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ShareContent shareContent) {
                        ShareDialog shareDialog = new ShareDialog(context, shareContent);
                        shareDialog.setShareListener(new ShareDialog.ShareListener() {
                            @Override
                            public void shareListener(boolean isSuccess, String message) {
                                // Runs whatever the share outcome; the success flag goes only to
                                // the static listener.
                                MobUtil.screenShotShare(context, "截屏分享");
                                // The static listener on H5ActivitiesActivity may be null, in
                                // which case only the MobUtil event is sent.
                                if (H5ActivitiesActivity.shareResultListener != null)
                                    H5ActivitiesActivity.shareResultListener.onShareResult(isSuccess);
                            }
                        });
                        shareDialog.show();
                    }


                    // A failed load or encode is dropped here, so no share dialog appears.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

        });

    }

    /**
     * Needs ivScreen bound, so call it only after onCreate. Each call starts a new countdown of 6.
     */
    public void setImage(String path) {
        this.path = path;
        ImageLoader.load(context, ivScreen, this.path);
        TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
            @Override
            public void onComplete() {
                if (ScreenDialog.this != null && ScreenDialog.this.isShowing())
                    ScreenDialog.this.dismiss();
            }
        });
    }
}
