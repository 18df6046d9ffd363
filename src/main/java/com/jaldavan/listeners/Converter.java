/*
 * Two-way mapping between types: forward turns T into V, backward V into T.
 */
package com.jaldavan.listeners;

public interface Converter<T, V> {
    T backward(V var);

    V forward(T var);
}
