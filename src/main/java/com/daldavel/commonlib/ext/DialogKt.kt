/*
 * Extension helpers that build, show and dismiss dialogs and popups for an Activity or Context.
 * The generic show and dismiss helpers first call isDialogContextValid, so they do nothing when
 * the dialog's Activity is destroyed. The confirm and single-button helpers set up a titled dialog
 * from DialogUtil, and each button listener dismisses the dialog before running the caller's
 * callback. The popup helpers pair showing with setWindowAlpha to dim the host window and restore
 * it on dismiss.
 */
@file:JvmName("DialogKt")

package com.daldavel.commonlib.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.SpannableString
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.module.ResourceIds
import app.ui.dialog.HintDialog2
import app.ui.dialog.LoadingDialog2
import com.daldavel.commonlib.util.DialogUtil
import com.daldavel.commonlib.util.DisplayUtil

/**
 * Shows the dialog at once and returns it; nothing here dismisses it, so closing it is up to the
 * caller.
 */
inline fun Activity.showSuccessDialog(message: String = "提交成功"): Dialog {
    val dialog =
        LoadingDialog2(this, ResourceIds.AppStyle.Translucent_NoTitle_DisEnabled_Bg)
            .setIcon(ContextCompat.getDrawable(this, ResourceIds.drawable.img_delete_suc))
            .setMessage(message)
            .setBackgroundColor(ResourceIds.AppColor.CB3000000)
            .setTextColor(ResourceIds.AppColor.CFFFFFF)
    dialog.show()
    return dialog
}


/**
 * Shows only if the base Activity is not destroyed and the dialog is not already visible, so
 * repeated calls never call show twice.
 */
fun Dialog.showDialog() {
    if (isDialogContextValid() && !isShowing) {
        show()
    }
}

/**
 * Unlike showDialog, this does not check isShowing; it only skips the call when the base Activity
 * is destroyed.
 */
fun Dialog.dismissDialog() {
    if (isDialogContextValid()) {
        dismiss()
    }
}

/**
 * The extension and this function would both compile to a static dismissDialog(Dialog), so a
 * distinct JVM name avoids the signature clash.
 */
@JvmName("dismissDialogOf")
fun dismissDialog(dialog: Dialog) = dialog.dismissDialog()

@JvmName("showDialogOf")
fun showDialog(dialog: Dialog) = dialog.showDialog()

/**
 * Each button dismisses first and then runs its optional callback, so the dialog is already
 * closing when the callback runs.
 */
fun Activity.showConfirmDialog(
    title: String? = null,
    message: String,
    left: String = "取消",
    right: String = "确定",
    onCancel: (() -> Unit)? = null,
    onEnsure: (() -> Unit)? = null,
) {
    val dialog = DialogUtil.createTitledDialog(this, title, message)
    dialog.apply {
        setCancelText(left)
        setCancelTextColor(ResourceIds.AppColor.C333333)
        setEnsureText(right)
        setEnsureTextColor(ResourceIds.AppColor.C2A86E8)
        setCancelListener {
            dialog.dismiss()
            onCancel?.invoke()
        }.setEnsureListener {
            dialog.dismiss()
            onEnsure?.invoke()
        }.show()
    }
}

fun Activity.showConfirmSpannableDialog(
    title: String? = null,
    message: SpannableString,
    left: String = "取消",
    right: String = "确定",
    onCancel: (() -> Unit)? = null,
    onEnsure: (() -> Unit)? = null,
) {
    val dialog = DialogUtil.createTitledSpannableDialog(this, title, message)
    dialog.apply {
        setCancelText(left)
        setCancelTextColor(ResourceIds.AppColor.C333333)
        setEnsureText(right)
        setEnsureTextColor(ResourceIds.AppColor.C2A86E8)
        setCancelListener {
            dialog.dismiss()
            onCancel?.invoke()
        }.setEnsureListener {
            dialog.dismiss()
            onEnsure?.invoke()
        }.show()
    }
}

fun Activity.showSingleButtonDialog(
    title: String? = null,
    message: String,
    right: String = "确定",
    onEnsure: (() -> Unit)? = null,
) {
    val dialog = DialogUtil.createTitledDialog(this, title, message)
    dialog.apply {
        // The cancel button is hidden with GONE, so it takes no space and only the ensure button
        // can be pressed.
        setCancelVisibility(View.GONE)
        setEnsureText(right)
        setEnsureTextColor(ResourceIds.AppColor.C2A86E8)
        setCancelListener { dialog.dismiss() }.setEnsureListener {
            dialog.dismiss()
            onEnsure?.invoke()
        }.show()
    }
}

