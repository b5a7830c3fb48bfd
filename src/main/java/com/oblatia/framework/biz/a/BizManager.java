package com.oblatia.framework.biz.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 业务基类：把耗时任务放到后台线程执行，结果由任务自己通过EventBus发出。
 * All instances share one worker thread, so tasks run one at a time in the order they were
 * submitted; a task may submit further tasks, which queue behind it.
 */
public class BizManager {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * @param name 任务名，执行期间作为线程名
     */
    public void execute(final String name, final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String oldName = thread.getName();
                thread.setName(name);
                try {
                    task.run();
                } finally {
                    thread.setName(oldName);
                }
            }
        });
    }
}
