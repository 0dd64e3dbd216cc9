/*
 * Handles a tap on one item of the H5 share panel for one menu group. The tapped PopMenuItem's
 * type selects the path. Types from 65 through 127 map to an H5NavMenuItem in the provider's
 * static menuListGroup and are sent to the page as an action. Every other type is treated as a
 * share channel and passed to the provider's share method with a JSON parameter built from the
 * page URL and the group's tag.
 */
package com.alipay.mobile.nebulabiz.provider;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.widget.CommonShareDialog$OnItemClickListener;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.view.H5NavMenuItem;
import com.alipay.mobile.nebulabiz.NebulaBiz;
import com.alipay.mobile.nebulabiz.mpaas.R;

import java.util.ArrayList;
import java.util.List;

final class SharePanelItemClickListener implements CommonShareDialog$OnItemClickListener {

    final H5SharePanelProviderImp provider;

    final ArrayList popMenuItems;

    final int groupIndex;

    final H5Page page;

    SharePanelItemClickListener(H5SharePanelProviderImp h5SharePanelProviderImp, ArrayList arrayList, int i, H5Page h5Page) {
        this.provider = h5SharePanelProviderImp;
        this.popMenuItems = arrayList;
        this.groupIndex = i;
        this.page = h5Page;
    }

    @Override
    public final void onItemClick(int i) {
        // A null or empty list, or a position at or past its end, only logs and returns.
        if (this.popMenuItems == null || this.popMenuItems.isEmpty() || i >= this.popMenuItems.size()) {
            H5Log.d("H5SharePanelProviderImp", "onclick : sharedPopList has some error ");
            return;
        }
        int type = ((PopMenuItem) this.popMenuItems.get(i)).getType();
        H5Log.d("H5SharePanelProviderImp", "onclick : shareType = " + type);
        // Outside the 65 to 127 menu range the type is a share channel; the tag comes from the
        // provider's tagArray at the same group index.
        if (type < 65 || type >= 128) {
            String str = (String) this.provider.tagArray.get(this.groupIndex);
            JSONObject jSONObject = new JSONObject();
            H5Log.d("H5SharePanelProviderImp", "onclick : shareTag = " + str);
            jSONObject.put("name", NebulaBiz.getResources().getString(R.string.nav_share));
            jSONObject.put("tag", str);
            jSONObject.put("title", NebulaBiz.getResources().getString(R.string.nav_share));
            jSONObject.put("url", this.page.getUrl());
            this.provider.share(jSONObject, this.page, type, str);
            return;
        }
        // Menu types are offset by 65, so type 67 picks index 2 of this group's list; a failed
        // lookup or action is logged and not rethrown.
        List list = (List) H5SharePanelProviderImp.menuListGroup.get(this.groupIndex);
        if (list != null) {
            try {
                this.provider.sendAction(this.page, (H5NavMenuItem) list.get(type - 65));
            } catch (Exception e) {
                H5Log.e("H5SharePanelProviderImp", e);
            }
        }
    }
}
