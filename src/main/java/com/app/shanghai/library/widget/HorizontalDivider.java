/*
 * Reserves a strip under each row except the last through the item offsets, then paints the
 * drawable into that strip across the list's inner width.
 */
package com.app.shanghai.library.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider (the drawable, at its own height) below every row of a vertical list but the last.
 */
public class HorizontalDivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public HorizontalDivider(Drawable divider) {
        this.divider = divider;
    }

    private int height() {
        // Drawables without an intrinsic height, such as a plain colour, report -1, so the strip
        // is at least one pixel tall.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no offset, so no gap is left below the end of the list.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This is the same test as in getItemOffsets, so only rows that reserved a strip get a
            // divider.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            // The divider is drawn from the row's bottom edge, inside the space reserved under it.
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height());
            divider.draw(canvas);
        }
    }
}
