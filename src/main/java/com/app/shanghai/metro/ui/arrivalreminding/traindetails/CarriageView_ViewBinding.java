/*
 * Assigns layTrian of a CarriageView from its inflated layout, throwing if the id is absent;
 * unbind clears it, and a second unbind throws because target is already null.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class CarriageView_ViewBinding<T extends CarriageView> implements Unbinder {
    protected T target;

    @UiThread
    public CarriageView_ViewBinding(T target, View source) {
        this.target = target;
        // CarriageView calls ButterKnife.bind before populateCarriages, so layTrian is set before
        // that method first uses it.
        target.layTrian = Utils.findRequiredViewAsType(source, R.id.layTrian,"field 'layTrian'",LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.layTrian = null;
            this.target = null;
        }
    }
}
