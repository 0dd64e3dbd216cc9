package com.alipay.mobile.nebulabiz.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.ShareService$ShareActionListener;
import com.alipay.mobile.framework.service.common.share.CommonShareService;
import com.alipay.mobile.framework.service.common.share.ShareConfig;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.callback.H5ShareCallback;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.view.H5NavMenuItem;
import com.alipay.mobile.nebulabiz.NebulaBiz;
import com.alipay.mobile.nebulabiz.mpaas.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The share panel of an H5 page: the share channels (CommonShareService) followed by the page's own
 * menu items (types from 65), under who provides the page. A channel shares the content the page's
 * script gives (JSPlugin_AlipayH5Share), else the page's title and url, through the ShareService; a
 * menu item goes back to the page as "h5ToolbarMenuBt".
 */
public class H5SharePanelProviderImp {
    /** The menu items of each page's panel, by the page's hash. */
    static final Map<Integer, List<H5NavMenuItem>> menuListGroup = new ConcurrentHashMap<>();
    /** The tag of each page's panel, sent back with its shares. */
    final Map<Integer, String> tagArray = new ConcurrentHashMap<>();
    String jsFetchImgUrl;
    String jsFetchDesc;
    String jsFetchTitle;
    String jsFetchLink;

    public static List<H5NavMenuItem> getMenuList(int pageHash) {
        return menuListGroup.get(pageHash);
    }

    /** "此网页由 host 提供" for the page's url, or null without a host. */
    public static String getProvideBy(H5Page page) {
        Uri uri = page == null ? null : H5UrlHelper.parseUrl(page.getUrl());
        return uri == null || TextUtils.isEmpty(uri.getHost()) ? null : NebulaBiz.getResources().getString(R.string.h5_provider, uri.getHost());
    }

    /** Shows the page's panel on the main thread, with its menu items and the tag of its shares. */
    public void showSharePanel(H5Page page, List<H5NavMenuItem> menuItems, String tag) {
        int group = page.hashCode();
        if (menuItems == null) {
            menuListGroup.remove(group);
        } else {
            menuListGroup.put(group, menuItems);
        }
        tagArray.put(group, tag == null ? "" : tag);
        new Handler(Looper.getMainLooper()).post(new ShowSharePanelRunnable(new SharePanelLauncher(this, page)));
    }

    void showSharePanelInternal(H5Page page) {
        Context context = page.getContext().getContext();
        CommonShareService shareService = (CommonShareService) NebulaBiz.getExtServiceByInterface(CommonShareService.class.getName());
        ArrayList<PopMenuItem> items = shareService.getSharePopMenuItem(context, shareService.getShareTypeList(context, ShareConfig.SHARE_TYPE_ALL));
        int group = page.hashCode();
        List<H5NavMenuItem> menuList = getMenuList(group);
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                PopMenuItem item = new PopMenuItem(menuList.get(i).name, menuList.get(i).icon);
                item.setType(65 + i);
                items.add(item);
            }
        }
        CommonShareDialog dialog = new CommonShareDialog(context, items, getProvideBy(page));
        dialog.setOnItemClickListener(new SharePanelItemClickListener(this, items, group, page));
        dialog.show();
    }

    /** Shares to the channel type: with the content the page's script gives when it can answer. */
    void share(JSONObject param, H5Page page, int type, String tag) {
        if (page.scriptbizLoadedAndBridgeLoaded()) {
            page.getBridge().sendToWeb("JSPlugin_AlipayH5Share", new JSONObject(), new H5ShareCallback(page, new ShareResultCallback(this, param, page, type)));
        } else {
            getShareInfoFromRpc(param, page, type, new JSONObject());
        }
    }

    /** Without a server that makes share cards, the page's own content is shared. */
    void getShareInfoFromRpc(JSONObject param, H5Page page, int type, JSONObject content) {
        sendShareEvent(param, page, type, content.getString("imgUrl"), content.getString("desc"), content.getString("title"), null);
    }

    void sendShareEvent(JSONObject param, final H5Page page, int type, String imgUrl, String desc, String title, String link) {
        String url = TextUtils.isEmpty(link) ? page.getShareUrl() : link;
        ShareContent content = new ShareContent();
        content.setTitle(!TextUtils.isEmpty(title) ? title : !TextUtils.isEmpty(page.getTitle()) ? page.getTitle() : NebulaBiz.getResources().getString(R.string.h5_shareurl));
        content.setContent(TextUtils.isEmpty(desc) ? url : desc);
        content.setUrl(url);
        content.setImgUrl(imgUrl);
        content.setIconUrl(imgUrl);
        content.setContentType("url");
        final String tag = param.getString("tag");
        ShareService shareService = (ShareService) NebulaBiz.getExtServiceByInterface(ShareService.class.getName());
        shareService.setShareActionListener(new ShareService$ShareActionListener() {
            @Override
            public void onComplete(int shareType) {
                sendShareResult(page, shareType, true, tag);
            }

            @Override
            public void onException(int shareType, ShareException exception) {
                sendShareResult(page, shareType, false, tag);
            }
        });
        shareService.silentShare(content, type, "20000067");
    }

    private void sendShareResult(H5Page page, int type, boolean result, String tag) {
        JSONObject json = new JSONObject();
        json.put("shareType", type);
        json.put("shareResult", result);
        json.put("tag", tag);
        page.sendEvent(H5Plugin.CommonEvents.H5_SHARE_RESULT, json);
    }

    void sendAction(H5Page page, H5NavMenuItem item) {
        JSONObject result = new JSONObject();
        result.put("name", item.name);
        result.put("tag", item.tag);
        result.put("title", item.name);
        result.put("url", page.getUrl());
        page.sendEvent("h5ToolbarMenuBt", result);
    }
}
