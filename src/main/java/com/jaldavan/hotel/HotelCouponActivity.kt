/*
 * Lists hotel coupons passed in as a serializable ArrayList extra. In selection mode it also lets
 * the user check one coupon and return it as the activity result. startForResult opens the screen
 * in selection mode, and start opens it in look-up mode; the EXTRA_ONLY_LOOKUP flag records which.
 * initView reads the extras and builds the list through initRecyclerView. It then either hides the
 * confirm bar or wires it to return the checked coupon. selectedPos is shared between the click
 * handler and the adapter's data and tracks the last tapped row.
 */
package com.jaldavan.hotel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseActivity
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.dpToPx
import com.jaldavan.activities.R
import com.jaldavan.hotel.drawable.TicketCardDrawable
import com.jaldavan.hotel.model.HotelCouponModel

class HotelCouponActivity : BaseActivity() {
    private lateinit var adapter: Adapter
    /**
     * -1 means no row has been tapped or pre-checked; otherwise it is an index into adapter.data.
     */
    private var selectedPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hotel_coupon)
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.ticket_query_company)
        title.text = "选择优惠券"
        val onlyLookUp = intent.getBooleanExtra(EXTRA_ONLY_LOOKUP, false)
        // A missing extra, or one that is not an ArrayList, falls back to an empty list, so the
        // empty view is shown.
        val hotelCoupons = intent.getSerializableExtra(EXTRA_HOTEL_COUPON_MODELS) as? ArrayList<HotelCouponModel>
                ?: arrayListOf()
        initRecyclerView(hotelCoupons, onlyLookUp)
        // There is nothing to confirm in look-up mode or with no coupons, so the confirm bar is
        // removed.
        if (onlyLookUp || hotelCoupons.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_confirm).visibility = View.GONE
        } else {
            val pwd = findViewById<TextView>(R.id.tv_confirm_pwd_title)
            pwd.setOnClickListener {
                // find takes the first checked coupon; if none is checked, the result carries null
                // under the same key.
                val selectedCoupon = adapter.data.find { it.isCheck }
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_HOTEL_COUPON_MODELS, selectedCoupon)
                })
                finish()
            }
        }
    }

    private fun initRecyclerView(hotelCoupons: List<HotelCouponModel>, onlyLookUp: Boolean) {
        findViewById<RecyclerView>(R.id.rv_hotel_coupon).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_hotel_coupon).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every row, including the last one, gets 10 dp of space below it.
                outRect.bottom = 10.dpToPx()
            }
        })
        adapter = Adapter(hotelCoupons, onlyLookUp)
        adapter.setEmptyView(createEmptyView(this, R.drawable.no_order, "暂无优惠券"))
        if (!onlyLookUp) {
            // Starts from the first coupon that arrived already checked, or -1 when none did.
            selectedPos = hotelCoupons.indexOfFirst { it.isCheck }
            // Example: with selectedPos 2, tapping row 2 toggles it off and leaves selectedPos at
            // 2. Tapping row 4 instead unchecks row 2, checks row 4 and sets selectedPos to 4.
            adapter.setOnItemClickListener { _, _, position ->
                if (selectedPos == position) {
                    adapter.data[position].isCheck = !adapter.data[position].isCheck
                } else {
                    if (selectedPos != -1) {
                        adapter.data[selectedPos].isCheck = false
                    }
                    adapter.data[position].isCheck = true
                }
                selectedPos = position
                // Rebinding every row refreshes both the previous row's check icon and the newly
                // tapped row's icon.
                adapter.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.rv_hotel_coupon).adapter = adapter
    }

    /**
     * Binds each coupon row on a ticket-style background. The check icon is shown only when the
     * list is not in look-up mode.
     */
    class Adapter(
            data: List<HotelCouponModel>,
            private val onlyLookUp: Boolean
    ) : BaseQuickAdapter<HotelCouponModel, BaseViewHolder>(R.layout.item_hotel_coupon, data) {
        override fun convert(helper: BaseViewHolder, item: HotelCouponModel) {
            helper.getView<View>(R.id.cl_hotel_coupon_container).background = TicketCardDrawable(mContext)
            helper.setText(R.id.tv_coupon_price, item.faceValue)
            helper.setText(R.id.tv_coupon_name, item.name)
            // Keeps the text before the first "T", which drops the time from an ISO-style
            // date-time; a value with no "T" is shown whole.
            val dateBegin = item.startTime.split("T").first()
            val dateEnd = item.endTime.split("T").first()
            helper.setText(R.id.tv_coupon_time_validity, "有效期:$dateBegin 至 $dateEnd")
            if (onlyLookUp) {
                helper.setVisible(R.id.iv_check, false)
            } else {
                helper.setVisible(R.id.iv_check, true)
                if (item.isCheck) {
                    helper.setImageResource(R.id.iv_check, R.drawable.icon_circle_check)
                } else {
                    helper.setImageResource(R.id.iv_check, R.drawable.icon_circle_uncheck)
                }
            }
        }

    }

    companion object {
        /**
         * Public because callers read the chosen coupon from the result under this key. The same
         * key carries the incoming list.
         */
        const val EXTRA_HOTEL_COUPON_MODELS = "hotel_coupon_models"
        private const val EXTRA_ONLY_LOOKUP = "only_lookup"

        @JvmStatic
        fun startForResult(activity: Activity, hotelCoupons: ArrayList<HotelCouponModel>, requestCode: Int) {
            val intent = Intent(activity, HotelCouponActivity::class.java)
                    .apply {
                        putExtra(EXTRA_HOTEL_COUPON_MODELS, hotelCoupons)
                        putExtra(EXTRA_ONLY_LOOKUP, false)
                    }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Context, hotelCoupons: ArrayList<HotelCouponModel>) {
            val intent = Intent(context, HotelCouponActivity::class.java)
                    .apply {
                        putExtra(EXTRA_HOTEL_COUPON_MODELS, hotelCoupons)
                        putExtra(EXTRA_ONLY_LOOKUP, true)
                    }
            context.startActivity(intent)
        }
    }

}
