/*
 * Connects TripFragmentNew to its layout: the constructor looks up each required view in the
 * source view and stores it in the fragment's fields. It also attaches a click listener to each of
 * 13 views, and each listener forwards to the fragment's onClick. The clickable views are also
 * kept in this object's fields, so unbind can remove their listeners even for views the fragment
 * holds no field for. unbind clears everything and can run only once.
 */
package com.app.shanghai.metro.ui.goout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.app.shanghai.library.R;
import com.app.shanghai.library.scrolllayout.ScrollLayout;
import com.app.shanghai.library.widget.ScrollTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class TripFragmentNew_ViewBinding<T extends TripFragmentNew> implements Unbinder {
    /**
     * Holds the bound fragment; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    protected T target;
    /**
     * References kept only so unbind can detach the click listeners; the fragment's own fields are
     * nulled separately.
     */
    private View startPosView;
    private View endPosView;
    private View changePosView;
    private View travelRemindView;
    private View layTripView;

    /**
     * These clickable views have no matching field in the fragment, so this object's fields are
     * their only reference for unbinding.
     */
    private View homeCollectView;
    private View companyCollectView;
    private View lineView;
    private View stationView;
    private View subwayView;
    private View toiletView;
    private View routePlanView;
    private View mapView;

    /**
     * Must be called on the main thread with the inflated layout. A missing id makes
     * findRequiredView throw, and the quoted description is put into the error message.
     */
    @UiThread
    public TripFragmentNew_ViewBinding(final T target, View source) {
        this.target = target;
        // Views with no click handler are looked up and cast in one step.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", ScrollLayout.class);
        target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'slideImageView'", ConvenientBanner.class);

        // Views that are both a field and a click source are looked up once, cast into the field,
        // then remembered for unbinding.
        View view = Utils.findRequiredView(source, R.id.tv_start_pos, "field 'mTvStartPos' and method 'onClick'");

        target.mTvStartPos = Utils.castView(view, R.id.tv_start_pos, "field 'mTvStartPos'", TextView.class);
        startPosView = view;
        // The debouncing listener drops rapid repeat taps; doClick forwards to the shared onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_end_pos, "field 'tvEndPos' and method 'onClick'");
        target.tvEndPos = Utils.castView(view, R.id.tv_end_pos, "field 'tvEndPos'", TextView.class);
        endPosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_change_pos, "field 'imgChangePos' and method 'onClick'");
        target.imgChangePos = Utils.castView(view, R.id.img_change_pos, "field 'imgChangePos'", ImageView.class);
        changePosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // These two views have no click handler here; ivAdvertBottom gets its listener later from
        // showBottomAd.
        target.ivAdvertBottom = Utils.findRequiredViewAsType(source, R.id.iv_advert_bottom, "field 'ivAdvertBottom'", ImageView.class);
        target.ivAllLine = Utils.findRequiredViewAsType(source, R.id.iv_all_line, "field 'ivAllLine'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_travel_remind, "field 'ivTravelRemind' and method 'onClick'");
        target.ivTravelRemind = Utils.castView(view, R.id.iv_travel_remind, "field 'ivTravelRemind'", ImageView.class);
        travelRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The whole trip panel forwards clicks too, but onClick has no case for its id and ignores
        // it.
        view = Utils.findRequiredView(source, R.id.lay_trip, "field 'layTrip' and method 'onClick'");
        target.layTrip = Utils.castView(view, R.id.lay_trip, "field 'layTrip'", LinearLayout.class);
        layTripView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.layInit = Utils.findRequiredViewAsType(source, R.id.lay_init, "field 'layInit'", LinearLayout.class);
        target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);
        target.flNotice = Utils.findRequiredViewAsType(source, R.id.fl_notice, "field 'flNotice'", FrameLayout.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", ScrollTextView.class);

        // Only the click is wired for this id; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.tvhomeCollect, "method 'onClick'");
        homeCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvcompanyCollect, "method 'onClick'");
        companyCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvline, "method 'onClick'");
        lineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvstation, "method 'onClick'");
        stationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvsubway, "method 'onClick'");
        subwayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.toilet, "method 'onClick'");
        toiletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tvRoutePlan, "method 'onClick'");
        routePlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_map, "method 'onClick'");
        mapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    /**
     * Subclasses that override unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            // A second call throws instead of quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mMapView = null;
        t.mScrollLayout = null;
        t.slideImageView = null;
        t.mTvStartPos = null;
        t.tvEndPos = null;
        t.imgChangePos = null;
        t.ivAdvertBottom = null;
        t.ivAllLine = null;
        t.ivTravelRemind = null;
        t.layTrip = null;
        t.layInit = null;
        t.ivRed = null;
        t.flNotice = null;
        t.tvNotice = null;
        // Each listener is removed before its reference is dropped, so the views no longer hold a
        // listener that points back to the fragment.
        startPosView.setOnClickListener(null);
        startPosView = null;
        endPosView.setOnClickListener(null);
        endPosView = null;
        changePosView.setOnClickListener(null);
        changePosView = null;
        travelRemindView.setOnClickListener(null);
        travelRemindView = null;
        layTripView.setOnClickListener(null);
        layTripView = null;

        homeCollectView.setOnClickListener(null);
        homeCollectView = null;
        companyCollectView.setOnClickListener(null);
        companyCollectView = null;
        lineView.setOnClickListener(null);
        lineView = null;
        stationView.setOnClickListener(null);
        stationView = null;
        subwayView.setOnClickListener(null);
        subwayView = null;
        toiletView.setOnClickListener(null);
        toiletView = null;
        routePlanView.setOnClickListener(null);
        routePlanView = null;
        mapView.setOnClickListener(null);
        mapView = null;

        // Clearing the target last marks the binding as done, which makes the check at the top
        // throw next time.
        this.target = null;
    }
}
