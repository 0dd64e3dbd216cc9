package com.alipay.mobile.aspect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mPaaS aspect library: the advices registered per pointcut (a method signature
 * such as "void com.alipay.mobile.core.impl.MicroApplicationContextImpl.doStartApp(String, String,
 * Bundle)"), which AdviceDispatcher consults.
 */
public final class FrameworkPointCutManager {
    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();

    private final Map<String, List<Advice>> advices = new ConcurrentHashMap<>();

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public void registerPointCutAdvice(String pointCut, Advice advice) {
        List<Advice> list = advices.get(pointCut);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            advices.put(pointCut, list);
        }
        if (!list.contains(advice)) {
            list.add(advice);
        }
    }

    List<Advice> getAdvices(String pointCut) {
        List<Advice> list = pointCut == null ? null : advices.get(pointCut);
        return list == null ? new ArrayList<Advice>() : list;
    }
}
