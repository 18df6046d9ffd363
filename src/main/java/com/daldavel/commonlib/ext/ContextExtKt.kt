/*
 * Adds helpers for Context, Activity and Fragment: a "no more" footer view, toasts and error
 * display through HttpErrorHandler, the WaitDialog loading dialog, and dp or sp to pixel
 * conversion. The Fragment variants forward to the host activity and do nothing while the fragment
 * is detached. The JvmName wrappers expose the same calls to Java as plain static functions.
 */
package com.daldavel.commonlib.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.dialog.WaitDialog
import com.daldavel.commonlib.http.exception.HttpCallException
import com.daldavel.commonlib.util.HttpErrorHandler

/**
 * 创建到底提示 view
 */
fun Context.createNoMoreView(noMoreText: String, topMargin: Int): View {
    // Builds a vertical LinearLayout that centres one grey TextView. topMargin is applied as raw
    // pixels, so a dp value needs converting first.
    val customFootView = LinearLayout(this)
    customFootView.orientation = LinearLayout.VERTICAL

    val tv = TextView(customFootView.context)
    tv.text = noMoreText

    // setTextSize(float) takes sp, so this is 11sp and follows the user's font scale.
    tv.textSize = 11f
    tv.setTextColor(Color.parseColor("#999999"))
    val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    )
    layoutParams.topMargin = topMargin
    tv.layoutParams = layoutParams
    customFootView.gravity = Gravity.CENTER
    customFootView.addView(tv)
    return customFootView
}

/**
 * Does nothing while the fragment has no activity.
 */
fun Fragment.showToast2(message: String) {
    activity?.apply {
        HttpErrorHandler.showToast(activity, message)
    }
}

/**
 * The JvmName gives Java a distinct static name. The other wrappers below follow the same pattern.
 */
@JvmName("showToast2In")
fun showToast2(fragment: Fragment, message: String) = fragment.showToast2(message)


/**
 * dp 转 px
 */
fun Float.dpToPx(): Float {
    // Uses the system display metrics rather than this context's resources. At density 2.75, 4f
    // becomes 11f.
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
    )
}

/**
 * toInt truncates the result. At density 2.75, 3 dp is 8.25 px and becomes 8. At density 0.75, 1
 * dp becomes 0.
 */
fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
    ).toInt()
}

@JvmName("dpToPxOf")
fun dpToPx(value: Float): Float = value.dpToPx()

@JvmName("dpToPxOf")
fun dpToPx(value: Int): Int = value.dpToPx()

fun Float.spToPx(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            Resources.getSystem().displayMetrics
    )

}

fun Int.spToPx(): Int {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
    ).toInt()


}

/**
 * - 从Bundle中或Intent取序列化的对象
 * - 有同个key的序列化对象可以从这获取
 */
private fun <T> Activity.readFromBundleOrIntent(
        savedInstanceState: Bundle?,
        fromBundle: (bundle: Bundle) -> T,
        fromIntent: (intent: Intent) -> T
): T {
    return if (savedInstanceState == null) fromIntent(intent) else fromBundle(savedInstanceState)
}

fun Context.showToast(message: String) {
    HttpErrorHandler.showToast(this, message)
}

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

fun Context.showError(httpCallException: HttpCallException) {
    // error 统一处理
    HttpErrorHandler.handleError(this, httpCallException)
}

fun Fragment.showError(httpCallException: HttpCallException) {
    activity?.apply {
        HttpErrorHandler.handleError(activity, httpCallException)
    }
}

/**
 * 显示加载弹窗，页面已销毁时不显示
 */
fun Activity.showLoading(message: String? = null) {
    if (isDestroyed) {
        return
    }
    WaitDialog.showLoadingWithMessage(this, message)
}

/**
 * 销毁弹窗
 */
fun dismissLoading() {
    WaitDialog.dismissLoading()
}

/**
 * 这个方法是显示弹窗
 */
fun Fragment.showLoading(message: String? = null) {
    activity?.apply {
        WaitDialog.showLoadingWithMessage(activity, message)

    }
}


/**
 * The extra must be present and must be an ArrayList. The element type T is not checked, so a
 * mismatch only shows up when elements are read.
 */
fun <T> Intent.getSerializableList(key: String): ArrayList<T> {
    return this.getSerializableExtra(key) as ArrayList<T>
}
