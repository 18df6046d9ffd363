/*
 * Shows a bottom-anchored dialog that lists work-coin information in a RecyclerView, built in one
 * of three modes chosen by the companion show overloads. Each overload sets mode and the lateinit
 * models before calling show(), because onCreate reads them to pick a header and build a flat list
 * of MultiItemEntity rows. A ViewStub in dialog_work_coin is inflated with either a centered or a
 * left-aligned title header. The rows go to the nested Adapter, which picks a layout by item type
 * and binds each row in convert. onStart then pins the window to the bottom at full screen width
 * and 65% of screen height.
 */
package com.jaldavan.workcoin.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daldavel.commonlib.ext.Size
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.expandTouchArea
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.workcoin.model.DictionaryModel
import com.jaldavan.workcoin.model.RewardCoinItem
import com.jaldavan.workcoin.model.WorkCoinDetailsItem
import com.jaldavan.workcoin.model.WorkCoinExplainModel
import com.jaldavan.workcoin.state.fromCode
import com.jaldavan.workcoin.model.WorkCoinTitleItem
import com.jaldavan.workcoin.model.WorkCoinWayItem
import com.jaldavan.workcoin.state.fromCode

class WorkCoinDialog(context: Context) : Dialog(context, R.style.BottomShowDialog) {

    companion object {
        /**
         * Mode values read by onCreate; the companion show overloads set mode before show(), so
         * the matching branch finds its models already assigned.
         */
        const val MODE_CENTER_TITLE = 0
        const val MODE_GENERALIZATION = 1
        const val MODE_DETAILS = 2

        /**
         * 显示带居中标题的工作币说明
         */
        @JvmStatic
        fun show(context: Context, workCoinExplainModel: WorkCoinExplainModel) {
            // Only the explain model is set here, so the generalization and details lateinit
            // fields stay unset; the center-title branch never reads them.
            val dialog = WorkCoinDialog(context)
            dialog.mode = MODE_CENTER_TITLE
            dialog.workCoinExplainModel = workCoinExplainModel
            dialog.show()
        }

        /**
         * 显示工作币概况及问答
         */
        @JvmStatic
        fun show(
            context: Context,
            workCoinGeneralizationModel: List<RewardCoinItem>,
            workCoinExplainModel: WorkCoinExplainModel
        ) {
            // The details model stays unset in this mode, which populateGeneralizationList allows
            // because it never reads it.
            val dialog = WorkCoinDialog(context)
            dialog.mode = MODE_GENERALIZATION
            dialog.workCoinGeneralizationModels = workCoinGeneralizationModel
            dialog.workCoinExplainModel = workCoinExplainModel
            dialog.show()
        }

        /**
         * 显示工作币概况、明细及问答
         */
        @JvmStatic
        fun show(
            context: Context,
            workCoinGeneralizationModel: List<RewardCoinItem>,
            workCoinDetailsModel: WorkCoinDetailsItem,
            workCoinExplainModel: WorkCoinExplainModel
        ) {
            // This mode needs all three models, since populateDetailsList reads each of them.
            val dialog = WorkCoinDialog(context)
            dialog.mode = MODE_DETAILS
            dialog.workCoinGeneralizationModels = workCoinGeneralizationModel
            dialog.workCoinDetailsModel = workCoinDetailsModel
            dialog.workCoinExplainModel = workCoinExplainModel
            dialog.show()
        }
    }


    /**
     * Defaults to the center-title mode, so a dialog built with the constructor alone still takes
     * that branch and then needs workCoinExplainModel.
     */
    private var mode: Int = MODE_CENTER_TITLE

    private lateinit var workCoinExplainModel: WorkCoinExplainModel

    private lateinit var workCoinGeneralizationModels: List<RewardCoinItem>

    private lateinit var workCoinDetailsModel: WorkCoinDetailsItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first, because every header and list setup below looks its
        // views up with findViewById.
        setContentView(R.layout.dialog_work_coin)

