/*
 * Binds address rows. A row is shown as a company address, with its own icon, a visible group and
 * an editor click, only when the adapter was built with TYPE_COMPANY and the item's isCompany is
 * 1. Every other row gets the location icon and a hidden group.
 */
package com.jaldavan.travelmanagement.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.travelmanagement.model.TravelAddressModel

class AddressSelectAdapter(private val displayType: Int) : BaseQuickAdapter<TravelAddressModel, BaseViewHolder>(R.layout.item_travel_management_address) {

	companion object {
		const val TYPE_DEFAULT = 0
		const val TYPE_COMPANY = 1
	}

	override fun convert(helper: BaseViewHolder, item: TravelAddressModel) {
		// Both branches set the icon and the group visibility because rows are recycled. A row
		// that set them in only one branch could keep the previous item's look.
		if (displayType == TYPE_COMPANY && item.isCompany == 1) {
			helper.addOnClickListener(R.id.tv_company_editor)
			helper.getView<ImageView>(R.id.iv_company_address).setImageResource(R.drawable.icon_company_address)
			helper.getView<Group>(R.id.group).visibility = View.VISIBLE
		} else {
			helper.getView<ImageView>(R.id.iv_company_address).setImageResource(R.drawable.icon_location)
			helper.getView<Group>(R.id.group).visibility = View.GONE

		}

		helper.getView<TextView>(R.id.tv_company_poi).text = item.addrName
		helper.getView<TextView>(R.id.tv_company_address).text = item.addrDetail
	}
}
