/*
 * Builds and manages the pay-method and fortune-card choices on a checkout screen. Server payment
 * types become PayModel rows, and only the first row starts checked; the check helpers then read
 * or clear that flag. The fortune-card dialog keeps at most one card checked through its click
 * handler, and on confirm it passes the checked card, or null, to the caller. The network helpers
 * tie each request to a LifecycleOwner. The company balance query reports back only when the
 * balance it parses is non-empty, and the success-page launcher finishes the calling Activity
 * after it starts the next screen.
 */
package com.jaldavan.pay

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crash.CrashReporter
import app.http.ApiClient
import app.http.HttpCallback
import app.module.CoreModule
import app.ui.dialog.ConfigurableDialog
import com.daldavel.commonlib.decoration.LinearOffsetsItemDecoration
import com.daldavel.commonlib.ext.dismissDialog
import com.daldavel.commonlib.ext.showDialog
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.GsonUtils
import com.daldavel.commonlib.util.SpanUtils
import com.daldavel.commonlib.util.NumberUtils as PriceUtils
import com.jaldavan.activities.R
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.marketing.MarketingActivity
import com.jaldavan.pay.adapter.FortuneCardAdapter
import com.jaldavan.pay.model.ForturneCardModel
import com.jaldavan.pay.model.PayModel
import com.jaldavan.pay.model.PaymentInfoModel
import com.jaldavan.utils.BigDecimalUtils
import java.io.Serializable

object PayHelper {

    /**
     * 返回当前被check了的payModel 不然就是null 谨慎
     */
    @JvmStatic
    fun findCheckedPayModel(payModels: List<PayModel>): PayModel? {
        // Returns the first row whose isCheck is true, scanning in list order, so if several are
        // checked the later ones are ignored.
        for (payType in payModels) {
            if (payType.isCheck) {
                return payType
            }
        }
        return null
    }

    /**
     * 支付类型
     * （1：支付宝，2：微信，3：企业账户支付）
     */
    @JvmStatic
    fun buildPayModels(payTypeList: List<PaymentInfoModel>): List<PayModel> {
        // Rows keep the input order, and unknown payment types are skipped. At least one
        // recognized type must be present, because the first result row is checked by index and an
        // empty list would throw there.
        val payModels: MutableList<PayModel> = ArrayList()
        for (paymentInfo in payTypeList) {
            // Takes the first component of the PaymentInfoModel as the server payment type.
            val (paymentType) = paymentInfo
            // The server code and the PayModel code differ: server 1 becomes 2, server 2 becomes 3
            // and server 3 becomes 1. For example, a server list of [3, 1] yields the company row
            // with type 1, then the Alipay row with type 2.
            when (paymentType) {
                1 -> {
                    //支付宝
                    val payModel = PayModel()
                    payModel.isCheck = false
                    payModel.payName = "支付宝"
                    payModel.setPayType(2)
                    payModel.setPayImgRes(R.drawable.pay_alipay_icon)
                    payModels.add(payModel)
                }
                2 -> {
                    //微信
                    val payModel = PayModel()
                    payModel.isCheck = false
                    payModel.payName = "微信"
                    payModel.setPayType(3)
                    payModel.setPayImgRes(R.drawable.paytype_weixin)
                    payModels.add(payModel)
                }
                3 -> {
                    //企业
                    val payModel = PayModel()
                    payModel.isCheck = false
                    payModel.payName = "企业支付"
                    payModel.setPayDes("由您所在企业自动支付")
                    payModel.setPayType(1)
                    payModel.setPayImgRes(R.drawable.paytype_xieyi_icon)
                    payModels.add(payModel)
                }
                else -> {
                    //其他
                    continue
                }
            }
        }
        //默认把第一个check了
        payModels[0].isCheck = true

        // Every row was built unchecked, so after the first is set the list holds exactly one
        // checked row.
        return payModels
    }



