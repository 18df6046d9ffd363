/*
 * Holds one agreement's title and URL, which Gson reads from the capitalized JSON keys.
 */
package com.jaldavan.entity.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgreementDetail(@SerializedName("DetailTitle") var detailTitle:String,@SerializedName("DetailUrl") var detailUrl:String): Serializable{
}
