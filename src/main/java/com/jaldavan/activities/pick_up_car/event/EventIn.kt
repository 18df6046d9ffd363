/*
 * Pairs an isIn flag with a PoiSearchModel so both travel together.
 */
package com.jaldavan.activities.pick_up_car.event

import com.jaldavan.car.model.PoiSearchModel

class EventIn(var isIn: Boolean,var poiSearchModel: PoiSearchModel)
