package com.jaldavan.car.model

import java.io.Serializable

/**
 * TravelStandard may be null and needs checking before use; UseCarReasons may not.
 */
data class CarHomeModel(val TravelStandard: TravelStandard?, val UseCarReasons: List<CarReasonItemModel>) : Serializable {
}
