// Stand-in for the lzyzsd JsBridge: a small working replacement with the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Handles calls that name no registered handler by answering with an empty response. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
