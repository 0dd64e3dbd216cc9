/*
 * Handles a tap in one page of a share grid backed by plain share-type integers, turning the
 * page-relative cell into an index in shareTypes. A set alert listener wins and gets onShare;
 * otherwise the share listener gets the type.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;

final class SelectTypeItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.view.shareTypes != null) {
			// 8 items per page
			int itemId = 8 * this.position + position;
			// Indexes past the list end, as on a short last page, are ignored.
			if (itemId >= 0 && itemId < this.view.shareTypes.size()) {
				int sharePch = ((Integer) this.view.shareTypes.get(itemId)).intValue();
				if (this.view.alertListener != null) {
					((Integer) this.view.shareTypes.get(itemId)).intValue();
					this.view.alertListener.onShare();
				} else if (this.view.shareListener != null) {
					this.view.shareListener.onShareType(sharePch);
				}
			}
		}
	}
	
	final APShareSelectDialog.ShareSelectView view;
	final int position;
	
	SelectTypeItemClickListener(APShareSelectDialog.ShareSelectView view, int position) {
		super();
		this.view = view;
		this.position = position;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
