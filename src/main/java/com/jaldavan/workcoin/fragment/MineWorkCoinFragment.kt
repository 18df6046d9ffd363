/*
 * Shows a pull-to-refresh list of work coin detail entries for one op type, which newInstance
 * stores in the fragment arguments. initView wires the refresh layout and the RecyclerView, whose
 * adapter wraps the shared coinDetails list, and initViewModels gets a WorkCoinViewModel and
 * observes its detailPage. Each non-null page goes through applyRefreshListStatus, whose callbacks
 * notify the adapter or set an empty or retry view, then through applyRefreshLayoutStatus for the
 * refresh layout. onFragmentFirstVisibleNew starts the first load with the stored op type; the
 * refresh listeners only change pageIndex.
 */
package com.jaldavan.workcoin.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldavel.commonlib.base.fragment.BaseVMFragment
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.daldavel.commonlib.ext.applyRefreshListStatus
import com.daldavel.commonlib.ext.applyRefreshLayoutStatus
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.createEmptyView
import com.daldavel.commonlib.ext.createNetworkViewWithReload
import com.jaldavan.activities.R
import com.jaldavan.workcoin.adapter.WorkCoinDetailAdapter
import com.jaldavan.workcoin.model.WorkCoinDetailModel
import com.jaldavan.workcoin.vm.WorkCoinViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_refresh_list.*

class MineWorkCoinFragment : BaseVMFragment() {

    // OP_TYPE_0 to OP_TYPE_2 are the values meant for newInstance; the value is kept in the
    // arguments Bundle, so it survives the fragment being recreated.
    companion object FragmentFactory {
        private const val OP_TYPE_KEY = "op_type"
        const val OP_TYPE_0 = 0
        const val OP_TYPE_1 = 1
        const val OP_TYPE_2 = 2

        fun newInstance(op: Int): MineWorkCoinFragment {
            val fragment = MineWorkCoinFragment()
            val bundle = Bundle()
            bundle.putInt(OP_TYPE_KEY, op)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mWorkCoinViewModel: WorkCoinViewModel
    // The same list instance backs the adapter and is passed to applyRefreshListStatus, so both
    // work on one set of rows.
    private val coinDetails: MutableList<WorkCoinDetailModel> = mutableListOf()
    private lateinit var mAdapter: WorkCoinDetailAdapter

    override fun initView(view: View?) {
        smart_refresh_layout.setEnableOverScrollDrag(true)
        smart_refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more only advances the page number, for example from 1 to 2; nothing in
                // this class calls loadPage here.
                mWorkCoinViewModel.pageIndex += 1
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh goes back to the first page rather than reloading the current
                // one.
                mWorkCoinViewModel.pageIndex = 1
            }
        })

        mAdapter = WorkCoinDetailAdapter(coinDetails)
        val dividerItemDecoration = LinearDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawableCreator(0) { _, _ ->
            ContextCompat.getDrawable(mContext, R.drawable.shape_divider_ce2e2e2_h1)
        }
        recycler_view.addItemDecoration(dividerItemDecoration)
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = mAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_refresh_list
    }

    override fun initViewModels() {
        // Scoped to this fragment, so each op-type instance keeps its own view model and its own
        // pageIndex.
        mWorkCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel::class.java)
        // The observer uses mAdapter, a lateinit field, so initView must have run before the first
        // non-null page arrives or the access throws.
        mWorkCoinViewModel.detailPage.observe(this, Observer {
            // A null page is ignored, leaving the list and refresh layout as they were.
            if (it == null) return@Observer
            applyRefreshListStatus(coinDetails, it, {
                mAdapter.notifyDataSetChanged()
            }, { startPosition, addCount ->
                mAdapter.notifyItemRangeInserted(startPosition, addCount)
            }, { result ->
                // 1: no data, 2: request failed (retry reloads the first page)
                when (result) {
                    1 -> {
                        mAdapter.setEmptyView(createEmptyView(mContext, message = "还没有工作币明细哦！"))
                    }
                    // Retry only resets pageIndex to 1, the same step the second listener
                    // callback takes.
                    2 -> mAdapter.setEmptyView(createNetworkViewWithReload(mContext, { mWorkCoinViewModel.pageIndex = 1 }, R.drawable.search_fail, "获取明细失败，重新刷新试试吧"))
                }
            })
            // Runs after the list update for every non-null page, so the refresh layout's state
            // follows the same page.
            applyRefreshLayoutStatus(smart_refresh_layout, it)
        })
        bindUiEvents(mWorkCoinViewModel)
    }

    override fun onFragmentFirstVisibleNew() {
        // If the arguments or the key are missing, op type 0 is used; newInstance(2) leads to
        // loadPage(2).
        mWorkCoinViewModel.loadPage(arguments?.getInt(OP_TYPE_KEY) ?: 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