        when (mode) {
            MODE_CENTER_TITLE -> {
                // 工作币规则（含问答）
                setupCenterTitleHeader()
            }

            MODE_GENERALIZATION -> {
                // 上面是奖励列表，下面是工作币规则（含问答）
                populateGeneralizationList()
            }

            MODE_DETAILS -> {
                // 上面是奖励列表，中间是明细，下面是工作币规则（含问答）
                populateDetailsList()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The window spans the full screen width and 65% of its height; for example, a 2000 px
        // tall screen gives 1300 px.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = DisplayUtil.getScreenWidth(context)
        lp.height = (DisplayUtil.getScreenHeight(context) * 0.65f).toInt()

        window!!.attributes = lp
    }

    private fun setupCenterTitleHeader() {
        findViewById<ImageView>(R.id.iv_work_coins_bg).visibility = View.VISIBLE
        // A ViewStub can be inflated once and then leaves the hierarchy, so the layout resource is
        // set before the single inflate call, and only one header variant ends up in the dialog.
        findViewById<ViewStub>(R.id.view_stub).setLayoutResource(R.layout.dialog_item_work_coin_center_title_with_close)
        findViewById<ViewStub>(R.id.view_stub).inflate()

        val tvTitle = findViewById<TextView>(R.id.tv_work_coins_center_title)
        tvTitle.text = workCoinExplainModel.title

        val clContainer = findViewById<View>(R.id.cl_work_coins_center_title_container)
        val drawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.RECTANGLE
            // GradientDrawable reads eight radii as x/y pairs per corner, starting top-left then
            // top-right, so filling the first four rounds only the top corners at 9 dp and leaves
            // the bottom square.
            cornerRadii = FloatArray(8).also { radii ->
                listOf(9f, 9f, 9f, 9f).forEachIndexed { index, f -> radii[index] = f.dpToPx() }
            }
            // With TOP_BOTTOM orientation the fill fades from the first color at the top to white
            // at the bottom.
            colors = arrayOf("#FFE0AE", "#FFFFFF").map(Color::parseColor).toIntArray()
        }
        clContainer.background = drawable

        val ivClose = findViewById<View>(R.id.iv_work_coins_center_title_close)
        // expandTouchArea gets 18 dp for each of the four sides, and a tap on the icon dismisses
        // the dialog.
        ivClose.expandTouchArea(18.dpToPx(), 18.dpToPx(), 18.dpToPx(), 18.dpToPx())
        ivClose.setOnClickListener { dismiss() }

        val data = arrayListOf<MultiItemEntity>()
        // The caller's DictionaryModel objects are changed in place, so the numbering and qaType
        // set here stay on them after the dialog closes; numbers are 1-based with no suffix, so
        // the third question gets "3".
        workCoinExplainModel.qAs.forEachIndexed { index, dictionaryModel ->
            dictionaryModel.serialNumber = "${index + 1}"
            dictionaryModel.qaType = 2
            data += dictionaryModel
        }

        setupRecyclerView(data)
    }

    private fun populateDetailsList() {
        setupLeftTitleHeader()

        val data = arrayListOf<MultiItemEntity>()

        // Rows appear in insertion order: all reward items first, then the single details row, a
        // title row built from the explain model, and the numbered questions.
        data += workCoinGeneralizationModels
        // Using += with a single entity appends one element, whereas the list on the previous line
        // is appended element by element.
        data += workCoinDetailsModel

        data += WorkCoinTitleItem(title = workCoinExplainModel.title)

        workCoinExplainModel.qAs.forEachIndexed { index, dictionaryModel ->
            dictionaryModel.qaType = 1
            // Unlike in the center-title mode, the number carries a trailing 、, so the second
            // question gets "2、".
            dictionaryModel.serialNumber = "${index + 1}、"
            data += dictionaryModel
        }

        setupRecyclerView(data)
    }


