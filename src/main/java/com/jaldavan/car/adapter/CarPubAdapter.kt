/*
 * Binds a multi-type list whose items carry their model in `payload`, picking one of four layouts
 * by view type in `convert`. The branches cover car type tabs with a time picker, a rider line
 * with an optional tag image, a reason grid with a free-text box, and a submit footer. Taps on
 * type tabs and reason cells go to `OptionClickListener` and `ReasonClickListener`. Those
 * listeners write the new selection into the payload lists and call back `highlightTabs` or
 * `setReasonChecked` to restyle the views. Payloads are changed in place, so a later rebind shows
 * the same state.
 */
package com.jaldavan.car.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.GridUtils
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.activities.R
import com.jaldavan.car.model.CarReasonItemModel
import com.jaldavan.car.model.CarReasonModel
import com.jaldavan.car.model.OptionItem as CarRiderModel
import com.jaldavan.car.model.CarSubmitModel
import com.jaldavan.car.model.CarTypeSelection as CarTypeAndTimeModel
import com.jaldavan.car.model.MultiTypeItem
import com.jaldavan.entity.OptionsPickerModel
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.TimePickerUtils
import com.jaldavan.widget.drawable.ShapeTextDrawable
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * 用车申请Adapter
 */
class CarPubAdapter constructor(val rootView: FrameLayout) :
    BaseMultiItemQuickAdapter<MultiTypeItem<*>, BaseViewHolder>(mutableListOf()) {

    /**
     * Holds the picker made by the most recent tap on the time field. The `confirm` and `cancel`
     * callbacks reach it through this field, and each new tap replaces it.
     */
    private var pickerListener: OptionsPickerView<OptionsPickerModel>? = null

    /**
     * One watcher is shared by every reason row. It is moved between EditTexts by `focusListener`,
     * so at most one input writes to a model at a time.
     */
    private val reasonWatcher: ReasonInputWatcher
    private val focusListener: View.OnFocusChangeListener

    init {
        // These numbers must match the `itemViewType` branches in `convert`. An item whose type
        // has no layout registered here cannot be bound.
        addItemType(0, R.layout.item_car_pub_use_car_type)
        addItemType(1, R.layout.item_car_pub_rider)
        addItemType(2, R.layout.item_car_pub_reasons)
        addItemType(3, R.layout.item_car_pub_submit)

        reasonWatcher = ReasonInputWatcher()
        // On focus gain, the listener reads the target model from the EditText's tag and attaches
        // the watcher. On focus loss, it detaches the watcher and clears the target, so later
        // edits cannot land in a model bound earlier.
        focusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // This cast needs the tag to be set before the view can get focus, which the type
                // 2 branch of `convert` does on every bind.
                reasonWatcher.selectedReason = v.tag as CarReasonModel
                (v as EditText).addTextChangedListener(reasonWatcher)
            } else {
                reasonWatcher.selectedReason = null
                (v as EditText).removeTextChangedListener(reasonWatcher)
            }
        }
    }

    /**
     * Each branch casts `payload` to the model its layout expects, so an item whose payload does
     * not match its view type fails with a ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: MultiTypeItem<*>) {
        when (helper.itemViewType) {
            0 -> {
                //用车类型
                val carTypeSelection = item.payload as CarTypeAndTimeModel
                val linearlayout = helper.getView<LinearLayout>(R.id.ll_use_car_types)
                // Tabs are rebuilt on every bind. The callback runs on a tab tap and toggles the
                // divider and the time row for the tapped type.
                bindCarTypes(linearlayout, carTypeSelection) { type, choose ->
                    updateLineVisibility(type, choose, helper)
                }

                //用车时间
                val useCarTime = helper.getView<TextView>(R.id.tv_use_car_time)
                // A null date shows an empty field instead of leftover text from a recycled row.
                useCarTime.text = carTypeSelection.date?.let {
                    DateUtils.formatDate("yyyy-MM-dd HH:mm", it)
                } ?: ""
                useCarTime.setOnClickListener {
                    pickerListener =
                        TimePickerUtils.createTimePicker(mContext, rootView, object :
                            TimePickerUtils.OnTimePickerListener {
                            override fun onSelect(optionsModel: OptionsPickerModel) {
                                val dateTime = DateUtils.formatDate(
                                    "yyyy-MM-dd HH:mm",
                                    optionsModel.date
                                )
                                useCarTime.text = dateTime
                                // Writing the date back into the payload lets a later rebind show
                                // it. This is the only place the date is set.
                                carTypeSelection.date = optionsModel.date
                            }

                            override fun confirm() {
                                // Confirm asks the picker to hand back its current data and then
                                // closes it. Cancel only closes it, so the date stays unchanged.
                                pickerListener?.returnData()
                                pickerListener?.dismiss()
                            }

                            override fun cancel() {
                                pickerListener?.dismiss()
                            }
                        })
                }

                // 根据当前用车类型更新分割线和用车时间控件的显示状态
                val currentUseCarType = carTypeSelection.findSelectedIndex()
                // Visibility is applied on bind as well as on tap, so a rebound row matches its
                // model. The rows appear only when `isEnabled` is true and the value is 2.
                updateLineVisibility(currentUseCarType, carTypeSelection.isEnabled, helper)
            }

            1 -> {
                val rider = item.payload as CarRiderModel
                val title: CharSequence = rider.title ?: ""
                // For title "A" and subtitle "B", the line reads "A    B" followed by two spaces.
                // With an empty title, only "B" is shown, without the leading spaces.
                var subtitle = rider.subtitle ?: ""

                val spanUtils = SpanUtils()
                title.let {
                    if (it.isNotEmpty()) {
                        spanUtils.append(it).setFontSize(14, true)
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.C333333))
                        subtitle = "    $subtitle"
                    }
                }
                spanUtils.append(subtitle).setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.C333333))
                spanUtils
                    .append("  ")
                    .let {
                        // The tag image is added only for a selected rider, after the two spaces.
                        if (rider.isSelected) {
                            it.appendImage(createSelfTagDrawable(mContext))
                        } else {
                            it
                        }
                    }

                val carRider = helper.getView<TextView>(R.id.tv_name)
                carRider.text = spanUtils.create()
                // Taps on the check icon are reported through the adapter's child click listener.
                // Rider selection is not handled here.
                helper.addOnClickListener(R.id.iv_check_rider)
            }

            2 -> {
                val carReason = item.payload as CarReasonModel

                val reasonList = carReason.reasonList

                val reason = helper.getView<EditText>(R.id.et_input_reason)
                // The tag ties this EditText to its model so `focusListener` knows where typed
                // text belongs.
                reason.tag = carReason
                reason.onFocusChangeListener = focusListener
                reason.setJoinedText(carReason.inputReason)

                val reasons = helper.getView<GridLayout>(R.id.gl_reasons)
                // Cells are placed by explicit row and column specs in `addReasonView`, so the
                // orientation does not decide their position.
                reasons.columnCount = 2
                reasons.orientation = GridLayout.VERTICAL
                // The row count is derived from the column count and the list, and addReasonView
                // later uses it to find the last row.
                // Rows are recycled, so the old reason views must be cleared first, or every bind
                // would add another full set.
                reasons.removeAllViews()
                reasons.rowCount = GridUtils.getPageCount(reasons.columnCount, reasonList)

                reasonList.forEachIndexed { index, value ->
                    val reasonView = View.inflate(mContext, R.layout.item_car_reason, null)
                    // `ReasonClickListener` reads this index back as the selected position, and it
                    // must match the cell's place in `reasonList`.
                    reasonView.tag = index

                    val checkbox = reasonView.findViewById<CheckBox>(R.id.checkbox_car_reason)
                    checkbox.isChecked = value.isChecked

                    val reasonTextView = reasonView.findViewById<TextView>(R.id.textview_car_reason)
                    reasonTextView.setJoinedText(value.text)
                    // Every cell in the grid shares the same grid, model and list. Only the tag
                    // tells the cells apart.
                    reasonView.setOnClickListener(
                        ReasonClickListener(
                            reasons,
                            this,
                            carReason,
                            reasonList
                        )
                    )

                    // For example, 10dp × 2 + 16dp × 2 gives 52dp of padding in pixels, which is
                    // subtracted from the screen width.
                    val padding =
                        10.dpToPx() * 2 + 16.dpToPx() * 2 // item布局里面距离边缘的间隔
                    val maxItemWidth =
                        DisplayUtil.getScreenWidth(mContext) - padding

                    // `first` is the cell width and `second` is the right margin given to every
                    // cell.
                    val paddingMargin = calculateItemSize(reasons, maxItemWidth, reasonTextView)

                    addReasonView(
                        index,
                        paddingMargin.first,
                        paddingMargin.second,
                        15.dpToPx(),
                        reasonView,
                        reasons
                    )

                }
            }

            3 -> {
                val carSubmit = item.payload as CarSubmitModel
                val mStandard = helper.getView<TextView>(R.id.tv_valid_standard)
                // Assigning the flags replaces the paint's existing flags with underline plus
                // anti-aliasing instead of adding to them.
                mStandard.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                mStandard.visibility =
                    if (carSubmit.isShowTravelStandard) View.VISIBLE else View.GONE

                // Both taps are reported through the adapter's child click listener.
                helper.addOnClickListener(R.id.btn_car_submit)
                helper.addOnClickListener(R.id.tv_valid_standard)
            }

            else -> {

            }
        }
    }

    /**
     * 生成"自己"标签的Drawable
     */
    private fun createSelfTagDrawable(context: Context): ShapeTextDrawable {
        // The padding is 4dp left and right and 3dp top and bottom, passed as a Rect in left, top,
        // right, bottom order.
        val horizontal = DisplayUtil.dpToPx(context, 4f).toInt()
        val vertical = DisplayUtil.dpToPx(context, 3f).toInt()
        val shapeTextDrawable = ShapeTextDrawable(
            context, "自己", 12,
            ContextCompat.getColor(context, R.color.CFFFFFF),
            Rect(horizontal, vertical, horizontal, vertical)
        )
        shapeTextDrawable.setShape(GradientDrawable.RECTANGLE)
        shapeTextDrawable
            .setColor(ContextCompat.getColor(context, R.color.C7FBCFF))
        shapeTextDrawable.setCornerRadius(DisplayUtil.dpToPx(context, 2f).toFloat())
        return shapeTextDrawable
    }

    private fun updateLineVisibility(useCarType: Int, enabled: Boolean, helper: BaseViewHolder) {
        // Both the divider and the time row are hidden with GONE unless `enabled` is true and
        // `useCarType` is 2.
        val visibility = if (enabled && useCarType == 2) View.VISIBLE else View.GONE
        val rider_line = helper.getView<View>(R.id.view_line)
        rider_line.visibility = visibility
        val useCarTimeView = helper.getView<View>(R.id.ll_use_car_time)
        useCarTimeView.visibility = visibility
    }

    private fun bindCarTypes(
        linearlayout: LinearLayout,
        carTypeSelection: CarTypeAndTimeModel,
        onClick: (Int, Boolean) -> Unit
    ) {
        val useCarTypeList = carTypeSelection.useCarTypeList
        // Clearing the tabs first stops a rebind from adding a second set of tabs.
        linearlayout.removeAllViews()
        useCarTypeList.forEachIndexed { index, value ->
            val textView = TextView(mContext)
            textView.textSize = 14f

            textView.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            textView.setTextColor(
                if (value.isSelected) {
                    Color.parseColor("#FFFFFF")
                } else {
                    Color.parseColor("#333333")
                }
            )
            textView.setBackgroundResource(
                if (value.isSelected) {
                    R.drawable.shape_solid_c2a86e8_rectangle_r15
                } else {
                    R.drawable.shape_rectangle_stroke_cd8d8d8_r15
                }
            )
            textView.text = useCarTypeList[index].text
            // `OptionClickListener` reads this tag as the tapped index into `useCarTypeList`.
            textView.tag = index
            textView.setOnClickListener(
                OptionClickListener(
                    value, index, this@CarPubAdapter,
                    useCarTypeList, onClick, carTypeSelection, linearlayout
                )
            )
            // The last tab gets default layout params with no right margin. Every other tab gets a
            // 6dp right margin as a gap.
            if (index == useCarTypeList.size - 1) {
                linearlayout.addView(textView)
            } else {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.rightMargin = 6.dpToPx()
                linearlayout.addView(textView, layoutParams)
            }
        }
    }

    /**
     * Uses the same colors and drawables as `bindCarTypes`, so a tap and a rebind look the same.
     * Every child of `vg` must be a TextView.
     */
    internal fun highlightTabs(vg: ViewGroup, selectedIndex: Int) {
        for (i in 0 until vg.childCount) {
            val select = i == selectedIndex
            (vg.getChildAt(i) as TextView).apply {
                if (select) {
                    setTextColor(Color.parseColor("#FFFFFF"))
                    setBackgroundResource(R.drawable.shape_solid_c2a86e8_rectangle_r15)
                } else {
                    setTextColor(Color.parseColor("#333333"))
                    setBackgroundResource(R.drawable.shape_rectangle_stroke_cd8d8d8_r15)
                }

            }
        }
    }


    private fun calculateItemSize(
        reasons: GridLayout,
        maxItemWidth: Int,
        reasonTextView: TextView
    ): Pair<Int, Int> {
        // The tag serves as a cache for the measured width of a fixed sample string. Every cell
        // gets the same width no matter what its own text is.
        var singleWidth = reasonTextView.tag as Float?
        // 如果已经测量过，直接用tag里面的值避免重复测量
        if (singleWidth == null) {
            // 保存起来
            singleWidth = reasonTextView.paint.measureText("参加会晤")
            reasonTextView.tag = singleWidth
        }

        val singleIconWidth = 20.dpToPx() //选中框width
        val iconMargin = 8.dpToPx() //选中框和文字之间的间隔
        // The item width is a 20dp box plus an 8dp gap plus the sample text width, all in pixels.
        val itemWidth = singleIconWidth + iconMargin + singleWidth

        // For example, with `maxItemWidth` = 1000 and `itemWidth` = 300 over 2 columns,
        // `remaining` is 400 and `margin` is 200. If the items are wider than the space, the
        // margin becomes negative.
        val remaining = maxItemWidth - reasons.columnCount * itemWidth.toInt()// 总剩余
        val margin = remaining / reasons.columnCount
        return Pair(itemWidth.toInt(), margin)
    }


    private fun addReasonView(
        index: Int,
        singleWidth: Int,
        margin: Int,
        horizontalMargin: Int,
        reasonView: View,
        reasons: GridLayout
    ) {
        // For example, index 5 with 2 columns lands in row 2, column 1.
        val params = GridLayout.LayoutParams()
        // 行号
        val rowNum: Int = index / reasons.columnCount
        // 列号
        val columnNum: Int = index % reasons.columnCount
        // 给该View所在的行添加组件
        params.rowSpec = GridLayout.spec(rowNum, 1)
        // 给该View所在的列添加组件
        params.columnSpec =
            GridLayout.spec(columnNum, 1)
        // 设置宽度
        params.width = singleWidth
        // 判断是否是最后一行，已知该 GridLayout 的列数和总数就可以算出
        val isLastRow = GridUtils
            .isLastRow(
                index,
                reasons.columnCount,
                reasons.columnCount * reasons.rowCount
            )
        // The last row gets no bottom margin so that no gap trails the grid. The second value from
        // calculateItemSize becomes the right spacing of every cell.
        if (isLastRow) {
            params.setMargins(0, 0, margin, 0)
        } else {
            params.setMargins(0, 0, margin, horizontalMargin)
        }
        reasons.addView(reasonView, params)
    }

    internal fun setReasonChecked(
        reasons: GridLayout,
        selectedIndex: Int,
        reasonList: List<CarReasonItemModel>
    ) {
        // Child i is matched to `reasonList[i]`, which holds because cells are added in list order
        // right after the grid is cleared. Only the tapped entry is left checked, in both the
        // views and the data.
        for (i in 0 until reasons.childCount) {
            val reasonView = reasons.getChildAt(i)
            val checkbox = reasonView.findViewById<CheckBox>(R.id.checkbox_car_reason)
            checkbox.isChecked = selectedIndex == i
            // Updating the list lets a rebind restore the checkbox state through
            // `value.isChecked`.
            val reason = reasonList[i]
            reason.isChecked = selectedIndex == i
        }
    }


    /**
     * Copies the full text into `inputReason` on every change. While no row has focus,
     * `selectedReason` is null and edits are ignored.
     */
    class ReasonInputWatcher : TextWatcher {
        var selectedReason: CarReasonModel? = null
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            selectedReason?.inputReason = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable) {

        }

    }

}
