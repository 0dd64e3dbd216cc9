package com.app.shanghai.metro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.shanghai.metro.R;

/**
 * Told by the launcher that the ride-code shortcut was pinned to the home screen.
 */
public class ShortcutsReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, R.string.core_shortcut_added, Toast.LENGTH_SHORT).show();
    }
}