    private fun populateGeneralizationList() {
        setupLeftTitleHeader()

        val data = arrayListOf<MultiItemEntity>()

        data += workCoinGeneralizationModels
        // The same ViewLineEntity object serves as the divider between the rewards and the title
        // row, the slot where populateDetailsList puts the details row instead.
        data += ViewLineEntity

        data += WorkCoinTitleItem(title = workCoinExplainModel.title)

        workCoinExplainModel.qAs.forEachIndexed { index, dictionaryModel ->
            dictionaryModel.qaType = 1
            dictionaryModel.serialNumber = "${index + 1}、"
            data += dictionaryModel
        }
        setupRecyclerView(data)
    }

    /**
     * Shared by both list modes; unlike setupCenterTitleHeader, it leaves iv_work_coins_bg
     * untouched and sets a fixed heading text instead of the model's title.
     */
    private fun setupLeftTitleHeader() {
        findViewById<ViewStub>(R.id.view_stub).setLayoutResource(R.layout.dialog_item_work_coin_left_title_with_close)
        findViewById<ViewStub>(R.id.view_stub).inflate()

        val clContainer = findViewById<View>(R.id.cl_work_coins_left_title_container)
        val drawable = GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.RECTANGLE
            cornerRadii = FloatArray(8).also { radii ->
                listOf(9f, 9f, 9f, 9f).forEachIndexed { index, f -> radii[index] = f.dpToPx() }
            }
            // Uses the same top-only 9 dp rounding as the centered header, with a different top
            // color.
            colors = arrayOf("#FFE1A8", "#FFFFFF").map(Color::parseColor).toIntArray()
        }
        clContainer.background = drawable

        findViewById<TextView>(R.id.tv_work_coins_left_title).text = "工作币明细"

