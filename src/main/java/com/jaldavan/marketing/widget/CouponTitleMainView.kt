/*
 * Shows a coupon picture for one business type and page, hiding itself when the cached market
 * setting is missing or does not enable that page. setMarketSetting configures the view. It writes
 * the chosen business type and page into the setting and stores the setting as the view's tag. The
 * CouponClickListener attached in init reads that tag when the view is tapped. The listener's
 * tracking and launch therefore depend on setMarketSetting having run first.
 */
package com.jaldavan.marketing.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jaldavan.activities.R
import com.jaldavan.utils.AppSettingsCache

class CouponTitleMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val PAGE_PAY = 0             //支付页
        const val PAGE_HOME = 1            //首页
        const val PAGE_TRIP = 2            //行程
    }
    private val couponPicture: ImageView

    init {
        View.inflate(context, R.layout.layout_book_main_right_btn, this)
        couponPicture = findViewById(R.id.iv_book_coupon_pic)
        this.setOnClickListener(CouponClickListener(context))
    }

    fun setMarketSetting(businessType: Int, clickPage: Int) {
        val marketSetting = AppSettingsCache.getMarketSettingByType(businessType)
        if (marketSetting == null) {
            this.visibility = View.GONE
            return
        }
        // These values must be written before the setting is put in the tag, because the click
        // listener reads them back to choose its tracking path and launch extras.
        marketSetting.currentClickBusinessType = businessType
        marketSetting.currentClickPage = clickPage
        // Each page has its own flag. For example, clickPage 1 (PAGE_HOME) with homePage == 1
        // shows the view, while any clickPage other than 0, 1 or 2 always hides it.
        val showIndex = (clickPage == PAGE_PAY && 1 == marketSetting.payPage) || (clickPage == PAGE_HOME && 1 == marketSetting.homePage) || (clickPage == PAGE_TRIP && 1 == marketSetting.tripPage)
        if (!showIndex) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        // The tag is set only on the visible path, so a view hidden by a later call keeps whatever
        // tag it had before.
        this.tag = marketSetting
        // A null or empty picture skips the remote load and shows the bundled coupon icon
        // directly.
        if (TextUtils.isEmpty(marketSetting.picture)) {
            Glide.with(context).load(R.drawable.icon_coupon).into(couponPicture)
        } else {
            // the default coupon icon is passed as a secondary request for the remote picture
            Glide.with(context).load(marketSetting.picture).error(Glide.with(context).load(R.drawable.icon_coupon)).into(couponPicture)
        }
    }
}
