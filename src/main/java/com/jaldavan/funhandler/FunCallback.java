/*
 * Reports either a successful JSON string result or a bare error.
 */
package com.jaldavan.funhandler;

public interface FunCallback {
    void success(String json);
    void error();
}
