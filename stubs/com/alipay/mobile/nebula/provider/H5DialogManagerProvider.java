package com.alipay.mobile.nebula.provider;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stand-in for the H5 container's (Nebula) dialog provider: when the app sets one, a page's
 * script dialogs (alert, confirm) are shown by it instead of the container's own dialog.
 */
public interface H5DialogManagerProvider {

    /** Makes the dialog; a button whose text is null is left out. */
    void createDialog(Activity activity, String title, String message, String positiveText, String negativeText);

    void setPositiveListener(OnClickPositiveListener listener);

    void setNegativeListener(OnClickNegativeListener listener);

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void showDialog();

    void disMissDialog();

    /** Forgets the dialog and its listeners. */
    void release();

    interface OnClickPositiveListener {
        void onClick();
    }

    interface OnClickNegativeListener {
        void onClick();
    }
}
