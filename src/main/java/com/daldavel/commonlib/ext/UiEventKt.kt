/*
 * Turns ActionResult events from BaseViewModel2 LiveData into activity UI: a loading dialog, a
 * toast or error handling. bindUiEvents registers the observers and routes each event to
 * handleUiEvent, either on the activity itself or on a fragment's host activity.
 */
@file:JvmName("UiEventKt")

package com.daldavel.commonlib.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.daldavel.commonlib.base.vm.BaseViewModel2
import com.daldavel.commonlib.model.ActionResult

/**
 * 统一UI
 */
fun Activity.handleUiEvent(baseUiEvent: ActionResult) {
    // The action is matched as an exact value. Any other code, including a combination such as 5,
    // does nothing.
    when (baseUiEvent.action) {
        1 -> {
            // 全局loading
            this.showLoading(baseUiEvent.message)
        }
        2 -> {
            // 关闭全局loading
            dismissLoading()
        }
        4 -> {
            baseUiEvent.message?.let {
                this.showToast(it)
            }
        }
        16 -> {
            baseUiEvent.error?.also {
                this.showError(it)
            }
        }
    }
}


/**
 * 绑定ui
 */
fun <T : LifecycleOwner> T.bindUiEvents(
        vararg viewModels: ViewModel
) {
    viewModels.forEach {
        if (it is BaseViewModel2) {
            // Using this as the owner ties the subscription to its lifecycle. View models that are
            // not BaseViewModel2 are skipped, and events reaching a detached fragment are dropped.
            it.uiActionLiveData.observe(this, Observer { baseUiEvent ->
                if (baseUiEvent != null) {
                    when (this) {
                        is Activity -> {
                            this.handleUiEvent(baseUiEvent)
                        }
                        is Fragment -> {
                            this.activity?.handleUiEvent(baseUiEvent)
                        }
                    }
                }
            })
        }
    }
}
