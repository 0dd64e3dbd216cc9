package com.alipay.mobile.framework.service;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the mPaaS share service (registered through the framework's meta-info), the end of
 * every share channel. The channels' own SDKs (WeChat, Weibo, QQ, DingTalk, Alipay) are not
 * rebuilt: "copy link" (type 32) copies the link, every other channel hands the text and link to
 * the platform's share sheet (ACTION_SEND). A content without text or link fails.
 */
public class ShareService {
    public static final int TYPE_COPY_LINK = 32;

    private ShareService$ShareActionListener listener;

    public void setShareActionListener(ShareService$ShareActionListener listener) {
        this.listener = listener;
    }

    public void silentShare(ShareContent content, int type, String bizType) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String text = join(content.getTitle(), content.getContent(), content.getUrl());
        try {
            if (text.isEmpty()) {
                throw new ShareException(ShareException.EMPTY_CONTENT, "nothing to share");
            }
            if (type == TYPE_COPY_LINK) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), TextUtils.isEmpty(content.getUrl()) ? text : content.getUrl()));
            } else {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, content.getTitle()).putExtra(Intent.EXTRA_TEXT, text);
                try {
                    context.startActivity(Intent.createChooser(send, content.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    throw new ShareException(ShareException.NO_TARGET, e.toString());
                }
            }
            if (listener != null) {
                listener.onComplete(type);
            }
        } catch (ShareException e) {
            if (listener != null) {
                listener.onException(type, e);
            }
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part) && sb.indexOf(part) < 0) {
                sb.append(sb.length() == 0 ? "" : "\n").append(part);
            }
        }
        return sb.toString();
    }
}
