package com.alipay.mobile.nebulacore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the H5 container's (Nebula) own dialog of a page's script dialogs: a message and up
 * to two buttons. Back does not close it, so the script always gets its answer from a button.
 */
public class DialogView extends Dialog {
    private final LinearLayout buttons;
    private final TextView messageView;

    public DialogView(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        messageView.setTextSize(16);
        root.addView(messageView);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
        return button;
    }
}
