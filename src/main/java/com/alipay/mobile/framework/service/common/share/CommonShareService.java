package com.alipay.mobile.framework.service.common.share;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.commonui.widget.item.PopMenuItem;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共分享服务。
 */
public abstract class CommonShareService extends ExternalService {

    public CommonShareService() {
        // Never runs; only references ClassVerifier for class verification
        if (Boolean.FALSE) {
            // Boolean.FALSE is auto-unboxed to false here. The class literal still ties
            // ClassVerifier to this class.
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Empty lifecycle hook, so creating the service sets up no state. A subclass needing setup
     * must override it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
    }

    /**
     * Nothing is released here. A subclass that keeps the listeners passed to
     * setShareActionListener or the share overloads must clear them in its own override.
     */
    @Override
    protected void onDestroy(Bundle bundle) {
    }

    /**
     * 设置公共分享action的回调。
     * @param listener
     */
    public abstract void setShareActionListener(CommonShareActionListener listener);

    /**
     * 注销公共分享的点击事件。
     */
    public abstract void unRegisterShareItemSelectListener();

    /**
     * 分享。
     * @param context 上下文环境
     * @param view 分享的界面
     * @param bizName 业务名
     * @param content 分享的内容
     * @param channel 渠道，参考ShareConfig。
     * @param extras 扩展参数
     */
    public abstract void share(Context context, View view, String bizName, ShareContent content, String channel, HashMap<String, String> extras);

    /**
     * 分享。
     * @param context 上下文环境
     * @param view 分享的界面
     * @param bizName 业务名
     * @param content 分享的内容
     * @param channel 渠道列表
     * @param channels 渠道，参考ShareConfig。
     * @param extras 扩展参数
     * @param shareListener 分享项选择的监听器。
     */
    public abstract void share(Context context, View view, String bizName, ShareContent content, int[] channel, String channels, HashMap<String, String> extras, ShareItemSelectListener shareListener);

    /**
     * 分享（可设置不同平台的分享内容）。
     * @param context 上下文环境
     * @param view 分享的界面
     * @param bizName 业务名
     * @param iconMap 不同平台对应的分享内容（<渠道,分享的内容>）
     * @param defaultContent 默认分享的内容
     * @param channels 渠道，参考ShareConfig。
     * @param extras 扩展参数
     */
    public abstract void share(Context context, View view, String bizName, HashMap<Integer, ShareContent> iconMap, ShareContent defaultContent, String channels, HashMap<String, String> extras);
    /**
     * 分享（可设置不同平台的分享内容，并设置分享项选择的监听器）。
     * @param context 上下文环境
     * @param view 分享的界面
     * @param bizName 业务名
     * @param iconMap 不同平台对应的分享内容（<渠道,分享的内容>）
     * @param defaultContent 默认分享的内容
     * @param channels 渠道，参考ShareConfig。
     * @param extras 扩展参数
     * @param shareListener 分享项选择的监听器
     */
    public abstract void share(Context context, View view, String bizName, HashMap<Integer, ShareContent> iconMap, ShareContent defaultContent, String channels, HashMap<String, String> extras,ShareItemSelectListener shareListener);

    /**
     * 获取公共分享的渠道。
     * @param context 上下文
     * @param channel 渠道，参考ShareConfig。
     * @return 分享渠道的列表
     */
    public abstract ArrayList<Integer> getShareTypeList(Context context, String channel);

    /**
     * 获取公共分享渠道对应的菜单项。
     * @param context 上下文
     * @param shareList 公共分享的渠道列表
     * @return 分享方式菜单的item列表。
     */
    public abstract ArrayList<PopMenuItem> getSharePopMenuItem(Context context, ArrayList<Integer> shareList);

}
