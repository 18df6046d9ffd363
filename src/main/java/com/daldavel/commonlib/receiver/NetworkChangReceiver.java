/*
 * Turns each connectivity broadcast into one online/offline callback to the listener given at
 * construction.
 */
package com.daldavel.commonlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldavel.commonlib.util.HttpUtils;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells the listener whether the device
 * is online after each change.
 */
public class NetworkChangReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean networkAvailable);
    }

    private final NetworkChangeListener listener;

    public NetworkChangReceiver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // The state is read fresh from the connectivity service, not from the intent's extras;
            // a null listener makes every broadcast a no-op.
            listener.onNetworkChanged(HttpUtils.isNetworkConnected(context));
        }
    }
}
