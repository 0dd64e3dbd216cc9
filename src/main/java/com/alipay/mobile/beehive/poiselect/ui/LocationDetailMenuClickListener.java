/*
 * Toggles the activity's pop-up menu from the title bar's generic button. A click closes the menu
 * when it is showing; otherwise it loads the activity's menu list into the menu and opens it
 * anchored to that button.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class LocationDetailMenuClickListener implements View.OnClickListener {
    final LocationDetailActivity activity;

    LocationDetailMenuClickListener(LocationDetailActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.popMenu.getPopWindow().isShowing()) {
            this.activity.popMenu.dismiss();
        } else {
            // menuList is handed to the menu on every open, not once at construction, so the list
            // as it stands at click time is what shows.
            this.activity.popMenu.setData(this.activity.menuList);
            this.activity.popMenu.showAsDropDownRight(this.activity.titleBar.getGenericButton());
        }

    }
}
