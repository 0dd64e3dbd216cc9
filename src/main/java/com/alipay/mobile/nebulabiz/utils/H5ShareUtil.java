/*
 * Shares an H5 page's content to social channels, parsing the page's bridge parameters into
 * per-channel share data, then either showing a share panel or sharing silently to one channel,
 * and reporting the outcome back to the page. There are two entry points. startShare builds
 * page-level content, optionally asking the web page first over the bridge, and opens a panel that
 * merges the share service's channels with the page's custom menu items. share parses explicit
 * channel entries into dataMap and either shows a panel or goes straight to sendShareMsg. Both
 * record the decor view, the event and the bridge context on the instance, and the capture, result
 * and cancel paths read them later. A static table maps channel names to numeric share types in
 * both directions; it is shared by all instances and can be changed at runtime.
 */
package com.alipay.mobile.nebulabiz.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareItem;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.share.CommonShareService;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.callback.H5OnShareCallback;
import com.alipay.mobile.nebula.callback.H5ShareCallback;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5NavMenuItem;
import com.alipay.mobile.nebulabiz.NebulaBiz;
import com.alipay.mobile.nebulabiz.mpaas.R;
import com.alipay.mobile.nebulabiz.provider.H5SharePanelProviderImp;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class H5ShareUtil implements DialogInterface.OnCancelListener {
	/**
	 * Static, so it is shared across instances: startShareService cancels any panel still showing
	 * here before it stores and shows a new one.
	 */
	public static CommonShareDialog commonShareDialog;
    private static final String TAG = "H5ShareUtil";
    private static final String SHARE_TAG = "20000067";  //大家操着共享一个分享的业务标签
    /**
     * First type number given to custom menu items in createMenu; each later item gets the next
     * number.
     */
    private static final int    START_INDEX = 65;
    
    private static final String SMS = "SMS";
    private static final String WEIXIN_FRIEND_CIRCLE = "WeixinTimeLine";
    private static final String WEIXIN_FRIEND = "Weixin";
    private static final String SINA_WEIBO = "Weibo";
    private static final String QQ = "QQ";
    private static final String QZONE = "QZone";
    private static final String ALP_CONTACT = "ALPContact";
    private static final String ALP_TIME_LINE = "ALPTimeLine";
    private static final String DING_DING = "DingTalkSession";
    private static final String ALP_COMMIT = "ALPCommunity";
    private static final String COPY_LINK = "CopyLink";
    private static final String LAIWANG = "LaiwangContacts";
    private static final String LAIWANG_FEED = "LaiwangTimeline";
    /**
     * Type number that createMenu last gave to the custom item tagged "copy"; it keeps its old
     * value when a menu has no such item.
     */
    static int typeCopyLinkOffset = 0;
    /**
     * Channel name to share type; every value set here is a distinct power of two from 2 to 8192.
     * getShareType reads it, getShareName searches it in reverse, and putShareType and
     * removeShareMap change it for every instance at once.
     */
    private static Map<String, Integer> typeMap = new HashMap<>();
    static {
        typeMap.put(SMS, 2);
        typeMap.put(SINA_WEIBO, 4);
        typeMap.put(WEIXIN_FRIEND, 8);
        typeMap.put(WEIXIN_FRIEND_CIRCLE, 16);
        typeMap.put(COPY_LINK, 32);
        typeMap.put(LAIWANG, 64);
        typeMap.put(LAIWANG_FEED, 128);
        typeMap.put(QZONE, 256);
        typeMap.put(QQ, 512);
        typeMap.put(ALP_CONTACT, 1024);
        typeMap.put(ALP_TIME_LINE, 2048);
        typeMap.put(DING_DING, 4096);
        typeMap.put(ALP_COMMIT, 8192);
    }
    
    /**
     * Event of the current share; onShareResult and returnShareResult fire the share-result event
     * on its target.
     */
    private H5Event h5Event;
    /**
     * Window decor view of the activity passed to startShare or share; sendShareMsg captures it
     * when a screenshot is requested.
     */
    private View view;
    private ArrayList<ShareItem> shareItems;
    /**
     * Bridge context of the current share, which onCancel answers with error 10.
     */
    private H5BridgeContext lastBridgeContext;
    
    /**
     * Share type to parsed data, rebuilt from scratch by each parse call; for a type that appears
     * more than once, the last entry wins.
     */
    Map<Integer, ShareData> dataMap;
    
    /**
     * Values fetched from the page by script; startShareInternal clears them, and
     * getShareFromDefault uses page fallbacks wherever they are still empty.
     */
    String jsFetchTitle;
    String jsFetchLink;
    String jsFetchImgUrl;
    String jsFetchDesc;
    //define for show action menu button
    ArrayList<PopMenuItem> shareMenuList;
	

    /**
     * Compresses to JPEG and retries with quality lowered by 5 on each pass until the bytes fit
     * maxBitmapSize: a first try at 90 that is too large retries at 85, then at 80, and so on.
     * With Integer.MAX_VALUE as the limit, one pass always suffices.
     */
    static byte[] getBitmapArray(Bitmap bitmap, int quality, int maxBitmapSize) {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bitmapData = baos.toByteArray();
        if (bitmapData.length > maxBitmapSize) {
            bitmapData = getBitmapArray(bitmap, quality - 5, maxBitmapSize);
        }
        return bitmapData;
    }
    
    /**
     * Shrinks only bitmaps wider than destWidth and keeps the aspect ratio: a 640x960 bitmap with
     * destWidth 320 gives ratio 0.5 and becomes 320x480. Narrower bitmaps, and null, come back
     * unchanged.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int destWidth) {
        if (bitmap != null && bitmap.getWidth() > destWidth) {
            Matrix matrix = new Matrix();
            float ratio = destWidth * 1.0f / bitmap.getWidth();
            matrix.postScale(ratio, ratio);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return scaledBitmap;
        }
        return bitmap;
    }
    
    /**
     * Screenshots the view through its drawing cache. When a real size limit is given, the image
     * is first scaled to at most 320 pixels wide and starts at quality 86 rather than 90. The
     * cache is destroyed afterwards, once the bytes have been taken.
     */
    private byte[] getViewBitmap(View view, int maxBitmapSize) {
        if (null == view) {
            return null;
        }
        
        byte[] result = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        
        Bitmap bitmap = view.getDrawingCache();
        int quality = 90;
        if (maxBitmapSize < Integer.MAX_VALUE) {
            bitmap = scaleBitmap(bitmap, 320);
            quality = 86;
        }
        result = getBitmapArray(bitmap, quality, maxBitmapSize);
        view.destroyDrawingCache();
        return result;
    }
    
///////分享出来的离线链接文件中预设好了分享的内容，不需要支付宝端进行修改，只进行图标分享！！
    public void startShare(final H5Event event, final Activity context, final H5BridgeContext bridgeContext) {
        // These three fields must be set before any share path runs, because capture, the result
        // events and the cancel handling all read them later.
        view = context.getWindow().getDecorView();
        h5Event = event;
        lastBridgeContext = bridgeContext;
        
        final JSONObject params = event.getParam();
        final H5Page h5Page = (H5Page) event.getTarget();
        // With "sendEvent" true and a bridge present, the page gets an "onShare" event first, and
        // OnShareEventListener is handed everything needed to continue the share. Otherwise the
        // share continues at once.
        boolean sendEvent = H5Utils.getBoolean(params, "sendEvent", false);
        final H5Bridge bridge = h5Page.getBridge();
        if (bridge != null && sendEvent) {
            
            bridge.sendToWeb("onShare", null, new H5OnShareCallback(new OnShareEventListener(this, bridgeContext, event, params, h5Page)));
        } else {
            H5Log.d(TAG, "!sendEvent || h5Bridge == null ignore send event to web");
            startShareInternal(event, bridgeContext, params, h5Page);
        }
    }
    
    /**
     * Resolves the business type, parses the channels, then gets share content from the page's
     * script if it is ready and from page defaults if not. Order of lookup for the business type:
     * the event's "bizType", then the page's "bizScenario", then "H5App" for pages flagged
     * isH5app, and finally SHARE_TAG.
     */
    final void startShareInternal(H5Event event, H5BridgeContext bridgeContext, JSONObject params, H5Page h5Page) {
        ///////从H5Page对象获取启动参数
        final H5Page page = h5Page;
        Bundle bundle = null;
        if (page != null) {
            bundle = page.getParams();
        }
        
        ///////分享参数定义
        String bizType = H5Utils.getString(params, "bizType", "");
        if (TextUtils.isEmpty(bizType)) {
            bizType = H5Utils.getString(bundle, "bizScenario", "");
        }
        if (TextUtils.isEmpty(bizType)) {
            if (H5Utils.getBoolean(bundle, "isH5app", false)) {///////H5app
                bizType = "H5App";
            } else {
                bizType = SHARE_TAG;
            }
        }
        final String bizScene = bizType;
        final boolean autoShare = H5Utils.getBoolean(params, "autoShare", false);
        
        H5Log.d(TAG, "bizType is "+ bizType + ", autoShare is " + autoShare);
        
        ///////解析输入的分享内容参数，进行分享操作
        shareItems = new ArrayList<ShareItem>();
        parseShareItem(params);
        
        H5Log.d(TAG, "shareItems length is "+ shareItems.size() + ", dataMap length is " + dataMap.size());
        
        // Cleared before content is requested, so a fallback to page values never picks up what
        // the previous share fetched.
        jsFetchImgUrl = null;
        jsFetchDesc = null;
        jsFetchTitle = null;
        jsFetchLink = null;
        
        // Only when the page reports both its script and its bridge loaded is the empty
        // "JSPlugin_AlipayH5Share" request sent. ShareJsReadyCallback then receives the script's
        // reply.
        if(page.scriptbizLoadedAndBridgeLoaded()){
        	H5Log.d(TAG, "begin share, share.js is ready");
        	H5ShareCallback shareCb = new H5ShareCallback(page, new ShareJsReadyCallback(this, event, bridgeContext, bizScene, page));
        	JSONObject content = new JSONObject();
            page.getBridge().sendToWeb("JSPlugin_AlipayH5Share", content, shareCb);
        }else{
        	H5Log.d(TAG, "begin share, share.js is not ready");
        	getShareFromDefault(event, page, bridgeContext, bizScene);
        }
        
        
    }

  
    /**
     * 没有卡片分享提供者时，直接使用默认内容分享
     */
    private void getShareInfoFromRpc(H5Event event, H5Page h5Page, H5BridgeContext bridgeContext, String bizScene, JSONObject httpResult) {
        // Takes the same default path as when the script is not ready; httpResult is not read.
        H5Log.d(TAG, "begin share, get content from rpc cardShareProvider == null");
        ///////通过客户端代码直接分享
        getShareFromDefault(event, h5Page, bridgeContext, bizScene);
    }
    
    /**
     * 使用js获取的分享内容，缺省时取页面的分享链接和标题
     */
    final void getShareFromDefault(H5Event event, H5Page h5Page, H5BridgeContext bridgeContext, String bizScene) {
        // Fallbacks are used for any empty script value: no image, the page's share URL as the
        // content, and the page title as the title, or the localized default label when the title
        // is empty too.
        String imgUrl = TextUtils.isEmpty(jsFetchImgUrl) ? "" : jsFetchImgUrl;
        String content = TextUtils.isEmpty(jsFetchDesc) ? h5Page.getShareUrl() : jsFetchDesc;
        String title = TextUtils.isEmpty(jsFetchTitle) ? (TextUtils.isEmpty(h5Page.getTitle()) ? NebulaBiz.getResources().getString(R.string.h5_shareurl)  : h5Page.getTitle()) : jsFetchTitle;
        
        sendShareEvent(event, imgUrl, content, title, bridgeContext, bizScene, null);
    }
    
    /**
     * 组装分享参数并打开分享面板
     * @param event
     */
    final void sendShareEvent(H5Event event, String imgUrl, String content, String title, H5BridgeContext bridgeContext, String bizScene, String url) {
        // Fills any missing values from the page, packs them into the parameter keys read by
        // startShareService, and opens the panel. "onlySelectChannel" is copied from the original
        // event parameters, not from the arguments.
        JSONObject param = event.getParam();
        H5Page h5Page = (H5Page) event.getTarget();
        if (TextUtils.isEmpty(url)) {
            url = h5Page.getShareUrl();
        }
        
        if (TextUtils.isEmpty(title)) {
            title = h5Page.getTitle();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                if (url.length() < title.length() || !url.endsWith(title)) {
                    title = title;
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        }
        title = TextUtils.isEmpty(title) ? NebulaBiz.getResources().getString(R.string.h5_shareurl) : title;
        // An empty content becomes the URL. The image URL is normalized to "" and sent as both
        // iconUrl and imageUrl.
        content = TextUtils.isEmpty(content) ? url : content;
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        JSONObject params = new JSONObject();
        ///////参数拼装
        params.put("title", title);
        params.put("content", content);
        params.put("url", url);
        params.put("iconUrl", imgUrl);
        params.put("imageUrl", imgUrl);
        params.put("contentType", "url");
        params.put("bizType", bizScene);
        params.put("onlySelectChannel", H5Utils.getJSONArray(param, "onlySelectChannel", null));
        ///////分享
        startShareService(bridgeContext, params, h5Page, bizScene);
        
    }
    
    ///////开启分享服务
    private void startShareService(H5BridgeContext bridgeContext, JSONObject params, H5Page h5Page, String bizScenario) {
        // Builds ShareContent from the packed params and shows a CommonShareDialog. Nothing
        // happens unless the page, its context and that context's Android context are all
        // non-null.
        if (null != h5Page) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(H5Utils.getString(params, "title"));
            shareContent.setContent(H5Utils.getString(params, "content"));
            shareContent.setUrl(H5Utils.getString(params, "url"));
            shareContent.setIconUrl(H5Utils.getString(params, "iconUrl"));
            shareContent.setContentType(H5Utils.getString(params, "contentType"));
            String imageUrl = H5Utils.getString(params, "imageUrl");
            shareContent.setImgUrl(imageUrl);
            JSONArray onlySelectChannel = H5Utils.getJSONArray(params, "onlySelectChannel", null);
            
            
            CommonShareService commonShareService = (CommonShareService) LauncherApplicationAgent
                .getInstance().getMicroApplicationContext().findServiceByInterface(CommonShareService.class.getName());

            if (h5Page != null && h5Page.getContext() != null && h5Page.getContext().getContext() != null) {
            	Context mainActivity = h5Page.getContext().getContext();
                // The channel list depends on the business scenario; createMenu then removes the
                // copy-link entry and appends the page's custom menu items, numbered from
                // START_INDEX.
                final ArrayList<Integer> shareTypeList = commonShareService.getShareTypeList(mainActivity, bizScenario);
                ArrayList<PopMenuItem> menuList = commonShareService.getSharePopMenuItem(mainActivity, shareTypeList);
                // The page hash code is the key createMenu uses to look up this page's custom menu
                // items from the panel provider.
                final int hashcode = h5Page.hashCode();
                ShareService shareService = (ShareService)(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ShareService.class.getName()));
                
                ArrayList<PopMenuItem> sharedPopList = createMenu(hashcode, menuList);
                
                // Only one panel is tracked at a time, so an earlier one still on screen is
                // cancelled before the static field is replaced.
                if (commonShareDialog != null && commonShareDialog.isShowing()) {
                    H5Log.d(TAG, "commonShareDialog.isShowing()");
                    commonShareDialog.cancel();
                }
                commonShareDialog = new CommonShareDialog(mainActivity, sharedPopList, H5SharePanelProviderImp.getProvideBy(h5Page));
                // The click listener receives the full context of the share, and the share
                // service's action listener is replaced for this share, so results report to this
                // bridge context and business scenario.
                commonShareDialog.setOnItemClickListener(new ShareDialogItemClickListener(this, sharedPopList, onlySelectChannel, bridgeContext, bizScenario, hashcode, h5Page, shareContent, shareService));
                shareService.setShareActionListener(new ShareServiceActionListener(this, bridgeContext, bizScenario));
                commonShareDialog.setOnCancelListener(new ShareDialogCancelListener(this, bridgeContext));
                commonShareDialog.show();
            }
        }
    }
    
    
    /**
     * Rewrites links under the page's online host, or links starting with the literal prefix
     * checked below, into a scheme generated for the app; nothing changes when "onlineHost" is
     * empty. For channels whose name does not start with "ALP", the shared URL is replaced by a
     * fixed web prefix plus the URL-encoded scheme. For "ALP" channels, or types with no name, the
     * URL is kept and the scheme goes into the extra info under "alipayUrl".
     */
    public void convertVirtualUrl(ShareContent shareContent, int type, H5Page h5Page) {
        Bundle params = h5Page.getParams();
        String onlineHost = H5Utils.getString(params, "onlineHost", "");
        String appId = H5Utils.getString(params, "appId", "");
        if (!TextUtils.isEmpty(onlineHost)) {
            String url = shareContent.getUrl();
            if (!TextUtils.isEmpty(url) && (url.startsWith(onlineHost) || url.startsWith("alipay"))) {
                String generateAlipayScheme = H5Utils.getShareLoadingScheme(url, appId, h5Page); 
                H5Log.d(TAG, "generateAlipayScheme result " + generateAlipayScheme);
                String name = getShareName(type);
                if(name != null && !name.startsWith("ALP") ){
                	generateAlipayScheme = "https://ds.alipay.com/?scheme=" + H5UrlHelper.encode(generateAlipayScheme);
                }
                
                String urlParam = generateAlipayScheme;
                if(name != null && !name.startsWith("ALP") ){
                	shareContent.setUrl(urlParam);
                } else {
                    HashMap<String, Object> extraMap = shareContent.getExtraInfo();
                    // ShareContent may have no extra info yet, so a fresh map is made before the
                    // entry is added and set back.
                    if (extraMap == null) {
						extraMap = new HashMap<String, Object>();
					}
                    extraMap.put("alipayUrl", urlParam);
                    shareContent.setExtraInfo(extraMap);
                }
            }
        }
    }
    /////////////////////////////////////////分享内容解析/////////////////////////////////////////////////////////////
    
    /**
     * 展示分享操作面板
     * @param event
     * @param h5Pace
     */
    public void share(H5Event event, Activity h5Pace, final H5BridgeContext bridgeContext, boolean showChannel) {
        // With showChannel true, a single channel described at the top level of the params
        // ("name", "title", "param") is parsed; otherwise the "channels" array is. If the parse
        // yields nothing, only an error is logged and the page gets no bridge result.
        view = h5Pace.getWindow().getDecorView();
        h5Event = event;
        lastBridgeContext = bridgeContext;
        
        final JSONObject params = event.getParam();
        final String bizType = H5Utils.getString(params, "bizType", SHARE_TAG);
        
        // Both lists are reset so entries from an earlier call do not carry over; the parsers
        // append to shareItems.
        shareItems = new ArrayList<ShareItem>();
        shareMenuList = new ArrayList<PopMenuItem>();
        
        if (showChannel) {
            parseShareToChannel(params);
        } else {
            parseShareItem(params);
        }
		if (dataMap != null && !dataMap.isEmpty()) {
			// 阻止ALPTimeLine不合法调用
            H5Page h5Page1 = null;
            if (event.getTarget() instanceof H5Page) {
                h5Page1 = (H5Page)event.getTarget();
            }
            
			if (H5UrlHelper.parseUrl(h5Page1 == null?null:h5Page1.getUrl()) != null && dataMap.containsKey(2048) && dataMap.isEmpty()) {
				final String errorMessage = NebulaBiz.getResources().getString(R.string.norightinvoke);
                JSONObject result = new JSONObject();
                result.put("error", 4);
                result.put("errorMessage", errorMessage);
                bridgeContext.sendBridgeResult(result);
				return;
			}
			
            //useContextOfTopActivity, 以栈顶Activity作为Context去展示分享界面
            Context mainActivity = h5Pace;
            // Setting "useContextOfTopActivity" shows the panel over the framework's current top
            // activity, but only if one is still referenced; otherwise the passed activity is
            // used.
            boolean useContextOfTopActivity = params.getBooleanValue("useContextOfTopActivity");
            if (useContextOfTopActivity) {
                Context topActivity = (Context) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
                if (null != topActivity) {
                    mainActivity = topActivity;
                    H5Log.d(TAG, "useContextOfTopActivity is true case!");
                }
            }
            
			// With several parsed channels, a panel of just those types is shown, and
			// ShareChannelClickListener handles the user's pick. This dialog is not stored in
			// commonShareDialog.
			if (dataMap.size() != 1) {
				final Context ownerActivity = mainActivity;
				final H5Page h5Page = h5Page1;
				CommonShareService shareService = (CommonShareService) LauncherApplicationAgent
						.getInstance().getMicroApplicationContext()
						.findServiceByInterface(CommonShareService.class.getName());
				ArrayList<Integer> typeList = new ArrayList<Integer>();
				for (ShareItem item : shareItems) {
					typeList.add(item.getShareType());
				}
				shareMenuList = shareService.getSharePopMenuItem(ownerActivity, typeList);
				CommonShareDialog dlg = new CommonShareDialog(ownerActivity, shareMenuList, H5SharePanelProviderImp.getProvideBy(h5Page));
				dlg.setOnItemClickListener(new ShareChannelClickListener(this, bridgeContext, bizType, h5Page));
				dlg.show();
			} else {
				// With exactly one channel there is no panel. If "onlySelectChannel" is set, the
				// channel name is just reported back to the page; otherwise the share goes ahead
				// silently.
				ShareData data = dataMap.values().iterator().next();
				if (data != null) {
				    if (data.onlySelectChannel) {
                        returnShareResult(data.channelName, bridgeContext, bizType);
                    } else {
                        sendShareMsg(data, bizType, bridgeContext, h5Page1);
                    }
				}
			}
		} else {
			H5Log.e(TAG, "empty share info list");
		}
    }

    /**
     * Assembles ShareContent and extra info from one channel's data and shares it without any
     * panel. If the share service is missing or data is null, it returns without any bridge
     * result.
     */
    final void sendShareMsg(ShareData data, String bizType, final H5BridgeContext bridgeContext, H5Page h5Page) {
        H5Log.d(TAG, "sendShareMsg() bizType: " + bizType);
        ShareService shareService = (ShareService)(NebulaBiz.getExtServiceByInterface(ShareService.class.getName()));
        if (shareService == null || data == null)
            return;
        int type = getShareType(data.channelName);
        boolean weixinLimitImageSize = false;
        int limitBitmapSize = Integer.MAX_VALUE;
        // Type 8 is the only type with a byte cap on captured screenshots and an "image" content
        // type when none was given.
        if (type == 8) {
            weixinLimitImageSize = true;
            limitBitmapSize = 290 * 100;  //29KB
        }
        
        ShareContent shareContent = new ShareContent();
        HashMap<String, Object> extraInfo = new HashMap<String, Object>();
        
        try {
            // A non-numeric maxSelect is logged and left out of the extra info; the share still
            // proceeds.
            if (!TextUtils.isEmpty(data.maxSelect)) {
                extraInfo.put("maxSelect", Integer.parseInt(data.maxSelect));
            }
        } catch (NumberFormatException e) {
            H5Log.e(TAG, "exception detail", e);
        }
        
        extraInfo.put("bizMemo", data.memo);
        // An empty data.bizType falls back to the content type.
        extraInfo.put("bizType", TextUtils.isEmpty(data.bizType) ? data.contentType : data.bizType);
        if (!TextUtils.isEmpty(data.sign)) {
            extraInfo.put("sign", data.sign);
        }
        if (!TextUtils.isEmpty(data.egg)) {
            extraInfo.put("egg", data.egg);
        }
        // otherParams is merged after the fixed keys, so its entries overwrite keys of the same
        // name such as "bizType" or "bizMemo".
        if (!TextUtils.isEmpty(data.otherParams)) {
            JSONObject otherParams = JSONObject.parseObject(data.otherParams);
            if (otherParams != null) {
                Iterator<Map.Entry<String, Object>> it = otherParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> next = it.next();
                    extraInfo.put(next.getKey(), next.getValue());
                }
            }
        }
        // For types 1024, 2048 and 8192, a URL with the checked scheme prefix is also copied to
        // "alipayUrl", unless otherParams already supplied one.
        if (data.url != null && data.url.startsWith("alipays://")
                && (type == 1024 || type == 2048 || type == 8192)
                && !extraInfo.containsKey("alipayUrl")) {
            extraInfo.put("alipayUrl", data.url);
            H5Log.d(TAG, "convert url(alipays://) ---> extraInfo.alipayUrl");
        }
        shareContent.setExtraInfo(extraInfo);
        shareContent.setUrl(data.url);
        shareContent.setTitle(data.title);
        shareContent.setContent(data.content);
        shareContent.setImgUrl(data.imageUrl);
        shareContent.setIconUrl(data.iconUrl);
        shareContent.setExtData(data.extData);
        if (weixinLimitImageSize
                && TextUtils.isEmpty(data.contentType)) {
            shareContent.setContentType("image");
        } else {
            shareContent.setContentType(data.contentType);
        }
        // When the config flag equals "yes" and an image URL is present, type 8 shares only after
        // the image loads. ShareImageLoadCallback receives the content, extra info and service to
        // finish that share.
        if (weixinLimitImageSize
                && TextUtils.equals("yes", NebulaBiz.getConfig("h5_useShareWechatSpLogic"))
                && !TextUtils.isEmpty(data.imageUrl)) {
            MultimediaImageService multimediaImageService = (MultimediaImageService) NebulaBiz.getExtServiceByInterface(MultimediaImageService.class.getName());
            multimediaImageService.loadImage(data.imageUrl, null, new ShareImageLoadCallback(this, extraInfo, shareContent, type, h5Page, bizType, bridgeContext, shareService));
        } else {
            shareContent.setExtraInfo(extraInfo);
            // A screenshot is taken only when no image URL was given and captureScreen is set.
            // Types other than 8 use an unlimited size, so the capture is neither scaled nor
            // recompressed.
            if (TextUtils.isEmpty(data.imageUrl) && data.captureScreen) {
                if (view != null) {
                    byte[] bt = getViewBitmap(view, limitBitmapSize);
                    shareContent.setImage(bt);
                }
            }
            if (!TextUtils.isEmpty(data.localImageUrl)) {
                shareContent.setLocalImageUrl(data.localImageUrl);
            }
            // The URL is rewritten just before sending, so it applies to the final content, after
            // the scheme copy above.
            convertVirtualUrl(shareContent, type, h5Page);
            silentShare(bizType, bridgeContext, shareService, type, shareContent);
        }
    }

    /**
     * The action listener is set before silentShare, so this bridge context and business type
     * receive the result. An exception is logged and swallowed, so the page then gets no result
     * from here.
     */
    final void silentShare(String bizType, final H5BridgeContext bridgeContext, ShareService shareService, int type,
                    ShareContent shareContent) {
        try {
            H5Log.d(TAG, "shareContent send:[share content] " + shareContent.toString() + " ;[share type] " + type);
            H5Log.d(TAG, "shareContent.getIconUrl:" + shareContent.getIconUrl());
            shareService.setShareActionListener(new SilentShareActionListener(this, bridgeContext, bizType));
            shareService.silentShare(shareContent, type, bizType);
        } catch (Exception e) {
            H5Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }
    
    /**
     * Static entry that reaches the private onShareResult, for callers holding only the instance.
     */
    static void sendShareResult(H5ShareUtil shareUtil, int type, boolean result, H5BridgeContext bridgeContext, String bizType) {
        shareUtil.onShareResult(type, result, bridgeContext, bizType);
    }

    /**
     * Maps the numeric type back to a channel name; for an unknown type only a warning is logged
     * and the page gets nothing.
     */
    private void onShareResult(int type, boolean result, final H5BridgeContext bridgeContext, String bizType) {
        String channelName = getShareName(type);
        if (TextUtils.isEmpty(channelName)) {
            H5Log.w(TAG, "invalid shareType " + type);
        } else {
            onShareResult(channelName, result, bridgeContext, bizType);
        }
    }
    
    /**
     * Sends channelName, shareResult and bizType to the page, adding error 10 on failure, then
     * fires the share-result event on the current event's target. startShare or share must
     * therefore have run on this instance first.
     */
    private void onShareResult(String channelName, boolean result, final H5BridgeContext bridgeContext, String bizType) {
        JSONObject jsonResult = new JSONObject();
        jsonResult.put("channelName", channelName);
        jsonResult.put("shareResult", result);
        jsonResult.put("bizType", bizType);
        if (!result) {
            jsonResult.put("error", 10);
            H5Log.e(TAG, "分享失败");
        }
        
        bridgeContext.sendBridgeResult(jsonResult);
        H5Event h5Event = this.h5Event;
        h5Event.getTarget().sendEvent(H5Plugin.CommonEvents.H5_SHARE_RESULT, jsonResult);
    }
    
    /**
     * Reports only the chosen channel, without sharing. A bridge context whose id is "-1" gets a
     * "shareChannelClick" event sent to the web; any other gets a bridge result. Both cases also
     * fire the share-result event.
     */
    final void returnShareResult(String channelName, final H5BridgeContext bridgeContext, String bizType) {
        if (TextUtils.isEmpty(channelName)) {
            H5Log.w(TAG, "invalid channelName " + channelName);
        } else {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("channelName", channelName);
            jsonParam.put("bizType", bizType);
            if (TextUtils.equals(bridgeContext.getId(), "-1")) {
                bridgeContext.sendToWeb("shareChannelClick", jsonParam, null);
            } else {
                bridgeContext.sendBridgeResult(jsonParam);
            }
            H5Event h5Event = this.h5Event;
            h5Event.getTarget().sendEvent(H5Plugin.CommonEvents.H5_SHARE_RESULT, jsonParam);
        }
    }
    
    
    ///////////////////////////////////////orther/////////////////////////////////////////////////////////////
    final String getShareName(int type) {
        // Linear reverse lookup that returns the first name mapped to type, or null. The values
        // set in the static block are unique, but putShareType can add a duplicate; the HashMap's
        // iteration order then decides which name is returned.
        String result = null;
        Iterator<String> it = typeMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (typeMap.get(key).intValue() == type) {
                result = key;
                break;
            }
        }
        return result;
    }
    
    /**
     * Returns 0 for a null or unknown name, which the parsers treat as a channel to skip.
     */
    private int getShareType(String name) {
        int type = 0;
        if (typeMap.containsKey(name)) {
            type = typeMap.get(name).intValue();
        }
        return type;
    }
    
    /**
     * Changes the shared static table, so the channel is then skipped by every instance's parsers
     * and its type has no name.
     */
    public void removeShareMap(String channelName) {
        if (typeMap.containsKey(channelName)) {
            typeMap.remove(channelName);
        }
    }
    
    /**
     * Only adds names that are new, so an existing channel's type cannot be changed here.
     */
    public void putShareType(String channelName, int type) {
        if (!typeMap.containsKey(channelName)) {
            typeMap.put(channelName, type);
        }
    }
    
    
    /////////////////////////////////////////解析参数功能定义/////////////////////////////////////////////////////////////
    @SuppressLint("UseSparseArrays")
    private void parseShareToChannel(JSONObject params) {
        // Reads one channel: name and title come from the top-level params, the share fields from
        // the nested "param" object. An empty or missing "param" leaves dataMap empty. shareItems
        // must already be initialized.
        dataMap = new HashMap<Integer, ShareData>();
        
        if (params != null){
            String channelName;
            String shareTitle;
            
            JSONObject item = H5Utils.getJSONObject(params, "param", null);
            if (item != null && !item.isEmpty()) {
                
                ShareData shareData = new ShareData(this);
                channelName = H5Utils.getString(params, "name");
                shareTitle = H5Utils.getString(params, "title");
                
                shareData.channelName = channelName;
                shareData.thumbData =null;
                shareData.title = H5Utils.getString(item, "title");
                shareData.iconUrl = H5Utils.getString(item, "iconUrl");
                shareData.imageUrl = H5Utils.getString(item, "imageUrl");
                shareData.localImageUrl = H5Utils.getString(item, "localImageUrl");
                shareData.captureScreen = H5Utils.getBoolean(item, "captureScreen", false);
                shareData.url = H5Utils.getString(item, "url");
                shareData.extData = H5Utils.getString(item, "extData");
                shareData.content = H5Utils.getString(item, "content");
                shareData.contentType = H5Utils.getString(item, "contentType");
                shareData.bizType = H5Utils.getString(item, "bizType");
                shareData.memo = H5Utils.getString(item, "memo");
                shareData.onlySelectChannel = H5Utils.getBoolean(item, "onlySelectChannel", false);
                shareData.sign = H5Utils.getString(item, "sign");
                // maxSelect defaults to "1" when absent.
                shareData.maxSelect = H5Utils.getString(item, "maxSelect", "1");
                shareData.egg = H5Utils.getString(item, "egg");
                // otherParams is kept as a JSON string, preferring "otherParams" and falling back
                // to "extraInfo"; sendShareMsg parses it back and merges it into the extra info.
                if (item.getJSONObject("otherParams") != null) {
                    shareData.otherParams = item.getJSONObject("otherParams").toString();
                }
                if (TextUtils.isEmpty(shareData.otherParams) && item.getJSONObject("extraInfo") != null) {
                    shareData.otherParams = item.getJSONObject("extraInfo").toString();
                }
                
                int type = getShareType(shareData.channelName);
                if (type <= 0) {
                    H5Log.w(TAG, "not standard share channelName " + shareData.channelName);
                } else {
                    // For type 2048, an empty icon URL is normalized to "".
                    if (type == 2048
                            && typeMap.containsKey("ALPTimeLine")
                            && TextUtils.isEmpty(shareData.iconUrl)) {
                        shareData.iconUrl = "";
                    }
                    ShareItem shareItem = new ShareItem();
                    shareItem.setShareType(type);
                    if (!TextUtils.isEmpty(shareTitle)) {
                        shareItem.setName(shareTitle);
                    }
                    shareItems.add(shareItem);
                    dataMap.put(type, shareData);
                }
            }
        }
        
    }
    
    
    /**
     * Same field mapping as parseShareToChannel, once for each entry of the "channels" array; null
     * or empty entries and entries without "param" are skipped. Two entries with the same name
     * both add a ShareItem, but dataMap keeps only the later data.
     */
    @SuppressLint("UseSparseArrays")
    private void parseShareItem(JSONObject params) {
        dataMap = new HashMap<Integer, ShareData>();
        if (params != null) {
            
            String channelName;
            String shareTitle;
                
            JSONArray channels = H5Utils.getJSONArray(params, "channels", null);
            if (channels != null && !channels.isEmpty()) {
                int size = channels.size();
                for (int index = 0; index < size; index++) {
                    JSONObject channel = channels.getJSONObject(index);
                    if (channel == null || channel.isEmpty()) {
                        continue;
                    }
                    JSONObject item = channel.getJSONObject("param");
                    if (item == null || item.isEmpty()) {
                        continue;
                    }
                    ShareData shareData = new ShareData(this);
                    channelName = H5Utils.getString(channel, "name");
                    shareTitle = H5Utils.getString(channel, "title");
                    
                    shareData.channelName = channelName;
                    shareData.thumbData =null;
                    shareData.title = H5Utils.getString(item, "title");
                    shareData.iconUrl = H5Utils.getString(item, "iconUrl");
                    shareData.imageUrl = H5Utils.getString(item, "imageUrl");
                    shareData.localImageUrl = H5Utils.getString(item, "localImageUrl");
                    shareData.captureScreen = H5Utils.getBoolean(item, "captureScreen", false);
                    shareData.url = H5Utils.getString(item, "url");
                    shareData.extData = H5Utils.getString(item, "extData");
                    shareData.content = H5Utils.getString(item, "content");
                    shareData.contentType = H5Utils.getString(item, "contentType");
                    shareData.bizType = H5Utils.getString(item, "bizType");
                    shareData.memo = H5Utils.getString(item, "memo");
                    shareData.onlySelectChannel = H5Utils.getBoolean(item, "onlySelectChannel", false);
                    shareData.sign = H5Utils.getString(item, "sign");
                    shareData.maxSelect = H5Utils.getString(item, "maxSelect", "1");
                    shareData.egg = H5Utils.getString(item, "egg");
                    if (item.getJSONObject("otherParams") != null) {
                        shareData.otherParams = item.getJSONObject("otherParams").toString();
                    }
                    if (TextUtils.isEmpty(shareData.otherParams) && item.getJSONObject("extraInfo") != null) {
                        shareData.otherParams = item.getJSONObject("extraInfo").toString();
                    }
                    
                    int type = getShareType(shareData.channelName);
                    if (type <= 0) {
                        H5Log.w(TAG, "not standard share channelName " + shareData.channelName);
                    } else {
                        if (type == 2048
                                && typeMap.containsKey("ALPTimeLine")
                                && TextUtils.isEmpty(shareData.iconUrl)) {
                            shareData.iconUrl = "";
                        }
                        ShareItem shareItem = new ShareItem();
                        shareItem.setShareType(type);
                        if (!TextUtils.isEmpty(shareTitle)) {
                            shareItem.setName(shareTitle);
                        }
                        shareItems.add(shareItem);
                        dataMap.put(type, shareData);
                    }
                }
            }
        }
    }
    
    /**
     * Answers the last bridge context with error 10 on cancel; nothing is sent if no share has
     * started.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != lastBridgeContext) {
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("error", 10);
            H5Log.e(TAG, "分享失败或取消");
            lastBridgeContext.sendBridgeResult(jsonResult);
        }
    }
    
 //////////////以下加入对替换菜单中分享按钮的相关属性处理   ///////////////////////////////////////////////////////////

    final void sendAction(H5Page h5Page, H5NavMenuItem item) {
        // Notifies the page which custom toolbar item was picked through an "h5ToolbarMenuBt"
        // event, with the item's name used as both name and title; nothing is sent when there is
        // no page.
        if (h5Page != null) {
            JSONObject result = new JSONObject();
            result.put("name", item.name);
            result.put("tag", item.tag);
            result.put("title", item.name);
            result.put("url", h5Page.getUrl());
            h5Page.sendEvent("h5ToolbarMenuBt", result);
        }
    }

    /**
     * Builds the panel list: the default channel items except type 32, followed by the page's
     * custom items numbered from START_INDEX. Skipped items still use up a number, so each number
     * matches a position in the provider list. Example: [shareFriend, copy, x] gives copy 66 (also
     * stored in typeCopyLinkOffset) and x 67.
     */
    private ArrayList<PopMenuItem> createMenu (int pageId, ArrayList<PopMenuItem> defaultMenus) {
        ArrayList<PopMenuItem> sharedPopList = new ArrayList<PopMenuItem>();
        List<H5NavMenuItem> menuList = H5SharePanelProviderImp.getMenuList(pageId);
        if (defaultMenus != null) {
            for (PopMenuItem item : defaultMenus) {
                if (item.getType() != 32) { ////过滤掉复制链接
                    sharedPopList.add(item);
                }
            }
        }
        
        if (menuList != null && !menuList.isEmpty()) {
        	int index = START_INDEX;
        	PopMenuItem popMenuItem;
            for (H5NavMenuItem item : menuList) {
                /////从分享面板创建分享按钮的时候，将ppchatShare和shareFriend过滤掉
                if ("ppchatShare".equals(item.tag) || "shareFriend".equals(item.tag)) {
                    index++;
                    continue;
                }
                if("copy".equals(item.tag)){
                	typeCopyLinkOffset = index;
                }
                popMenuItem = new PopMenuItem(item.name, item.icon);
                popMenuItem.setType(index);
                sharedPopList.add(popMenuItem);
                index++;
                H5Log.d(TAG, "@@@ create @@@ menu : "+ item.name + " tag:" + item.tag);
            }
        }
        if (NebulaBiz.DEBUG) {
            for (PopMenuItem item : sharedPopList) {
                H5Log.d(TAG, "shared menu : "+ item.getName() + " type:" + item.getType());
            }
        }
        return sharedPopList;
    }
}
