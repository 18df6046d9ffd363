/*
 * Supplies one fixed divider drawable, possibly null, to LinearDividerItemDecoration for every
 * row, whatever its position.
 */
package com.jaldavan.travelmanagement.fragment

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration

internal class DividerDrawableCreator(private val drawable: Drawable?) : LinearDividerItemDecoration.DrawableCreator {
    override fun create(rv: RecyclerView, position: Int): Drawable? {
        return drawable
    }
}
