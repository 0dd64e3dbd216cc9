package com.alipay.mobile.beehive.imageedit.service;

import com.alipay.mobile.beehive.imageedit.modle.ImageInfo;

/**
 * 图片编辑结果回调
 */
public interface ImageEditListener {

	/**
	 * @param isCanceled 是否取消了编辑
	 * @param oriPath 原图路径
	 * @param info 编辑后的图片，取消时为 null
	 */
	void onImageEdit(boolean isCanceled, String oriPath, ImageInfo info);
}
