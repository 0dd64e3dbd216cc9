/*
 * Feeds a grid of plain text cells. setNames replaces the whole list and setEnabled switches every
 * cell's enabled state at once, and each is followed by a redraw. Cells are inflated once and then
 * reused through a holder kept in the view tag.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.commonui.widget.APTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市格子（定位城市、历史城市、推荐入口）：每格一个名字
 */
final class CityGridAdapter extends BaseAdapter {
    private final List<String> names = new ArrayList<String>();
    private boolean enabled = true;

    /**
     * The list is copied, so later changes to the caller's list don't reach the grid until
     * setNames is called again.
     */
    void setNames(List<String> names) {
        this.names.clear();
        this.names.addAll(names);
        notifyDataSetChanged();
    }

    /**
     * 不可用时文字为灰色（状态文字）
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beehive_city_grid_item, parent, false);
            holder = new TextViewHolder((byte) 0);
            // The holder caches the text view, so a reused cell skips the lookup.
            holder.textView = (APTextView) convertView.findViewById(R.id.city_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.textView.setText(names.get(position));
        // Applied on every bind, since a recycled cell may still carry the state it had before the
        // last setEnabled call.
        holder.textView.setEnabled(enabled);
        return convertView;
    }
}
