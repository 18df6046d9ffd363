package com.daldavel.commonlib.http.croe;

/**
 *  参数 percentage 程度:[0~100]
 *  参数 done 已经完成
 */
public interface ProgressListener {
    /**
     * Called directly on the thread doing the I/O, not posted to the main thread.
     */
    void onProgress(int percentage, boolean done);
}
