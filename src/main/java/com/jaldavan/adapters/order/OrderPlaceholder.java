/*
 * Declares an empty public class that has no fields or methods.
 */
package com.jaldavan.adapters.order;

public class OrderPlaceholder {
}
