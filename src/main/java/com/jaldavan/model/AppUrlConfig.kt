/*
 * Holds mutable app-wide baseUrl and extraUrl strings in a companion object.
 */
package com.jaldavan.model

class AppUrlConfig {
    companion object {
        var baseUrl = "https://app.example"
        var extraUrl = ""
    }
}
