package com.app.shanghai.metro.base;

import io.reactivex.observers.DisposableObserver;

/**
 * A reply is handed to onResponse, which by default hands it to onSuccess; a failure goes to
 * onError(code, msg), which by default hands it to onFailure. Subclasses override either name.
 */
public abstract class ViewCallback<T extends BaseResponse> extends DisposableObserver<T> {
    private final BaseView baseView;

    public ViewCallback(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(CallbackSupport.code(e), CallbackSupport.message(e));
    }

    @Override
    public void onComplete() {
    }

    protected void onResponse(T response) {
        onSuccess(response);
    }

    protected void onSuccess(T response) {
    }

    protected void onError(String code, String msg) {
        onFailure(code, msg);
    }

    protected void onFailure(String code, String msg) {
    }
}
