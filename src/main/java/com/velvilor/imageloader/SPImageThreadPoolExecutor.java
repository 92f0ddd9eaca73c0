/*
 * Lazily builds a single process-wide executor for image loading, created on the first getInstance
 * call, whose daemon threads are numbered in order of creation.
 */
package com.velvilor.imageloader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The loader's shared pool: CPU count + 1 core threads, twice the CPU count + 1 at most.
 */
public final class SPImageThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Null until the first getInstance call.
     */
    private static ThreadPoolExecutor sExecutor;

    /**
     * synchronized makes the lazy creation happen once, even when the first calls come at the same
     * time.
     */
    public static synchronized ThreadPoolExecutor getInstance() {
        if (sExecutor == null) {
            // The counter belongs to this executor, so its threads are named SPImageLoader#1, #2
            // and so on.
            final AtomicInteger count = new AtomicInteger(1);
            // With an unbounded LinkedBlockingQueue, tasks wait in the queue once all core threads
            // are busy instead of starting extra threads; threads above the core count end after
            // 10 s idle.
            sExecutor = new ThreadPoolExecutor(CPU_COUNT + 1, CPU_COUNT * 2 + 1, 10L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "SPImageLoader#" + count.getAndIncrement());
                    // Daemon threads do not keep the process alive by themselves.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return sExecutor;
    }
}
