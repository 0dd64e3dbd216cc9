/*
 * Gates wrapped consumers behind one shared countdown. Each call through any wrapper made by the
 * same instance decrements remaining. While the decremented value is still zero or more, the
 * Runnable given to setCallback runs instead of the consumer. Once remaining goes negative, every
 * call is forwarded to the wrapped consumer with its arguments.
 */
package com.torderix.common.util;

import android.support.annotation.NonNull;

import com.torderix.sdk.core.function.Consumers;

public class CountdownCallback {
    /**
     * Shared by all three wrappers. With count 2, calls one and two run the callback (remaining 1,
     * then 0), and call three reaches the consumer (remaining -1).
     */
    private int remaining;
    private Runnable callback;

    public CountdownCallback(int count) {
        this.remaining = count;
    }

    private void invokeWhenReady(Consumers.Consumer4 consumer, Object t, Object r, Object v, Object p) {
        if (--remaining < 0) {
            consumer.accept(t, r, v, p);
        } else {
            runCallback();
        }
    }

    private void invokeWhenReady(Consumers.Consumer3 consumer, Object t, Object r, Object v) {
        if (--remaining < 0) {
            consumer.accept(t, r, v);
        } else {
            runCallback();
        }
    }

    private void invokeWhenReady(Consumers.BiConsumer consumer, Object t, Object r) {
        if (--remaining < 0) {
            consumer.accept(t, r);
        } else {
            runCallback();
        }
    }

    public <T, R, V, P> Consumers.Consumer4<T, R, V, P> wrapConsumer4(@NonNull Consumers.Consumer4<T, R, V, P> consumer) {
        return (t, r, v, p) -> {
            invokeWhenReady(consumer, t, r, v, p);
        };
    }

    public <T, R, V> Consumers.Consumer3<T, R, V> wrapConsumer3(@NonNull Consumers.Consumer3<T, R, V> consumer) {
        return (t, r, v) -> {
            invokeWhenReady(consumer, t, r, v);
        };
    }

    public <T, R> Consumers.BiConsumer<T, R> wrapConsumer2(@NonNull Consumers.BiConsumer<T, R> consumer) {
        return (t, r) -> {
            invokeWhenReady(consumer, t, r);
        };
    }

    /**
     * Must be set before the first call that lands in runCallback, because runCallback invokes the
     * field directly. Returns this for chaining.
     */
    public CountdownCallback setCallback(@NonNull Runnable callback) {
        this.callback = callback;
        return this;
    }

    public void runCallback() {
        this.callback.run();
    }

}
