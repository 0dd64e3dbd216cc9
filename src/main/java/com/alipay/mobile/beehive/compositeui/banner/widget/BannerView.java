/*
 * Hosts a ViewPager whose LoopAdapter repeats the banner list LOOP_TIMES times when there is more
 * than one image, so swiping appears to wrap around. Auto-scroll is a single delayed message 0 on
 * AutoScrollHandler. startAutoScroll, attaching to a window and every page selection reschedule
 * it, while stopAutoScroll and detaching remove it.
 */
package com.alipay.mobile.beehive.compositeui.banner.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片循环排列，开启自动滚动后每隔一段时间翻到下一页
 */
public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /** 循环列表中每张图重复的次数 */
    private static final int LOOP_TIMES = 100;

    ViewPager mPager;
    private final AutoScrollHandler mHandler = new AutoScrollHandler(this);
    private final List<Drawable> mBanners = new ArrayList<Drawable>();
    private long mInterval = 3000;
    private boolean mAutoScroll;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(this);
    }

    /**
     * 设置轮播图片，从第一张开始显示
     */
    public void setBanners(List<Drawable> banners) {
        mBanners.clear();
        // The images are copied into the view's own list; the caller's list is not kept.
        mBanners.addAll(banners);
        mPager.setAdapter(new LoopAdapter());
        int count = mPager.getAdapter().getCount();
        // 从列表中间、对应第一张图的位置开始，两个方向都可以滑动
        mPager.setCurrentItem(count / 2 - (count / 2) % Math.max(1, mBanners.size()), false);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeMessages(0);
    }

    private void scheduleNext() {
        // Clears any queued tick first so at most one is pending. Nothing is scheduled while
        // auto-scroll is off or with fewer than two images.
        mHandler.removeMessages(0);
        if (mAutoScroll && mBanners.size() > 1) {
            mHandler.sendEmptyMessageDelayed(0, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No ticks arrive while detached; onAttachedToWindow schedules again if auto-scroll is
        // still on.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        // 每次翻页(自动或手动)后重新计时
        scheduleNext();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private final class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero or one image is not repeated, so a single banner cannot be swiped.
            return mBanners.size() > 1 ? mBanners.size() * LOOP_TIMES : mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Folds the loop position back onto the image list; for example, page 151 with 3
            // images shows image 1.
            Drawable banner = mBanners.get(position % mBanners.size());
            // 同一张图可能同时在相邻两页出现，各页用自己的 Drawable
            imageView.setImageDrawable(banner.getConstantState() == null ? banner : banner.getConstantState().newDrawable());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
