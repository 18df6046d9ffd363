/*
 * Extension properties that let a GradientDrawable be set up inside a builder block. Each setter
 * turns dp values into pixels and hex strings into colors, then calls the matching platform
 * setter. createGradientDrawable creates a new drawable and runs the block on it. Reading a
 * property returns a fixed value, not the drawable's state.
 */
@file:JvmName("GradientDrawableKt")

package com.daldavel.commonlib.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.annotation.RequiresApi

var GradientDrawable.cornerRadii: MutableList<Float>
    get() = mutableListOf()
    set(value) {
        // There are eight slots, an x,y pair for each corner. Fewer values leave the remaining
        // radii at 0, and more than eight throw an index error.
        val cornerRadiusFloatArray = FloatArray(8)
        value.forEachIndexed { i, v ->
            cornerRadiusFloatArray[i] = dpToPx(v)
        }
        setCornerRadii(cornerRadiusFloatArray)
    }


var GradientDrawable.cornerRadius: Int
    get() = -1
    set(value) {
        setCornerRadius(dpToPx(value).toFloat())
    }

var GradientDrawable.colors: List<String>
    get() = emptyList()
    set(value) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the list
        // order sets the gradient order.
        setColors((value.map { Color.parseColor(it) }).toIntArray())
    }

var GradientDrawable.solidColor: String
    get() = ""
    set(value) {
        setColor(Color.parseColor(value))
    }

var GradientDrawable.colorStateList: List<Pair<IntArray, String>>
    /**
     * 暂时没有实现此方法
     */
    get() = listOf(Pair(IntArray(0), "#000000"))
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    set(value) {
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        // The n-th state array goes with the n-th parsed color, kept in the same order.
        value.forEach {
            states.add(it.first)
            colors.add(Color.parseColor(it.second))
        }
        color = ColorStateList(
            states.toTypedArray(),
            colors.toTypedArray().toIntArray()
        )
    }

var GradientDrawable.size: Size?
    get() = null
    set(value) {
        if (value != null) {
            setSize(dpToPx(value.width), dpToPx(value.height))
        }
    }

var GradientDrawable.stroke: Stroke?
    get() = null
    set(value) {
        if (value != null) {
            setStroke(
                dpToPx(value.width).toInt(),
                Color.parseColor(value.color),
                dpToPx(value.dashWidth),
                dpToPx(value.dashGap)
            )
        }
    }

/**
 * 创建一个新的drawable，并方便初始化
 */
inline fun createGradientDrawable(init: GradientDrawable.() -> Unit): GradientDrawable {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.init()
    return gradientDrawable
}
