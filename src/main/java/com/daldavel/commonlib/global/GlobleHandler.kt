/*
 * Handler that forwards every message to a replaceable action and registers itself with a
 * lifecycle owner, dropping its queued callbacks and messages once that owner is destroyed.
 */
package com.daldavel.commonlib.global

import android.os.Handler
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class GlobleHandler constructor(lifecycleOwner: LifecycleOwner) : Handler(),LifecycleObserver {

    var action: (Message) -> Unit = {}

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestory(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        // Passing null clears every pending message and callback, so none queued before
        // destruction reach action.
        removeCallbacksAndMessages(null)
    }


    override fun handleMessage(msg: Message) {
        action.invoke(msg)
    }
}
