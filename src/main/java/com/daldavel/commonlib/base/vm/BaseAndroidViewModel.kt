/*
 * An Application-aware view model base that creates its own uiActionLiveData, so the
 * BaseViewModel2 extension helpers work on it.
 */
package com.daldavel.commonlib.base.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.daldavel.commonlib.model.ActionResult

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application),
    BaseViewModel2 {
    override val uiActionLiveData: MutableLiveData<ActionResult> = MutableLiveData()
}
