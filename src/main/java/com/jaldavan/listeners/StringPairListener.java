/*
 * Callback reporting a selected pair of strings, passed in order a, b.
 */
package com.jaldavan.listeners;

public interface StringPairListener {
    void onPairSelected(String a, String b);
}
