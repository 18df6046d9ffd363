/*
 * Handles a tap on a coupon view by reading the MarketSetting.Setting kept in the view's tag,
 * reporting a tracking path picked from its business type, and then opening MarketingActivity with
 * the coupon URL. CouponTitleMainView.setMarketSetting stores that tag, and the cast throws if a
 * view without such a tag is clicked.
 */
package com.jaldavan.marketing.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jaldavan.main.model.MarketSetting
import com.jaldavan.marketing.MarketingActivity
import com.jaldavan.utils.api.ApiPaths

class CouponClickListener internal constructor(private val mContext: Context) : View.OnClickListener {

    override fun onClick(v: View) {
        val setting = v.tag as MarketSetting.Setting
        val incentiveType = setting.getCurrentClickBusinessType()

        var traceUrl = ""
        // Business types other than 1, 2, 4, 16 and 256 leave traceUrl at its initial value, and
        // that value is still reported.
        when (incentiveType) {
            1 -> traceUrl = ApiPaths.marketFlightPath
            2 -> traceUrl = ApiPaths.marketTrainPath
            4 -> traceUrl = ApiPaths.marketHotelPath
            // Type 16 splits by page: page 2 (PAGE_TRIP) reports the trip path, and any other page
            // reports the car path.
            16 -> traceUrl = if (2 == setting.getCurrentClickPage()) ApiPaths.marketTripPath else ApiPaths.marketCarPath
            256 -> traceUrl = ApiPaths.marketOfficialDiningPath
        }

        ApiPaths.reportBehavior(mContext, traceUrl)

        val couponUrl = setting.getMyCouponURL()
        // The behavior report above is always sent, but navigation stops here when no coupon URL
        // is set.
        if (couponUrl.isNullOrEmpty()) return

        val bundle = Bundle()
        bundle.putInt("businessType", setting.getCurrentClickBusinessType())
        MarketingActivity.launch(mContext, setting.getMyCouponURL(), bundle)
    }
}
