/*
 * Confirms the chosen place. With nothing selected it shows a toast. Otherwise it either requests
 * a map screenshot, which MapScreenShotCallback finishes, or returns the selected item at once
 * without an image.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUToast;

/**
 * 确定地点监听
 */
final class DoneClickListener implements View.OnClickListener {
    final PoiListFragment fragment;

    DoneClickListener(PoiListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        // The button is disabled first so repeated taps cannot start a second screenshot or
        // return. It is re-enabled below when nothing is selected, and by MapScreenShotCallback
        // after the shot.
        fragment.titleBar.getRightButton().setEnabled(false);
        if (fragment.selectedItem == null) {
            AUToast.showToastWithSuper(fragment.getActivity(), 0, "请选择一个位置", 0);
            fragment.titleBar.getRightButton().setEnabled(true);
        } else {
            if (fragment.mAMap != null && fragment.isNeedScreenShot) {
                fragment.mAMap.clear();// 截图前清除地图其他元素
                fragment.mProgressDialog.show();
                // Completion moves to MapScreenShotCallback, which dismisses the progress dialog
                // and returns the place with the image.
                fragment.mAMap.getMapScreenShot(new MapScreenShotCallback(this));

            } else {
                fragment.returnPoiAndFinish(fragment.selectedItem, fragment.selectedPosition, null);
            }

        }
    }
}
