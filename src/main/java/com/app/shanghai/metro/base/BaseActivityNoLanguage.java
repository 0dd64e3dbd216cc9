/*
 * Gives each screen a shared frame. onCreate loads the base layout with its title bar and inflates
 * the subclass layout into its content area. It then binds views, records the current network
 * state and starts watching it, and runs the subclass hooks in a fixed order. onDestroy removes
 * the screen from ActivityManagerA, unregisters the receiver, detaches the presenter and unbinds
 * the views. Presenters and fragments reach loading, toasts and the injection component through
 * the BaseView and MainView methods here.
 */
package com.app.shanghai.metro.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.di.MainView;
import com.app.shanghai.metro.di.component.BaseComponent;
import com.app.shanghai.metro.di.component.DaggerDataServiceComponent;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.utils.ActivityManagerA;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The screen frame: a title bar (shown once a title is set) above the content layout, ButterKnife
 * binding, injection, the presenter, loading and toasts, and the network state (mNetStatus, with
 * onNetChange on every change). Each screen is known to ActivityManagerA while it lives.
 */
public abstract class BaseActivityNoLanguage extends FragmentActivity implements BaseView, MainView {
    /**
     * Set in onCreate before the receiver is registered, and afterwards changed only by
     * netReceiver when the state really differs.
     */
    protected boolean mNetStatus;
    /**
     * False from onResume to onPause and true otherwise; it starts false, before the first
     * onResume.
     */
    protected boolean isPause;

    /**
     * Built on first use by getDataServiceComponent and then kept for the life of this screen.
     */
    private DataServiceComponent dataServiceComponent;
    private BasePresenter presenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    /**
     * Because the new state is compared with the stored one, repeated broadcasts that report the
     * same state never reach onNetChange.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = StationInfoStore.isNetAvailable(context);
            if (status != mNetStatus) {
                mNetStatus = status;
                onNetChange();
            }
        }
    };

    public abstract int getContentLayout();

    public abstract void initInjector();

    public abstract void setActionBar();

    public abstract BasePresenter setPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerA.getInstance().addActivity(this);
        // The base layout goes through super.setContentView and the subclass layout is attached
        // inside base_content, so the title bar always sits above the screen's own views.
        super.setContentView(R.layout.activity_base);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getContentLayout(), content, true);
        // Binding happens after both layouts are inflated, so ButterKnife can find views from the
        // subclass layout.
        unbinder = ButterKnife.bind(this);
        // The state is seeded before registering, so the first broadcast calls onNetChange only if
        // the network changed in between.
        mNetStatus = StationInfoStore.isNetAvailable(this);
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Injection runs before setPresenter so an injected presenter already exists when it is
        // returned. initView and initData run last, once the presenter and title bar are set.
        initInjector();
        presenter = setPresenter();
        setActionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        ActivityManagerA.getInstance().removeActivity(this);
        // Dismissing here keeps an open loading dialog from outliving its window.
        hideLoading();
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException for a
        // receiver that was never registered.
        unregisterReceiver(netReceiver);
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public DataServiceComponent getDataServiceComponent() {
        if (dataServiceComponent == null) {
            dataServiceComponent = DaggerDataServiceComponent.builder().baseComponent(getBaseComponent()).build();
        }
        return dataServiceComponent;
    }

    protected BaseComponent getBaseComponent() {
        return MockLauncherApplicationAgent.Instance.getBaseComponent();
    }

    @Override
    public Object getComponent() {
        return getDataServiceComponent();
    }

    /** The title, with the left button closing the screen. */
    public void setActivityTitle(String title) {
        setActivityTitleNoFinish(title);
        // Shows the title bar, hides any left button, then puts back a left button labelled
        // core_back that calls finish.
        setActivityLeft(getString(R.string.core_back), v -> finish());
    }

    /** The title alone: no button closes the screen. */
    public void setActivityTitleNoFinish(String title) {
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.base_title)).setText(title);
        // Hiding the left button clears one left by an earlier setActivityTitle. The right button
        // is left as it was.
        findViewById(R.id.base_left).setVisibility(View.GONE);
    }

    public void setActivityLeft(String text, View.OnClickListener listener) {
        setBarButton(R.id.base_left, text, listener);
    }

    public void setActivityRight(String text, View.OnClickListener listener) {
        setBarButton(R.id.base_right, text, listener);
    }

    public void setRightAction(String text, View.OnClickListener listener) {
        setActivityRight(text, listener);
    }

    /**
     * Also shows the title bar, so a bar button alone makes the bar appear even when no title was
     * set.
     */
    private void setBarButton(int id, String text, View.OnClickListener listener) {
        findViewById(R.id.base_title_bar).setVisibility(View.VISIBLE);
        TextView button = (TextView) findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /** Called when the network comes or goes; mNetStatus holds the new state. */
    public void onNetChange() {
    }

    public void keepScreenOn() {
    }

    @Override
    public Context context() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // A screen that is already finishing gets no dialog at all.
        if (isFinishing()) {
            return;
        }
        // One dialog is created on first use and reused. Cancelability is set again on each call,
        // so showLoading(false) after showLoading() makes the dialog non-cancelable.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.core_loading));
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if loading was never shown or the dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
