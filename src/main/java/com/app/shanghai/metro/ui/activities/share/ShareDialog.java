/*
 * Opens the framework's common share panel for one ShareContent and reports the outcome to an
 * optional listener. show looks up CommonShareService through the launcher's micro-application
 * context, registers a new action listener on it, then starts the share for all share types. The
 * callbacks read the listener field when they fire, so setShareListener takes effect even if
 * called after show.
 */
package com.app.shanghai.metro.ui.activities.share;

import android.content.Context;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.share.CommonShareActionListener;
import com.alipay.mobile.framework.service.common.share.CommonShareService;
import com.alipay.mobile.framework.service.common.share.ShareConfig;

/**
 * The share panel of the framework's common share service for one content; the listener hears
 * whether the share on the chosen channel went through.
 */
public class ShareDialog {

    public interface ShareListener {
        void shareListener(boolean isSuccess, String message);
    }

    private final Context context;
    private final ShareContent shareContent;
    private ShareListener shareListener;

    public ShareDialog(Context context, ShareContent shareContent) {
        this.context = context;
        this.shareContent = shareContent;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void show() {
        CommonShareService service = (CommonShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(CommonShareService.class.getName());
        service.setShareActionListener(new CommonShareActionListener() {
            @Override
            public void onComplete(int shareType) {
                if (shareListener != null) {
                    // Success always passes an empty message, so an empty string here does not
                    // mean an error text.
                    shareListener.shareListener(true, "");
                }
            }

            @Override
            public void onException(int shareType, ShareException exception) {
                if (shareListener != null) {
                    // Throwable.getMessage can return null, so the message handed to the listener
                    // may be null.
                    shareListener.shareListener(false, exception.getMessage());
                }
            }
        });
        // The action listener is registered before sharing starts, so a completion reported right
        // away still reaches it.
        service.share(context, null, "metro", shareContent, ShareConfig.SHARE_TYPE_ALL, null);
    }
}
