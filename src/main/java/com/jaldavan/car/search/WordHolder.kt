/*
 * Wraps a single mutable word string, with no other state.
 */
package com.jaldavan.car.search

class WordHolder(
    var word: String
)
