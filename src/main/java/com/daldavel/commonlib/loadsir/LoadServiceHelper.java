/*
 * Switches a LoadSir LoadService either to a given callback page or to its success (content) state
 * after a delay, and always does so on the main thread. Each call builds its own Handler on the
 * main Looper and posts one Runnable, so these methods may be called from any thread.
 */
package com.daldavel.commonlib.loadsir;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;

public class LoadServiceHelper {

    /**
     * Delay, in milliseconds, used by showCallback and showSuccess.
     */
    private static final int DEFAULT_DELAY_MS = 1000;

    /**
     * 显示Callback
     */
    public static void showCallback(final LoadService service, final Class<? extends Callback> callback) {
        showCallbackDelayed(service, callback, DEFAULT_DELAY_MS);
    }

    public static void showCallbackDelayed(final LoadService service, final Class<? extends Callback> callback, final long delayMillis) {
        // Even a zero delay queues the switch for a later main-loop turn instead of running it
        // during this call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                service.showCallback(callback);
            }
        }, delayMillis);
    }

    /**
     * 显示Success
     */
    public static void showSuccess(final LoadService service) {
        showSuccessDelayed(service, DEFAULT_DELAY_MS);
    }

    public static void showSuccessDelayed(final LoadService service, final long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                service.showSuccess();
            }
        }, delayMillis);
    }


}
