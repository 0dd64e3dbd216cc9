/*
 * Groups small callback interfaces that take one to four arguments and return nothing, plus two
 * that return a value; the private constructor keeps the holder from being instantiated.
 */
package com.torderix.sdk.core.function;

/**
 * SDK内使用的函数式接口（兼容低版本Android，不依赖java.util.function）
 */
public final class Consumers {

    private Consumers() {
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    public interface BiConsumer<T, R> {
        void accept(T t, R r);
    }

    public interface Consumer3<T, R, V> {
        void accept(T t, R r, V v);
    }

    public interface Consumer4<T, R, V, P> {
        void accept(T t, R r, V v, P p);
    }

    public interface BiFunction2<T, R, V> {
        V apply(T t, R r);
    }

    public interface PairFactory<T, R, V, P> {
        P apply(T t, R r, V v);
    }
}
