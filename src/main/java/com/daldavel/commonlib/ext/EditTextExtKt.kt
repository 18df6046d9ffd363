/*
 * Adds EditText helpers: a watcher that reports the length and removes input past a limit, setters
 * for the two input filters, and trimming of trailing whitespace.
 */
@file:JvmName("EditTextExtKt")

package com.daldavel.commonlib.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 输入框 超出限制
 */
fun EditText.addTextLimitWatcher(
    limit: Int,
    change: (currentLength: Int) -> Unit
) {
    // beforeTextChanged records where the edit starts, so onTextChanged can delete exactly the
    // inserted span. With limit 10 and 8 chars, pasting 5 at start 8 gives 13, so change(10) is
    // reported and chars 8 to 13 are removed.
    this.addTextChangedListener(object : TextWatcher {
        lateinit var textTemp: String
        var position = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            textTemp = s.toString()
            position = start
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            val currentLength = s.toString().length
            if (currentLength > limit) {

                change(limit)

                // 删除本次超出限制的输入
                this@addTextLimitWatcher.editableText.delete(position, position + count)

            } else {

                change(currentLength)

            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    })
}

/**
 * 回车及开头空格处理
 */
fun EditText.setNoLineBreakFilter() {
    // This replaces the whole filter array, so any filter set earlier, such as a max length, is
    // dropped.
    this.filters = arrayOf(NoLineBreakFilter.instance)
}

fun EditText.setNoSpaceFilter() {
    this.filters = arrayOf(NoSpaceFilter.instance)
}

fun EditText.getTrimmedText(): String {
    // 只去掉末尾的空白字符
    return this.text.toString().replace(Regex("\\s+$"), "")
}
