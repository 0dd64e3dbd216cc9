/*
 * Registers the editImage bridge action. Each call validates imagePath, builds a Bundle for
 * ImageEditServiceImpl and starts the edit with the plugin itself as listener, remembering the
 * bridge context in pendingContext. onImageEdit later takes that context, clears it, and sends
 * back the cancel flag, the source path and, when present, the saved image's path, size and
 * rotation.
 */
package com.alipay.mobile.beehive.plugins.imageedit;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.imageedit.modle.ImageInfo;
import com.alipay.mobile.beehive.imageedit.service.ImageEditListener;
import com.alipay.mobile.beehive.imageedit.service.ImageEditParam;
import com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

/**
 * H5 接口 editImage：编辑页面给出的图片，把编辑结果回给页面
 * 参数 imagePath 图片路径, edittype 编辑类型(1 涂鸦, 2 裁切), businessId 业务id
 */
public class ImageEditPlugin extends H5SimplePlugin implements ImageEditListener {
    public static final String EDIT_IMAGE = "editImage";

    private ImageEditServiceImpl imageEditService;
    /** 等待编辑结果的调用，编辑服务只弱引用回调，由插件持有 */
    private H5BridgeContext pendingContext;

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction(EDIT_IMAGE);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        JSONObject param = event.getParam();
        String imagePath = param.getString(ImageEditParam.KEY_IMAGE_PATH);
        // A missing or empty path is answered at once with error 2, and no edit starts.
        if (TextUtils.isEmpty(imagePath)) {
            JSONObject result = new JSONObject();
            result.put("error", 2);
            result.put("errorMessage", "imagePath is required");
            context.sendBridgeResult(result);
            return true;
        }
        Bundle params = new Bundle();
        params.putString(ImageEditParam.KEY_IMAGE_PATH, imagePath);
        // edittype falls back to doodle only when the key is absent; any value that is present is
        // passed on as an int.
        params.putInt(ImageEditParam.KEY_EDIT_TYPE, param.containsKey(ImageEditParam.KEY_EDIT_TYPE)
                ? param.getIntValue(ImageEditParam.KEY_EDIT_TYPE) : ImageEditParam.EDIT_TYPE_DOODLE);
        params.putString(ImageEditParam.BUSINESS_ID, param.getString(ImageEditParam.BUSINESS_ID));
        // The service is created on first use from the first event's activity and reused for later
        // calls.
        if (imageEditService == null) {
            imageEditService = new ImageEditServiceImpl(event.getActivity());
        }
        pendingContext = context;
        imageEditService.editImage(params, this);
        return true;
    }

    @Override
    public void onImageEdit(boolean isCanceled, String oriPath, ImageInfo info) {
        H5BridgeContext context = pendingContext;
        // Cleared before sending, so a repeated callback finds null and sends nothing.
        pendingContext = null;
        if (context == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("cancel", isCanceled);
        result.put("oriPath", oriPath);
        if (info != null) {
            result.put("imagePath", info.path);
            result.put("width", info.width);
            result.put("height", info.height);
            result.put("rotation", info.rotation);
        }
        context.sendBridgeResult(result);
    }
}
