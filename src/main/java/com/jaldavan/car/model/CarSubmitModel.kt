/*
 * Carries only whether the travel standard should be shown.
 */
package com.jaldavan.car.model

import java.io.Serializable

class CarSubmitModel(
    val isShowTravelStandard: Boolean
) : Serializable
