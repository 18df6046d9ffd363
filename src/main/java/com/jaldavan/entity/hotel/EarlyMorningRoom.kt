/*
 * Serializable time range with string start and end, plus the IsWeeHour flag.
 */
package com.jaldavan.entity.hotel

import java.io.Serializable

data class EarlyMorningRoom(val EndTime: String,
                            val IsWeeHour: Boolean,
                            val StartTime: String
) : Serializable
