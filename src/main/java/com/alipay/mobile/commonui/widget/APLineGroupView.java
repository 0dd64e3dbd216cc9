/*
 * Gives each visible child that implements ItemPositionStyleSetter a position style after every
 * layout pass. onLayout lets LinearLayout place the children first. layoutGroups then sorts the
 * styled children into buckets by the id a LineGroupHolder reports, or 0 for other children.
 * setGroupItemStyle then tells each child whether it is alone, first, last or in the middle of its
 * bucket. Children that do not implement the interface are laid out but never styled, and they do
 * not count toward any group.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class APLineGroupView extends APLinearLayout {
    /**
     * Scratch map from group id to that group's children, kept in child order. It is created on
     * the first layout pass, reused afterwards, and emptied at the end of each pass, so it holds
     * no view references between passes.
     */
    private SparseArray<List<ItemPositionStyleSetter>> groupedItems;

    /**
     * 添加view
     * @param child
     * @param index
     * @param params
     */
    @Override
    public void addView(View child, int index, LinearLayout.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * 添加view
     * @param child
     */
    @Override
    public void addView(View child) {
        // Index -1 appends the child at the end. The styles of the new child and of the former
        // last item change on the next layout pass, not here.
        addView(child, -1);
    }

    /**
     * 添加view
     * @param child
     * @param index
     */
    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    /**
     * 添加view
     * @param child
     * @param width
     * @param height
     */
    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    /**
     * 添加view
     * @param child
     * @param params
     */
    @Override
    public void addView(View child, LinearLayout.LayoutParams params) {
        // Delegates with index -1, so this add goes through the three-argument overload above.
        addView(child, -1, params);
    }


    /**
     * 完成扩展
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d("APLineGroupView", getId() + "onFinishInflate");
    }

    /**
     * 布局
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Styling runs after super.onLayout on every pass, so styles follow visibility changes and
        // added or removed children.
        layoutGroups();
        Log.d("APLineGroupView", getId() + "onLayout");
    }


    /**
     * 将分组，并为每个组元素设置位置
     */
    private void layoutGroups() {
        if (groupedItems == null) {
            groupedItems = new SparseArray<List<ItemPositionStyleSetter>>();
        } else {
            groupedItems.clear();
        }

        // Children that are INVISIBLE or GONE are skipped, so a hidden item takes no position.
        // With A, B and C in one group and B gone, A becomes first and C becomes last.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                ItemPositionStyleSetter item = asLineItem(getChildAt(i));
                if (item != null) {
                    int groupId = 0;
                    if (item instanceof LineGroupHolder) {
                        // A LineGroupHolder picks its own group. All other setters share group 0,
                        // so a holder that returns 0 joins them.
                        groupId = ((LineGroupHolder) item).getLineGroupId();
                    }
                    if (groupedItems.get(groupId) == null) {
                        groupedItems.put(groupId, new ArrayList<ItemPositionStyleSetter>());
                    }
                    groupedItems.get(groupId).add(item);
                }

            }
        }

        // 设置分组样式
        for (int i = 0; i < groupedItems.size(); i++) {
            // Groups are styled one at a time and never affect each other. A group id only decides
            // which children share a sequence, not where they stand in it.
            int key = groupedItems.keyAt(i);
            setGroupItemStyle(groupedItems.get(key));
        }

        groupedItems.clear();
    }


    /**
     * 为组中每个元素设置样式
     *
     * @param items
     */
    private void setGroupItemStyle(List<ItemPositionStyleSetter> items) {
        // Position is decided by index alone. Three items get 17, 19 and 18; two get 17 and 18;
        // one gets 16.
        for (int i = 0; i < items.size(); i++) {
            ItemPositionStyleSetter item = items.get(i);
            if (item != null) {
                // 16: 组内唯一, 17: 首项, 18: 末项, 19: 中间项
                if (i == 0 && i == items.size() - 1) {
                    item.setItemPositionStyle(16);
                } else if (i == 0) {
                    item.setItemPositionStyle(17);
                } else if (i == items.size() - 1) {
                    item.setItemPositionStyle(18);
                } else {
                    item.setItemPositionStyle(19);
                }
            }
        }

    }


    /**
     * 将对象转为item包裹类
     *
     * @param child
     * @return
     */
    private static ItemPositionStyleSetter asLineItem(View child) {
        ItemPositionStyleSetter itemInf = null;
        // Returns null for a null view or one that does not implement the interface, and
        // layoutGroups then leaves it out.
        if (child != null && (child instanceof ItemPositionStyleSetter)) {
            itemInf = (ItemPositionStyleSetter) child;
        }

        return itemInf;
    }

    public APLineGroupView(Context context) {
        super(context);
    }

    public APLineGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
