/*
 * Phone-number and text helpers for Android views. Both validatePhone variants strip spaces,
 * require 11 digits starting with 1, and report empty or invalid input through the given callback,
 * or through a toast when it is null.
 */
package com.daldavel.commonlib.ext

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daldavel.commonlib.util.HttpErrorHandler.showToast
import java.util.regex.Pattern

@JvmOverloads
fun validatePhone(
    phoneString: String?,
    context: Context,
    onEmpty: (() -> Unit)? = null,
    onInvalid: (() -> Unit)? = null
): Boolean {
    if (phoneString.isNullOrBlank()) {
        // A non-null callback yields Unit, so the toast runs only when onEmpty is null.
        onEmpty?.invoke() ?: showToast(context, "请填写手机号码")
        return false
    }
    // The local isNullOrBlank gives no smart cast, hence the !!; for example "1 2345 678 901"
    // becomes "12345678901" and matches.
    val phone = phoneString!!.replace(" ", "")
    val isPhone = Pattern.compile("^1\\d{10}$").matcher(phone).matches()
    if (!isPhone) {
        onInvalid?.invoke() ?: showToast(context, "请填写正确的手机号码")
    }
    return isPhone
}

/**
 * Declared in this package, it takes precedence over the standard library version for calls made
 * here.
 */
fun String?.isNullOrBlank(): Boolean {
    return this == null || this.isBlank()
}

@JvmOverloads
fun EditText.validatePhone(
    context: Context,
    onEmpty: (() -> Unit)? = null,
    onInvalid: (() -> Unit)? = null
): Boolean {
    val phoneString = text.toString()
    if (phoneString.isBlank()) {
        onEmpty?.invoke() ?: showToast(context, "请填写手机号码")
        return false
    }
    val phone = phoneString.replace(" ", "")
    val isPhone = Pattern.compile("^1\\d{10}$").matcher(phone).matches()
    if (!isPhone) {
        onInvalid?.invoke() ?: showToast(context, "请填写正确的手机号码")
    }
    return isPhone
}

/**
 * Returns true when blank, the opposite sense of the validators.
 */
fun EditText.checkEmpty(onEmpty: (() -> Unit)? = null): Boolean {
    return if (text.toString().isBlank()) {
        onEmpty?.invoke()
        true
    } else {
        false
    }
}

/**
 * Whitespace-only text still counts as present and is shown.
 */
fun TextView.setTextOrGone(text: String?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.setJoinedText(vararg strings: String?) {
    this.text = joinStrings(*strings)
}


// Concatenates the given strings, skipping nulls
fun joinStrings(vararg strings: String?): String {
    // A single argument is returned directly, with null becoming the empty string.
    if (strings.size == 1) return strings[0] ?: ""
    val sb = StringBuilder()
    for (s in strings) {
        if (s != null) {
            sb.append(s)
        }
    }
    return sb.toString()
}
