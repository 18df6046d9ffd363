/*
 * Shows a coupon-code input popup that checks the code with the server and reports the deduction
 * back through EventBus. Typing toggles the use button. Tapping it sends the trimmed code and the
 * order type id to the get_ticket endpoint while a loading dialog shows. On success, the parsed
 * price and the code are posted as EventPrice for type 2 or EventPrice2 otherwise, and then the
 * popup closes. On failure the popup stays open so the code can be edited.
 */
package com.jaldavan.activities.pick_up_car.pop

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.WaitDialog
import app.http.ApiClient
import app.http.HttpCallback
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.GsonUtils
import com.jaldavan.activities.R
import com.jaldavan.activities.pick_up_car.bean.TicketPrice
import com.jaldavan.activities.pick_up_car.event.EventPrice
import com.jaldavan.activities.pick_up_car.event.EventPrice2
import com.jaldavan.global.GetLoadUrl
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * 输入优惠码
 */
class TicketPop(context: Context?, typeId: Int) : BasePopupWindow(context) {
    private var mTypeId = 0
    init {
        mTypeId = typeId
        setContentView(R.layout.pop_ticket)
        // Keeps the input row aligned above the soft keyboard when the keyboard opens.
        setAdjustInputMode(R.id.ll_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_VIEW)
    }

    private fun getTicketInfo(typeId: Int, code: String) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        WaitDialog.showLoading(context as Activity)
        val url = GetLoadUrl.getUrl("get_ticket")
        // LinkedHashMap keeps insertion order, so OrderTypeId comes before Code when the map is
        // handed to createParams.
        val params = LinkedHashMap<String, Any>()
        params["OrderTypeId"] = typeId
        params["Code"] = code
        val requestParams = ApiClient.createParams(url, params)
        ApiClient.getInstance().execute(requestParams, object : HttpCallback {
            // msg is force-unwrapped, so a failure callback with a null message throws after the
            // loading dialog closes.
            override fun onFail(resultCode: String?, data: String?, msg: String?) {
                WaitDialog.dismissLoading()
                (context as Activity).showToast(msg!!)
            }

            // A network failure only closes the loading dialog, with no message shown.
            override fun onNetFail(httpCallException: HttpCallException?) {
                WaitDialog.dismissLoading()
            }

            override fun onSuccess(data: String, total: String?) {
                WaitDialog.dismissLoading()

                val ticketCost = GsonUtils.fromJson(data, TicketPrice::class.java)
                if (typeId == 2){
                    EventBus.getDefault().post(EventPrice(ticketCost.price, code))
                }else{
                    EventBus.getDefault().post(EventPrice2(ticketCost.price, code))
                }
                // The popup is dismissed only after the event is posted, and only on success.
                dismiss()
            }
        })
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val imgClose = contentView.findViewById<ImageView>(R.id.img_close)    //关闭
        val etTicket = contentView.findViewById<EditText>(R.id.et_ticket)    //输入
        val tvUse = contentView.findViewById<TextView>(R.id.tv_use)  // 使用
        imgClose.setOnClickListener {
            dismiss()
        }
        tvUse.setOnClickListener {
            if (etTicket.text.toString().trim().isEmpty()) return@setOnClickListener
            getTicketInfo(mTypeId, etTicket.text.toString().trim())
        }
        etTicket.addTextChangedListener(object : TextWatcher{
            // This reacts only after the first edit, so the button's state before any typing comes
            // from the layout. For example, "  " trims to empty and disables the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val code = s.toString()
                if (code.trim().isNotEmpty()) {
                    tvUse.setBackgroundResource(R.drawable.shape_ticket_yes)
                    tvUse.isEnabled = true
                }else{
                    tvUse.setBackgroundResource(R.drawable.shape_ticket_no)
                    tvUse.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

}
