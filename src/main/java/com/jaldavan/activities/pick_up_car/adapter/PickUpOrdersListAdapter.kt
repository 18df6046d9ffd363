package com.jaldavan.activities.pick_up_car.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.jaldavan.activities.pick_up_car.bean.PickUpOrder

/**
 * Rows of the pick-up order list: the route on the first line, the use time and price on the
 * second. The list is the activity's own, so its changes show after notifyDataSetChanged.
 */
class PickUpOrdersListAdapter(private val context: Context, private val orders: List<PickUpOrder>) : BaseAdapter() {

    override fun getCount() = orders.size

    override fun getItem(position: Int) = orders[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        val order = orders[position]
        view.findViewById<TextView>(android.R.id.text1).text = "${order.startSite} - ${order.endSite}"
        view.findViewById<TextView>(android.R.id.text2).text = "${order.useTime}  ￥${order.price}"
        return view
    }
}
