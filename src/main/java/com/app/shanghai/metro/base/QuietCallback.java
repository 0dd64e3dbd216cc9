package com.app.shanghai.metro.base;

/**
 * A ViewCallback for background polls: the callers' hooks decide what shows, a failure shows
 * nothing by itself.
 */
public abstract class QuietCallback<T extends BaseResponse> extends ViewCallback<T> {

    public QuietCallback(BaseView view) {
        super(view);
    }
}
