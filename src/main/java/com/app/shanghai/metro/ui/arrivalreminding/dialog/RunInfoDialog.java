/*
 * Shows a string in a dialog built from alert_content_dialog. The constructor stores the text, and
 * onCreate inflates the layout, binds its views with ButterKnife and writes the text into tvMsg;
 * btn_left dismisses the dialog.
 */
package com.app.shanghai.metro.ui.arrivalreminding.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.R;

/**
 * 简介:显示运行信息的对话框
 */

public class RunInfoDialog extends Dialog {
    private Context context;
    private String content;
    @BindView(R.id.tvMsg)
    TextView tvContent;

    public RunInfoDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View vw = View.inflate(context, R.layout.alert_content_dialog, null);
        setContentView(vw);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind, because tvContent stays null until binding
        // assigns it.
        showContent();
    }

    public void showContent(){
        tvContent.setText(content);
    }

    @OnClick(R.id.btn_left)
    void onClick(View view) {
        dismiss();
    }
}
