// Stand-in for the lzyzsd JsBridge: a small working replacement with the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
