/*
 * Maps a style index to a toast background drawable resource id, choosing the KitKat-styled set on
 * API 19 and up and the standard set below it.
 */
package com.alipay.mobile.commonui.widget.toast;

import android.os.Build;

import com.alipay.mobile.ui.R;

/**
 * Toast 背景资源获取
 * 
 *
 */
public final class ToastBackgroundResolver {
	/**
	 * Indexes 0 to 7 give black, blue, gray, green, orange, purple, red and white, in that order.
	 * Any other value, negatives included, falls back to gray. For example, style 3 on API 21
	 * gives background_kitkat_green, and style 9 on API 16 gives background_standard_gray. The
	 * result is a drawable id of the kind APSuperToast.setBackground takes.
	 */
	public static int getStyleResource(int style) {
		int backgroundResource;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			switch (style) {
	
			case 0:
				backgroundResource = R.drawable.background_kitkat_black;
				break;
			case 1:
				backgroundResource = R.drawable.background_kitkat_blue;
				break;
			case 2:
				backgroundResource = R.drawable.background_kitkat_gray;
				break;
			case 3:
				backgroundResource = R.drawable.background_kitkat_green;
				break;
			case 4:
				backgroundResource = R.drawable.background_kitkat_orange;
				break;
			case 5:
				backgroundResource = R.drawable.background_kitkat_purple;
				break;
			case 6:
				backgroundResource = R.drawable.background_kitkat_red;
				break;
			case 7:
				backgroundResource = R.drawable.background_kitkat_white;
				break;
	
			default:
				backgroundResource = R.drawable.background_kitkat_gray;
				break;
			}
		} else {
			switch (style) {
	
			case 0:
				backgroundResource = R.drawable.background_standard_black;
				break;
			case 1:
				backgroundResource = R.drawable.background_standard_blue;
				break;
			case 2:
				backgroundResource = R.drawable.background_standard_gray;
				break;
			case 3:
				backgroundResource = R.drawable.background_standard_green;
				break;
			case 4:
				backgroundResource = R.drawable.background_standard_orange;
				break;
			case 5:
				backgroundResource = R.drawable.background_standard_purple;
				break;
			case 6:
				backgroundResource = R.drawable.background_standard_red;
				break;
			case 7:
				backgroundResource = R.drawable.background_standard_white;
				break;
	
			default:
				backgroundResource = R.drawable.background_standard_gray;
				break;
			}
		}
		return backgroundResource;
	}
}
