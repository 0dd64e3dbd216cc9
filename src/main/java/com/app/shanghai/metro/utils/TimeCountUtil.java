package com.app.shanghai.metro.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One shared timer on the main thread: a repeating tick (the first at once) or a single count-down.
 * Starting one ends the one before; cancel ends it.
 */
public class TimeCountUtil {
    private static Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    public interface CompleteListener {
        void onComplete();
    }

    public static void interval(long seconds, IRxNext next) {
        intervalMilliseconds(seconds * 1000, next);
    }

    public static void intervalMilliseconds(long milliseconds, IRxNext next) {
        cancel();
        disposable = Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public static void timeCount(int seconds, CompleteListener listener) {
        cancel();
        disposable = Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> listener.onComplete());
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
