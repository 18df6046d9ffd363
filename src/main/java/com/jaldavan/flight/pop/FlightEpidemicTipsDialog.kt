/*
 * Shows epidemic tips from a FlightEpidemicTipsModel in one of two layouts chosen by showStyle.
 * showDialog picks gravity and width for that style, builds the dialog and passes the height to
 * setDialogLayout. onCreate then inflates one of two layouts. The centered one packs at most the
 * first two tips into one spanned TextView inside a height-capped ScrollView. The bottom one adds
 * a heading and a content TextView per tip through addTipInfo. Each layout calls dismiss from its
 * own close control.
 */
package com.jaldavan.flight.pop

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.joinStrings
import com.daldavel.commonlib.ext.setDialogLayout
import com.daldavel.commonlib.ext.setupLinkMovement
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.activities.R
import com.jaldavan.flight.model.EpidemicTipInfo
import com.jaldavan.flight.model.FlightEpidemicTipsModel

class FlightEpidemicTipsDialog(

        val ctx: Context,
        private val flightEpidemicTipInfo: FlightEpidemicTipsModel,
        private val showStyle: Int
) : Dialog(ctx, R.style.dialog_default_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only STYLE_CENTER gets the centered layout; any other value, STYLE_BOTTOM included,
        // falls through to the bottom layout.
        val view = if (showStyle == STYLE_CENTER) {
            LayoutInflater.from(ctx).inflate(R.layout.dialog_flight_epidemic_tips_center, null).apply {
                setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_radius_5)
                val titleView = findViewById<TextView>(R.id.tv_title)
                // With no first-level title, the layout's own title text stays and only its
                // compound drawables are removed; otherwise the model title replaces the text.
                if (flightEpidemicTipInfo.titleLevel1.isEmpty()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    titleView.text = flightEpidemicTipInfo.titleLevel1
                }
                val textView = findViewById<TextView>(R.id.tv_content)
                // 根据屏幕适配处理scrollView的高度
                val scrollView = findViewById<ScrollView>(R.id.sl_content)
                val layoutParams = scrollView.layoutParams
                // The scroll area is 62% of the dialog height that showDialog sets (65% of screen
                // minus status bar). E.g. screen 2000px, status bar 100px: 1900 × 0.65 × 0.62 =
                // 765.7, truncated to 765px.
                layoutParams.height = (0.65f *
                        (DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context)) * 0.62f).toInt()
                scrollView.layoutParams = layoutParams
                val spanBuilder = SpanUtils()
                textView.setupLinkMovement()
                // getOrNull keeps a list with zero or one tip from throwing; tips past index 1 are
                // not shown in this style.
                flightEpidemicTipInfo.epidemicTipInfos.getOrNull(0)?.let {
                    if (it.titleLevel2.isNotEmpty()) {
                        spanBuilder.append("${it.titleLevel2}:  ").setBold()
                    }
                    spanBuilder.append(joinStrings(it.text)) // 拼接元素为文本
                }
                flightEpidemicTipInfo.epidemicTipInfos.getOrNull(1)?.let {
                    // The line break is only added when a second tip exists, so a single tip
                    // leaves no trailing blank line.
                    spanBuilder.append("\r\n")
                    if (it.titleLevel2.isNotEmpty()) {
                        spanBuilder.append("${it.titleLevel2}:  ").setBold()
                    }
                    spanBuilder.append(joinStrings(it.text))
                }
                textView.text = spanBuilder.create()
                // 点击关闭
                findViewById<TextView>(R.id.tv_know).setOnClickListener {
                    dismiss()
                }
            }
        } else {
            LayoutInflater.from(ctx).inflate(R.layout.dialog_flight_epidemic_tips_bottom, null).apply {
                setBackgroundResource(R.drawable.shape_rectangle_cffffff_corners_top_radius_5)
                findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                    dismiss()
                }
                findViewById<TextView>(R.id.tv_title).text = flightEpidemicTipInfo.titleLevel1
                val tipsContainer = findViewById<ViewGroup>(R.id.ll_epidemic_tip_parent)
                // isLast is true only for the final tip, so the 32dp bottom margin lands once,
                // under the last content block; an empty list adds nothing below the title.
                flightEpidemicTipInfo.epidemicTipInfos.forEachIndexed { index, epidemicTipInfo ->
                    addTipInfo(tipsContainer, ctx, epidemicTipInfo, index == flightEpidemicTipInfo.epidemicTipInfos.size - 1)
                }
            }
        }
        setContentView(view)
    }

    private fun addTipInfo(tipsContainer: ViewGroup, context: Context, epidemicTipInfo: EpidemicTipInfo, isLast: Boolean) {
        // A tip with an empty second-level title gets only its content TextView, with no heading
        // above it.
        if (epidemicTipInfo.titleLevel2.isNotEmpty()) {
            // 标题
            TextView(context).let {
                it.setTextColor(Color.parseColor("#FF0000"))
                it.textSize = 14f
                it.paint.isFakeBoldText = true
                it.text = epidemicTipInfo.titleLevel2
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The heading sits 27dp below whatever precedes it; the content below it then adds
                // its own 12dp.
                layoutParams.topMargin = 27.dpToPx()
                it.layoutParams = layoutParams
                tipsContainer.addView(it)
            }
        }
        // 内容
        TextView(context).let {
            it.setTextColor(Color.parseColor("#333333"))
            it.textSize = 12f
            it.setLineSpacing(5.dpToPx().toFloat(), 1f)
            it.text = joinStrings(epidemicTipInfo.text) // 拼接元素为文本
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = 12.dpToPx()
            if (isLast) {
                layoutParams.bottomMargin = 32.dpToPx()
            }
            it.layoutParams = layoutParams
            tipsContainer.addView(it)
        }
    }

    companion object {
        const val STYLE_CENTER = 0
        const val STYLE_BOTTOM = 1

        @JvmStatic
        fun showDialog(
                context: Context,
                flightEpidemicTipInfo: FlightEpidemicTipsModel,
                showStyle:Int
        ) {
            val dialog: FlightEpidemicTipsDialog
            var dialogGravity: Int
            var dialogWidth: Int
            // Center style uses 80% of screen width, e.g. 1080px → 864px; any other style spans
            // the full screen width at the bottom.
            if (showStyle == STYLE_CENTER) {
                dialogGravity = Gravity.CENTER
                dialogWidth = (DisplayUtil.getScreenWidth(context) * 0.8).toInt()
            } else {
                dialogGravity = Gravity.BOTTOM
                dialogWidth = DisplayUtil.getScreenWidth(context)
            }
            dialog = FlightEpidemicTipsDialog(context, flightEpidemicTipInfo,showStyle)

            // The lambda yields 65% of the screen height minus the status bar, the same base
            // onCreate scales the centered ScrollView height from.
            dialog.setDialogLayout(dialogGravity, dialogWidth) {
                (0.65f * (DisplayUtil.getScreenHeight(context) -
                        DisplayUtil.getStatusBarHeight(context))).toInt()
            }
        }
    }
}
