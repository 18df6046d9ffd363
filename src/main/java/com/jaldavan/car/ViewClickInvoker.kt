/*
 * Adapts a Kotlin lambda to View.OnClickListener, handing the clicked view, possibly null, to it
 * unchanged.
 */
package com.jaldavan.car

import android.view.View

internal class ViewClickInvoker(private val action: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(v)
    }
}
