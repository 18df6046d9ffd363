package com.jaldavan.car.model

/**
 * Java serialization fails unless OrderPolicy, ServiceVehicle and UseCarReason are also
 * Serializable.
 */
data class CarHomeInfo(var ApplyPassNum: Int,
                           val ControlTypeId: Int,
                           val OrderPolicy: OrderPolicy,
                           val ServiceVehicles: List<ServiceVehicle>,
                           val UseCarReasons: List<UseCarReason>,
                           val IsShowFlight: Boolean
) : java.io.Serializable
