/*
 * Lists keyword-search POIs for MapAssistActivity. Pages are appended with addItems and cleared
 * with resetItems. Each row shows title and snippet, carries its item as a tag and gets a new
 * SearchClickListener on every bind.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.android.mapassist.ui.MapAssistActivity;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索结果列表：点一行即选中该地点，不打勾。
 */
public class MapSearchAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final MapAssistActivity activity;
    private final List<PoiItem> items = new ArrayList<PoiItem>();

    public MapSearchAdapter(MapAssistActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Empties the list before a new keyword search; paging counters live in the activity.
     */
    public final void resetItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends, so successive result pages stack in order.
     */
    public final void addItems(List<PoiItem> poiItems) {
        items.addAll(poiItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SearchViewHolder(this);
            convertView = inflater.inflate(R.layout.item_poi, null);
            viewHolder.itemView = (APMultiTextTableView) convertView.findViewById(R.id.item_poi);
            // The checkmark is hidden once when the row is inflated; recycled rows keep it hidden.
            viewHolder.itemView.getRightImageView().setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        PoiItem item = items.get(position);
        viewHolder.itemView.setLeftText(item.getTitle());
        viewHolder.itemView.setLeftText2(item.getSnippet());
        // The row is tagged again on every bind because recycled views otherwise keep an earlier
        // row's item.
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(new SearchClickListener(this));
        return convertView;
    }
}
