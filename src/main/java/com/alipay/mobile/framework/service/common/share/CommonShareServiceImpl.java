/*
 * Lets a page or module open a share panel of chosen channels and shares the content of the item
 * the user taps. Callers name channels as a "|"-joined string of ShareConfig names or pass share
 * types as an int array. getShareTypeList turns names into types, getSharePopMenuItem turns types
 * into labelled items, and showPanel shows them in a CommonShareDialog. On a click, the item's
 * type picks its content, tells itemSelectListener, and hands the share to the framework's
 * ShareService, which reports back to actionListener. Both listener fields live on this instance
 * and are read at click and callback time, not when the panel opens.
 */
package com.alipay.mobile.framework.service.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.common.share.widget.CommonShareDialog$OnItemClickListener;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.R;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.ShareService$ShareActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 公共分享服务: the share panel of the channels asked for (by ShareConfig names joined with "|",
 * or every channel), each a PopMenuItem whose type is its share type; the channel chosen shares
 * its content through the ShareService.
 */
public class CommonShareServiceImpl extends CommonShareService {
    /** ShareConfig's channel names and their share types, in the panel's order. */
    private static final Map<String, Integer> CHANNELS = new LinkedHashMap<>();
    /**
     * Maps each share type to the string resource of its label; getSharePopMenuItem skips any type
     * missing here.
     */
    private static final Map<Integer, Integer> NAMES = new HashMap<>();

    static {
        // CHANNELS is a LinkedHashMap, so the order of these calls is the panel's order whenever
        // all channels are shown. With WEIXIN first (type 8), it always leads, and LINKCOPY (type
        // 32) always comes last. Every type here is distinct, so NAMES holds exactly one label per
        // type.
        channel(ShareConfig.SHARE_TYPE_WEIXIN, 8, R.string.share_channel_weixin);
        channel(ShareConfig.SHARE_TYPE_WEIXIN_TIMELINE, 16, R.string.share_channel_weixin_timeline);
        channel(ShareConfig.SHARE_TYPE_WEIBO, 4, R.string.share_channel_weibo);
        channel(ShareConfig.SHARE_TYPE_QQ, 512, R.string.share_channel_qq);
        channel(ShareConfig.SHARE_TYPE_QZONE, 256, R.string.share_channel_qzone);
        channel(ShareConfig.SHARE_TYPE_CONTACT, 1024, R.string.share_channel_alp_contact);
        channel(ShareConfig.SHARE_TYPE_CONTACT_TIMELINE, 2048, R.string.share_channel_alp_timeline);
        channel(ShareConfig.SHARE_TYPE_GROUP, 8192, R.string.share_channel_alp_community);
        channel(ShareConfig.SHARE_TYPE_DINGDING, 4096, R.string.share_channel_dingding);
        channel(ShareConfig.SHARE_TYPE_LAIWANG, 64, R.string.share_channel_laiwang);
        channel(ShareConfig.SHARE_TYPE_LAIWANG_TIMELINE, 128, R.string.share_channel_laiwang_timeline);
        channel(ShareConfig.SHARE_TYPE_SMS, 2, R.string.share_channel_sms);
        channel(ShareConfig.SHARE_TYPE_LINKCOPY, 32, R.string.share_channel_copy_link);
    }

    /**
     * Fills both tables in one step so they can't drift apart. Registering a name a second time
     * would replace its type but keep the name's first position in CHANNELS.
     */
    private static void channel(String name, int type, int label) {
        CHANNELS.put(name, type);
        NAMES.put(type, label);
    }

    /**
     * Read only when ShareService calls back, so replacing it after a panel is open still changes
     * who hears about that share.
     */
    private CommonShareActionListener actionListener;
    /**
     * Only the overloads with a ShareItemSelectListener argument set this. The other two leave any
     * earlier listener in place until unRegisterShareItemSelectListener clears it.
     */
    private ShareItemSelectListener itemSelectListener;

