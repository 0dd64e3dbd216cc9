package com.alipay.mobile.aspect;

import android.util.Pair;

/**
 * Stand-in for the mPaaS aspect library: code run at a named pointcut, registered through
 * FrameworkPointCutManager and called by AdviceDispatcher with the call's target and arguments.
 */
public interface Advice {

    void onCallBefore(String pointCut, Object thisPoint, Object[] args);

    /**
     * Returns null to let the call go on, or a pair whose first is Boolean.TRUE when this advice
     * takes the call over (the call itself then does not run), and whose second is its result.
     */
    Pair<Boolean, Object> onCallAround(String pointCut, Object thisPoint, Object[] args);

    void onCallAfter(String pointCut, Object thisPoint, Object[] args);
}
