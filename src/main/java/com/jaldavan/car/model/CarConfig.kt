package com.jaldavan.car.model

import java.io.Serializable

/**
 * With no serialVersionUID, changing these fields stops older serialized instances from
 * deserializing.
 */
data class CarConfig(var SiteRange: Int,
                     var ApplyUseTip: String) : Serializable
