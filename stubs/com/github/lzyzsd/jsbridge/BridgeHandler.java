// Stand-in for the lzyzsd JsBridge: a small working replacement with the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Handles one named call from the page; answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