    /**
     * Clears the check on every card so that no card counts as selected; the dialog's cancel
     * listener uses this.
     */
    @JvmStatic
    fun uncheckAllFortuneCards(fortuneCardModels: List<ForturneCardModel>) {
        for (cardModel in fortuneCardModels) {
            cardModel.isCheck = false
        }
    }

    /**
     * Clears the check on every pay row; with none checked, findCheckedPayModel returns null.
     */
    @JvmStatic
    fun uncheckAllPayModels(payModels: List<PayModel>) {
        for (payModel in payModels) {
            payModel.isCheck = false
        }
    }

    /**
     * Shows a bottom sheet for picking a fortune card and reports the choice only through the
     * confirm button.
     */
    @JvmStatic
    fun showFortuneCardDialog(
        ctx: Context,
        fortuneCardModels: MutableList<ForturneCardModel>,
        onSelect: (ForturneCardModel?) -> Unit /*选中时的回调*/
    ) {
        // The adapter works on the caller's list, so changes to the check flags stay visible to
        // the caller after the dialog closes.
        val cardAdapter = FortuneCardAdapter(fortuneCardModels)

        val inflate =
            View.inflate(ctx, R.layout.dialog_fortune_card_select, null)
        // Height is 65% of the screen minus the status bar: a 2000 px screen with an 80 px status
        // bar gives (2000 − 80) × 0.65 = 1248 px.
        val configurableDialog =
            ConfigurableDialog.Builder(ctx)
                .setApplyWindowParams(true)
                .setGravity(Gravity.BOTTOM)
                .setHeight(((DisplayUtil.getScreenHeight(ctx) - DisplayUtil.getStatusBarHeight(ctx)) * 0.65).toInt())
                .setWidth(DisplayUtil.getScreenWidth(ctx))
                .setCustomView(inflate)
                .setThemeResId(R.style.Translucent_NoTitle)
                .build()
        // 如果返回键取消了 则rebuildModel
        configurableDialog.setOnCancelListener {
            // A back-key cancel leaves no card checked, so an unconfirmed tap does not survive
            // into the caller's list.
            uncheckAllFortuneCards(cardAdapter.data)
        }

        val rvFortuneCard = inflate.findViewById<RecyclerView>(R.id.rv_fortune_card)
        // Every item gets an 11 dp offset, and setOffsetEdge(false) is passed for the list edges.
        rvFortuneCard.layoutManager = LinearLayoutManager(rvFortuneCard.context)
        val decoration = LinearOffsetsItemDecoration(LinearLayoutManager.VERTICAL)
        decoration.setOffsetsCreator(0, object : LinearOffsetsItemDecoration.OffsetsCreator {
            override fun create(
                parent: RecyclerView,
                position: Int
            ): Int {
                return DisplayUtil.dp2px(ctx, 11f)
            }
        })
        decoration.setOffsetEdge(false)
        rvFortuneCard.addItemDecoration(decoration)
        // Each branch leaves at most one checked card. Tapping with none checked checks it;
        // tapping the checked card unchecks it; tapping another card unchecks the old one and
        // checks the new one.
        cardAdapter.setOnItemClickListener { adapter, view, position ->

            //有选中的item 再点击 就自动切换
            //如果没有 就选中
            if (findCheckedIndex(cardAdapter.data) == -1) {
                // findCheckedIndex returned -1, so there is nothing to clear first.
                cardAdapter.data[position].isCheck = true
            } else {
                //如果点击了已经选中的 反转一下己体的check
                if (findCheckedIndex(
                        cardAdapter.data
                    ) == position
                ) {
                    // Toggling here lets a second tap on the same card clear the selection.
                    cardAdapter.data[position].isCheck =
                        !cardAdapter.data[position].isCheck
                } else {
                    //不是同一个
                    cardAdapter.data[findCheckedIndex(cardAdapter.data)].isCheck =
                        !cardAdapter.data[findCheckedIndex(cardAdapter.data)].isCheck
                    // The old index is looked up before this line sets the new flag, so the old
                    // card is cleared and not the newly tapped one.
                    cardAdapter.data[position].isCheck = true
                }
            }
            // Refreshes all rows, because two items can change in a single tap.
            adapter.notifyDataSetChanged()
        }
        rvFortuneCard.adapter = cardAdapter

        val tvConfirm =
            inflate.findViewById<View>(R.id.tv_confirm)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is dismissed before the callback runs, so the callback sees the
                // dialog already closed.
                dismissDialog(configurableDialog)
                var checked: ForturneCardModel? = null
                for (cardModel in cardAdapter.data) {
                    if (cardModel.isCheck) {
                        checked = cardModel
                        break
                    }
                }
                // Gets null when the user confirms without a checked card.
                onSelect(checked)
            }
        })

        showDialog(configurableDialog)
    }


    /**
     * Resolves the endpoint for the "PAY_MENT_CONFIG" key and runs the request bound to the given
     * lifecycle; the result goes straight to the caller's callback.
     */
    @JvmStatic
    fun loadPayConfig(
        lifeCycleOwner: LifecycleOwner,
        params: Map<String, Any>,
        httpCallBack: HttpCallback
    ) {
        val url = GetLoadUrl.getUrl("PAY_MENT_CONFIG")
        val apiParams = ApiClient.createParams(url, params)
        ApiClient.getInstance()
            .bindLifecycle(lifeCycleOwner)
            .execute(apiParams, httpCallBack)
    }

    /***
     *
     * @param amountFlag 是否检查企业额度
     * @param totalPrice 总价
     * @param payType 2支付宝 3微信
     */
    @JvmStatic
    fun showCompanyRemainAmount(
        lifeCycleOwner: LifecycleOwner,
        type: Int,
        amountFlag: Int,
        totalPrice: String,
        payType: Int,
        onSuccess: (SpannableStringBuilder, String) -> Unit /*第一个是显示的span 第二个是剩余的金额*/
    ) {
        // 非支付宝支付且需要检查时，查询企业剩余额度
        if (payType != 2 && amountFlag != 0) {
            //请求参数
            val params: HashMap<String, Any> = hashMapOf()
            // The type argument is sent as the "Type" request field.
            params["Type"] = type
            // The application context is used for colors, so the callback does not hold a
            // reference to an Activity.
            val context = CoreModule.getApplication()
            val url = GetLoadUrl.getUrl(GetLoadUrl.GET_COMPANY_PRICE)
            val httpParams = ApiClient.createParams(url, params)
            ApiClient.getInstance()
                .bindLifecycle(lifeCycleOwner)
                .execute(httpParams, object : HttpCallback {
                    override fun onSuccess(data: String, message: String?) {
                        try {
                            // Parse errors and any other throw in this block are reported through
                            // CrashReporter, and onSuccess is then not called.
                            val companyRemainAmount: CompanyRemainAmount =
                                GsonUtils.fromJson(data, CompanyRemainAmount::class.java)
                            // A null or empty balance produces no callback, so the caller leaves
                            // its text as it was.
                            if (!companyRemainAmount.RemainAmount.isNullOrEmpty() && companyRemainAmount.RemainAmount.isNotEmpty()) {


                                // The comparison includes zero. Remain 500 and total 120 give the
                                // deduction message with 380 left. Remain 100 and total 100 give
                                // 0, so the deduction message is shown with 0 left.
                                val spanUtil = if (
                                    BigDecimalUtils.subtract2(companyRemainAmount.RemainAmount, totalPrice).toFloat() >= 0
                                ) {
                                    SpanUtils()
                                        .append("支付成功后将扣款")
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                                        .append(String.format("%s元", totalPrice))
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.CFF6E00))
                                        .append("，扣款后剩余可用金额为")
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                                        .append(
                                            String.format(
                                                "%s元",
                                                BigDecimalUtils.subtract2(
                                                    companyRemainAmount.RemainAmount, totalPrice
                                                )
                                            )
                                        ).create()
                                } else {
                                    // This branch runs when the balance is less than the total,
                                    // for example 80 against 120. The message shows the balance 80
                                    // and the order amount 120 in separate colored parts.
                                    SpanUtils()
                                        .append("企业当前剩余额度为")
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                                        .append(String.format("%s", companyRemainAmount.RemainAmount))
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.CFF0000))
                                        .append("元，")
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                                        .append("无法抵扣")
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.CFF0000))
                                        .append(String.format("订单金额%s元请及时充值！", totalPrice))
                                        .setForegroundColor(ContextCompat.getColor(context, R.color.C333333))
                                        .create()
                                }
                                // The caller receives the styled message and the raw balance
                                // string as the server sent it, not the remainder after deduction.
                                onSuccess.invoke(spanUtil, companyRemainAmount.RemainAmount)
                            }
                        } catch (e: Throwable) {
                            CrashReporter.reportException(e)
                        }
                    }

                    // Server errors and network failures call neither onSuccess nor anything else,
                    // so the caller gets no signal for them.
                    override fun onFail(code: String?, message: String?, detail: String?) {
                    }

                    override fun onNetFail(exception: HttpCallException?) {
                    }
                })

        }
    }

    /**
     * An extension on TextView that sets the whole price summary as its text. For example, a total
     * of 100 and a card balance of 30 show a total of 100, 30 deducted by the card and 70 still to
     * pay.
     */
    @JvmStatic
    fun TextView.showTotalPriceSpan(totalPrice: String, cardBalance: String) {
        // The amount still to pay comes from BigDecimalUtils.subtract2(totalPrice, cardBalance),
        // and all three amounts go through formatPrice before display.
        val remainPrice = BigDecimalUtils.subtract2(totalPrice, cardBalance)
        val span = SpanUtils()
            .append("合计").setForegroundColor(Color.parseColor("#333333"))
            .append("￥" + PriceUtils.formatPrice(totalPrice)).setForegroundColor(Color.parseColor("#FF6E00"))
            .append("，福卡已抵扣").setForegroundColor(Color.parseColor("#333333"))
            .append("￥" + PriceUtils.formatPrice(cardBalance)).setForegroundColor(Color.parseColor("#FF6E00"))
            .append("，还需支付").setForegroundColor(Color.parseColor("#333333"))
            .append("￥" + PriceUtils.formatPrice(remainPrice)).setForegroundColor(Color.parseColor("#FF6E00"))
            .create()
        text = span

    }

    @JvmStatic
    @JvmOverloads
    fun openPaySuccessPage(
        activity: Activity,
        orderId: String,
        businessType: Int,
        targetClazz: Class<*>,
        targetParams: HashMap<String, Serializable> = hashMapOf()
    ) {
        val bundle = Bundle()
        bundle.putString("orderId", orderId)
        bundle.putInt("businessType", businessType)
        // The target class and its parameters travel to the success page in the bundle as
        // Serializable values.
        bundle.putSerializable("targetClass", targetClazz)
        bundle.putSerializable("targetParams", targetParams)
        // canBack is set to false in the bundle passed to the success page.
        bundle.putBoolean("canBack", false)
        MarketingActivity.launch(
            activity,
            GetLoadUrl.H5_PAY_SUCCESS_URL,
            bundle
        )
        // The calling Activity finishes right after the launch, so the payment screen is removed
        // from the back stack.
        activity.finish()

    }


    /**
     * Returns the position of the first checked card, or -1 when the list is empty or none is
     * checked.
     */
    private fun findCheckedIndex(list: List<ForturneCardModel>): Int {
        var index = 0
        for (fortuneCardModel in list) {
            if (fortuneCardModel.isCheck) {
                return index
            }
            index++
        }
        return -1
    }

}
