/*
 * An empty class with no fields or methods, so instances hold no data.
 */
package com.jaldavan.entity.car;

public class CarType {}
