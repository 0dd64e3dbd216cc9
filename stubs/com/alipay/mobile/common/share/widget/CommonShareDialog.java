/*
 * Builds a vertical panel with an optional grey provider line over a list of item names. A tap
 * dismisses the panel and then passes the tapped list row, which does not count the provider line,
 * to the listener if one is set.
 */
package com.alipay.mobile.common.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.commonui.widget.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mPaaS share SDK's share panel: who provides the page (when given) over the list
 * of share targets and menu items by name; choosing one closes the panel and tells the listener
 * its position.
 */
public class CommonShareDialog extends Dialog {
    private CommonShareDialog$OnItemClickListener onItemClickListener;

    public CommonShareDialog(Context context, ArrayList<PopMenuItem> items, String provideBy) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (provideBy != null && provideBy.length() > 0) {
            TextView provider = new TextView(context);
            provider.setText(provideBy);
            provider.setTextColor(0xFF888888);
            provider.setPadding(24, 16, 24, 16);
            root.addView(provider);
        }
        List<String> names = new ArrayList<>();
        for (PopMenuItem item : items) {
            names.add(String.valueOf(item.getName()));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        root.addView(list);
        setContentView(root);
    }

    public void setOnItemClickListener(CommonShareDialog$OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
