/*
 * Holds four values of independent types in final public fields; toString prints them in order,
 * parenthesised and comma-separated, for example (1, a, null, 2.0).
 */
package com.torderix.sdk.core.util.tuple;

/**
 * 四元组
 */
public class Quad<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Quad(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
