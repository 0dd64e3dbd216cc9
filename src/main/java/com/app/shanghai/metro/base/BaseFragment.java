/*
 * Base for fragments. onCreateView inflates and binds the layout, takes the presenter and runs the
 * set-up hooks in a fixed order. Resume, pause, hide/show and the user-visible hint all pass
 * through changeVisible, which reports only real changes. Visibility needs the fragment to be
 * resumed, not hidden and marked visible to the user. Loading is delegated to the host activity,
 * toasts go through the host context, and disposables added here are cleared in onDestroy.
 */
package com.app.shanghai.metro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.shanghai.metro.di.MainView;
import com.app.shanghai.metro.rx.ObserverResourceManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Builds the view from getLayoutId, binds it, injects and takes the presenter, then runs the
 * set-up hooks. Visibility (resume/pause, show/hide, the user-visible hint) is reported to every
 * hook name the screens use: onVisible(first) / onInvisible, onFragmentVisible / onFragmentInvisible,
 * onUserVisibleChanged, onUserVisible / onUserInvisible, onVisibilityChanged, and trackPage(hidden).
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Always equal to isFragmentVisible; changeVisible sets both together.
     */
    public boolean visible;
    public boolean isFragmentVisible;
    /**
     * Both fields hold the same reference; they stay null when the host is not a BaseActivity.
     */
    protected BaseActivity mActivity;
    protected BaseActivity activity;

    private BasePresenter presenter;
    private Unbinder unbinder;
    /**
     * True until the first call of onVisible, which receives it before it is cleared.
     */
    private boolean first = true;
    private final ObserverResourceManager resources = new ObserverResourceManager();

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = activity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        injectDependencies();
        injectComponent();
        initInjector();
        initInjection();
        // createPresenter is tried first and setPresenter is the fallback. If both return null
        // there is no presenter, and onDestroy skips detachView.
        presenter = createPresenter();
        if (presenter == null) {
            presenter = setPresenter();
        }
        // getArguments can be null. All four bundle hooks receive the same object.
        Bundle arguments = getArguments();
        initData(arguments);
        initBundle(arguments);
        initArguments(arguments);
        initParams(arguments);
        initView(view);
        initViews(view);
        initData();
        loadData();
        loadTicketData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming a hidden fragment, or one whose hint is false, reports nothing; a later show or
        // hint change reports it instead.
        if (!isHidden() && getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChange(hidden);
        // Changes made before resume are left to onResume, which checks the hidden state and the
        // hint itself.
        if (isResumed()) {
            changeVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && !isHidden()) {
            changeVisible(isVisibleToUser);
        }
    }

    private void changeVisible(boolean show) {
        // Duplicate reports are dropped. For example, onResume shows the fragment and a following
        // setUserVisibleHint(true) returns here.
        if (show == visible) {
            return;
        }
        visible = isFragmentVisible = show;
        if (show) {
            // On the first show onVisible gets true, and on every later show it gets false.
            onVisible(first);
            first = false;
            onFragmentVisible(true);
            onUserVisible(true);
        } else {
            onInvisible();
            onFragmentInvisible();
            onUserInvisible();
        }
        onUserVisibleChanged(show);
        onVisibilityChanged(show);
        // trackPage takes a hidden flag, so it receives the inverse of show.
        trackPage(!show);
    }

    @Override
    public void onDestroyView() {
        // Views are released here, while the presenter and disposables live on until onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Disposables added with addDisposable are handed back to the manager here, along with the
        // presenter's detach.
        resources.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** The component of the host screen (a MainView), e.g. its DataServiceComponent. */
    public <C> C getComponent(Class<C> componentType) {
        // Throws ClassCastException if the host is not a MainView or its component is not of
        // componentType, and NullPointerException once the fragment is detached.
        return componentType.cast(((MainView) getActivity()).getComponent());
    }

    public void addDisposable(Disposable disposable) {
        resources.add(disposable);
    }

    public void injectDependencies() {
    }

    public void injectComponent() {
    }

    public void initInjector() {
    }

    public void initInjection() {
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter setPresenter() {
        return null;
    }

    public void initData(Bundle bundle) {
    }

    public void initBundle(Bundle bundle) {
    }

    public void initArguments(Bundle bundle) {
    }

    public void initParams(Bundle bundle) {
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void loadTicketData() {
    }

    public void onVisible(boolean first) {
    }

    public void onInvisible() {
    }

    public void onFragmentVisible(boolean isVisible) {
    }

    public void onFragmentInvisible() {
    }

    public void onUserVisible(boolean isVisibleToUser) {
    }

    public void onUserInvisible() {
    }

    public void onUserVisibleChanged(boolean isVisible) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onHiddenChange(boolean hidden) {
    }

    public void trackPage(boolean hidden) {
    }

    public void onNetReconnect() {
    }

    public void onRetryBind() {
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void onMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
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
    public void showToast(String msg) {
        // Once the fragment is detached getActivity is null, and the message is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // Does nothing when the host is not a BaseActivityNoLanguage or the fragment is detached.
        if (getActivity() instanceof BaseActivityNoLanguage) {
            ((BaseActivityNoLanguage) getActivity()).showLoading(cancelable);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivityNoLanguage) {
            ((BaseActivityNoLanguage) getActivity()).hideLoading();
        }
    }
}
