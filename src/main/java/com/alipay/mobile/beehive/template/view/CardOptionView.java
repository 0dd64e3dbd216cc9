/*
 * Horizontal row of equal-width option items, each an inflated icon and title. setOptions clears
 * the row and rebuilds one child per item. Each child's click is bound to a
 * CardOptionClickListener holding this view, the item and a holder with the item's position. The
 * callback field is set separately and may be null.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;

import java.util.List;

/**
 * 卡片底部的一排操作选项(图标加文字)
 */
public class CardOptionView extends LinearLayout {
    static final String TAG = "CardOptionView";

    /**
     * 一个选项
     */
    public static class CardOptionItem {
        public Drawable icon;
        public String title;

        public CardOptionItem(Drawable icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * 选项点击回调
     */
    public interface OnCardOptionClickListener {
        void onCardOptionClick(View view, CardOptionItem item, int position);
    }

    /**
     * Null until setOnCardOptionClickListener is called. It is package-private, so click listeners
     * in this package can reach it.
     */
    OnCardOptionClickListener mListner;

    public CardOptionView(Context context) {
        this(context, null);
    }

    public CardOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCardOptionClickListener(OnCardOptionClickListener listener) {
        mListner = listener;
    }

    /**
     * Every call replaces all children. An empty list leaves the row empty; a null list throws.
     */
    public void setOptions(List<CardOptionItem> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            CardOptionItem item = items.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.beehive_card_item, this, false);
            // Unlike CardInteractView, the holder stays referenced by the click listener, so its
            // position survives until the next rebuild.
            CardOptionViewHolder holder = new CardOptionViewHolder((byte) 0);
            holder.iconView = (ImageView) view.findViewById(R.id.beehive_card_item_icon);
            holder.titleView = (TextView) view.findViewById(R.id.beehive_card_item_title);
            // The position is the index in the given list: the third option gets 2.
            holder.position = i;
            holder.iconView.setImageDrawable(item.icon);
            holder.titleView.setText(item.title);
            view.setOnClickListener(new CardOptionClickListener(this, item, holder));
            // Zero width with weight 1 gives each option an equal share of the row's width.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
