/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view, possibly null,
 * straight to it.
 */
package com.jaldavan.car

import android.view.View

internal class ViewClickDispatcher(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(v)
    }
}
