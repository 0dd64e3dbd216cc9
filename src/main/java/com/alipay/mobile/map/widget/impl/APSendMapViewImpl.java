/*
 * Backs a map view for choosing a location to send. The camera centre is the target point, and
 * each finished camera move reverse-geocodes it on a worker thread. That answer picks the search
 * mode from whether the point is in China, reports an address, and, when enabled, starts a nearby
 * POI search. Both keyword and nearby search results go through searchPoiCallback to the search
 * listener. A main-looper handler enforces a location timeout armed in activate and a POI timeout
 * armed in onCreateView. A limit distance can snap the map back to the placed my-location marker.
 */
package com.alipay.mobile.map.widget.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.OnSearchListener;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.widget.APMapView;
import com.alipay.mobile.map.widget.APSendMapView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * mAMap, mMyLocation, mCity, mOnLocateListener, mBizType and mIsMyLocationEnable are not declared
 * here and are inherited from BaseMapViewImpl; this class also serves as its own camera-change and
 * screenshot callback.
 */
public class APSendMapViewImpl extends BaseMapViewImpl implements
		APMapView.OnMapClickListener, APSendMapView,
		AMap.OnCameraChangeListener, AMap.OnMapScreenShotListener {

	String TAG = "APSendMapView";
	/**
	 * Sent only with keyword searches in the isByFoursquare mode; nearby searches and the other
	 * mode set no radius.
	 */
	private static final int SEARCH_RADIOUS = 1500;
	private UiSettings mUiSettings;
	private Marker mPOISearchMarker;
	/**
	 * Default type filter for searches outside the isByFoursquare mode; setSearchPOICategory
	 * restores exactly this value when handed an empty string.
	 */
	private String SEARCH_CATEGORY = "05|0601|0602|0603|0604|0605|0606|0607|0610|0613|0711|072001|08|0901|0902|10|11|1201|1202|120301|120302|130100|1400|1401|1402|1403|1404|1405|1406|1407|1408|1409|1410|1411|1412|150104|150200|150300|170100|1902|190500|190600|190700|22";
	/**
	 * Milliseconds, as passed to sendMessageDelayed: 15000 gives a 15 second location timeout, and
	 * POI_TIMEOUT likewise gives 20 seconds.
	 */
	private static final int LOCATION_TIMEOUT = 15000;
	private static final int POI_TIMEOUT = 20000;
	/**
	 * These three flags let a caller suppress one round of work; all are reset to true, true and
	 * false after every non-null reverse-geocode answer in onCameraChangeFinish.
	 */
	boolean mPoiSearchEnable = true;
	boolean mReGeocodeEnable = true;
	boolean mIsMoveAfterSelect = false;
	/**
	 * Centre of the camera, updated on every camera callback; while still null, keyword search
	 * reports page -1 and nearby search does nothing.
	 */
	LatLng mTargetLocation = null;
	/**
	 * Last zoom seen; a reverse-geocode answer only triggers address and POI work when the camera
	 * zoom equals it. Pinching from 17 to 18 just stores 18, and the next pan at 18 proceeds.
	 */
	float mZoom = DEFAULT_ZOOM;
	/**
	 * Counts onLocationFail calls and is reset only in the constructor; the tenth call gives up on
	 * locating.
	 */
	private int locationFailCount;
	private static final int DEFAULT_ZOOM = 17;
	private static final int DEFAULT_PAGE_SIZE = 15;
	Context mContext;
	OnSearchListener mOnSearchListener;
	APSendMapView.OnGeocodeListener mOnGeocodeListener;
	private APSendMapView.OnGetMapScreenListener mOnGetMapScreenListener;
	boolean isByFoursquare = false;
	/**
	 * Looked up once in the constructor and used for synchronous reGeocode calls; most other calls
	 * look the service up again through getExtServiceByInterface.
	 */
	GeocodeService geocodeService;// 地址服务
	/**
	 * Shared empty list handed to the search listener for empty or failed pages, so the listener
	 * is never passed null.
	 */
	List<PoiItem> emptyItems;

	/**
	 * Kept at a fixed screen pixel through setCenterAnchor rather than at a map coordinate.
	 */
	private Marker centerAnchorMarker;
	/** 当前经纬度 */
	private Marker mMyLocationMarker;
	/**
	 * addmaker creates the my-location marker at (0,0). This becomes true only once showMyPosition
	 * moves it to a real fix, and the distance check requires it so (0,0) is never used as the
	 * origin.
	 */
	private boolean mMyLocationMarkerPlaced = false;
	String appKey;
	/**
	 * Values of zero or less, including the initial -1, disable the distance check in
	 * onCameraChangeFinish.
	 */
	private double mDistance = -1;
	private APSendMapView.OnOutOfLimitDistanceListener mOutOfLimitDistanceListener;
	/**
	 * Bound to the main looper so timeout handling and progress-dialog dismissal run on the UI
	 * thread. what 2006 is the location timeout and what 20000 is the POI timeout.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Removed in onLocationSuccess and on the tenth failure; if neither happens within
			// LOCATION_TIMEOUT, locating stops and the locate listener hears of a failure.
			if (msg.what == 2006) {
				// 定位超时：停止定位，通知定位失败
				stopLocation();
				if (mOnLocateListener != null) {
					mOnLocateListener.onLocateFail();
				}
			} else if (msg.what == 20000) {
				// POI超时：通知第一页为空
				dismissProgressDialog();
				// Page 0 with a null list makes searchPoiCallback hand emptyItems to the search
				// listener, ending any wait for a first page.
				searchPoiCallback(null, 0, false);
			}
		}
	};

	public APSendMapViewImpl(Context context) {
		super(context);
		mContext = context;
		locationFailCount = 0;
		mBizType = "APSendMapViewImpl";
		emptyItems = new ArrayList<PoiItem>();
		// The service is resolved once here from the framework's micro-application context.
		geocodeService = (GeocodeService) LauncherApplicationAgent
				.getInstance().getMicroApplicationContext()
				.findServiceByInterface(GeocodeService.class.getName());
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	protected void setUpMap() {
		// The base setup is expected to create mAMap; the listener and scale control are only
		// applied when it exists.
		super.setUpMap();
		if (mAMap != null) {
			// Registering for camera changes is what drives mTargetLocation updates and the whole
			// geocode and search flow.
			mAMap.setOnCameraChangeListener(this);

			mUiSettings = mAMap.getUiSettings();
			mUiSettings.setScaleControlsEnabled(true);
		}
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		// Armed once per view creation. searchPoiCallback removes it only on a non-empty list with
		// a page other than -1, so empty answers leave it running until it fires.
		handler.sendMessageDelayed(
				Message.obtain(handler, 20000), POI_TIMEOUT);

		// addmaker calls mAMap.addMarker without a null check, so mAMap must already be set by the
		// base onCreateView.
		addmaker();
	}

	// 定位成功，取消定位超时handler
	@Override
	protected void onLocationSuccess(LBSLocation location) {
		// 取消定位超时
		handler.removeMessages(2006);
		// The timeout is cancelled before the base handling runs, and locating is stopped
		// afterwards, so a single fix ends the location session.
		super.onLocationSuccess(location);
		stopLocation();
	}

	// 定位失败，记录定位失败次数，到了最大次数，直接停止定位
	@Override
	protected void onLocationFail(int errorcode) {
		locationFailCount++;
		LoggerFactory.getTraceLogger().info(TAG,
				"locate fail count = " + locationFailCount);
		// Uses == rather than >=, so only the tenth failure stops and notifies; the ninth only
		// logs, and an eleventh would not notify again.
		if (locationFailCount == 10) {
			LoggerFactory.getTraceLogger().info(TAG,
					"match max fail count");
			handler.removeMessages(2006);
			stopLocation();
			if (mOnLocateListener != null) {
				mOnLocateListener.onLocateFail();
			}
		}
	}

	@Override
	protected void showMyPosition() {

		// A null fix leaves both the marker and the camera where they are.
		if (mMyLocation == null) {
			LoggerFactory.getTraceLogger().info(TAG, "mMyLocation is null");
		} else {
			LoggerFactory.getTraceLogger().info(
					TAG,
					"showMyPosition Latitude = " + mMyLocation.getLatitude()
							+ " | Longitude = " + mMyLocation.getLongitude());
			if (mMyLocationMarker != null) {
				mMyLocationMarker.setPosition(new LatLng(mMyLocation
						.getLatitude(), mMyLocation.getLongitude()));
				// Set only when the marker exists, which enables the limit-distance check from
				// then on.
				mMyLocationMarkerPlaced = true;
			}
			// Centres on the fix at DEFAULT_ZOOM, 17, whatever the current zoom.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					new LatLng(mMyLocation.getLatitude(), mMyLocation
							.getLongitude()), DEFAULT_ZOOM);
			if (mAMap != null) {
				mAMap.moveCamera(cameraUpdate);
			}
		}
	}

	@Override
	public void setSearchPOICategory(String category) {
		// null keeps the previous filter, an empty string restores the default, and any other
		// value replaces it as given.
		if (category == null) {
			LoggerFactory.getTraceLogger().info(TAG, "category is null");
		} else {
			if (category.isEmpty()) {
				SEARCH_CATEGORY = "05|0601|0602|0603|0604|0605|0606|0607|0610|0613|0711|072001|08|0901|0902|10|11|1201|1202|120301|120302|130100|1400|1401|1402|1403|1404|1405|1406|1407|1408|1409|1410|1411|1412|150104|150200|150300|170100|1902|190500|190600|190700|22";
			} else {
				SEARCH_CATEGORY = category;
			}
		}
	}

	/**
	 * Keyword search in the mode chosen by the last reverse-geocode answer. The isByFoursquare
	 * mode sends keywords, page and radius without a location; the other mode needs
	 * mTargetLocation and also sends the type filter, city and point. Exceptions are only logged.
	 */
	@Override
	public void search(String keywords, final int pageNum, int pageSize) {
		showProgressDialog(getResources().getString(R.string.searching));
		LoggerFactory.getTraceLogger().info(
				TAG,
				"keywords = " + keywords + " | SEARCH_CATEGORY = "
						+ SEARCH_CATEGORY + " | mCity = " + mCity
						+ " | isByFoursquare = " + isByFoursquare);

		if (isByFoursquare) {
			try {
				// The service is looked up again on each search through getExtServiceByInterface
				// rather than reusing the geocodeService field.
				GeocodeService mGeocodeService = (GeocodeService) LauncherApplicationAgent
						.getInstance().getMicroApplicationContext()
						.getExtServiceByInterface(GeocodeService.class.getName());
				SearchPoiRequest request = new SearchPoiRequest();
				request.setKeywords(keywords);
				request.setPagenum(pageNum);
				request.setPagesize(pageSize);
				request.setByfoursquare(true);
				request.setRadius(SEARCH_RADIOUS);
				LoggerFactory.getTraceLogger().info(TAG, "appKey set = " + (appKey != null));

				mGeocodeService.searchpoi(mContext, appKey,
						new OnPoiSearchListener() {
							@Override
							public void onPoiSearched(List<PoiItem> poiItems, int pageNum, int pageCount) {
								dismissProgressDialog();
								// Passing true makes searchPoiCallback turn the first item into an
								// address for the geocode listener and drop it from the list.
								searchPoiCallback(poiItems, pageNum, true);
							}
						}, request);
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error(TAG,
						"search ByFoursquare error = " + e);
			}
		} else {
			try {
				GeocodeService mGeocodeService = (GeocodeService) LauncherApplicationAgent
						.getInstance().getMicroApplicationContext()
						.getExtServiceByInterface(GeocodeService.class.getName());
				SearchPoiRequest request = new SearchPoiRequest();
				LatLonPoint point = null;
				if (mTargetLocation != null) {
					point = new LatLonPoint(mTargetLocation.latitude,
							mTargetLocation.longitude);
					LoggerFactory.getTraceLogger().info(
							TAG,
							"mTargetLocation: " + mTargetLocation.latitude
									+ "|" + mTargetLocation.longitude);
				}
				// Without a target point no request is sent; the listener gets emptyItems with
				// page -1 right away.
				if (point == null) {
					dismissProgressDialog();
					searchPoiCallback(null, -1, false);
				} else {
					request.setLatlng(point);
					request.setTypes(SEARCH_CATEGORY);
					request.setKeywords(keywords);
					request.setPagenum(pageNum);
					request.setPagesize(pageSize);
					request.setByfoursquare(false);
					request.setCity(mCity);
					request.setAccuracy(0.0f);
					LoggerFactory.getTraceLogger().info(TAG,
							"appKey set = " + (appKey != null));
					mGeocodeService.searchpoi(mContext, appKey,
							new OnPoiSearchListener() {
								@Override
								public void onPoiSearched(List<PoiItem> poiItems, int pageNum, int pageCount) {
									dismissProgressDialog();
									searchPoiCallback(poiItems, pageNum, false);
								}
							}, request);
				}

			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().error(TAG,
						"search ByPoiRpc error = " + e);
			}
		}
	}

	@Override
	public void search(String keywords, int pageNum) {
		// Uses DEFAULT_PAGE_SIZE, so for example search("cafe", 2) asks for page 2 with 15 items.
		search(keywords, pageNum, DEFAULT_PAGE_SIZE);
	}

	@Override
	public void setOnSearchListener(OnSearchListener listener) {
		mOnSearchListener = listener;
	}

	@Override
	public void setOnDragGeocodeListener(APSendMapView.OnGeocodeListener listener) {
		mOnGeocodeListener = listener;
	}

	@Override
	public void setMyLocationIcon(Bitmap bitmap) {
	}

	/**
	 * Single funnel for every search answer. A null or empty list gives the listener emptyItems
	 * with the caller's page, and a non-empty list with page -1 gives emptyItems with -1.
	 * Otherwise it cancels the POI timeout and passes the list on, first converting item 0 to an
	 * address in isFoursquare mode. Exceptions are logged and swallowed.
	 */
	final void searchPoiCallback(List<PoiItem> poiItems, int pageNum,
			boolean isFoursquare) {
		try {

			if (poiItems == null || poiItems.size() == 0) {
				LoggerFactory.getTraceLogger().info(TAG,
						"searchPoiCallback poiItems=null pageNum = " + pageNum);
				if (mOnSearchListener != null) {
					mOnSearchListener.onPoiSearched(emptyItems, pageNum);
				}
			} else {
				LoggerFactory.getTraceLogger()
						.info(TAG,
								"searchPoiCallback poiItems !=null poiItems.count = "
										+ poiItems.size() + " pageNum = "
										+ pageNum);
				if (mOnSearchListener != null) {
					LoggerFactory.getTraceLogger().info(TAG,
							"searchPoiCallback mOnSearchListener != null");
					// -1 marks a search made without a target point, so any items are dropped in
					// favour of emptyItems.
					if (pageNum != -1) {
						if (poiItems != null) {
							// Only a non-empty page with a real page number cancels the pending
							// POI timeout.
							handler.removeMessages(20000);
							LoggerFactory.getTraceLogger()
									.info(TAG,
											"searchPoiCallback mOnSearchListener != null items.count = "
													+ poiItems.size());
							if (isFoursquare) {
								if (mOnGeocodeListener != null) {
									ReGeocodeResult geocodeResult = new ReGeocodeResult();
									geocodeResult.setFormatAddress(poiItems
											.get(0).getSnippet());
									geocodeResult.setCity(poiItems.get(0)
											.getCityName());
									// The address takes the map centre as its point, not the
									// item's own location.
									geocodeResult.setLatlonPoint(new LatLonPoint(
											mTargetLocation.latitude,
											mTargetLocation.longitude));
									geocodeResult.setAdcode(poiItems.get(0)
											.getAdCode());
									geocodeResult.setCityCode(poiItems.get(0)
											.getCityCode());
									geocodeResult.setProvince(poiItems.get(0)
											.getProvinceName());
									mOnGeocodeListener
											.onReGeocoded(geocodeResult);
									LoggerFactory
											.getTraceLogger()
											.debug(TAG,
													"searchPoiCallback"
															+ String.valueOf(poiItems
																	.get(0)));

									LoggerFactory
											.getTraceLogger()
											.debug(TAG,
													"searchPoiCallback poiItems size = "
															+ poiItems.size());
									// Mutates the list received from the service, so the search
									// listener never sees the item already reported as the
									// address. With 15 items, the geocode listener gets item 0 and
									// the search listener gets 14; with one item it gets an empty
									// list rather than emptyItems.
									poiItems.remove(0);

									LoggerFactory
											.getTraceLogger()
											.debug(TAG,
													"searchPoiCallback poiItems size = "
															+ poiItems.size());
								}
							}
							mOnSearchListener.onPoiSearched(poiItems, pageNum);
						} else {
							LoggerFactory
									.getTraceLogger()
									.info(TAG,
											"searchPoiCallback mOnSearchListener != null pageNum = -1");
							mOnSearchListener
									.onPoiSearched(emptyItems, -1);
						}
					} else if (pageNum == -1) {
						LoggerFactory
								.getTraceLogger()
								.info(TAG,
										"searchPoiCallback mOnSearchListener != null pageNum = -1");
						mOnSearchListener
								.onPoiSearched(emptyItems, pageNum);
					}
					LoggerFactory.getTraceLogger().info(
							TAG,
							"searchPoiCallback mOnSearchListener != null mOnSearchListener.onPoiSearched");
				} else {
					LoggerFactory.getTraceLogger().info(TAG,
							"searchPoiCallback mOnSearchListener mOnSearchListener = null");
				}
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().info(TAG,
					"poiSearchCallback " + e.getMessage());
		}

	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Each activation arms a fresh location timeout; repeated activations without a success
		// queue several timeout messages.
		super.activate(listener);
		// 启动定位超时handler
		handler.sendMessageDelayed(
				Message.obtain(handler, 2006), LOCATION_TIMEOUT);
	}

	/**
	 * Fills the view's R.id.title and R.id.snippet text views from the marker; a null marker or
	 * null fields give empty text rather than keeping old text.
	 */
	public void render(Marker marker, View view) {
		String title = null;
		String snippet = null;

		if (marker != null) {
			title = marker.getTitle();
			snippet = marker.getSnippet();
		}

		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}

		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		LoggerFactory.getTraceLogger().info(TAG, "onCameraChange");
		if (position != null) {
			// Tracking the target during the move means a search started mid-pan uses the latest
			// centre.
			mTargetLocation = position.target;
		}
		// A move started by moveToLatLng sets mIsMoveAfterSelect, so the selected-POI marker stays
		// visible through it; a user pan hides it.
		if (!mIsMoveAfterSelect && mPOISearchMarker != null) {
			mPOISearchMarker.setVisible(false);
		}
	}

	/**
	 * Runs after each camera move. It first applies the limit-distance check, which may move the
	 * map back and end here. Otherwise it starts a thread that asks for an asynchronous reverse
	 * geocode (radius 500) and handles the answer. That handling sets the search mode and city,
	 * then, if the zoom did not change, does a synchronous reGeocode (radius 200) for the address
	 * and a first nearby search.
	 */
	@Override
	public void onCameraChangeFinish(final CameraPosition position) {// 地图移动后，显示在地图中心的光标位置对应的经纬度
		LoggerFactory.getTraceLogger().info(TAG, "onCameraChangeFinish");
		if (position != null) {
			mTargetLocation = position.target;
		}
		if (mTargetLocation == null) {
			LoggerFactory.getTraceLogger().info(TAG, "mTargetLocation is null");
		} else {
			// 检测距离
			if (mMyLocationMarker != null && mTargetLocation != null
					&& mDistance > 0 && mMyLocationMarkerPlaced) {
				try {
					LoggerFactory.getTraceLogger().info(TAG,
							"start check distance");
					LatLng from = mMyLocationMarker.getPosition();
					LatLng to = new LatLng(mTargetLocation.latitude,
							mTargetLocation.longitude);
					MapService mapService = (MapService) LauncherApplicationAgent
							.getInstance().getMicroApplicationContext()
							.findServiceByInterface(MapService.class.getName());
					LatLonPoint fromP = new LatLonPoint(from.latitude,
							from.longitude);
					LatLonPoint toP = new LatLonPoint(to.latitude, to.longitude);
					LoggerFactory.getTraceLogger().info(TAG,
							"from:" + fromP.getLatitude() + "|"
									+ fromP.getLongitude());
					LoggerFactory.getTraceLogger().info(TAG,
							"to:" + toP.getLatitude() + "|" + toP.getLongitude());
					// The absolute value guards against a negative result from the distance
					// service.
					double distance = Math.abs(mapService.calculateDistance(
							fromP, toP));
					LoggerFactory.getTraceLogger().info(TAG,
							"distance : " + distance);

					// Example: with the limit at 1000 and a pan 1200 away, the map is moved back
					// to the marker and the listener receives the target and 1200. A move of 10 or
					// less never triggers, even with a smaller limit, and no listener means no
					// snap-back.
					if (distance > mDistance && mOutOfLimitDistanceListener!=null && distance>10) {
						LoggerFactory.getTraceLogger()
								.info(TAG,
										"out of limit distance notify biz then move back:"
												+ fromP.getLatitude() + "|"
												+ fromP.getLongitude());
						// Moving back with isAddMarker true shows the POI marker at the origin;
						// the return skips geocoding for the rejected position.
						moveToLatLng(fromP, true, false);
						mOutOfLimitDistanceListener.onOutOfLimitDistance(toP,distance);
						return;
					}
				} catch (Throwable t) {
					LoggerFactory.getTraceLogger().error(TAG, t);
				}
			}

			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							GeocodeService geocode = (GeocodeService) LauncherApplicationAgent
									.getInstance()
									.getMicroApplicationContext()
									.getExtServiceByInterface(GeocodeService.class
											.getName());
							geocode.reverse(new LatLonPoint(mTargetLocation.latitude, mTargetLocation.longitude), 500.0f, appKey,new OnReGeocodeListener() {
								@Override
								public void onReGeocoded(ReGeocodeResult result) {
									LoggerFactory.getTraceLogger().info(TAG,"onCameraChangeFinish onReGeocodeed");
									if (result == null) {
										LoggerFactory.getTraceLogger().info(TAG,"onCameraChangeFinish result = null");
									} else {
										if (!result.isChina()) {
											// An answer outside China switches later keyword and
											// nearby searches to the isByFoursquare mode; an
											// answer inside China switches back. Both branches
											// take the city for later requests.
											isByFoursquare = true;
											mCity = result.getCity();
											LoggerFactory.getTraceLogger().info(TAG,"onCameraChangeFinish set isByFoursquare = true mCity = "
															+ mCity
															+ " | result = "
															+ result);
										} else {
											isByFoursquare = false;
											mCity = result.getCity();
											LoggerFactory.getTraceLogger().info(TAG,"onCameraChangeFinish set isByFoursquare = false mCity = "
															+ mCity
															+ " | result = "
															+ result);
										}
										// A null position or unchanged zoom counts as a pan and is
										// geocoded; a zoom change only records the new zoom.
										if (position == null
												|| mZoom == position.zoom) {
											LoggerFactory.getTraceLogger().info(
													TAG,
													"mReGeocodeEnable = "
															+ mReGeocodeEnable);
											if (mReGeocodeEnable) {
												if(mTargetLocation != null){
													try {
														LoggerFactory.getTraceLogger().info(TAG,"fetchTargetPosition");
														LatLonPoint point = new LatLonPoint(
																mTargetLocation.latitude,
																mTargetLocation.longitude);
														// The address comes from a separate synchronous call
														// on the cached service with a smaller radius, read
														// at the then-current mTargetLocation.
														List<ReGeocodeResult> addressList = geocodeService
																.reGeocode(
																		point,
																		200.0f,
																		appKey);
														// The nearby search runs only when a geocode
														// listener is set, so without one a pan starts no
														// search even with mPoiSearchEnable true.
														if (mOnGeocodeListener != null) {
															ReGeocodeResult addr = null;
															if (addressList != null && !addressList.isEmpty()) {
																addr = addressList.get(0);
															}
															// The first result is stamped with the map centre;
															// when there is none, the listener still receives
															// null.
															if(addr!=null)
															{
																addr.setLatlonPoint(new LatLonPoint(mTargetLocation.latitude,mTargetLocation.longitude));
															}
															mOnGeocodeListener.onReGeocoded(addr);
															LoggerFactory.getTraceLogger().debug(TAG,"reGeocode success : "+ addr);
															if (mPoiSearchEnable) {
																LoggerFactory.getTraceLogger().info(TAG,"mPoiSearchEnable = "
																	+ mPoiSearchEnable);
																doFirstPoiAroundSearch();
															}
														}
													} catch (Throwable e) {
														LoggerFactory.getTraceLogger().error(TAG,"fetchTargetPosition" + e);
													}
												}
												
											}
										} else {
											// 缩放级别变化时只记录新的缩放级别
											mZoom = position.zoom;
										}
										// Reset after every non-null answer, including zoom-only
										// ones, so setReGeocodeEnable(false) or
										// setPoiSearchEnable(false) lasts for exactly one answer.
										mReGeocodeEnable = true;
										mPoiSearchEnable = true;
										mIsMoveAfterSelect = false;
									}
								}
							});
						} catch (Throwable e) {
							LoggerFactory
									.getTraceLogger()
									.error(TAG,
											"onCameraChangeFinish geocode.reverse error = "
													+ e);
						}
					}
				}).start();
			} catch (Throwable e) {
				LoggerFactory
						.getTraceLogger()
						.error(TAG,
								"onCameraChangeFinish geocode.reverse error = "
										+ e);
			}

		}
	}

	@Override
	public void onMapClick(LatLonPoint point) {
	}

	private void fetchTargetPosition() {
		if (mTargetLocation == null) {
			LoggerFactory.getTraceLogger().info(TAG, "mTargetLocation is null");
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						LoggerFactory.getTraceLogger().info(TAG, "fetchTargetPosition");
						LatLonPoint point = new LatLonPoint(mTargetLocation.latitude,mTargetLocation.longitude);
						List<ReGeocodeResult> addressList = geocodeService.reGeocode(point, 200.0f,appKey);
						if (mOnGeocodeListener != null) {
							ReGeocodeResult addr = null;
							if(addressList != null && !addressList.isEmpty()){
								addr = addressList.get(0);
							} 
							if(addr!=null){
								addr.setLatlonPoint(new LatLonPoint(mTargetLocation.latitude,mTargetLocation.longitude));
							}
							mOnGeocodeListener.onReGeocoded(addr);
							LoggerFactory.getTraceLogger().debug(TAG, "reGeocode" + addr);
						}
					} catch (Throwable e) {
						LoggerFactory.getTraceLogger().error(TAG,
								"fetchTargetPosition" + e);
					}
				}
			}).start();
		}

	}

	/**
	 * The first nearby page is index 0, which is also the only index that sends a request in the
	 * isByFoursquare mode.
	 */
	final void doFirstPoiAroundSearch() {
		poiAroundSearch(0);
	}

	/**
	 * Nearby search around mTargetLocation; index is the page number. Unlike keyword search, it
	 * shows no progress dialog, and a null target only logs without calling the listener.
	 */
	@Override
	public void poiAroundSearch(final int index)// 根据光标所在位置的经纬度进行周边搜索
	{
		try {
			if (mTargetLocation == null) {
				LoggerFactory.getTraceLogger().info(TAG, "mTargetLocation is null");
			} else {
				LoggerFactory.getTraceLogger().info(TAG,"poiAroundSearch index = " + index + " | SEARCH_CATEGORY = "+ SEARCH_CATEGORY + " | mCity = " + mCity	+ " | isByFoursquare = " + isByFoursquare);
				if (isByFoursquare) {
					// In this mode other indexes send nothing and the search listener is never
					// called for them.
					if (index == 0) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									GeocodeService geocodeService = (GeocodeService) LauncherApplicationAgent.getInstance()
											.getMicroApplicationContext().findServiceByInterface(GeocodeService.class.getName());
									// The request carries only the point and the mode flag, with
									// no page, size, types or city.
									SearchPoiRequest request = new SearchPoiRequest();
									LatLonPoint point = new LatLonPoint(mTargetLocation.latitude, mTargetLocation.longitude);
									request.setLatlng(point);
									request.setByfoursquare(true);
									geocodeService.searchpoi(mContext, appKey, new OnPoiSearchListener() {
										@Override
										public void onPoiSearched(List<PoiItem> poiItems, int pageNum, int pageCount) {
											searchPoiCallback(poiItems, pageNum, true);
										}
									}, request);
								} catch (Exception e) {
									LoggerFactory.getTraceLogger().error(TAG, "fetchTargetPosition" + e);
								}
							}
						}).start();
					}
				} else {
					try {
						GeocodeService mGeocodeService = (GeocodeService) LauncherApplicationAgent
								.getInstance().getMicroApplicationContext()
								.getExtServiceByInterface(GeocodeService.class
										.getName());
						SearchPoiRequest request = new SearchPoiRequest();
						LatLonPoint point = null;
						if (mTargetLocation != null) {
							point = new LatLonPoint(mTargetLocation.latitude,
									mTargetLocation.longitude);
						}
						// mTargetLocation was checked above, but this path still reports page -1
						// if no point could be built.
						if (point == null) {
							searchPoiCallback(null, -1, false);
						} else {
							request.setTypes(SEARCH_CATEGORY);
							request.setLatlng(point);
							request.setPagenum(index);
							// Page size is fixed at 15 here, whatever the keyword search used.
							request.setPagesize(DEFAULT_PAGE_SIZE);
							request.setByfoursquare(false);
							request.setCity(mCity);
							request.setAccuracy(0.0f);
							LoggerFactory.getTraceLogger().info(TAG,
									"appKey set = " + (appKey != null));
							mGeocodeService.searchpoi(mContext, appKey,
									new OnPoiSearchListener() {
										@Override
										public void onPoiSearched(List<PoiItem> poiItems, int pageNum, int pageCount) {
											searchPoiCallback(poiItems, pageNum, false);
										}
									}, request);
						}

					} catch (Throwable e) {
						LoggerFactory.getTraceLogger().error(TAG,
								"search ByPoiRpc error = " + e);
					}
				}
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG,
					"APSendMapViewImpl onPoiSearched error = " + e);
		}

	}

	@Override
	public void setOnMapClickListener(APSendMapView.OnMapClickListener listener) {

	}

	/**
	 * mAMap.clear() also removes the three markers created in addmaker, so the screenshot shows
	 * the bare map; the image arrives through onMapScreenShot(Bitmap).
	 */
	@Override
	public void getMapScreen() {
		LoggerFactory.getTraceLogger().info(TAG, "getMapScreen ");
		if (mAMap != null) {
			mAMap.clear();
			mAMap.getMapScreenShot(this);
		}
	}

	@Override
	public void setOnGetMapScreenListener(APSendMapView.OnGetMapScreenListener listener) {
		LoggerFactory.getTraceLogger().info(TAG, "setOnGetMapScreenListener");
		mOnGetMapScreenListener = listener;
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		LoggerFactory.getTraceLogger().info(TAG,
				"onMapScreenShot(Bitmap bitmap)");
		try {
			// A null bitmap or a missing listener drops the screenshot without any callback.
			if (mOnGetMapScreenListener != null) {
				if (bitmap != null) {
					LoggerFactory.getTraceLogger()
							.info(TAG, "onMapScreenShot");
					mOnGetMapScreenListener.onGetMapScreened(bitmap);
				}
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG,
					"onMapScreenShot " + e.getMessage());
		}

	}

	/**
	 * Recentres without changing zoom. isAddMarker moves and shows the POI marker, which takes
	 * precedence over isDeleteMarker; both false leave the marker as it was, and a null point does
	 * nothing.
	 */
	@Override
	public void moveToLatLng(LatLonPoint point, boolean isAddMarker,
			boolean isDeleteMarker) {
		if (point != null) {
			LoggerFactory.getTraceLogger().info(
					TAG,
					"APSendMapViewImpl moveToLatLng Latitude = "
							+ point.getLatitude() + " | Longitude = "
							+ point.getLongitude());
			LatLng latlng = new LatLng(point.getLatitude(),
					point.getLongitude());
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.changeLatLng(latlng);
			mAMap.moveCamera(cameraUpdate);
			// Keeps onCameraChange from hiding the marker during this move; cleared after the next
			// non-null reverse-geocode answer.
			mIsMoveAfterSelect = true;
			if (mPOISearchMarker == null) {
				LoggerFactory.getTraceLogger()
						.info(TAG, "mPOISearchMarker is null");
			} else {
				if (isAddMarker) {
					mPOISearchMarker.setPosition(latlng);
					mPOISearchMarker.setVisible(true);
				} else {
					if (isDeleteMarker) {
						mPOISearchMarker.setVisible(false);
					}
				}
			}
		}
	}
	
	@Override
	public void stopLocate() {
		stopLocation();
	}

	@Override
	public void setReGeocodeEnable(boolean enable) {
		mReGeocodeEnable = enable;
	}

	@Override
	public void setPoiSearchEnable(boolean enable) {
		mPoiSearchEnable = enable;
	}

	@Override
	public void setCenterAnchor(int xPixel, int yPixel) {
		// Has no effect before addmaker has created the anchor marker.
		if (centerAnchorMarker != null) {
			centerAnchorMarker.setPositionByPixels(xPixel, yPixel);
		}

	}

	/**
	 * Creates the my-location, selected-POI and centre-anchor markers at (0,0). Any existing ones
	 * are removed first, so calling it again does not duplicate them. Only the POI marker starts
	 * hidden, and the placed flag is cleared until a real fix arrives.
	 */
	private void addmaker() {
		LatLng latlng = new LatLng(0, 0);
		if (mMyLocationMarker != null) {
			mMyLocationMarker.remove();
		}
		mMyLocationMarkerPlaced = false;
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.my_location_sendmap);
		mMyLocationMarker = mAMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory.fromBitmap(bmp)).perspective(true)
				.draggable(false));

		if (mPOISearchMarker != null) {
			mPOISearchMarker.remove();
		}
		mPOISearchMarker = mAMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.select_other_poi_sendmap)))
				.perspective(true).draggable(false));
		mPOISearchMarker.setVisible(false);

		if (centerAnchorMarker != null) {
			centerAnchorMarker.remove();
		}
		centerAnchorMarker = mAMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.marker)))
				.perspective(true).draggable(false));

	}

	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		LoggerFactory.getTraceLogger().info(TAG,
				"onMapScreenShot(Bitmap bitmap, int arg1)");
	}

	@Override
	public void setMyLocationEnabled(boolean isEnable) {
		LoggerFactory.getTraceLogger().info(TAG, "setMyLocationEnabled isEnable = " + isEnable);
		// Only stores the flag in the base-class field; nothing in this class reads it.
		mIsMyLocationEnable = isEnable;
	}
	
	@Override
	public void setAppKey(String appkey){
		// Passed to every geocode and search call; null is accepted, and only whether it is set is
		// ever logged.
		appKey = appkey;
	}

	@Override
	public void setLimitDistance(double distance,APSendMapView.OnOutOfLimitDistanceListener onOutOfLimitDistanceListener) {
		// A distance of zero or less disables the check, and a null listener prevents any
		// snap-back even with a positive distance.
		mDistance = distance;
		mOutOfLimitDistanceListener = onOutOfLimitDistanceListener;
	}

}
