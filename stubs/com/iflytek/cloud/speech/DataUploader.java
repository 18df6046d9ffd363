// Part of the stand-in for the iFlytek speech SDK, written for this project from its callers. No
// speech service is reachable here: listening reports an error at once and nothing is recognised.
package com.iflytek.cloud.speech;

import android.content.Context;

/** Uploads user words to the speech service; nothing is uploaded here. */
public class DataUploader {

    public DataUploader(Context context) {
    }
}
