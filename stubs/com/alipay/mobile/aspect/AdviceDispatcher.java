package com.alipay.mobile.aspect;

import android.util.Pair;

import java.util.Set;

/**
 * Stand-in for the mPaaS aspect library: calls the advices FrameworkPointCutManager holds for a
 * pointcut before, around and after the call.
 */
public final class AdviceDispatcher {

    public static void onCallBefore(String pointCut, Object thisPoint, Object[] args) {
        for (Advice advice : FrameworkPointCutManager.getInstance().getAdvices(pointCut)) {
            advice.onCallBefore(pointCut, thisPoint, args);
        }
    }

    /**
     * Asks each advice in turn; the first that takes the call over is added to hooked and its pair
     * returned. Null when none does.
     */
    public static Pair onCallAround(String pointCut, Object thisPoint, Object[] args, Set<Advice> hooked) {
        for (Advice advice : FrameworkPointCutManager.getInstance().getAdvices(pointCut)) {
            Pair<Boolean, Object> result = advice.onCallAround(pointCut, thisPoint, args);
            if (result != null && Boolean.TRUE.equals(result.first)) {
                if (hooked != null) {
                    hooked.add(advice);
                }
                return result;
            }
        }
        return null;
    }

    public static void onCallAfter(String pointCut, Object thisPoint, Object[] args) {
        for (Advice advice : FrameworkPointCutManager.getInstance().getAdvices(pointCut)) {
            advice.onCallAfter(pointCut, thisPoint, args);
        }
    }
}
