/*
 * Wraps one mutable Int count that can be set to any Int value.
 */
package com.jaldavan.car.search

class CountHolder(
    //次数
    var count: Int
)
