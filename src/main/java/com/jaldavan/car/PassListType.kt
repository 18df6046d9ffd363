/*
 * Supplies loadData's Gson parse with the generic List<CarPass> type.
 */
package com.jaldavan.car

import com.jaldavan.car.model.CarPass
import com.google.gson.reflect.TypeToken

class PassListType : TypeToken<List<CarPass>>()
