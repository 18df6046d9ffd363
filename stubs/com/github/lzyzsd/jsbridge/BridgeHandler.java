/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not on Maven Central): a handler
 * the page's messages reach by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
