/*
 * Shows a centered dialog with a title and a single text field, capped in length and stripped of
 * emoji as the user types. On confirm, a non-empty trimmed value goes to OnSelectListener and the
 * dialog closes, while empty input only shows a toast. Cancel, which can be hidden together with
 * its divider, closes without a callback.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.utils.ToastUtil;
import com.app.shanghai.metro.utils.NameLengthFilter;
import com.app.shanghai.metro.utils.StringUtils;

public class EditTextDialog extends Dialog {
    @BindView(604963524)
    LinearLayout mDialogLayout;
    @BindView(604963525)
    TextView mTvTitle;
    @BindView(604963542)
    EditText mEtNickName;

    @BindView(604963316)
    TextView mTvCancel;
    @BindView(604963527)
    View mSpaceLine;
    @BindView(604962938)
    TextView mTvSure;
    /**
     * Default display, read in the constructor and used to size the dialog width.
     */
    private final Display mDisplay;
    private OnSelectListener mOnSelectListener;
    private String mTitle;
    /**
     * When false, both the cancel button and its divider are hidden.
     */
    private boolean mShowCancel;
    private String mMsg;

    public EditTextDialog(Context context, String title, String msg, boolean showCancel, OnSelectListener onSelectListener) {
        super(context, 604831881);
        mOnSelectListener = onSelectListener;
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        mDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242091);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        // Width is 85% of the display width, cast down to int: 1080 px gives 918.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.CENTER);
        mTvTitle.setText(mTitle);
        setEditTextInputSpeChat(mEtNickName);
        if (mShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
            mSpaceLine.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mSpaceLine.setVisibility(View.GONE);
        }

        mEtNickName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Replaces the text with its emoji-free version when the two differ. setText fires
            // this watcher again, and the equality check keeps that pass from setting the text
            // once more when the filter changes nothing.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mEtNickName.getText().toString();
                String filterStr = StringUtils.filterEmoji(str);
                if (!str.equals(filterStr)) {
                    mEtNickName.setText(filterStr);
                    // setText moves the cursor to the start, so it is put back at the end.
                    mEtNickName.setSelection(filterStr.length());
                }
            }
        });
    }


    @OnClick({604962938, 604963316})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 604962938://确定
                // With no listener, confirm does nothing, not even close.
                if (mOnSelectListener != null) {
                    String recCalledName = mEtNickName.getText().toString().trim();
                    // Whitespace-only input is empty after trim, so the toast shows and the dialog
                    // stays open.
                    if (TextUtils.isEmpty(recCalledName)) {
                        ToastUtil.showToast(604569956);
                    }else {
                        mOnSelectListener.OnSureClick(recCalledName);
                        dismiss();
                    }
                }
                break;

            case 604963316://取消
                dismiss();
                break;

        }
    }

    /**
     * Replaces any existing filters with one NameLengthFilter set to 16, so the limit is counted
     * however that filter counts.
     */
    public void setEditTextInputSpeChat(EditText editText) {
        InputFilter[] filters = {new NameLengthFilter(16)};
        editText.setFilters(filters);
    }

    /**
     * Receives the trimmed, non-empty text on confirm.
     */
    public interface OnSelectListener {
        void OnSureClick(String name);
    }
}
