/*
 * Both implementations read context, interval and listener when startLocation runs, so these must
 * be set before it.
 */
package com.jaldavan.location;

import android.content.Context;

/**
 * 定位接口
 */

public interface Locator {

    void startLocation();

    void stopLocation();

    void setContext(Context mContext);

    void setInterval(long interval);

    void setListener(LocationCallback listener);

}
