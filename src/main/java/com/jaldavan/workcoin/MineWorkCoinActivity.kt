/*
 * Shows the user's work-coin screen: the current balance, a numbered list of explanation questions
 * and answers, a button that opens a web link, and an entry to the detail screen. initData asks
 * WorkCoinViewModel to load data, and the mineResult observer set up in initViewModels stores the
 * result in model and fills the views. initViewModels must assign mWorkCoinViewModel before
 * initData runs, because reading the lateinit field earlier throws. initView only builds static
 * styling and listeners, and the scroll listener fades the title background in as the page
 * scrolls.
 */
package com.jaldavan.workcoin

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.NumberUtils as NumberUtil
import com.daldavel.commonlib.util.StatusBarUtil
import com.jaldavan.activities.R
import com.jaldavan.home.HomeDataHelper
import com.jaldavan.main.widget.CalculateHeightScrollView
import com.jaldavan.utils.api.ApiPaths
import com.jaldavan.workcoin.model.DictionaryModel
import com.jaldavan.workcoin.model.MineWorkCoinModel
import com.jaldavan.workcoin.vm.WorkCoinViewModel
import kotlinx.android.synthetic.main.activity_mine_work_coin.*

/**
 * 描述: 我的工作币界面
 */
class MineWorkCoinActivity : BaseVMActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkCoinActivity::class.java))
        }
    }

    // Lateinit, assigned only in initViewModels.
    private lateinit var mWorkCoinViewModel: WorkCoinViewModel
    // Latest non-null result from mineResult; it stays null until the first load arrives, so the
    // use-now button opens nothing before then.
    private var model: MineWorkCoinModel? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work_coin
    }

    override fun initData(savedInstanceState: Bundle?) {
        mWorkCoinViewModel.loadMineData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentStatusBar(this)
        // On API 21 and above, view_title_bg is resized to the status bar height so that it fills
        // the area behind the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上修改状态栏
            val constraintSet = ConstraintSet()
            constraintSet.clone(cl_mine_work_coin)  //克隆当前布局
            constraintSet.constrainHeight(R.id.view_title_bg, DisplayUtil.getStatusBarHeight(this))    //动态设置高度
            constraintSet.applyTo(cl_mine_work_coin)   //将约束应用于布局
        }
        tv_title.setOnClickListener {
            finish()
        }
        tv_work_coins_left_title.run {
            background = GradientDrawable().apply {
                setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                setShape(GradientDrawable.RECTANGLE)
                // The radii array holds x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so the first four 6dp values round only the top corners.
                setCornerRadii(FloatArray(8).apply {
                    listOf(6f, 6f, 6f, 6f, 0f, 0f, 0f, 0f).forEachIndexed { index, radius -> this[index] = radius.dpToPx() }
                })
                // Top-to-bottom gradient that fades into the white list below.
                setColors(listOf("#FFF8F4", "#FFFFFF").map { Color.parseColor(it) }.toIntArray())
            }
            setPadding(16.dpToPx(), 20.dpToPx(), 16.dpToPx(), 0)
            text = "关于工作币"
        }
        tv_confirm_pwd_title.run {
            text = "立即使用"
            background = GradientDrawable().apply {
                setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadii(FloatArray(8).apply {
                    // All eight values are 6dp, so every corner of the button is rounded.
                    listOf(6f, 6f, 6f, 6f, 6f, 6f, 6f, 6f).forEachIndexed { index, radius -> this[index] = radius.dpToPx() }
                })
                setColors(listOf("#FF7800", "#FF4E00").map { Color.parseColor(it) }.toIntArray())
            }
            setOnClickListener {
                // The click is reported even when model has not loaded yet.
                ApiPaths.reportBehavior(this@MineWorkCoinActivity, ApiPaths.myCoinUsePath)
                // The link opens only when both model and its linkStr are non-null.
                model?.linkStr?.run {
                    HomeDataHelper.launchH5Url(this@MineWorkCoinActivity, this)
                }
            }
        }
        ll_confirm.setBackgroundColor(Color.parseColor("#FFFFFF"))
        tv_detail.setOnClickListener {
            ApiPaths.reportBehavior(this, ApiPaths.myCoinDetailPath)
            startActivity(Intent(this, MineWorkCoinDetailActivity::class.java))
        }
        sl_scrollview.setOnScrollListener(object : CalculateHeightScrollView.ScrollListener {
            override fun onVerticalScroll(dy: Int) {
                val contentView = sl_scrollview.getChildAt(0)
                // The scroll range is the content height minus the viewport height; when the
                // content fits, the title stays transparent and no division by zero occurs.
                if (contentView.height - sl_scrollview.height > 0) {
                    // Opacity is dy as a fraction of the scroll range: for a range of 400 px, dy
                    // 100 gives 0.25, and dy 400 gives full opacity.
                    val alpha = dy * 1f / (contentView.height - sl_scrollview.height)
                    view_title_bg.alpha = alpha
                    status_bar_view.alpha = alpha
                } else {
                    view_title_bg.alpha = 0f
                    status_bar_view.alpha = 0f
                }
            }

        })
    }

    // Returns false because initView handles the transparent status bar and its placeholder
    // itself.
    override fun isAutoApplyStatusBarSet(): Boolean {
        return false
    }

    override fun initViewModels() {
        mWorkCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel::class.java)
        // Null emissions are ignored, so the views keep their previous content.
        mWorkCoinViewModel.mineResult.observe(this, Observer { t ->
            if (t != null) {
                this.model = t
                tv_mine_work_coin_number.text = NumberUtil.formatAmount(t.coinAmount)
                // Each explanation is numbered from 1, so the item at index 0 shows as "1、"
                // followed by its question.
                t.coinAppExplains.forEachIndexed { index: Int, item: DictionaryModel ->
                    LayoutInflater.from(this).inflate(R.layout.item_work_coin_qa, ll_work_coin_detail_container, false).run {
                        findViewById<TextView>(R.id.tv_work_coins_q).apply {
                            textSize = 13f
                            setTextColor(Color.parseColor("#333333"))
                            text = "${index + 1}、${item.question}"
                        }
                        findViewById<TextView>(R.id.tv_work_coins_a).apply {
                            textSize = 13f
                            text = item.answer
                        }
                        ll_work_coin_detail_container.addView(this)
                    }
                }
            }
        })
        bindUiEvents(mWorkCoinViewModel)
    }
}
