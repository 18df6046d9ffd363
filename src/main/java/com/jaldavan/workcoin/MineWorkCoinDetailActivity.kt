/*
 * Shows the work-coin detail screen by hosting one MineWorkCoinFragment, created with OP_TYPE_0,
 * inside a FrameLayout built in code. The container's generated view id is saved with the instance
 * state and reused when the activity is recreated, so the fragment the system restores still finds
 * a view with the id it was attached to.
 */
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

    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "工作币明细"
        val container = FrameLayout(this)
        // A missing saved id and a saved 0 both lead to a new generated id, since getInt returns 0
        // when the key is absent.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, 0)?.takeIf { it != 0 }
            ?: View.generateViewId()
        container.id = containerId
        setContentView(container)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, MineWorkCoinFragment.newInstance(MineWorkCoinFragment.OP_TYPE_0))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "container_id"
    }
}
