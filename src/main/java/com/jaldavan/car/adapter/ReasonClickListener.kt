/*
 * Turns a tap on a reason cell into a single selection. The cell's tag gives its index, and
 * `setReasonChecked` checks only that box and that list entry.
 */
package com.jaldavan.car.adapter

import android.view.View
import androidx.gridlayout.widget.GridLayout
import com.jaldavan.car.model.CarReasonItemModel
import com.jaldavan.car.model.CarReasonModel

internal class ReasonClickListener(
    private val reasons: GridLayout,
    private val adapter: CarPubAdapter,
    private val carReason: CarReasonModel,
    private val reasonList: List<CarReasonItemModel>
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.setReasonChecked(reasons, view.tag as Int, reasonList)
        // 更新数据源，下次再被刷新出来的时候，仍然保持上次的选中状态
    }

}
