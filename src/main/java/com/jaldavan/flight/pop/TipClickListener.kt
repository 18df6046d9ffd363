/*
 * Handles taps on a price row's tip icon by posting an EventShow on the default EventBus. The
 * event carries the tip name and a link built from the base URL and description link, with App=1
 * appended.
 */
package com.jaldavan.flight.pop

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.fly.EventShow
import com.jaldavan.model.AppUrlConfig
import org.greenrobot.eventbus.EventBus

internal class TipClickListener(private val baseViewHolder: BaseViewHolder, private val priceDetailItem: PriceDetailItem) : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getDefault().post(
                EventShow(
                        priceDetailItem.detailInfo?.name,
                    "${AppUrlConfig.baseUrl}${priceDetailItem.detailInfo?.nameDescriptionLink}&App=1"))
    }
}
