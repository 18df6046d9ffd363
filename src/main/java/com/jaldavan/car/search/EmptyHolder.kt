package com.jaldavan.car.search

/**
 * 空项
 */
class EmptyHolder {
}
