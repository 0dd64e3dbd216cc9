/*
 * Immutable carrier of a successful outcome: user id, city id, service scope, tag and key, each in
 * a final field of its own type.
 */
package com.torderix.sdk.core.util.tuple;

public class SuccessPayload<A, B, C, D, E> {
    public final A userId;
    public final B cityId;
    public final C serviceScope;
    public final D tag;
    public final E key;

    public SuccessPayload(A userId, B cityId, C serviceScope, D tag, E key) {
        this.userId = userId;
        this.cityId = cityId;
        this.serviceScope = serviceScope;
        this.tag = tag;
        this.key = key;
    }
}
