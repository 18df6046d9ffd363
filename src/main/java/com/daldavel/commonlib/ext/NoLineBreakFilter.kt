/*
 * Input filter that drops a typed newline at any position and a space typed at the very start.
 * Returning an empty string discards the input, and null keeps it.
 */
package com.daldavel.commonlib.ext

import android.text.InputFilter
import android.text.Spanned

/**
 * 过滤回车，以及输入在开头的空格
 */
internal class NoLineBreakFilter : InputFilter {

    companion object {
        val instance: NoLineBreakFilter = NoLineBreakFilter()
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): String? {
        return if ("\n" == source || (" " == source && dstart == 0)) {
            ""
        } else null
    }
}
