/*
 * One titled block of content with its title styles, read from JSON by Gson under the capitalised
 * SerializedName keys.
 */
package com.jaldavan.info

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StandardItem(
    @SerializedName("Content") val content: String,
    @SerializedName("Title") val title: String,
    @SerializedName("TitleStyles") val titleStyles: List<TitleStyle>
) : Serializable
