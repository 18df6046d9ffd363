/*
 * Wraps the list found under the "CharteredFreeSets" key, each element decoded as a
 * CharteredCarInfo.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CharteredCarTime(
    @SerializedName("CharteredFreeSets") var charteredFreeSets: List<CharteredCarInfo>
) : Serializable
