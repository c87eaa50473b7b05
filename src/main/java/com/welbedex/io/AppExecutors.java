/*
 * Keeps one shared set of three executors for the whole process: a single-thread executor for disk
 * work, a pool of three threads for network work, and one that posts to the main looper. Callers
 * take the executor that suits the work and use mainThread() to get back to the UI.
 */
package com.welbedex.io;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局线程池：磁盘读写、网络请求和主线程
 */
public class AppExecutors {

    private static volatile AppExecutors instance;

    /**
     * One thread, so database writes happen in the order they were asked for.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    /**
     * Up to three network tasks run at once, and any further tasks wait in the pool's queue.
     */
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    private final Executor mainThread = new MainThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building one. The volatile field lets threads
        // that skip the lock see the finished object.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    /**
     * Posts each task to the main looper.
     */
    private static class MainThreadExecutor implements Executor {
        /**
         * The handler is bound to the main looper, not to the caller's looper, so tasks run on the
         * UI thread whichever thread calls execute.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
