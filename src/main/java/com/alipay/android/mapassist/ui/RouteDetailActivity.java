/*
 * Shows the intent's "steps" string array in a full-screen list, one row per entry.
 */
package com.alipay.android.mapassist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * 路线详情：逐行显示路线的各段（起点、途经、终点）。
 */
public class RouteDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        list.setAdapter(new RouteDetailAdapter(this, getIntent().getStringArrayExtra("steps")));
    }
}
