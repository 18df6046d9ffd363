package com.jaldavan.entity.flight

import java.io.Serializable

/**
 * 获取疫情防控信息
 */
data class EpidemicTipRequestDto(var DepCity:String,var ArrCity:String,var DepDate:String): Serializable{
}
