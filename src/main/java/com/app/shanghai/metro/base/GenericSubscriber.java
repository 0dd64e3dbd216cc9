package com.app.shanghai.metro.base;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A reply is handed to onResponse, which by default hands it to onSuccess; a failure goes to
 * onError(code, msg), which by default hands it to onFailure. Subclasses override either name.
 */
public abstract class GenericSubscriber<T> extends DisposableSubscriber<T> {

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