fun Activity.showSingleButtonSpannableDialog(
    title: String? = null,
    message: SpannableString,
    right: String = "确定",
    onEnsure: (() -> Unit)? = null
) {
    val dialog = DialogUtil.createTitledSpannableDialog(this, title, message)
    dialog.apply {
        setCancelVisibility(View.GONE)
        setEnsureText(right)
        setEnsureTextColor(ResourceIds.AppColor.C2A86E8)
        setCancelListener { dialog.dismiss() }.setEnsureListener {
            dialog.dismiss()
            onEnsure?.invoke()
        }.show()
    }
}

/**
 * Resolves the SslErrorHandler on each button and on the back key: continue calls proceed, while
 * cancel and back both call cancel.
 */
fun showSslErrorDialog(
    context: Context,
    handler: SslErrorHandler
) {
    val builder = AlertDialog.Builder(context)
    builder.setMessage("证书验证失败")
    builder.setPositiveButton("继续") { _, _ ->
        handler.proceed()
    }
    builder.setNegativeButton("取消") { _, _ ->
        handler.cancel()
    }

    /**
     * 按返回键取消
     */
    builder.setOnKeyListener { di, keyCode, event ->
        if (event.action == KeyEvent.ACTION_UP
            && keyCode == KeyEvent.KEYCODE_BACK
        ) {
            // Only ACTION_UP is handled, so one press cancels once instead of on both down and up;
            // returning true consumes the key.
            handler.cancel()
            di.dismiss()
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }

    val dialog: AlertDialog = builder.create()
    dialog.show()
}

/**
 * 提交失败弹框
 *
 */
fun Activity.showFailDialog(msg: String): Dialog {
    val dialog = HintDialog2(this)
    dialog.setTitle("提交失败")
        .setContent(msg)
        .setCancelText("我知道了")
        .setCancelTextColor(ResourceIds.AppColor.C2A86E8)
        .setEnsureVisibility(View.GONE)
        .setCancelListener { dialog.dismiss() }
        .show()
    return dialog
}

/**
 * Gravity, width and height are applied only when this call shows the dialog; an already showing
 * dialog is left unchanged. show() runs first so the window and its content exist before they are
 * measured.
 */
inline fun Dialog.setDialogLayout(
    gravity: Int = Gravity.BOTTOM,
    width: Int = DisplayUtil.getScreenWidth(context),
    noinline maxHeight: (() -> Int)? = null
) {
    if (isDialogContextValid() && !isShowing) {
        show()
        window?.run {
            val layoutParams = attributes
            layoutParams.gravity = gravity
            layoutParams.width = width
            // The first child of the content view is measured at the exact width, and the smaller
            // of its height and maxHeight() is used: a measured 900 with a cap of 600 gives 600,
            // and a measured 400 gives 400.
            layoutParams.height = if (maxHeight != null) {
                val widthMS = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val h =
                    View.MeasureSpec.makeMeasureSpec(
                        DisplayUtil.getScreenHeight(this@setDialogLayout.context) - DisplayUtil.getStatusBarHeight(this@setDialogLayout.context),
                        View.MeasureSpec.UNSPECIFIED
                    )
                val view = this@setDialogLayout.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)!!
                    .getChildAt(0)
                view.measure(widthMS, h)
                val param = maxHeight.invoke()
                if (view.measuredHeight < param) view.measuredHeight else param
            } else {
                WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = layoutParams
        }
    }
}

/**
 * 弹出Pop
 * alpha = 1 不需要设置透明度
 */
fun PopupWindow.showPopupWindow(
    view: View,
    window: Window,
    alpha: Float = 0.5f,
    gravity: Int = Gravity.BOTTOM,
    x: Int = 0,
    y: Int = 0
) {
    // The dismiss listener replaces any earlier one and restores the window's alpha to 1 however
    // the popup closes; an alpha of 1f skips dimming entirely.
    if (!isShowing) {
        setOnDismissListener {
            if (alpha != 1f) {
                setWindowAlpha(window, 1f)
            }
        }
        showAtLocation(view, gravity, x, y)
        if (alpha != 1f) {
            setWindowAlpha(window, alpha)
        }
    }
}

/**
 * From API 24 the popup sits at the anchor's screen position, moved down by its height: an anchor
 * at (20, 300) that is 48 px tall gives (20, 348).
 */
fun PopupWindow.showPopupAtAnchor(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.height)
    } else {
        showAsDropDown(view)
    }
}

fun setWindowAlpha(window: Window, alpha: Float = 0.5f) {
    val layoutParams = window.attributes
    layoutParams.alpha = alpha
    // FLAG_DIM_BEHIND is added on every call and never cleared here, even when alpha goes back to
    // 1.
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window.attributes = layoutParams
}

/**
 * Unwraps one ContextWrapper level and returns false only if that base is a destroyed Activity;
 * any other context counts as valid.
 */
fun Dialog.isDialogContextValid(): Boolean {
    val baseContext = if (this.context is ContextWrapper) {
        (context as ContextWrapper).baseContext
    } else {
        context
    }
    return !(baseContext is Activity && baseContext.isDestroyed)
}
