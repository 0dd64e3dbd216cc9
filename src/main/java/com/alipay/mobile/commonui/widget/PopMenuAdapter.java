/*
 * Supplies the rows of the list pop dialog, reading the count and every item straight from the
 * dialog's items list, so each call reflects that list's current contents. A new row is inflated
 * from list_item_dialog with its child views cached in a ListItemHolder kept as the view tag;
 * recycled rows reuse that holder. The name text is bound here, while the item and type icons are
 * delegated to the dialog's bindItemIcon and bindTypeIcon.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.ui.R;

final class PopMenuAdapter extends BaseAdapter {
	
	@Override
	public final int getCount() {
		return this.dialog.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.dialog.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = this.dialog.inflater.inflate(R.layout.list_item_dialog, null);
			
	        holder = new ListItemHolder((byte) 0);
			
	        holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
	        holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
	        holder.stateView = (ImageView) convertView.findViewById(R.id.item_state);
	        holder.background = (RelativeLayout) convertView.findViewById(R.id.item_bg);
	        convertView.setTag(holder);
	        
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		PopMenuItem item = (PopMenuItem) this.dialog.items.get(position);
		// A null item skips binding, leaving a recycled row showing whatever it displayed last.
		if (item != null) {
			holder.nameView.setText(item.getName());
			this.dialog.bindItemIcon(holder.iconView, item);
			this.dialog.bindTypeIcon(holder.stateView, item.getType());
		}
		
		return convertView;
	}
	
	final APListPopDialog dialog;
	
	private PopMenuAdapter(APListPopDialog dialog) {
		super();
		this.dialog = dialog;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	PopMenuAdapter(APListPopDialog dialog, byte b) {
		this(dialog);
	}
}
