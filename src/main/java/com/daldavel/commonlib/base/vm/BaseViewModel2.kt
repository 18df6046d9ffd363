/*
 * A contract for any view model that exposes a LiveData of ActionResult events.
 */
package com.daldavel.commonlib.base.vm

import androidx.lifecycle.MutableLiveData
import com.daldavel.commonlib.model.ActionResult

interface BaseViewModel2 {
    val uiActionLiveData: MutableLiveData<ActionResult>
}
