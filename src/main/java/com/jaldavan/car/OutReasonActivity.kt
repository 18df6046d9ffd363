/*
 * Lets the user pick one reason from a list and returns that choice to the caller. The list comes
 * from JSON in the "carApply" extra, parsed into Reasons. The reason named in "outReason" starts
 * selected, and its "outReasonAdd" text is prefilled. Tapping a row toggles a single selection,
 * which enables or disables tv_sure and shows the extra text box only for code "1". Confirming
 * checks the selection and returns reason, code and addReason with RESULT_OK.
 */
package com.jaldavan.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.showToast
import com.jaldavan.activities.R
import com.jaldavan.car.model.CarApplyPage
import com.jaldavan.car.model.Reasons
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_out_reason.*

class OutReasonActivity : BaseVMActivity(){
    override fun getLayoutId()= R.layout.activity_out_reason


    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initViewModels() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        val carApply=intent.getStringExtra("carApply")
        // Gson returns null for a missing extra, which the check below treats as nothing to show.
        val reasons = Gson().fromJson(carApply, Reasons::class.java)
        if (reasons!=null && reasons.reasons!=null && reasons.reasons.isNotEmpty()){
            reasons.reasons.forEach {
                if (it.reason == intent.getStringExtra("outReason")){
                    it.isChoose=true
                    tv_sure.isClickable=true
                    tv_sure.setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
                    if(intent.getStringExtra("outReasonAdd").isNotEmpty()){
                        ll_reason.visibility= View.VISIBLE
                        et_reason.setText(intent.getStringExtra("outReasonAdd"))
                    }
                }
            }
        }
        // A null list closes the screen, but an empty list still shows an empty picker.
        if (reasons == null || reasons.reasons == null) {
            finish()
            return
        }
        val reasonAdapter = ReasonAdapter(reasons.reasons)
        ll_choose_reason.layoutManager = LinearLayoutManager(this)
        ll_choose_reason.adapter = reasonAdapter
        // Tapping the chosen row clears it; tapping another row clears all rows and selects that
        // one, so at most one row is ever chosen.
        reasonAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (reasons.reasons[position].isChoose){
                reasons.reasons[position].isChoose=false
            }else{
                reasons.reasons.forEach {
                    it.isChoose=false
                }
                reasons.reasons[position].isChoose=true
            }
            // Scans for the chosen row so the confirm button and the extra text box follow it;
            // code stays empty when nothing is chosen.
            var code=""
            var isChoose=false
            reasons.reasons.forEach {
                if (it.isChoose){
                    isChoose=true
                    code=it.code
                }
            }
            if (isChoose){
                tv_sure.isClickable=true
                tv_sure.setBackgroundResource(R.drawable.shape_2a86e8_00baff_radiu4)
            }else{
                tv_sure.isClickable=false
                tv_sure.setBackgroundResource(R.drawable.shape_bbbbbb_radio4)
            }
            // Only code "1" needs supplementary text, so only it reveals ll_reason.
            if (code=="1"){
                ll_reason.visibility= View.VISIBLE
            }else{
                ll_reason.visibility= View.GONE
            }
            // A full refresh is needed because a previously chosen row may have been cleared too.
            adapter.notifyDataSetChanged()

        }

        iv_close.setOnClickListener {  finish()}
        // Checks again at confirm time and explains any problem with a toast instead of closing.
        tv_sure.setOnClickListener {
            var isChoose=false
            var code=""
            var reason=""
            reasons.reasons.forEach {
                if (it.isChoose){
                    reason=it.reason
                    code=it.code
                    isChoose=true
                }
            }
            if (!isChoose){
                showToast(this,"请选择超标原因")
                return@setOnClickListener
            }
            // Text made only of whitespace counts as empty once trimmed.
            if (code=="1"&& et_reason.text.toString().trim().length==0){
                showToast(this,"请填写补充原因")
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("reason",reason)
            intent.putExtra("code",code)
            // The trimmed extra text is returned for every code, even when the box is hidden.
            intent.putExtra("addReason",et_reason.text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }



    // Each row shows the reason and a filled or empty circle for isChoose; ll_all is registered so
    // a tap anywhere on the row reaches the toggle listener.
    class ReasonAdapter (data: MutableList<CarApplyPage>): BaseQuickAdapter<CarApplyPage, BaseViewHolder>(R.layout.item_out_reason,data){
        override fun convert(holder: BaseViewHolder?, item: CarApplyPage?) {
            holder?.let{
                it.setText(R.id.tv_reason, item?.reason)
                val iv=it.getView<ImageView>(R.id.iv_choose)
                if (item!!.isChoose){
                    iv.setBackgroundResource(R.mipmap.yes_choose_circle)
                }else{
                    iv.setBackgroundResource(R.mipmap.no_choose_circle)
                }
                it.addOnClickListener(R.id.ll_all)
            }

        }

    }

}
