/*
 * Shows the stops of one order's trip and hands the list back to the caller when the screen
 * closes. A caller starts it through launch with an order id and a state; the state is also the
 * request code. initData asks CarPrivateViewModel to load the order's trip list, and the observer
 * set up in initViewModels pushes the state and the loaded locations into TripInfoAdapter.
 * initData uses the lateinit viewModel, so initViewModels has to run before it. Tapping a row's
 * adjust button opens CarLocationAdjustActivity, and a successful result reloads the whole list.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.toArrayList
import com.daldavel.commonlib.ext.Stroke
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.getSerializableList
import com.jaldavan.activities.R
import com.jaldavan.car.model.TripInfoModel
import com.jaldavan.car.vm.CarPrivateViewModel
import kotlinx.android.synthetic.main.activity_car_trip_info.*

/**
 * 打车行程
 */
class CarTripInfoActivity : BaseVMActivity() {

    // Holds the caller-supplied state (0 if the extra is absent). It decides whether adjust taps
    // do anything and which colour the adjust button gets.
    private var state: Int = 0
    private lateinit var adapter: TripInfoAdapter
    private val tripInfos = mutableListOf<TripInfoModel>()
    private lateinit var viewModel: CarPrivateViewModel
    private lateinit var orderId: String

    // Index of the row whose adjust button was last tapped; -1 until a tap happens.
    private var clickedPosition = -1

    companion object navigator {

        private const val ORDER_ID_EXTRA = "order_id"

        private const val STATE_EXTRA = "state"

        private const val TRIP_INFO_EXTRA = "trip_info"

        /**
         * Request code for this screen's own call to CarLocationAdjustActivity, separate from the
         * state-based code a caller uses to open this screen.
         */
        private const val locationAdjustRequestCode = 100

        /**
         * Reads back the list that the finish handler puts under TRIP_INFO_EXTRA in the result
         * intent.
         */
        fun getTripInfosFromIntent(intent: Intent) =
            intent.getSerializableList<TripInfoModel>(TRIP_INFO_EXTRA)

        fun launch(activity: Activity, orderId: String, state: Int) {
            val intent = Intent(activity, CarTripInfoActivity::class.java)
            intent.putExtra(ORDER_ID_EXTRA, orderId)
            intent.putExtra(STATE_EXTRA, state)
            // The state is passed as the request code, so the caller's onActivityResult receives
            // the same value it launched with.
            activity.startActivityForResult(intent, state)
        }

        fun launch(fragment: Fragment, orderId: String, state: Int) {
            val intent = Intent(fragment.activity, CarTripInfoActivity::class.java)
            intent.putExtra(ORDER_ID_EXTRA, orderId)
            intent.putExtra(STATE_EXTRA, state)
            fragment.startActivityForResult(intent, state)
        }
    }

    override fun getLayoutId() = R.layout.activity_car_trip_info

