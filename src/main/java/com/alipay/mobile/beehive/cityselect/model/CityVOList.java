/*
 * Serializable holder for a list of CityVO objects that can be copied together with its elements.
 */
package com.alipay.mobile.beehive.cityselect.model;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityVOList implements Serializable {

	private static final long serialVersionUID = -5478039060469109739L;
	public  List<CityVO> cityList;

	public CityVOList() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
	
	public CityVOList(List<CityVO> cityList){
		this.cityList = cityList;
	}

	@Override
	public CityVOList clone() {
		CityVOList cvl = new CityVOList();
		if(this.cityList!=null){
			cvl.cityList = new ArrayList<CityVO>();
			for(CityVO c:this.cityList){
				cvl.cityList.add((CityVO) c.clone());
			}
		}
		return cvl;
	}
	
}
