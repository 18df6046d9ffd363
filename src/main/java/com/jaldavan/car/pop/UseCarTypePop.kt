/*
 * A multi-select popup over ServiceVehicle items that flips each item's isChoose in place, so the
 * caller's list object carries the choices. onViewCreated syncs the select-all icon and confirm
 * button with the current flags. Tapping the all-row flips every item, and tapping an item's check
 * icon flips that item. Confirm dismisses only when something is chosen. onDismiss runs on every
 * close, including outside touch or back. It posts a CarListInfo with the chosen names and items,
 * so subscribers get an event even when nothing is chosen.
 */
package com.jaldavan.car.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.car.model.ServiceVehicle
import com.jaldavan.car.search.CarListInfo
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class UseCarTypePop(context: Context, var mData: List<ServiceVehicle>) : BasePopupWindow(context) {
    /**
     * Must mirror whether every item is chosen. The all-row listener reads it to decide between
     * selecting and clearing all, so the item handler writes it back after every toggle.
     */
    private var allChoose: Boolean = true

    init {
        setContentView(R.layout.pop_use_car_type)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Joins the chosen car names and posts them together with the chosen vehicles
        val sb = StringBuffer()
        val afterData = mutableListOf<ServiceVehicle>()
        mData.forEach {
            if (it.isChoose) {
                sb.append(it.carName).append("、")
                afterData.add(it)
            }
        }
        // For example, chosen "A" and "B" build "A、B、" and become "A、B". With nothing chosen, an
        // empty string and an empty list are still posted.
        if (sb.isNotEmpty()) {
            if (sb.lastIndexOf("、") == sb.length - 1) {
                sb.deleteCharAt(sb.length - 1)
            }
        }
        EventBus.getDefault().post(CarListInfo(sb.toString(), afterData))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recycler_car_type)
        val ivChoose: ImageView = contentView.findViewById(R.id.iv_choose)
        val llChoose: LinearLayout = contentView.findViewById(R.id.ll_choose)
        val sureButton: TextView = contentView.findViewById(R.id.btn_sure)
        // This is reset on each view creation. With an empty mData no item clears it, so the icon
        // starts in the checked state.
        allChoose = true
        mData.forEach {
            if (!it.isChoose) {
                allChoose = false
            } else {
                // The confirm button is enabled here only if at least one item is chosen.
                // Otherwise its state comes from the layout.
                sureButton.isClickable = true
                sureButton.setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
            }
        }
        if (allChoose) {
            ivChoose.setBackgroundResource(R.mipmap.yes_choose_rectangle)
        } else {
            ivChoose.setBackgroundResource(R.mipmap.no_choose_rectangle)
        }


        val carAdapter = UseCarAdapter(mData)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = carAdapter
        carAdapter.notifyDataSetChanged()

        llChoose.setOnClickListener {
            if (allChoose) {
                allChoose = false
                ivChoose.setBackgroundResource(R.mipmap.no_choose_rectangle)
                carAdapter.isEditable = false
                mData.forEach {
                    it.isChoose = false
                }
                sureButton.isClickable = false
                sureButton.setBackgroundResource(R.drawable.shape_bbbbbb_radio4)
                carAdapter.notifyDataSetChanged()
            } else {
                allChoose = true
                ivChoose.setBackgroundResource(R.mipmap.yes_choose_rectangle)
                carAdapter.isEditable = true
                mData.forEach {
                    it.isChoose = true
                }
                sureButton.isClickable = true
                sureButton.setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
                carAdapter.notifyDataSetChanged()
            }
        }

        // position indexes mData directly, which is the same list the adapter was built from.
        carAdapter.setOnItemChildClickListener { adapter, view, position ->
            mData[position].isChoose = !mData[position].isChoose
            // This local shadows the field. Its result is copied back through this.allChoose,
            // where this is the popup.
            var allChoose = true
            var oneChoose = false
            mData.forEach {
                if (!it.isChoose) {
                    allChoose = false
                } else {
                    oneChoose = true
                }
            }
            // The confirm button is enabled while at least one item is chosen and greyed out once
            // the last one is cleared.
            if (oneChoose) {
                sureButton.isClickable = true
                sureButton.setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
            } else {
                sureButton.isClickable = false
                sureButton.setBackgroundResource(R.drawable.shape_bbbbbb_radio4)
            }
            this.allChoose = allChoose
            if (allChoose) {
                ivChoose.setBackgroundResource(R.mipmap.yes_choose_rectangle)
            } else {
                ivChoose.setBackgroundResource(R.mipmap.no_choose_rectangle)
            }
            carAdapter.notifyDataSetChanged()
        }

        sureButton.setOnClickListener {
            // Despite its name, this flag means at least one item is chosen. The check guards
            // dismissal regardless of the button's clickable flag, and dismissing triggers
            // onDismiss to publish.
            var allChoose = false
            mData.forEach {
                if (it.isChoose) {
                    allChoose = true
                }
            }
            if (allChoose) {
                this.dismiss()
            }
        }
    }

    /**
     * Renders each vehicle row and routes taps on its check icon to the popup's item-child
     * listener.
     */
    class UseCarAdapter(data: List<ServiceVehicle>) :
        BaseQuickAdapter<ServiceVehicle, BaseViewHolder>(R.layout.item_use_car_type, data) {
        var isEditable = false
        override fun convert(helper: BaseViewHolder?, item: ServiceVehicle?) {
            helper?.setText(R.id.tv_car_type, item?.carName.toString())
            val exceedTv = helper?.getView<TextView>(R.id.tv_exceed)
            // A null remark leaves the label INVISIBLE, so the row keeps its width. A remark x
            // shows as "(x)".
            if (item?.remark == null) {
                exceedTv?.visibility = View.INVISIBLE
            } else {
                exceedTv?.visibility = View.VISIBLE
                exceedTv?.text = "(" + item?.remark + ")"
            }

            val checkIcon = helper?.getView<ImageView>(R.id.iv_choose)

            // The !! throws NullPointerException if an item is null.
            if (item?.isChoose!!) {
                checkIcon?.setBackgroundResource(R.mipmap.yes_choose_circle)
            } else {
                checkIcon?.setBackgroundResource(R.mipmap.no_choose_circle)
            }
            // Registering iv_choose is what makes a tap on it reach setOnItemChildClickListener.
            // Taps elsewhere on the row do nothing.
            helper?.addOnClickListener(R.id.iv_choose)

        }
    }
}
