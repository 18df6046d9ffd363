/*
 * Groups the reason choices with a free-text reason that defaults to empty.
 */
package com.jaldavan.car.model

import java.io.Serializable

class CarReasonModel(val reasonList: List<CarReasonItemModel>, var inputReason: String = "") :
    Serializable
