/*
 * Sorts CityVO objects by the uppercased first letter of their pinyin. Cities without pinyin go
 * after those that have it.
 */
package com.alipay.mobile.beehive.cityselect.util;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.cityselect.model.CityVO;

import java.util.Comparator;

public class CityComparator implements Comparator<CityVO> {

	public CityComparator() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public int compare(CityVO s, CityVO s1) {
		String str_i = "";
		String str_j = "";
		// A city with empty pinyin sorts after a city that has one.
		if (!TextUtils.isEmpty(s.pinyin)) {
			str_i = s.pinyin.substring(0, 1).toUpperCase();
		} else {
			// Two cities with empty pinyin compare as equal.
			return TextUtils.isEmpty(s1.pinyin) ? 0 : 1;
		}
		if (!TextUtils.isEmpty(s1.pinyin)) {
			str_j = s1.pinyin.substring(0, 1).toUpperCase();
		} else {
			// Here s has pinyin and s1 does not, so s sorts first.
			return -1;
		}
		// Only the first letters are compared, so "beijing" and "baoding" both give "B" and return
		// 0.
		return str_i.compareTo(str_j);
	}

}
