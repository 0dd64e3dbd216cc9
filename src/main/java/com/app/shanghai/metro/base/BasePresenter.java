/*
 * Presenter base: holds a view reference between attachView and detachView, collects disposables
 * for later clearing, and supplies the io-to-main-thread transformer its requests use.
 */
package com.app.shanghai.metro.base;

import com.app.shanghai.metro.rx.ObserverResourceManager;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The view is attached by its screen; detachView drops it and ends every request still running.
 */
public abstract class BasePresenter<V extends BaseView> {
    /**
     * Null before attachView and after detachView, so callbacks that touch it must allow for both.
     */
    protected V view;
    private final ObserverResourceManager resources = new ObserverResourceManager();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
        resources.clear();
    }

    public void addSubscription(Disposable disposable) {
        resources.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    /**
     * Used with compose: work subscribes on the io scheduler and results are delivered on the
     * Android main thread, where the view can be touched.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
