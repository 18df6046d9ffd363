/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.jaldavan.entity;

import java.io.Serializable;

public class HotelPriceTypeBean implements Serializable {
}
