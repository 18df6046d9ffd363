/*
 * Presents a department picker anchored to the bottom of the screen. It loads departments page by
 * page from DepartmentViewModel and shows them in a RecyclerView. Text typed into the search field
 * is debounced through handler before a new first-page search starts. Tapping a row returns the
 * chosen DepartmentModel through setResult and closes the screen. Callers open it with start and
 * read the choice back with getDepartmentFromResult.
 */
package com.jaldavan.passenger.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.daldavel.commonlib.ext.applyRefreshLayoutStatus
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.createNetworkViewWithReload
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.setViewPadding
import com.daldavel.commonlib.ext.tintDrawable as tint
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.SpanUtils
import com.jaldavan.activities.R
import com.jaldavan.passenger.model.DepartmentModel
import com.jaldavan.passenger.vm.DepartmentViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * @Description    部门选择
 */
class DepartmentSelectActivity : BaseVMActivity() {

    /**
     * Counts text changes. Each delayed search message carries the value current when it was
     * posted, so only the newest one still matches.
     */
    private var searchSequence = 0

    private lateinit var mViewModel: DepartmentViewModel

    /**
     * The adapter is built on this same list instance, so the observer's notify callbacks make the
     * RecyclerView show whatever applyRefreshListStatus puts into it.
     */
    private val departments = ArrayList<DepartmentModel>()

    private lateinit var mAdapter: Adapter

    private val handler = GlobleHandler(this)

    override fun getLayoutId() = R.layout.activity_department_select

