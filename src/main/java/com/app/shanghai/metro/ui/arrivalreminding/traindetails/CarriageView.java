/*
 * Draws a train as a horizontal row of carriage images in a scrolling strip and plays an entry
 * animation. setValue stores the models and train type, rebuilds the row through
 * populateCarriages, then calls startAnimation. That scrolls from the first child's width to zero,
 * slides the view in from the left and resets the end margins. Each image carries its model as a
 * tag, so a click hands it to the click listener; scrolling and the end of the slide go to their
 * own listeners.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shanghai.library.util.DensityUtils;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.TrailDetailModel;
import com.app.shanghai.metro.utils.ResourceUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 简介:地铁车厢展示View
 */

public class CarriageView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Holds the carriage images and is assigned by ButterKnife.bind in each constructor, before
     * populateCarriages first uses it.
     */
    @BindView(R.id.layTrian)
    LinearLayout layTrian;
    private CarriageClickListener clickListener;

    /**
     * 车型
     */
    private String trainType = "";

    /**
     * Stays null until setValue; while it is null, populateCarriages draws six placeholder
     * carriages with no tags.
     */
    private List<TrailDetailModel> trainModels;

    private CarriageAnimEndListener animListener;

    private ValueAnimator widthAnimator;

    private ObjectAnimator translationAnimator;

    private CarriageScrollListener scrollListener;

    public CarriageView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_carriage,this);
        ButterKnife.bind(this);
        populateCarriages();
    }

    public CarriageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_carriage,this);
        ButterKnife.bind(this);
        populateCarriages();
    }

    public void populateCarriages() {
        // Clearing first means each call rebuilds the row instead of adding to it.
        layTrian.removeAllViews();
        if (trainModels != null) {
            // This reverses a copy of the models, so the caller's list keeps its order and every
            // call draws the same order. getTrainModelList returns the list as it was given.
            List<TrailDetailModel> trainModels = new ArrayList<>(this.trainModels);
            Collections.reverse(trainModels);
            // After the reversal, index 0 is the leftmost image and gets the tail picture with a
            // screen-width left margin. The last index gets the head picture with a screen-width
            // right margin, and the rest are body pictures. With one model only the tail branch
            // runs, and an empty list adds nothing.
            for (int i = 0; i < trainModels.size(); i++) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 250.0F), DensityUtils.dip2px(getContext(), 50.0F));
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    ll.leftMargin = getSceenWidth();
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainFoot(trainType))).placeholder(ResourceUtils.getTrainFoot(trainType)).into(imageView);
                } else if (i == trainModels.size() - 1) {
                    ll.rightMargin = getSceenWidth();
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainHead(trainType))).placeholder(ResourceUtils.getTrainHead(trainType)).into(imageView);
                } else {
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainBody(trainType))).placeholder(ResourceUtils.getTrainBody(trainType)).into(imageView);
                    ll.leftMargin = 0;
                    ll.rightMargin = 0;
                }
                imageView.setLayoutParams(ll);
                imageView.setOnClickListener(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The tag is the model that reaches the click listener through the clicked view.
                imageView.setTag(trainModels.get(i));
                layTrian.addView(imageView);
            }
        } else {
            // Fallback row: index 0 is the tail, 5 is the head and 1 to 4 are body; these images
            // get no click listener.
            for (int i = 0; i < 6; i++) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 250.0F), DensityUtils.dip2px(getContext(), 50.0F));
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    ll.leftMargin = getSceenWidth();
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainFoot(trainType))).placeholder(ResourceUtils.getTrainFoot(trainType)).into(imageView);
                } else if (i == 5) {
                    ll.rightMargin = getSceenWidth();
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainHead(trainType))).placeholder(ResourceUtils.getTrainHead(trainType)).into(imageView);
                } else {
                    Glide.with(getContext()).load(Integer.valueOf(ResourceUtils.getTrainBody(trainType))).placeholder(ResourceUtils.getTrainBody(trainType)).into(imageView);
                    ll.leftMargin = 0;
                    ll.rightMargin = 0;
                }

                imageView.setLayoutParams(ll);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layTrian.addView(imageView);
            }
        }

        // After 100 ms this scrolls to an offset far beyond the content, which
        // HorizontalScrollView clamps to its maximum, so the right, head end shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setScrollX(100000);
            }
        }, 100);
    }

    /**
     * The list is stored by reference, so getTrainModelList returns the caller's own list.
     */
    public void setValue(List<TrailDetailModel> trainModels, String trainType) {
        this.trainType = trainType;
        this.trainModels = trainModels;
        populateCarriages();

        startAnimation();

    }

    public void setNormal(){
        // With no children nothing happens. Otherwise both end images get fresh 250 by 50 dp
        // params, which swap the screen-width margins for 100 dp. With a single child, ll2
        // replaces ll1, so that child keeps only the right margin.
        if (layTrian.getChildCount()>0){
            //车尾

            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 250.0F), DensityUtils.dip2px(getContext(), 50.0F));
            ll1.leftMargin = DensityUtils.dip2px(getContext(),100.0F);
            layTrian.getChildAt(0).setLayoutParams(ll1);

            //车头

            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 250.0F), DensityUtils.dip2px(getContext(), 50.0F));
            ll2.rightMargin = DensityUtils.dip2px(getContext(),100.0F);
            layTrian.getChildAt(layTrian.getChildCount()-1).setLayoutParams(ll2);

        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!=null){
            scrollListener.onScrolled();
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.clickListener(v);
        }
    }

    public void setCarriageViewOnClickListener(CarriageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAnimListener(CarriageAnimEndListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Display width in pixels, used as the end margins, which leave a screen-wide gap before the
     * tail and after the head.
     */
    public int getSceenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public void startAnimation() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // getChildAt(0) is the root inflated from view_carriage, and its current width is
                // the starting scroll offset.
                int width = getChildAt(0).getWidth();
                // This is a linear 5000 ms run from that width to 0. With a width of 2000 px, the
                // offset drops by 400 px each second.
                widthAnimator = ValueAnimator.ofInt(width, 0);
                widthAnimator.setInterpolator(new LinearInterpolator());
                widthAnimator.setDuration(5000);
                widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        scrollTo(value, 0);
                    }
                });
                widthAnimator.start();
                widthAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the scroll ends, the view slides from one view-width to the left
                        // back to its place over 2000 ms.
                        super.onAnimationEnd(animation);
                        translationAnimator = new ObjectAnimator();
                        translationAnimator = ObjectAnimator.ofFloat(CarriageView.this, "translationX", -getWidth(), 0);
                        translationAnimator.setDuration(2000);
                        translationAnimator.start();
                        translationAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (animListener != null) {
                                    animListener.onAnimEnd();
                                }
                            }
                        });
                        //执行完动画将头尾变成默认状态
                        setNormal();
                        // This runs right after the slide starts; scrollTo clamps the child's
                        // width to the scrollable range.
                        scrollTo(getChildAt(0).getWidth(), 0);
                    }
                });
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both animators are cancelled so nothing keeps scrolling after detach; either one is
        // still null if startAnimation never created it.
        animListener = null;
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        if(translationAnimator!=null){
            translationAnimator.cancel();
        }
    }

    /**
     * 车辆集合
     */
    public List<TrailDetailModel> getTrainModelList() {
        return trainModels;
    }

    public void setOnScollChangedListener(CarriageScrollListener scollChangedListener) {
        this.scrollListener = scollChangedListener;
    }

    /**
     * Package-private, so only classes in this package can register; the callback receives the
     * clicked carriage ImageView.
     */
    interface CarriageClickListener {
        void clickListener(View v);
    }

    interface CarriageAnimEndListener {
        void onAnimEnd();
    }

    public interface CarriageScrollListener{
        void onScrolled();
    }
}
