/*
 * Handles a tap in one page of a share grid backed by ShareItem objects, turning the page-relative
 * cell into an index in items. A set alert listener wins and gets onShare; otherwise the share
 * listener receives the item's share type.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.share.ShareItem;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.view.items != null) {
			// 8 items per page
			int itemId = 8 * this.position + position;
			// Out-of-range indexes, such as empty cells on a short last page, are ignored.
			if (itemId >= 0 && itemId < this.view.items.size()) {
				ShareItem item = (ShareItem) this.view.items.get(itemId);
				// Null entries in the list are skipped without any callback.
				if (item != null) {
					if (this.view.alertListener != null) {
						item.getShareType();
						item.isAlert();
						this.view.alertListener.onShare();
					} else if (this.view.shareListener != null) {
						this.view.shareListener.onShareType(item.getShareType());
					}
				}
			}
		}
	}

	final APShareSelectDialog.ShareSelectView view;
	final int position;
	
	ShareItemClickListener(APShareSelectDialog.ShareSelectView view, int position) {
		super();
		this.view = view;
		this.position = position;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