    override fun initData(savedInstanceState: Bundle?) {

        // Drops stale searches. If "a" then "b" are typed quickly, messages with what 1 and 2 are
        // queued; when the first arrives searchSequence is already 2, so only the second runs a
        // search.
        handler.action = { message ->
            if (message.what == searchSequence) {
                val searchContent = message.obj as String
                // A new query always starts again from the first page.
                mViewModel.pageIndex = 1
                mViewModel.searchDepartments(searchContent)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val window = window
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is the screen height minus half the action bar height. For example, a 1920 px
        // screen with a 112 px action bar gives a 1864 px window, bottom-aligned by the gravity
        // below.
        lp.height = (DisplayUtil.getScreenHeight(this) -
                resources.getDimension(R.dimen.action_bar_height) / 2).toInt()
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp

        // 设置搜索栏左侧图标为灰色
        val searchInput = findViewById<EditText>(R.id.et_search_department)
        // The relative drawables come in the order start, top, end, bottom, so the first entry is
        // the leading search icon.
        val drawables = searchInput.compoundDrawablesRelative
        var drawable = drawables.firstOrNull()
        if (drawable != null) {
            // mutate keeps the grey tint from changing other views that share the same drawable
            // resource.
            drawable = drawable.mutate()
            findViewById<EditText>(R.id.et_search_department)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable.tint(ColorStateList.valueOf(Color.parseColor("#C8C8C8"))),
                    null,
                    null,
                    null
                )
        }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke bumps the counter and schedules a search 500 ms later. Earlier
                // pending messages are not removed; the check in initData makes them do nothing.
                searchSequence++
                val message = Message.obtain()
                message.obj = s.toString()
                message.what = searchSequence
                handler.sendMessageDelayed(message, 500)
            }
        })

        // 关闭按钮
        val closeButton = findViewById<ImageView>(R.id.iv_close)
        // The 18 dp padding on each side enlarges the close icon's touch area.
        closeButton.setViewPadding(dpToPx(18), dpToPx(18), dpToPx(18), dpToPx(18))
        closeButton.setOnClickListener {
            finish()
        }

        // 列表
        val recyclerView = findViewById<RecyclerView>(R.id.rv_department_list)
        val decoration = LinearDividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        // The creator returns the same one-pixel divider drawable whatever the position.
        decoration.setDrawableCreator(0, object : LinearDividerItemDecoration.DrawableCreator {
            override fun create(recyclerView: RecyclerView, position: Int): Drawable? {
                return ContextCompat.getDrawable(
                    this@DepartmentSelectActivity,
                    R.drawable.shape_divider_ce2e2e2_h1
                )
            }
        })
        recyclerView.addItemDecoration(decoration)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = Adapter(departments)
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The position indexes the same list the adapter displays. The model is stored under
            // SELECT_DEPARTMENT_KEY, which is where getDepartmentFromResult reads it as a
            // Serializable.
            intent.putExtra(SELECT_DEPARTMENT_KEY, departments[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        recyclerView.adapter = mAdapter

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        // Pull-to-refresh is off; the layout only pages forward through load-more.
        refreshLayout.setEnableRefresh(false)
        // 加载下一页
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            // The page index is advanced before the call, so the view model fetches the next page.
            mViewModel.pageIndex++
            mViewModel.searchDepartments()
        })
    }

    override fun initViewModels() {
        mViewModel = ViewModelProviders.of(this).get(DepartmentViewModel::class.java)
        mViewModel.departments.observe(this, Observer {
            if (it != null) {
                departments.applyRefreshListStatus(
                    it,
                    { mAdapter.notifyDataSetChanged() },
                    { positionStart, itemCount -> mAdapter.notifyItemRangeInserted(positionStart, itemCount) },
                    { status ->
                        when (status) {
                            // Status 1 picks between two empty views. With no search text it
                            // reports that no departments exist; with search text it shows the
                            // highlighted no-match message.
                            1 -> {
                                // 区分两种空
                                val searchContent = mViewModel.searchInputContent
                                if (searchContent.isNullOrEmpty()) {

                                    mAdapter.setEmptyView(createEmptyView(this, message = "还未添加部门"))
                                } else {
                                    mAdapter.setEmptyView(buildEmptySearchText(searchContent))
                                }
                            }
                            // Status 2 shows a network view whose reload button restarts from page
                            // 1.
                            2 -> {
                                mAdapter.setEmptyView(
                                    createNetworkViewWithReload(this,
                                        {
                                            mViewModel.pageIndex = 1
                                            mViewModel.searchDepartments()
                                        })
                                )
                            }
                            else -> {
                            }
                        }
                    }
                )

                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                // Passes the same result to the refresh layout so it can update its load-more
                // state.
                refreshLayout.applyRefreshLayoutStatus(it)
            }
        })

        // First load: page 1 with no search text, run once the observer is registered.
        mViewModel.pageIndex = 1
        mViewModel.searchDepartments()
    }

    override fun finish() {
        super.finish()
        // Pairs with the enter animation in start, sliding the sheet out downward.
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    /**
     * Binds only the department name into each item_department row.
     */
    class Adapter(data: List<DepartmentModel>) :
        BaseQuickAdapter<DepartmentModel, BaseViewHolder>(
            R.layout.item_department,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: DepartmentModel) {
            helper.setText(R.id.tv_department_name, item.departmentName)
        }
    }

    /**
     * Builds the empty view for a search with no match. The query is shown in blue inside grey
     * text, for example "未搜索到包含“销售”的部门".
     */
    private fun buildEmptySearchText(content: String): TextView {
        val textView = TextView(this)
        textView.setPadding(dpToPx(16), dpToPx(18), dpToPx(16), 0)
        textView.textSize = 14f
        textView.text = SpanUtils()
            .append("未搜索到包含“")
            .setForegroundColor(Color.parseColor("#333333"))
            .append(content)
            .setForegroundColor(Color.parseColor("#2A86E8"))
            .append("”的部门")
            .setForegroundColor(Color.parseColor("#333333"))
            .create()
        return textView
    }

    companion object {

        private const val SELECT_DEPARTMENT_KEY = "select_department"

        /**
         * Opens the picker for a result under requestCode and slides it up from the bottom.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, DepartmentSelectActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.push_bottom_in, 0)
        }


        /**
         * The cast is non-null, so an Intent lacking the extra makes this call throw rather than
         * return null.
         */
        @JvmStatic
        fun getDepartmentFromResult(data: Intent): DepartmentModel {
            return data.getSerializableExtra(SELECT_DEPARTMENT_KEY) as DepartmentModel
        }
    }
}
