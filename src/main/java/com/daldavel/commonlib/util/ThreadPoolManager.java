package com.daldavel.commonlib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as reading city lists and contacts.
 */
public class ThreadPoolManager {

    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private ThreadPoolManager() {
    }

    private static class Holder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
