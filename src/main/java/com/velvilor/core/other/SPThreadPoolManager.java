package com.velvilor.core.other;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools of the SDK: one for the callers' background work, one for the SDK's inner tasks
 * (cache loading). Idle threads end after 60 s.
 */
public final class SPThreadPoolManager {

    private static final SPThreadPoolManager INSTANCE = new SPThreadPoolManager();

    /**
     * Core size equals max size, and the queue is unbounded. Tasks beyond 4 wait rather than being
     * rejected.
     */
    private final ThreadPoolExecutor mExecutor = newPool(4);
    private final ThreadPoolExecutor mInnerExecutor = newPool(2);

    private SPThreadPoolManager() {
    }

    public static SPThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public Executor getInnerExecutor() {
        return mInnerExecutor;
    }

    private static ThreadPoolExecutor newPool(int threads) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even core threads end after 60 s idle, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
