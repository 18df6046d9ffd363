// Part of the stand-in for the iFlytek speech SDK, written for this project from its callers. No
// speech service is reachable here: listening reports an error at once and nothing is recognised.
package com.iflytek.cloud.speech;

import android.content.Context;

/** Downloads data from the speech service; nothing is downloaded here. */
public class DataDownloader {

    public DataDownloader(Context context) {
    }
}
