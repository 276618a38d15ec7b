/*
 * Process-wide holder for one cached thread pool, with the holder created lazily through
 * double-checked locking on the volatile instance.
 */
package com.belmevel.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static volatile ExecutorHolder instance;
    public ExecutorService executor;

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }

        return instance;
    }

    /**
     * 获取线程池实例
     */
    public final synchronized ExecutorService getExecutor() {
        // Synchronized so concurrent callers share one pool; a pool shut down elsewhere is
        // replaced by a new cached pool, which creates threads on demand and reuses idle ones.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            if (executor != null) {
                executor.isShutdown();
                executor.isTerminated();
            }
            // 创建缓存线程池
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

}
