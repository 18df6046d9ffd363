/*
 * Holds a response's code, data and message, all kept as plain strings.
 */
package com.jaldavan.car.search

class ApiResult(
    var code: String,
    var data: String,
    var msg: String
)
