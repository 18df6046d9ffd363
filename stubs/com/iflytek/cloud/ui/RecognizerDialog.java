// Part of the stand-in for the iFlytek speech SDK, written for this project from its callers. No
// speech service is reachable here: listening reports an error at once and nothing is recognised.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechError;

/** The listening dialog; show() reports the error at once instead of listening. */
public class RecognizerDialog {

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context) {
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechError.ERROR_NOT_AVAILABLE, "speech recognition not available"));
        }
    }

    public void cancel() {
    }
}
