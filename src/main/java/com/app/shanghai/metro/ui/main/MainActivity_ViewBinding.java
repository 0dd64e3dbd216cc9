/*
 * Butter Knife binding for MainActivity. The constructor looks up the bottom navigation, the
 * network notice and the two guide layouts in the given view, failing if one is missing or of the
 * wrong type, and loads the tab names from R.array.main_tabs. unbind clears the four view fields
 * and works only once per binding.
 */
package com.app.shanghai.metro.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.MainBottomNavigationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without a given view, the activity's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, 604963559, "field 'mNavigationView'", MainBottomNavigationView.class);
    target.mTvNetwork = Utils.findRequiredViewAsType(source, 604963509, "field 'mTvNetwork'", TextView.class);
    target.guide1 = Utils.findRequiredViewAsType(source, 604963417, "field 'guide1'", LinearLayout.class);
    target.guide2 = Utils.findRequiredViewAsType(source, 604963418, "field 'guide2'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTabArray = res.getStringArray(R.array.main_tabs);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mTvNetwork = null;
    target.guide1 = null;
    target.guide2 = null;
  }
}
