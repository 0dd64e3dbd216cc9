/*
 * Horizontal row of equal-width interaction items built from a list. setInteractions clears the
 * row, then inflates one icon-and-title item per entry. Each item gets an InteractionClickListener
 * that carries this view, the entry and its index. The callback is stored separately through
 * setOnItemClickListener and may still be null when the items are built.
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
 * 卡片的互动区(赞、评论等)
 */
public class CardInteractView extends LinearLayout {

    /**
     * 一个互动项
     */
    public static class Interaction {
        public Drawable icon;
        public String title;

        public Interaction(Drawable icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * 互动项点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Interaction interaction, int position);
    }

    /**
     * Null until setOnItemClickListener is called. It is package-private, so other classes in this
     * package can read it.
     */
    OnItemClickListener onItemClickListener;

    public CardInteractView(Context context) {
        this(context, null);
    }

    public CardInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Every call rebuilds all children. An empty list leaves the row empty; a null list throws on
     * size().
     */
    public void setInteractions(List<Interaction> interactions) {
        removeAllViews();
        for (int i = 0; i < interactions.size(); i++) {
            Interaction interaction = interactions.get(i);
            // The holder only groups the views while one item is filled in. It is not kept on the
            // view afterwards.
            ItemViewHolder holder = new ItemViewHolder((byte) 0);
            // With attachToRoot false, this view only supplies layout params context; the item is
            // added by the addView call below.
            holder.rootView = LayoutInflater.from(getContext()).inflate(R.layout.beehive_card_item, this, false);
            holder.iconView = (ImageView) holder.rootView.findViewById(R.id.beehive_card_item_icon);
            holder.titleView = (TextView) holder.rootView.findViewById(R.id.beehive_card_item_title);
            holder.iconView.setImageDrawable(interaction.icon);
            holder.titleView.setText(interaction.title);
            // The index i is captured per item, so item 2 reports position 2 even if the list is
            // rebuilt later.
            holder.rootView.setOnClickListener(new InteractionClickListener(this, interaction, i));
            // Width 0 with weight 1 splits the row evenly: with four items, each gets a quarter of
            // the width.
            addView(holder.rootView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