    override fun initData(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(ORDER_ID_EXTRA)
        state = intent.getIntExtra(STATE_EXTRA, 0)
        viewModel.loadTripInfoList(orderId)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Both the save and back buttons return adapter.data, the list last given to setNewData,
        // rather than tripInfos.
        val finishClick = { _: View ->
            val intent = Intent()
            intent.putExtra(TRIP_INFO_EXTRA, adapter.data.toArrayList())
            setResult(Activity.RESULT_OK, intent)
            finish()
            Unit
        }

        btn_save.text = "返回"
        btn_save.setOnClickListener(finishClick)
        back.setOnClickListener(finishClick)


        ticket_query_company.text = "行程信息"

        recycler_view.layoutManager = LinearLayoutManager(this)
        // Starts with state 0 and an empty list; the real state and rows arrive in the observer.
        adapter = TripInfoAdapter(0, tripInfos)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (state) {
                // Only these states open the adjust screen; taps in any other state, such as 1001
                // or 1002, are ignored.
                1000, 1003, 100 -> {
                    when (view.id) {
                        R.id.tv_location_adjust -> {
                            clickedPosition = position
                            val tripModel = adapter.data[position]
                            val icon = getLocationIcon(tripModel)
                            CarLocationAdjustActivity.start(this, tripModel, icon, locationAdjustRequestCode)
                        }
                    }
                }
            }
        }
        recycler_view.adapter = adapter
    }


    override fun initViewModels() {
        viewModel = ViewModelProviders.of(this).get(CarPrivateViewModel::class.java).apply {
            tripInfoListLiveData.observe(this@CarTripInfoActivity, Observer {
                it?.let {
                    // State is copied before setNewData, so convert reads the current state while
                    // rebinding the rows.
                    adapter.state = state
                    adapter.setNewData(it.location)
                }
            })
        }
        bindUiEvents(viewModel)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful adjustment reloads the full list for orderId instead of patching the tapped
        // row.
        if (Activity.RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                locationAdjustRequestCode -> {
                    viewModel.loadTripInfoList(orderId)
                }
            }
        }
    }


    // Maps locationType 0, 1 and 2 to start, stop and destination icons; any other value gives 0,
    // which means no drawable.
    private fun getLocationIcon(tripInfoModel: TripInfoModel): Int {
        return when (tripInfoModel.locationType) {
            0 -> R.drawable.car_icon_starting
            1 -> R.drawable.car_icon_over_stop
            2 -> R.drawable.car_destination_icon
            else -> 0
        }
    }


    class TripInfoAdapter(var state: Int, data: MutableList<TripInfoModel>) :
        BaseQuickAdapter<TripInfoModel, BaseViewHolder>(R.layout.item_car_private_trip_info2, data) {

        /**
         * 设置按钮样式
         */
        fun styleButton(holder: BaseViewHolder, layoutId: Int, bgId: Int, textColor: String) {
            // The background goes on layoutId and the text colour on bgId; every caller passes the
            // same view for both.
            val tvBtn = holder.getView<TextView>(layoutId)
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.parseColor("#ffffff"))
                cornerRadius = 12.dpToPx().toFloat()
                // Draws a 0.5 dp stroke in the text colour, converted to pixels, with the width
                // truncated to an int.
                Stroke(0.5f, textColor).also {
                    setStroke(
                        it.width.dpToPx().toInt(),
                        Color.parseColor(it.color),
                        it.dashWidth.dpToPx(),
                        it.dashGap.dpToPx()
                    )
                }
            }
            tvBtn.background = drawable
            holder.getView<TextView>(bgId).setTextColor(Color.parseColor(textColor))
        }

        override fun convert(holder: BaseViewHolder, item: TripInfoModel) {
            // Hides the divider on the last data row only. For example, with 3 rows and no footer
            // or load-more view, itemCount is 3, so the row at position 2 loses its line.
            if (holder.layoutPosition != itemCount - footerLayoutCount - loadMoreViewCount - 1) {
                holder.setVisible(R.id.view_line, true)
            } else {
                holder.setVisible(R.id.view_line, false)
            }


            // States 1001 and 1002 draw a grey button; every other state draws a blue one.
            when (state) {
                1001, 1002 -> {
                    styleButton(holder, R.id.tv_location_adjust, R.id.tv_location_adjust, "#999999")
                }
                else -> {
                    styleButton(holder, R.id.tv_location_adjust, R.id.tv_location_adjust, "#2A86E8")
                }
            }
            // Registers the button so the activity's child-click listener receives taps on it.
            holder.addOnClickListener(R.id.tv_location_adjust)


            // The distance is shown with a kilometre suffix appended.
            holder.setText(R.id.tv_dec,item.distance+"公里")
            holder.setText(R.id.tv_poi_name, item.locationName)
            holder.setText(R.id.tv_address, item.address)
            holder.setText(R.id.tv_time, item.addTimeStr)
            val tvType = holder.getView<TextView>(R.id.tv_type)
            // Any other locationType leaves tv_type with whatever text and colour the recycled
            // view already had.
            when (item.locationType) {
                0 -> {
                    tvType.text = "起点"
                    tvType.setTextColor(Color.parseColor("#333333"))
                }
                1 -> {
                    tvType.text = "经停"
                    tvType.setTextColor(Color.parseColor("#999999"))
                }
                2 -> {
                    tvType.text = "终点"
                    tvType.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }
}
