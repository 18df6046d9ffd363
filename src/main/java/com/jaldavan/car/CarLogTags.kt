/*
 * Holds the log tag shared by the car web page bridge code.
 */
package com.jaldavan.car

internal object CarLogTags {
    const val LOG_TAG = "CarH5Activity"
}