    @Override
    public void setShareActionListener(CommonShareActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void unRegisterShareItemSelectListener() {
        this.itemSelectListener = null;
    }

    @Override
    public void share(Context context, View view, String bizName, ShareContent content, String channel, HashMap<String, String> extras) {
        // Every item in the panel shares the same content.
        showPanel(context, bizName, null, content, getShareTypeList(context, channel));
    }

    @Override
    public void share(Context context, View view, String bizName, ShareContent content, int[] channel, String channels,
                      HashMap<String, String> extras, ShareItemSelectListener shareListener) {
        ArrayList<Integer> types = new ArrayList<>();
        // A non-empty int array wins over the channels string, and its types are used as given. A
        // type with no label in NAMES yields no item. A null or empty array falls back to the
        // names.
        if (channel != null && channel.length > 0) {
            for (int type : channel) {
                types.add(type);
            }
        } else {
            types = getShareTypeList(context, channels);
        }
        // Stored before the dialog shows, so the listener is in place before any click can reach
        // it.
        itemSelectListener = shareListener;
        showPanel(context, bizName, null, content, types);
    }

    @Override
    public void share(Context context, View view, String bizName, HashMap<Integer, ShareContent> iconMap, ShareContent defaultContent,
                      String channels, HashMap<String, String> extras) {
        showPanel(context, bizName, iconMap, defaultContent, getShareTypeList(context, channels));
    }

    @Override
    public void share(Context context, View view, String bizName, HashMap<Integer, ShareContent> iconMap, ShareContent defaultContent,
                      String channels, HashMap<String, String> extras, ShareItemSelectListener shareListener) {
        itemSelectListener = shareListener;
        // iconMap gives per-type content; types without an entry share defaultContent.
        showPanel(context, bizName, iconMap, defaultContent, getShareTypeList(context, channels));
    }

    /** The share types of the channels named (ShareConfig names joined with "|"); all of them for "all" or a name of none. */
    @Override
    public ArrayList<Integer> getShareTypeList(Context context, String channel) {
        ArrayList<Integer> types = new ArrayList<>();
        if (!TextUtils.isEmpty(channel)) {
            // split takes a regex, so the "|" is escaped. Each name is trimmed before lookup. For
            // example, "A | A|x", where A is a known name and x is not, gives just [type of A]:
            // the repeat is dropped and x is skipped.
            for (String name : channel.split("\\|")) {
                Integer type = CHANNELS.get(name.trim());
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        // When nothing matched, all 13 types are returned in table order. This covers null, an
        // empty string, "all", or any string with no known name.
        if (types.isEmpty()) {
            types.addAll(CHANNELS.values());
        }
        return types;
    }

    @Override
    public ArrayList<PopMenuItem> getSharePopMenuItem(Context context, ArrayList<Integer> shareList) {
        ArrayList<PopMenuItem> items = new ArrayList<>();
        // A null shareList throws NullPointerException here. An empty one gives an empty panel.
        for (Integer type : shareList) {
            Integer label = NAMES.get(type);
            if (label != null) {
                PopMenuItem item = new PopMenuItem(context.getString(label));
                // The item carries its share type, so the click handler can recover it from the
                // position alone.
                item.setType(type);
                items.add(item);
            }
        }
        return items;
    }

    private void showPanel(Context context, final String bizName, final HashMap<Integer, ShareContent> contents,
                           final ShareContent defaultContent, ArrayList<Integer> types) {
        // items is final so the click handler can use it. The dialog gets this same list, so a
        // click position indexes into it.
        final ArrayList<PopMenuItem> items = getSharePopMenuItem(context, types);
        CommonShareDialog dialog = new CommonShareDialog(context, items, null);
        dialog.setOnItemClickListener(new CommonShareDialog$OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int type = items.get(position).getType();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(type);
                }
                // An entry in the per-type map wins even when its value is null. In that case the
                // share gets null content, not defaultContent.
                ShareContent content = contents != null && contents.containsKey(type) ? contents.get(type) : defaultContent;
                // ShareService is looked up again on each click instead of being cached.
                ShareService shareService = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(ShareService.class.getName());
                // Each click installs a new listener on ShareService, replacing whatever was set
                // before. It forwards to whichever actionListener is current when the result
                // arrives.
                shareService.setShareActionListener(new ShareService$ShareActionListener() {
                    @Override
                    public void onComplete(int shareType) {
                        if (actionListener != null) {
                            actionListener.onComplete(shareType);
                        }
                    }

                    @Override
                    public void onException(int shareType, ShareException exception) {
                        if (actionListener != null) {
                            actionListener.onException(shareType, exception);
                        }
                    }
                });
                shareService.silentShare(content, type, bizName);
            }
        });
        dialog.show();
    }
}
