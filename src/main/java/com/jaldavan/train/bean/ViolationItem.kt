/*
 * Gson-mapped violation entry that pairs a numeric type and its text with a list of ViolationStyle
 * color ranges.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ViolationItem(
    @SerializedName("ViolationType") val violationType: Int,
    @SerializedName("ViolationTypeStr") val violationTypeStr: String,
    @SerializedName("ViolationStyles") val violationStyles: List<ViolationStyle>
) : Serializable
