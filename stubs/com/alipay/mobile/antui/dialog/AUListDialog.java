package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for AntUI's list dialog: an optional title, one row per item and optional buttons. A
 * tap on a row dismisses the dialog and reports the row's index.
 */
public class AUListDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final CharSequence title;
    private final ArrayList<PopMenuItem> items;
    private final String positiveText;
    private final View.OnClickListener positiveListener;
    private final String negativeText;
    private final View.OnClickListener negativeListener;
    private OnItemClickListener itemClickListener;

    public AUListDialog(CharSequence title, ArrayList<PopMenuItem> items, boolean cancelOnTouchOutside,
                        String positiveText, View.OnClickListener positiveListener, String negativeText,
                        View.OnClickListener negativeListener, Context context) {
        super(context);
        this.title = title;
        this.items = items;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            content.addView(titleView);
        }
        ArrayList<CharSequence> names = new ArrayList<CharSequence>();
        for (PopMenuItem item : items) {
            names.add(item.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        content.addView(list);
        addButton(content, negativeText, negativeListener);
        addButton(content, positiveText, positiveListener);
        setContentView(content);
    }

    private void addButton(LinearLayout content, String text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        content.addView(button);
    }
}
