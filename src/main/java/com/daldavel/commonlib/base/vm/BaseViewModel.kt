/*
 * A plain view model base that gives each instance its own uiActionLiveData for the BaseViewModel2
 * helpers.
 */
package com.daldavel.commonlib.base.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daldavel.commonlib.model.ActionResult

open class BaseViewModel : ViewModel(), BaseViewModel2 {
    override val uiActionLiveData: MutableLiveData<ActionResult> = MutableLiveData()
}
