/*
 * Feeds a list of Good items into a banner carousel. onCreateHolder inflates one shop card per
 * page, and onBindView fills it with the picture, name and prices. The Activity passed in scopes
 * the Glide image loads. The single activityLabel is shown in every card's tip frame, and an empty
 * label hides that frame instead.
 */
package com.jaldavan.hotel.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jaldavan.activities.R
import com.jaldavan.hotel.model.Good
import com.youth.banner.adapter.BannerAdapter

class ShopAdapter(datas: List<Good>?, var activity: Activity,var activityLabel:String) :
    BannerAdapter<Good, ShopAdapter.BannerViewHolder>(datas) {


    /**
     * Looks up the card's child views once, when the holder is created, so each bind only has to
     * set their contents.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var frameTip: FrameLayout = itemView.findViewById(R.id.frame_tip)
        var tipText: TextView = itemView.findViewById(R.id.tv_tip_shop)
        var shopImage: ImageView = itemView.findViewById(R.id.iv_shop)
        var priceText: TextView = itemView.findViewById(R.id.tv_price_shop)
        var shopNameText: TextView = itemView.findViewById(R.id.tv_shop_name)
        var oldPriceText: TextView = itemView.findViewById(R.id.tv_old_price_shop)
    }


    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // parent is forced non-null; attachToRoot is false, so the banner's RecyclerView adds the
        // view itself.
        val view=LayoutInflater.from(parent!!.context).inflate(R.layout.layout_shop,parent,false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: Good?, position: Int, size: Int) {
        // A null picture address or a failed load falls back to the default goods drawable.
        Glide.with(activity).load(data?.pictureAddress).placeholder(R.drawable.img_welfare_purchase_goods_default).error(R.drawable.img_welfare_purchase_goods_default).into(holder!!.shopImage)
        holder.shopNameText.text=data?.goodsName
        holder.priceText.text="\uffe5${data?.sellingPrice}"
        holder.oldPriceText.text="\u539f\u4ef7:\uffe5${data?.originalPrice}"
        // ORs in the strike-through flag so the other paint flags are kept.
        holder.oldPriceText.paint.flags= holder.oldPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both branches set visibility because a recycled holder keeps whatever state it had from
        // its previous bind.
        if (activityLabel==""){
            holder.frameTip.visibility=View.GONE
        }else{
            holder.frameTip.visibility=View.VISIBLE
            holder.tipText.text=activityLabel
        }
    }
}
