/*
 * Dispatches taps in the location detail pop menu to the activity it holds. Any index other than
 * 0, 1 or 2 does nothing.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import com.alipay.mobile.beehive.util.MapUtil;
import com.alipay.mobile.commonui.widget.APPopMenu;

/**
 * 位置详情页"更多"菜单：0 发送给朋友，1 导航，2 收藏
 */
final class PopMenuClickListener implements APPopMenu.OnItemClickListener {
    final LocationDetailActivity activity;

    PopMenuClickListener(LocationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) {
            activity.sendToFriend();
        } else if (index == 1) {
            // The coordinates and snippt are read from the activity when the item is tapped, not
            // when this listener is built, so they reflect the activity's latest values.
            MapUtil.popupActionDialog(activity, activity.naviLongitude, activity.naviLatitude, activity.snippt);
        } else if (index == 2) {
            activity.collectLocation();
        }
    }
}
