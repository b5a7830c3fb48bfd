// Stand-in for the Alibaba OpenIM SDK pointcut handed to advice constructors
// (com.alibaba.mobileim.aop.Pointcut).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
