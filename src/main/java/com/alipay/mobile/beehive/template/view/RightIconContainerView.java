/*
 * Horizontal pair of small square icons, left and right. Each setter takes an image url: an empty
 * url hides that icon, and any other url shows it and loads the image through the multimedia image
 * service.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 消息行右侧的两个小图标，图标为图片 url，为空时隐藏
 */
public class RightIconContainerView extends LinearLayout {
    private final ImageView leftIcon;
    private final ImageView rightIcon;

    public RightIconContainerView(Context context) {
        this(context, null);
    }

    public RightIconContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both icons use the same square size, taken from one dimension resource.
        int size = getResources().getDimensionPixelSize(R.dimen.beehive_pop_side_icon_size);
        leftIcon = new ImageView(context);
        rightIcon = new ImageView(context);
        addView(leftIcon, new LayoutParams(size, size));
        addView(rightIcon, new LayoutParams(size, size));
    }

    public void setLeftIconImage(String url) {
        showIcon(leftIcon, url);
    }

    public void setRightIconImage(String url) {
        showIcon(rightIcon, url);
    }

    private void showIcon(ImageView icon, String url) {
        // A null or empty url sets the icon to GONE, not INVISIBLE, so the other icon moves into
        // its space.
        if (TextUtils.isEmpty(url)) {
            icon.setVisibility(GONE);
            return;
        }
        icon.setVisibility(VISIBLE);
        // The image service is looked up on every call, unlike MessagePopMenu, which caches it.
        MultimediaImageService imageService = (MultimediaImageService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        imageService.loadImage(url, icon, null, MessagePopMenu.TAG);
    }
}
