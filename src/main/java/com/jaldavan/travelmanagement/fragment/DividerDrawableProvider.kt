/*
 * Supplies the divider drawable for a linear item decoration: create ignores the view and position
 * it is given and always loads the same drawable resource using the context of the RecyclerView
 * passed in at construction.
 */
package com.jaldavan.travelmanagement.fragment

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration
import com.jaldavan.activities.R

internal class DividerDrawableProvider(private val recyclerView: RecyclerView) : LinearDividerItemDecoration.DrawableCreator {
    override fun create(view: RecyclerView?, position: Int): Drawable? {
        return ContextCompat.getDrawable(recyclerView.context, R.drawable.shape_divider_ce2e2e2_h1)
    }
}