        val ivClose = findViewById<View>(R.id.iv_work_coins_left_title_close)
        ivClose.expandTouchArea(18.dpToPx(), 18.dpToPx(), 18.dpToPx(), 18.dpToPx())
        ivClose.setOnClickListener { dismiss() }
    }

    private fun setupRecyclerView(data: MutableList<MultiItemEntity>) {
        findViewById<RecyclerView>(R.id.rv_work_coins).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_work_coins).adapter =
            Adapter(data).apply {
                // Clicks on a list child that has the center-title close id also dismiss the
                // dialog, in addition to the header close button wired in the setup methods.
                setOnItemChildClickListener { _, view, _ ->
                    when (view.id) {
                        R.id.iv_work_coins_center_title_close -> {
                            dismiss()
                        }
                    }
                }
            }
    }

    /**
     * Binds the mixed rows. The init block maps each item type number to a layout, and convert
     * casts the item to the class that type expects, so an item whose type and class disagree
     * throws ClassCastException.
     */
    class Adapter(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        init {
            // Type numbers must match what each entity's getItemType returns; for example,
            // ViewLineEntity returns 6 and so gets layout_view_line.
            addItemType(4, R.layout.layout_work_coin_left_title)
            addItemType(3, R.layout.dialog_item_work_coin_generalization)
            addItemType(6, R.layout.layout_view_line)
            addItemType(5, R.layout.dialog_item_work_coin_details)

            addItemType(1, R.layout.item_work_coin_qa)
            addItemType(2, R.layout.item_work_coin_qa_with_serial_number)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            // Dispatch is on the holder's view type, which comes from the item's reported type, so
            // each branch casts without checking.
            when (helper.itemViewType) {
                1 -> {
                    val m = item as DictionaryModel
                    // The serial number is joined directly in front of the question, so "1、" and
                    // the question text become one string.
                    helper.setText(R.id.tv_work_coins_q, "${m.serialNumber}${m.question}")
                    helper.setText(R.id.tv_work_coins_a, m.answer)
                }
                2 -> {
                    val m = item as DictionaryModel

                    val tvSerialNumber = helper.getView<TextView>(R.id.tv_serial_number)
                    // A new oval with a 16×16 dp intrinsic size is created on every bind and
                    // filled with a solid color behind the number.
                    tvSerialNumber.background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        val size = Size(16, 16)
                        setSize(size.width.dpToPx(), size.height.dpToPx())
                        setColor(Color.parseColor("#FF4E00"))
                    }
                    tvSerialNumber.text = m.serialNumber
                    helper.setText(R.id.tv_work_coins_q, m.question)
                    helper.setText(R.id.tv_work_coins_a, m.answer)
                }
                3 -> {
                    item as RewardCoinItem

                    helper.getView<TextView>(R.id.tv_work_coins_generalization).text =
                        item.rewardCoinStr

                    val rewardCode = item.coinCount
                    // The status text and color are set when coinCount is present; otherwise the
                    // status text is cleared so a recycled holder keeps no earlier status.
                    if (rewardCode != null) {
                        // coinCount is converted to Int and mapped through fromCode, whose result
                        // supplies both the label text and its color.
                        val state = fromCode(rewardCode.toInt())
                        helper.getView<TextView>(R.id.iv_work_coins_provide_status).apply {
                            text = state.state
                            setTextColor(state.color)
                        }
                    } else {
                        helper.getView<TextView>(R.id.iv_work_coins_provide_status).text = ""
                    }

                    // TextUtils.isEmpty is true for both null and empty text; a note such as abc
                    // is shown as (abc), and the else branch clears text left over from a recycled
                    // holder.
                    if (!TextUtils.isEmpty(item.coinNote)) {
                        helper.getView<TextView>(R.id.iv_work_coins_provide_time).text =
                            "(${item.coinNote})"
                    } else {
                        helper.getView<TextView>(R.id.iv_work_coins_provide_time).text = ""
                    }

                    val tvWay = helper.getView<TextView>(R.id.tv_work_coins_way)
                    // Only WorkCoinWayItem instances show the way text; for other items the view
                    // is hidden, which also undoes a visible state left by an earlier bind.
                    if (item is WorkCoinWayItem) {
                        tvWay.text = item.way
                        tvWay.visibility = View.VISIBLE
                    } else {
                        tvWay.visibility = View.GONE
                    }
                }
                4 -> {
                    item as WorkCoinTitleItem
                    helper.getView<TextView>(R.id.tv_work_coins_left_title).apply {
                        // The title row reuses the header's text id but forces a normal style and
                        // 14 sp, since TextView.textSize takes sp.
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        textSize = 14f
                        text = item.title
                    }
                }
                5 -> {
                    item as WorkCoinDetailsItem
                    // The first pair fills the key and value views that are part of the row's own
                    // layout.
                    val firstDetail = item.details.firstOrNull()
                    if (firstDetail != null) {
                        helper.getView<TextView>(R.id.tv_key).text = firstDetail.first
                        helper.getView<TextView>(R.id.tv_value).text = firstDetail.second
                    }
                    val carcassView = helper.getView<LinearLayout>(R.id.ll_work_coin_detail_container_2)
                    // Clearing first stops rows from piling up when a recycled holder is bound
                    // again.
                    carcassView.removeAllViews()
                    // Every pair except the first gets an inflated row, e.g. three pairs add rows
                    // for indices 1 and 2.
                    item.details.forEachIndexed { index, pair ->
                        if (index != 0) {
                            val v = LayoutInflater
                                .from(carcassView.context)
                                .inflate(R.layout.item_work_coin_detail, carcassView, false)
                            v.findViewById<TextView>(R.id.tv_key).text = pair.first
                            v.findViewById<TextView>(R.id.tv_value).text = pair.second
                            carcassView.addView(v)
                        }
                    }
                }
                6 -> {
                    val contenView: View = helper.getView(R.id.layout_view)
                    //在android中通过代码来更改控件的margin（外边距）属性
                    val ml = contenView.layoutParams as ViewGroup.MarginLayoutParams
                    // Each bind sets a 12 dp top margin, and reassigning layoutParams makes the
                    // view lay out again with the new margin.
                    ml.topMargin = 12.dpToPx()
                    contenView.layoutParams = ml
                }
            }
        }
    }
}
