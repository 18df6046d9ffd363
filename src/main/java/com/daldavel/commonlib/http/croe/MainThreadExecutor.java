/*
 * Executor that runs each submitted Runnable later on the Android main thread by posting it to a
 * Handler bound to the main Looper.
 */
package com.daldavel.commonlib.http.croe;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
