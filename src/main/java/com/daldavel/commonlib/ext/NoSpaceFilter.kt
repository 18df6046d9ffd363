/*
 * Input filter that discards a source equal to a single newline or a single space at any position.
 * Returning null leaves all other input unchanged.
 */
package com.daldavel.commonlib.ext

import android.text.InputFilter
import android.text.Spanned

internal class NoSpaceFilter : InputFilter {
    companion object {
        val instance: NoSpaceFilter = NoSpaceFilter()
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): String? {
        return if (source == "\n" || source == " ") {
            ""
        } else null
    }

}
