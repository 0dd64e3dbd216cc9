/*
 * A shared helper whose three methods each build a new NoticeMessageDialog, choose its layout and
 * show it. The layout is set before show because onCreate inflates it. The title and tips are set
 * after show because they need the bound views.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;

import com.app.shanghai.library.R;

public class NoticeMessageUtil {

    private static NoticeMessageUtil Instance;

    /**
     * The instance is created on the first call and reused afterwards; it holds no state, so every
     * call works the same.
     */
    public static NoticeMessageUtil getInstance() {
        if (Instance == null) Instance = new NoticeMessageUtil();
        return Instance;
    }

    /**
     * Back presses and outside taps can still cancel this dialog, unlike the two methods below.
     */
    public void showChargeBackDialog(Context context,NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog dialog = new NoticeMessageDialog(context,onSelectListener);
        dialog.setLayout(R.layout.layout_popunder_dialog);
        dialog.show();
    }


    /**
     * 乘车补缴提示
     */
    public void showRideArreras(Context context, String title,String tips,NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog dialog = new NoticeMessageDialog(context,onSelectListener);
        dialog.setLayout(R.layout.layout_notice_below_dialog);
        dialog.show();
        // show() has to come first so that setTitle and setTips find bound views. Tapping outside
        // then no longer closes the dialog.
        dialog.setTitle(title).setTips(tips).setCanceledOnTouchOutside(false);
    }

    public void continueOpenDialog(Context context, NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog dialog = new NoticeMessageDialog(context,onSelectListener);
        dialog.setLayout(R.layout.layout_agin_open);
        dialog.show();
        // Outside taps are disabled only after show(), which is enough because the flag is read
        // when a touch occurs.
        dialog.setCanceledOnTouchOutside(false);
    }
}
