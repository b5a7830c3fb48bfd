package com.oblatia.sdk.common.task.task;

/**
 * 后台任务，交给 com.oblatia.framework.biz.a.BizManager 执行。
 */
public abstract class BackgroundTask implements Runnable {
}
