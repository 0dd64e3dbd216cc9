/*
 * A subclass of AUHorizontalListView that makes its item-margin, focus, selector, choice, adapter,
 * selection and scrolling methods public. Each override passes its arguments unchanged to the
 * superclass, except setSelection. Two setters adapt listener types: the scroll and recycle
 * callbacks are wrapped in adapter objects that also receive this view, and those wrappers are
 * what the superclass gets.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.widget.ListAdapter;

import com.alipay.mobile.antui.basic.AUHorizontalListView;

/** Proxy of AUHorizontalListView for user. */
public class APHorizontalListView extends AUHorizontalListView{
    @Override
    public void setItemMargin(int itemMargin) {
        super.setItemMargin(itemMargin);
    }

    @Override
    public int getItemMargin() {
        return super.getItemMargin();
    }

    @Override
    public void setItemsCanFocus(boolean b) {
        super.setItemsCanFocus(b);
    }

    @Override
    public boolean getItemsCanFocus() {
        return super.getItemsCanFocus();
    }

    public void setOnScrollListener(final ScrollStateListener l) {
        // Each call builds a new HorizontalScrollAdapter around l and this view, and the
        // superclass holds that wrapper rather than l itself.
        super.setOnScrollListener(new HorizontalScrollAdapter(this, l));
    }

    public void setRecyclerListener(final ScrapRecycledListener listener) {
        // Same wrapping as setOnScrollListener, but with a HorizontalRecycleAdapter around the
        // ScrapRecycledListener.
        super.setRecyclerListener(new HorizontalRecycleAdapter(this, listener));
    }

    @Override
    public void setDrawSelectorOnTop(boolean onTop) {
        super.setDrawSelectorOnTop(onTop);
    }

    @Override
    public void setSelector(int resID) {
        super.setSelector(resID);
    }

    @Override
    public void setSelector(Drawable sel) {
        super.setSelector(sel);
    }

    @Override
    public Drawable getSelector() {
        return super.getSelector();
    }

    @Override
    public int getCheckedItemCount() {
        return super.getCheckedItemCount();
    }

    @Override
    public boolean isItemChecked(int position) {
        return super.isItemChecked(position);
    }

    @Override
    public int getCheckedItemPosition() {
        return super.getCheckedItemPosition();
    }

    @Override
    public SparseBooleanArray getCheckedItemPositions() {
        return super.getCheckedItemPositions();
    }

    @Override
    public long[] getCheckedItemIds() {
        return super.getCheckedItemIds();
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        super.setItemChecked(position, value);
    }

    @Override
    public void clearChoices() {
        super.clearChoices();
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public int pointToPosition(int x, int y) {
        return super.pointToPosition(x, y);
    }

    @Override
    public int getMaxScrollAmount() {
        return super.getMaxScrollAmount();
    }

    @Override
    public void setSelection(int position) {
        // Goes through this class's setSelectionFromOffset with offset 0, so setSelection(3) acts
        // as setSelectionFromOffset(3, 0), and any subclass override of the two-argument form also
        // applies.
        setSelectionFromOffset(position, 0);
    }

    @Override
    public void setSelectionFromOffset(int position, int offset) {
        super.setSelectionFromOffset(position, offset);
    }

    @Override
    public void scrollBy(int x) {
        // Takes only a horizontal distance, which it passes unchanged to the superclass.
        super.scrollBy(x);
    }

    public APHorizontalListView(Context context) {
        super(context);
    }

    public APHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
