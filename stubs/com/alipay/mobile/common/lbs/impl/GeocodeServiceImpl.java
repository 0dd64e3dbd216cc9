/*
 * Answers POI searches and reverse geocoding through android.location.Geocoder, running each
 * asynchronous lookup on one worker thread and posting the result to the listener on the main
 * thread, with null after a failure. A keyword search looks the name up, and a search without
 * keywords lists the addresses around the request's point. Hits beyond the request's radius are
 * dropped, and the rest are sorted nearest first and cut into the requested page.
 */
package com.alipay.mobile.common.lbs.impl;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the mPaaS geocode service (its LBS server can't be had): POI search and reverse
 * geocoding are handed on to the platform's android.location.Geocoder. A keyword search asks the
 * geocoder for the name, a search without keywords for the addresses around the point; results
 * outside the request's radius are dropped, the rest sorted by distance and cut into the
 * requested page. Lookups run on a worker thread; listeners are called on the main thread.
 */
public class GeocodeServiceImpl extends GeocodeService {
    private static final String TAG = "GeocodeServiceImpl";

    private final Geocoder geocoder;
    private final Executor worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The framework creates the service with the device's geocoder. */
    public GeocodeServiceImpl(Context context) {
        this(new Geocoder(context, Locale.CHINA));
    }

    public GeocodeServiceImpl(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public void searchpoi(Context context, String appKey, final OnPoiSearchListener listener, final SearchPoiRequest request) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> page = null;
                int pageCount = 0;
                try {
                    int size = Math.max(1, request.getPagesize());
                    // one more than this page asks for: the page count then tells whether another page follows
                    List<PoiItem> all = find(request, (request.getPagenum() + 1) * size + 1);
                    int from = Math.min(request.getPagenum() * size, all.size());
                    page = new ArrayList<PoiItem>(all.subList(from, Math.min(from + size, all.size())));
                    pageCount = (all.size() + size - 1) / size;
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error(TAG, "searchpoi", e);
                }
                final List<PoiItem> items = page;
                final int count = pageCount;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPoiSearched(items, request.getPagenum(), count);
                    }
                });
            }
        });
    }

    @Override
    public void reverse(final LatLonPoint point, final float radius, final String appKey, final OnReGeocodeListener listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ReGeocodeResult found = null;
                try {
                    List<ReGeocodeResult> results = reGeocode(point, radius, appKey);
                    found = results.isEmpty() ? null : results.get(0);
                } catch (GeocodeException e) {
                    LoggerFactory.getTraceLogger().error(TAG, "reverse", e);
                }
                final ReGeocodeResult result = found;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReGeocoded(result);
                    }
                });
            }
        });
    }

    @Override
    public List<ReGeocodeResult> reGeocode(LatLonPoint point, float radius, String appKey) throws GeocodeException {
        try {
            List<ReGeocodeResult> results = new ArrayList<ReGeocodeResult>();
            List<Address> addresses = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (addresses != null) {
                for (Address address : addresses) {
                    ReGeocodeResult result = new ReGeocodeResult();
                    result.setFormatAddress(address.getAddressLine(0));
                    result.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    result.setProvince(address.getAdminArea());
                    result.setCountry(address.getCountryName());
                    result.setCountryCode(address.getCountryCode());
                    result.setLatlonPoint(point);
                    results.add(result);
                }
            }
            return results;
        } catch (IOException | IllegalArgumentException e) {
            throw new GeocodeException("reGeocode " + point, e);
        }
    }

    /** Every POI of the request up to max, nearest first when the request gives a point. */
    List<PoiItem> find(SearchPoiRequest request, int max) throws IOException {
        final LatLonPoint center = request.getLatlng();
        List<Address> addresses;
        if (request.getKeywords() != null && request.getKeywords().trim().length() > 0) {
            addresses = byName(request.getKeywords(), max);
        } else if (center != null) {
            addresses = geocoder.getFromLocation(center.getLatitude(), center.getLongitude(), max);
        } else {
            addresses = null;
        }
        List<PoiItem> items = new ArrayList<PoiItem>();
        if (addresses == null) {
            return items;
        }
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            PoiItem item = new PoiItem();
            item.setTitle(address.getFeatureName());
            item.setSnippet(address.getAddressLine(0));
            item.setLatLonPoint(new LatLonPoint(address.getLatitude(), address.getLongitude()));
            item.setCityName(address.getLocality());
            item.setAdName(address.getSubLocality());
            item.setProvinceName(address.getAdminArea());
            item.setPostcode(address.getPostalCode());
            item.setTel(address.getPhone());
            item.setWebsite(address.getUrl());
            if (center != null) {
                float[] metres = new float[1];
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), address.getLatitude(), address.getLongitude(), metres);
                item.setDistance((int) metres[0]);
                if (request.getRadius() > 0 && metres[0] > request.getRadius()) {
                    continue;
                }
            }
            items.add(item);
        }
        if (center != null) {
            Collections.sort(items, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        return items;
    }

    private List<Address> byName(String name, int max) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            return geocoder.getFromLocationName(name, max);
        }
        final List<List<Address>> found = new ArrayList<List<Address>>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.add(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message;
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS) || error[0] != null) {
                throw new IOException("geocoder: " + error[0]);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return found.get(0);
    }
}
