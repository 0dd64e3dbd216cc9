/*
 * ListView with a stretchable header image and a refreshing state. Each touch event goes first to
 * a HeaderTouchHandler; the list only scrolls normally when the handler returns false.
 * startRefresh marks the view refreshing, posts the header resize and the listener call, and shows
 * the progress view. finishRefresh hides the progress view and posts a 300 ms animation back to
 * the resting height. Both use the views and heights stored by setHeaderImageView.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 头图可拉伸的下拉刷新列表：向下拖动把头图拉高，超过刷新高度松手后刷新
 */
public class HeaderStretchRefreshListView extends ListView {

    /**
     * 拉伸刷新的回调
     */
    public interface OnRefreshListener {
        /** 开始拉伸 */
        void onStartStretch();

        /** 松手时超过刷新高度，开始刷新 */
        void onRefresh();

        /** 松手时未到刷新高度，回弹 */
        void onCancel();
    }

    /**
     * Set by startRefresh and cleared by finishRefresh. Each of them returns early when the flag
     * already has the state it would set.
     */
    boolean isRefreshing;
    boolean isStretching;
    ImageView headerImageView;
    /** 头图静止时的高度 */
    int mImageViewHeight;
    /** 刷新中头图的高度 */
    int mDrawableRefreshHeight;
    /** 头图最大高度 */
    int mDrawableMaxHeight;
    /**
     * -1 means no pointer is being tracked. reset() restores both this and firstMotionY to -1.
     */
    int activePointerId = -1;
    float firstMotionY = -1;
    View progressView;
    OnRefreshListener refreshListener;
    /**
     * Built once per view with a reference to this list.
     */
    private final TouchEventListener touchEventListener = new HeaderTouchHandler(this);

    public HeaderStretchRefreshListView(Context context) {
        super(context);
    }

    public HeaderStretchRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置可拉伸的头图和刷新进度 view，头图的布局高度即静止高度
     */
    public void setHeaderImageView(ImageView imageView, View progressView, int refreshHeight, int maxHeight) {
        this.headerImageView = imageView;
        this.progressView = progressView;
        // The resting height is read from the layout params, so a fixed pixel height is expected.
        // MATCH_PARENT or WRAP_CONTENT would store a negative value.
        this.mImageViewHeight = imageView.getLayoutParams().height;
        this.mDrawableRefreshHeight = refreshHeight;
        this.mDrawableMaxHeight = maxHeight;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 不拖动直接进入刷新状态
     */
    public void startRefresh() {
        // Without a header there is nothing to stretch, and a repeat call while already refreshing
        // is ignored.
        if (isRefreshing || headerImageView == null) {
            return;
        }
        isRefreshing = true;
        // Posting defers the header resize until the view's message queue runs it, rather than
        // resizing inside this call.
        post(new HeaderHeightRunnable(this));
        progressView.setVisibility(View.VISIBLE);
        if (refreshListener != null) {
            // Because the listener is called from a posted runnable, onRefresh runs after
            // startRefresh has returned.
            post(new StartRefreshRunnable(this));
        }
    }

    /**
     * 刷新结束，头图回弹到静止高度
     */
    public void finishRefresh() {
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        progressView.setVisibility(View.GONE);
        // ResetAnimation captures the header's current height at construction, so it animates from
        // wherever the drag or refresh left the header.
        ResetAnimation animation = new ResetAnimation(this, headerImageView, mImageViewHeight);
        animation.setDuration(300);
        post(new ResetAnimationRunnable(this, animation));
    }

    void reset() {
        activePointerId = -1;
        firstMotionY = -1;
    }

    boolean isFirstItemVisible() {
        // True for an empty list, or when row 0 is shown with its top not scrolled above the
        // list's top edge.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the handler returns true it consumes the event, and ListView scrolling is skipped
        // for it.
        if (touchEventListener.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 头图高度从当前高度过渡到目标高度
     */
    static class ResetAnimation extends Animation {
        final HeaderStretchRefreshListView listView;
        private final View targetView;
        private final int targetHeight;
        private final int originalHeight;

        ResetAnimation(HeaderStretchRefreshListView listView, View targetView, int targetHeight) {
            this.listView = listView;
            this.targetView = targetView;
            this.targetHeight = targetHeight;
            this.originalHeight = targetView.getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Linear blend between the two heights. For example, from 600 to 300 at
            // interpolatedTime 0.5 gives 600 + (-300 × 0.5) = 450.
            layoutParams.height = (int) (originalHeight + (targetHeight - originalHeight) * interpolatedTime);
            // The new height takes effect on the next layout pass, which is requested on every
            // frame of the animation.
            targetView.requestLayout();
        }
    }
}
