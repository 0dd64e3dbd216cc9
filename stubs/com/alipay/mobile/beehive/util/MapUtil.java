package com.alipay.mobile.beehive.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the beehive map utility: the action dialog of a place (its address as the title),
 * whose action hands the place to the device's map apps (a geo: Intent) to navigate there.
 */
public class MapUtil {

    public static AlertDialog popupActionDialog(final Context context, final double longitude, final double latitude, final String snippet) {
        return new AlertDialog.Builder(context)
                .setTitle(snippet)
                .setItems(new String[]{"导航"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                                + (snippet == null ? "" : "(" + Uri.encode(snippet) + ")"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
