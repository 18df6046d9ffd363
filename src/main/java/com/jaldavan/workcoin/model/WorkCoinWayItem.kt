package com.jaldavan.workcoin.model

/**
 *
 * 赚工作币列表Item
 */

class WorkCoinWayItem(val way:String):RewardCoinItem(){

}
