package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AntUI's notice dialog: a title, a message and up to two buttons, built in code.
 * A button click dismisses the dialog, then calls its listener.
 */
public class AUNoticeDialog extends Dialog {

    public interface OnClickPositiveListener {
        void onClick();
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    private final CharSequence title;
    private final CharSequence message;
    private final String positiveString;
    private final String negativeString;
    private OnClickPositiveListener positiveListener;
    private OnClickNegativeListener negativeListener;
    private Button positiveButton;
    private Button negativeButton;

    public AUNoticeDialog(Context context, CharSequence title, CharSequence message, String positiveString,
                          String negativeString, boolean isAutoCancel) {
        super(context);
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        setCanceledOnTouchOutside(isAutoCancel);
    }

    public AUNoticeDialog(Context context, String title, String message, String positiveString,
                          String negativeString, boolean isAutoCancel) {
        this(context, (CharSequence) title, (CharSequence) message, positiveString, negativeString, isAutoCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(17);
            content.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(0xFF555555);
        messageView.setTextSize(15);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        if (!TextUtils.isEmpty(negativeString)) {
            negativeButton = addButton(buttons, negativeString, 0xFF333333);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(positiveString)) {
            positiveButton = addButton(buttons, positiveString, 0xFF108EE9);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                }
            });
        }
        content.addView(buttons);
        setContentView(content);
    }

    private static Button addButton(LinearLayout parent, String text, int color) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setTextColor(color);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPositiveListener(OnClickPositiveListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(OnClickNegativeListener listener) {
        this.negativeListener = listener;
    }
}
