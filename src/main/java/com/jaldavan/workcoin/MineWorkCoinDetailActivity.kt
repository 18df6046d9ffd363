package com.jaldavan.workcoin

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.daldavel.commonlib.base.activity.BaseActivity
import com.jaldavan.workcoin.fragment.MineWorkCoinFragment

/**
 * 工作币明细：the whole consumption history, page by page, in MineWorkCoinFragment.
 */
class MineWorkCoinDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "工作币明细"
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, MineWorkCoinFragment.newInstance(MineWorkCoinFragment.OP_TYPE_0))
                .commit()
        }
    }
}
