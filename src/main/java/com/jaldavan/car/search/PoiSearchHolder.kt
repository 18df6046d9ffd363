/*
 * Wraps one PoiSearchModel in a mutable property, adding no other state.
 */
package com.jaldavan.car.search

import com.jaldavan.car.model.PoiSearchModel

class PoiSearchHolder(
    var poiSearchModel: PoiSearchModel
)
