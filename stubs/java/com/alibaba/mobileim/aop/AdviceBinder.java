// Stand-in for the Alibaba OpenIM SDK advice registry (com.alibaba.mobileim.aop.AdviceBinder).
package com.alibaba.mobileim.aop;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class> ADVICES = new ConcurrentHashMap<>();

    /**
     * Binds a customisation class to a point of the SDK's chat page or conversation list. The
     * stand-in's chat page applies the operation advice (reply bar, location messages); it has no
     * title view or conversation list for the others.
     */
    public static void bindAdvice(PointCutEnum pointCut, Class adviceClass) {
        ADVICES.put(pointCut, adviceClass);
    }

    /** The class bound to a point, or null: the stand-in chat page's own look-up. */
    public static Class getAdvice(PointCutEnum pointCut) {
        return ADVICES.get(pointCut);
    }
}
