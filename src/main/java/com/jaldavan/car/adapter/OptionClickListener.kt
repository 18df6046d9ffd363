/*
 * Handles a tap on a car type tab. It reads the tab's index from the view's tag and reports that
 * entry's type and the `isEnabled` flag. It then marks only that entry selected and restyles the
 * tabs through `highlightTabs`.
 */
package com.jaldavan.car.adapter

import android.view.View
import android.widget.LinearLayout
import com.jaldavan.car.model.CarTypeSelection as CarTypeAndTimeModel
import com.jaldavan.car.model.UseCarType

internal class OptionClickListener(
    private val value: UseCarType,
    private val index: Int,
    private val adapter: CarPubAdapter,
    private val useCarTypeList: List<UseCarType>,
    private val onClick: (Int, Boolean) -> Unit,
    private val carTypeSelection: CarTypeAndTimeModel,
    private val linearlayout: LinearLayout
) : View.OnClickListener {

    override fun onClick(view: View) {
        val selectedIndex = view.tag as Int

        // The callback runs before the selection flags change.
        onClick.invoke(useCarTypeList[selectedIndex].type, carTypeSelection.isEnabled)

        useCarTypeList.forEachIndexed { i, useCarType ->
            useCarType.isSelected = selectedIndex == i
        }


        adapter.highlightTabs(linearlayout, selectedIndex)

    }

}
