/*
 * Lays children out left to right in rows and wraps to a new row when a child would reach the
 * available width. `onMeasure` computes each child's rectangle and stores it in `childPositions`,
 * keyed by the child view. `onLayout` only copies those rectangles, so it depends on a measure
 * pass having run first. A child with no stored entry is logged and left where it was.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

import java.util.Hashtable;

public class APAutoRelativeLayout extends APRelativeLayout {

    int left, top, right, bottom;
    /**
     * Entries are overwritten on every measure pass but never removed.
     */
    Hashtable<View, ChildPosition> childPositions = new Hashtable<View,ChildPosition>();

    public APAutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APAutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APAutoRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The `l`, `t`, `r` and `b` arguments are ignored; the stored positions are already
        // relative to this layout.
        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            ChildPosition pos = childPositions.get(child);
            if(pos != null){
                child.layout(pos.left, pos.top, pos.right, pos.bottom);
            }else{
                Log.i("onLayout", "error no measure");
            }
        }
    }

    /**
     * Sums the measured widths of the `IndexInRow` children just before `childIndex`, recursing
     * once per child. With widths 30, 40 and 50 in one row, `sumRowWidth(2, 2)` gives 30 + 40 =
     * 70.
     */
    private int sumRowWidth(int IndexInRow, int childIndex){
        if(IndexInRow > 0){
            return sumRowWidth(IndexInRow-1, childIndex-1) + getChildAt(childIndex -1).getMeasuredWidth();
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first so that every child's measured width and height are
        // valid for the row math below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // These fields are reset on every pass, so positions do not build up across measures.
        left=0; right=0;  top=0; bottom=0;
        int rowIndex = 0;
        int rowHeight = 0;
        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            ChildPosition position = new ChildPosition(this, (byte) 0);
            View child = getChildAt(i);
            left = sumRowWidth(i - rowIndex, i);
            right = left + child.getMeasuredWidth();
            // Because the test is >=, a child ending exactly at maxWidth also wraps. The new row
            // starts lower by the height of the tallest child in the previous row.
            if (right >= maxWidth) {
                rowIndex = i;
                // Once `rowIndex` equals `i`, the sum is over zero children, so `left` becomes 0.
                // A child wider than `maxWidth` still starts at 0 and extends past the edge.
                left = sumRowWidth(i - rowIndex, i);
                right = left + child.getMeasuredWidth();
                // The first child never moves `top` down, even if it alone reaches the width.
                if(i>0){
                    top += rowHeight;
                    // The extra gap for a child tagged "moreTop" applies only when that child
                    // starts a new row after the first.
                    if (child.getTag() != null && "moreTop".equals(child.getTag().toString())) {
                        top += getContext().getResources().getDimension(R.dimen.social_tag_search_extra_top);
                    }
                }
                rowHeight = 0;
            }
            // Children in a row share one `top`, so shorter children line up along the top edge.
            bottom = top + child.getMeasuredHeight();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            position.left = left;
            position.top = top;
            position.right = right;
            position.bottom = bottom;
            childPositions.put(child, position);
        }
        // Width is the full spec size and height is the bottom of the tallest child in the last
        // row. With no children the height is 0.
        setMeasuredDimension(maxWidth, top + rowHeight);
    }
}
