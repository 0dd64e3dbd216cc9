/*
 * Draws the indicator from ViewPager callbacks. setViewPager registers this view as the pager's
 * listener, and onPageScrolled and onPageSelected update currentPage and pageOffset. onDraw draws
 * one stroked circle per adapter item, then a filled circle at the current position. The current
 * page is saved and restored through SavedState. No circles are drawn until a pager with an
 * adapter is set.
 */
package com.alipay.mobile.commonui.widget.hgridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.ui.R;

/**
 * One circle per page of a ViewPager, centred in a row (or column); the current page's circle is
 * filled. With snap on, the fill jumps to a page once it is selected, else it follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int orientation;
    private float radius;
    private boolean snap;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation comes from an integer resource compared with LinearLayout.HORIZONTAL;
        // any other value lays the circles out vertically.
        orientation = getResources().getInteger(R.integer.default_circle_indicator_orientation);
        // The radius is 3 dp and the stroke 1 dp, both scaled by screen density.
        radius = 3 * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(0xFF888888);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Unregisters from the previous pager so its page changes no longer move this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // The pager must not be null, or this line throws NullPointerException.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getPageCount() {
        // Zero without a pager or adapter, which makes onDraw skip drawing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        float length = horizontal ? getWidth() : getHeight();
        float across = (horizontal ? getHeight() : getWidth()) / 2f;
        // Centres are three radii apart, which leaves one radius of gap between neighbouring
        // circles.
        float step = radius * 3;
        // Centres the row along its length. With length 100, radius 4 and 3 pages, step is 12 and
        // start is (100 - 24) / 2 = 38, giving centres at 38, 50 and 62.
        float start = (length - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            drawCircle(canvas, horizontal, start + i * step, across, strokePaint);
        }
        // Without snap, the fill sits between circles during a swipe; page 1 with offset 0.5 draws
        // at 38 + 1.5 * 12 = 56.
        float filled = currentPage + (snap ? 0 : pageOffset);
        drawCircle(canvas, horizontal, start + filled * step, across, fillPaint);
    }

    private void drawCircle(Canvas canvas, boolean horizontal, float along, float across, Paint paint) {
        if (horizontal) {
            canvas.drawCircle(along, across, radius, paint);
        } else {
            canvas.drawCircle(across, along, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With snap on, scroll progress is ignored and only onPageSelected moves the fill.
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clears any partial offset so the fill lands exactly on the selected circle.
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable type throws
        // ClassCastException.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPage = saved.currentPage;
        invalidate();
    }

    /** The page shown, kept across a restart of the screen. */
    static class SavedState extends BaseSavedState {
        /**
         * CREATOR is the static field Android's Parcelable mechanism uses to rebuild this state
         * from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte b) {
            super(in);
            // Reads the page after the superclass's fields, in the same order writeToParcel writes
            // them, so the two methods must change together.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
