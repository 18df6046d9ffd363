/*
 * Lets the user pick one car-use reason from a grid and returns it to the caller as an activity
 * result. The reason list arrives as a serializable CarHomeInfo under the "reason" extra. Its
 * UseCarReason items are shared by the activity and ReasonAdapter, so the isChoose flags the
 * adapter draws are the same ones the confirm handler reads. initData first flags the item whose
 * text equals the "chooseReason" extra and restores the "reasonAdd" text, then binds the adapter.
 * Tapping a selection icon toggles a single selection and updates the confirm button's look, and
 * confirming puts "code", "reason" and "reasonAdd" in the result and finishes.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.activities.R
import com.jaldavan.car.model.CarHomeInfo
import com.jaldavan.car.model.UseCarReason

class CarChooseReasonActivity: BaseVMActivity() {
    override fun getLayoutId() = R.layout.activity_use_car_reason

    override fun initViewModels() {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        val carHomeInfo = intent.getSerializableExtra("reason") as CarHomeInfo
        val reason = intent.getStringExtra("chooseReason")
        val reasonAdd = intent.getStringExtra("reasonAdd")

        // Giving the reason panel a click listener makes it clickable, so taps inside it are
        // consumed there and do not reach the views behind it.
        findViewById<LinearLayout>(R.id.ll_reason).setOnClickListener(NoOpClickListener)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // -1 marks that no item is chosen; the loop keeps the id and text of the last item
                // whose isChoose flag is set.
                var id = -1
                var text = ""
                for (useCarReason in carHomeInfo.useCarReasons) {
                    if (useCarReason.isChoose) {
                        id = useCarReason.id
                        text = useCarReason.text
                    }
                }
                val intent = Intent()
                // There are three cases: with nothing chosen a toast is shown and the screen stays
                // open; id 1 requires non-blank supplementary text before finishing; any other id
                // finishes at once, still passing whatever was typed, trimmed. Example: id 1 with
                // "  " typed is rejected, while id 3 with "  " returns reasonAdd "".
                if (id == -1) {
                    showToast(this@CarChooseReasonActivity, "请选择用车原因")
                } else if (id == 1) {    //填写原因
                    val reason = findViewById<EditText>(R.id.et_reason).text.toString()
                    // Whitespace-only input counts as empty here, matching the trim applied to the
                    // returned value.
                    if (reason.trim().isEmpty()) {
                        showToast(this@CarChooseReasonActivity, "请填写补充原因")
                        return
                    } else {
                        intent.putExtra("code", id)
                        intent.putExtra("reason", text)
                        intent.putExtra("reasonAdd", findViewById<EditText>(R.id.et_reason).text.toString().trim())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                } else {
                    intent.putExtra("code", id)
                    intent.putExtra("reason", text)
                    intent.putExtra("reasonAdd", findViewById<EditText>(R.id.et_reason).text.toString().trim())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        })
        // Matching is by text, so every item whose text equals the earlier choice gets flagged,
        // and the confirm button is given its enabled look before the list is bound.
        if (reason != "") {
            for (useCarReason in carHomeInfo.useCarReasons) {
                if (useCarReason.text.equals(reason)) {
                    useCarReason.isChoose = true
                    findViewById<TextView>(R.id.tv_sure).isClickable = true
                    findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
                }
            }
        }
        if (reasonAdd != "") {
            findViewById<EditText>(R.id.et_reason).setText(reasonAdd)
        }
        // The adapter wraps the same list that the loops above and the click handlers mutate, so
        // flag changes appear after notifyDataSetChanged.
        val reasonAdapter = ReasonAdapter(carHomeInfo.useCarReasons)
        findViewById<RecyclerView>(R.id.ll_choose_reason).adapter = reasonAdapter
        findViewById<RecyclerView>(R.id.ll_choose_reason).layoutManager = GridLayoutManager(this, 3)
        reasonAdapter.notifyDataSetChanged()
        reasonAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val useCarReason = adapter!!.data[position] as UseCarReason
                // Tapping the chosen item clears it and leaves nothing selected, while tapping
                // another item first clears all flags so only one stays set. Example: with A
                // chosen, tapping B leaves just B, and tapping B again leaves none.
                if (useCarReason.isChoose) {
                    useCarReason.isChoose = false
                } else {
                    for (mUseCarReason in carHomeInfo.useCarReasons) {
                        mUseCarReason.isChoose = false
                    }
                    useCarReason.isChoose = true
                }
                adapter.notifyDataSetChanged()
                // After the toggle, the button is made clickable with the gradient background if
                // any item is chosen, and otherwise made unclickable with the grey one.
                var isChoose = false
                for (mUseCarReason in carHomeInfo.useCarReasons) {
                    if (mUseCarReason.isChoose) {
                        isChoose = true
                    }
                }
                if (isChoose) {
                    this@CarChooseReasonActivity.findViewById<TextView>(R.id.tv_sure).isClickable = true
                    this@CarChooseReasonActivity.findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
                } else {
                    this@CarChooseReasonActivity.findViewById<TextView>(R.id.tv_sure).isClickable = false
                    this@CarChooseReasonActivity.findViewById<TextView>(R.id.tv_sure).setBackgroundResource(R.drawable.shape_bbbbbb_radio4)
                }
            }

        })
    }

    class ReasonAdapter: BaseQuickAdapter<UseCarReason, BaseViewHolder> {

        constructor (data: List<UseCarReason>): super (R.layout.item_use_car_reason, data) {
        }

        /**
         * Binds one reason's text and picks the filled or empty circle from isChoose; registering
         * iv_choose as a child click view is what routes taps on the icon to onItemChildClick.
         */
        override fun convert(helper: BaseViewHolder?, item: UseCarReason?) {
           if (helper != null) {
               helper.setText(R.id.tv_reason, item?.text)
               val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
               if (item!!.isChoose) {
                   ivChoose.setBackgroundResource(R.mipmap.yes_choose_circle)
               } else {
                   ivChoose.setBackgroundResource(R.mipmap.no_choose_circle)
               }
               helper.addOnClickListener(R.id.iv_choose)
           }

        }

    }


    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }
}
