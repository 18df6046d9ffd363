/*
 * Declares no members, so instances carry meaning only through their type.
 */
package com.jaldavan.activities.order.flyorder;

public class EventChoose {
}
