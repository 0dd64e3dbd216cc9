/*
 * List adapter for place rows: callers fill it with clearItems and addItems, and getView binds
 * each PoiItem's title and snippet to a recycled row. A tap is handled by PoiClickListener, which
 * writes selectedItem and selectedView here directly and shows that row's checkmark.
 * clearSelection resets the selected item and hides the checkmark of the last tapped row.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.mapassist.ui.MapAssistActivity;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class MapAssistAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	 MapAssistActivity activity;
	 private List<PoiItem> items;
	 /**
	  * Package-visible so PoiClickListener can set it; null means no row shows a checkmark.
	  */
	 PoiItem selectedItem;
	 /**
	  * Last tapped row widget, kept so the next tap or clearSelection can hide its checkmark.
	  */
	 APMultiTextTableView selectedView;

	    public MapAssistAdapter(MapAssistActivity activity) {
	        this.activity = activity;
	        inflater = LayoutInflater.from(activity);
	        items = new ArrayList<>();
	        if (Boolean.FALSE) {
	            Log.v("hackbyte ", ClassVerifier.class.toString());
	        }
	    }
	    
	    public final void clearSelection() {
	        selectedItem = null;
	        if (selectedView != null) {
	            selectedView.getRightImageView().setVisibility(View.GONE);
	        }
	    }

	    public final void clearItems() {
	        items.clear();
	    }

	    /**
	     * Appends after existing entries; call clearItems first to replace the list.
	     */
	    public final void addItems(List<PoiItem> poiItems) {
	        items.addAll(poiItems);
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
	    	ItemViewHolder viewHolder;
	        // A new row stores its holder as the view tag and sets the checkmark drawable once; a
	        // recycled row reuses that holder.
	        if (convertView == null) {
	            viewHolder = new ItemViewHolder(this);
	            convertView = inflater.inflate(R.layout.item_poi, null);
	            viewHolder.itemView = (APMultiTextTableView) convertView.findViewById(R.id.item_poi);
	            viewHolder.itemView.getRightImageView().setImageResource(R.drawable.checkmark);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ItemViewHolder) convertView.getTag();
	        }
	        // Checkmark visibility is recomputed on every bind from selectedItem, so a recycled
	        // row that showed it for another item is hidden unless selectedItem equals this item.
	        PoiItem item = items.get(position);
	        (selectedItem == null ? viewHolder.itemView.getRightImageView()
	                              : viewHolder.itemView.getRightImageView()).setVisibility(
	                selectedItem == null ? View.GONE : (selectedItem.equals(item) ? View.VISIBLE : View.GONE));

	        viewHolder.itemView.setLeftText(item.getTitle());
	        viewHolder.itemView.setLeftText2(item.getSnippet());
	        // The item is stored on the row widget so the click listener can read it back from the
	        // clicked view.
	        viewHolder.itemView.setTag(item);
	        viewHolder.itemView.setOnClickListener(new PoiClickListener(this));

	        return convertView;
	    }
}
