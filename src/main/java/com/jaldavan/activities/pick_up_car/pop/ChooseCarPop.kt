/*
 * Builds a full-screen, focusable popup that lists the given CarInfo entries so the user can pick
 * a car. Before display, every entry's isChoose flag is cleared and then set on each entry whose
 * name equals oldCarName, so the objects passed in are changed in place. TipAdapter draws each row
 * and registers taps on the row and on its image area. The listener set in init turns a row tap on
 * an available car into an EventCarInto post and a dismiss. It turns an image tap into a
 * HotelBigImgNew screen of that car's pictures.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiUrls
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.CarInfo
import com.jaldavan.activities.pick_up_car.event.EventCarInto
import com.jaldavan.entity.hotel.HotelTopImage
import com.jaldavan.hotel.HotelBigImgNew
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import org.greenrobot.eventbus.EventBus

class ChooseCarPop(mContext: Context?, data: List<CarInfo>, oldCarName: String) : PopupWindow() {
    private val view: View

    init {
        val inflater = LayoutInflater.from(mContext)
        view = inflater.inflate(R.layout.pop_choose_car, null)
        val ivRemove = view.findViewById<ImageView>(R.id.iv_remove)
        val rlvChooseType = view.findViewById<RecyclerView>(R.id.recycler_choose_car)
        val tvTop = view.findViewById<TextView>(R.id.tv_top)
        // Clearing first drops any selection left over from an earlier use of the same objects. If
        // several entries share oldCarName, all of them are marked; if none matches, no row
        // appears selected.
        if (data.isNotEmpty()) {
            for (i in data.indices) {
                if (data[i].isChoose) {
                    data[i].isChoose = false
                }
            }
            for (i in data.indices) {
                if (oldCarName == data[i].name) {
                    data[i].isChoose = true
                }
            }
        }
        val tipAdapter = TipAdapter(mContext, data)
        rlvChooseType.layoutManager = LinearLayoutManager(mContext)
        rlvChooseType.adapter = tipAdapter
        tipAdapter.notifyDataSetChanged()//刷新对应视图
        ivRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tvTop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tipAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.ll_item -> {
                        // Rows whose isMake is false ignore the tap. convert shows those rows with
                        // the tv_full label instead of the selection icon.
                        if (!data[position].isMake) {
                            return
                        }
                        // The selection is reset across the whole list and then only the tapped
                        // adapter item is marked. After notifyDataSetChanged that row is the one
                        // drawn as chosen, and the same object is sent in EventCarInto.
                        for (i in data.indices) {
                            data[i].isChoose = false
                        }
                        var data = adapter!!.data[position] as CarInfo
                        data.isChoose = true
                        adapter.notifyDataSetChanged()
                        EventBus.getDefault().post(EventCarInto(data))
                        this@ChooseCarPop.dismiss()
                    }
                    R.id.rela_image -> {
                        // One HotelTopImage is built per imgUrls path, each prefixed with
                        // ApiUrls.apiBaseUrl, and every entry shares the car's thumbnail URL. A
                        // car with 3 paths opens the viewer with 3 images, starting at position 0
                        // and titled with the car's name.
                        var images = ArrayList<HotelTopImage>()
                        for (i in data[position].imgUrls) {
                            var hotelTopImage = HotelTopImage()
                            hotelTopImage.imageType = "0"
                            hotelTopImage.imageUrl = ApiUrls.apiBaseUrl + i
                            hotelTopImage.thumbImageUrl = ApiUrls.apiBaseUrl + data[position].thumbUrl
                            images.add(hotelTopImage)
                        }
                        var intent = Intent()
                        intent.setClass(mContext!!, HotelBigImgNew::class.java)
                        intent.putExtra("title", data[position].name)
                        intent.putExtra("hotelImg", images)
                        intent.putExtra("position", 0)
                        mContext.startActivity(intent)
                    }
                }
            }

        })
        contentView = view
        // The height is the screen height from displayMetrics plus the status bar height, for
        // example 1920 + 63 = 1983 pixels.
        this.height = mContext!!.resources.displayMetrics.heightPixels + getStatusBarHeight(mContext);
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        this.isFocusable = true//设置PopupWindow可获得焦点
        // 0xb0000000 is a translucent black ARGB colour. The literal exceeds Int range, so Kotlin
        // types it as a Long, hence toInt.
        this.setBackgroundDrawable(ColorDrawable(0xb0000000.toInt()))
        this.isOutsideTouchable = true//设置非PopupWindow区域可触摸
    }

    /**
     * Binds each CarInfo into item_choose_car. A row shows remark and name text, an optional
     * circle-cropped thumbnail with a picture count, and either a selection icon or a full label.
     */
    class TipAdapter(context: Context?, data: List<CarInfo>) : BaseQuickAdapter<CarInfo, BaseViewHolder>(R.layout.item_choose_car, data) {
        private lateinit var glideContext: Context
        private var context: Context? = null

        init {
            // glideContext is assigned only for a non-null context, and convert passes it to Glide.
            if (context != null) {
                this.glideContext = context
            }
        }

        /**
         * The child clicks on ll_item and rela_image are registered here so that the listener set
         * in ChooseCarPop's init receives them.
         */
        override fun convert(helper: BaseViewHolder?, item: CarInfo?) {
            helper?.setText(R.id.tv_car_info, "${item?.remark}")?.setText(R.id.tv_car_name, item?.name)?.addOnClickListener(R.id.ll_item)?.addOnClickListener(R.id.rela_image)
            var tvFull: TextView? = helper?.getView<TextView>(R.id.tv_full)
            var relaImage = helper?.getView<RelativeLayout>(R.id.rela_image)
            var ivCarShow = helper?.getView<ImageView>(R.id.iv_car_show)
            var tvImageNum = helper?.getView<TextView>(R.id.tv_image_num)
            // Without a thumbUrl the whole image area is hidden, so that row cannot open the image
            // viewer. With a thumbnail, the count label reads for example 4张 for four imgUrls, and
            // it is hidden when imgUrls is null or empty.
            if (item?.thumbUrl == null) {
                relaImage?.visibility = View.GONE
            } else {
                relaImage?.visibility = View.VISIBLE
                var options = RequestOptions()
                options = options.centerCrop().transform(CircleCrop())
                Glide.with(glideContext).load(ApiUrls.apiBaseUrl + item.thumbUrl).apply(options).into(ivCarShow!!)
                if (item.imgUrls != null && item.imgUrls.isNotEmpty()) {
                    tvImageNum?.visibility = View.VISIBLE
                    tvImageNum?.text = item.imgUrls.size.toString() + "张"
                } else {
                    tvImageNum?.visibility = View.GONE
                }
            }
            var iv_choose_car = helper?.getView<ImageView>(R.id.iv_choose_car)
            // isChoose picks the icon background, and isMake decides whether the icon or tv_full
            // is visible.
            if (item!!.isChoose) {
                iv_choose_car?.setBackgroundResource(R.drawable.pick_up_choose)
            } else {
                iv_choose_car?.setBackgroundResource(R.drawable.car_no_choose)
            }
            if (item.isMake) {
                iv_choose_car?.visibility = View.VISIBLE
                tvFull?.visibility = View.GONE
            } else {
                iv_choose_car?.visibility = View.GONE
                tvFull?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks up the platform dimen status_bar_height by name through getIdentifier and returns its
     * size in pixels.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        result = context.resources.getDimensionPixelSize(resourceId)
        return result
    }


}
