/*
 * Connects an OutSuccessActivity to its inflated layout: the constructor finds each required view
 * by id, casts it to the field's type and stores it on the activity, then wires one clickable view
 * to the activity's onClick. unbind() undoes all of this and may run only once per binding.
 */
package com.app.shanghai.metro.ui.ticket.outsuccess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.widget.VideoJzvdStd;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class OutSuccessActivity_ViewBinding<T extends OutSuccessActivity> implements Unbinder {
    protected T target;

    private View clickView;

    @UiThread
    public OutSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // mismatch shows up at bind time, not on first use.
        target.recyAward = Utils.findRequiredViewAsType(source, 604963265, "field 'recyAward'", RecyclerView.class);
        target.tvOutName = Utils.findRequiredViewAsType(source, 604963263, "field 'tvOutName'", TextView.class);
        target.imgInfo = Utils.findRequiredViewAsType(source, 604963118, "field 'imgInfo'", ConvenientBanner.class);
        target.ivDot = Utils.findRequiredViewAsType(source, 604963115, "field 'ivDot'", ImageView.class);
        target.tvGet = Utils.findRequiredViewAsType(source, 604963264, "field 'tvGet'", TextView.class);
        target.videoJzvdStd = Utils.findRequiredViewAsType(source, 604963119, "field 'videoJzvdStd'", VideoJzvdStd.class);
        clickView = Utils.findRequiredView(source, 604963114, "method 'onClick'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap triggers onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });	}

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run, so a second call is rejected instead of
        // being silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyAward = null;
        target.tvOutName = null;
        target.imgInfo = null;
        target.ivDot = null;
        target.tvGet = null;
        target.videoJzvdStd = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
