// Part of the stand-in for the iFlytek speech SDK, written for this project from its callers. No
// speech service is reachable here: listening reports an error at once and nothing is recognised.
package com.iflytek.cloud.speech;

public interface RecognizerListener {

    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, String msg);
}
