// Part of the stand-in for the iFlytek speech SDK, written for this project from its callers. No
// speech service is reachable here: listening reports an error at once and nothing is recognised.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

public interface RecognizerDialogListener {

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
