package com.jaldavan.car.model

import java.io.Serializable

/**
 * Location is a var, so the whole list can be replaced later.
 */
data class TripInfoListModel (
        var Location: List<TripInfoModel>
) : Serializable
