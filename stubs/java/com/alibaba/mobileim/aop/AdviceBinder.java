// Stand-in for the Alibaba OpenIM SDK advice registry (com.alibaba.mobileim.aop.AdviceBinder).
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    /**
     * Binds a customisation class to a point of the SDK's chat page or conversation list. The
     * stand-in's chat page is a plain page with no reply bar or title view, and it has no
     * conversation list, so it applies no advice.
     */
    public static void bindAdvice(PointCutEnum pointCut, Class adviceClass) {
    }
}
