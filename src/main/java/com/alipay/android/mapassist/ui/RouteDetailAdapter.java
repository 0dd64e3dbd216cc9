/*
 * Binds an array of route step strings to a list. Each row shows a marker column and the step
 * text, formatted through AMapUtil.toHtmlSpanned. The first row shows a start icon, the last row
 * an end icon, and each row between shows its position number.
 */
package com.alipay.android.mapassist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.android.mapassist.util.AMapUtil;
import com.alipay.mobile.map.R;

final class RouteDetailAdapter extends BaseAdapter {

	/**
	 * 外部Activity
	 */
	final RouteDetailActivity activity;
	final String[] names;

	RouteDetailAdapter(RouteDetailActivity activity,String[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation. Each branch below resets both the drawable and the text,
		// so values left from a recycled row never show.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.view_detail_item, null);
		}
		TextView num = ((TextView) convertView.findViewById(R.id.num));
		if (position == 0) {
			num.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.route_start, 0);
			num.setText("");
		} else if (position == getCount() - 1) {
			num.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.route_end, 0);
			num.setText("");
		} else {
			num.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			num.setText(String.valueOf(position));
		}
		((TextView) convertView.findViewById(R.id.route_des))
				.setText(AMapUtil.toHtmlSpanned(names[position]));
		return convertView;
	}

}
