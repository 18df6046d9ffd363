/*
 * View helpers for enlarging or clearing a child's touch area through its parent's TouchDelegate,
 * rounding corners, toggling EditText focus and tinting drawables. Other helpers build ready-made
 * network, empty and highlighted-text views. The network and empty builders take a LoadSir
 * callback's root view and override its text and image only when arguments are given.
 */
package com.daldavel.commonlib.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.DrawableCompat
import com.daldavel.commonlib.R
import com.daldavel.commonlib.loadsir.EmptyCallback
import com.daldavel.commonlib.loadsir.NetworkCallbackNew
import com.daldavel.commonlib.util.SpanUtils
import com.kingja.loadsir.callback.Callback

/**
 * 将view的点击区域扩大给定范围
 *
 * @param top 向上扩大的范围
 * @param bottom 向下扩大的范围
 * @param left 向左扩大的范围
 * @param right 向右扩大的范围
 */
fun View.expandTouchArea(top: Int, bottom: Int, left: Int, right: Int) {
    // This is posted so that getHitRect, which is in parent coordinates, runs after layout.
    // Example: a hit rect of (10,10,50,50) with top 5, bottom 5, left 8 and right 8 becomes
    // (2,5,58,55).
    post {
        Rect().also {
            getHitRect(it)
            it.top -= top
            it.bottom += bottom
            it.left -= left
            it.right += right

            val touchDelegate = TouchDelegate(it, this)

            if (parent is View) {
                val parentView = parent as View
                // A parent holds one delegate, so enlarging a second child of the same parent
                // replaces the first child's.
                parentView.touchDelegate = touchDelegate
            }
        }
    }
}

fun View.clearTouchArea() {
    // This is posted too, so it runs after any expandTouchArea posted earlier. The empty rect
    // means the new delegate matches no touch.
    post {
        val rect = Rect()
        rect.setEmpty()

        val touchDelegate = TouchDelegate(rect, this)

        if (parent is View) {
            val parentView = parent as View
            parentView.touchDelegate = touchDelegate
        }
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The size is read at each getOutline call, so a resized view gets a matching outline
            // when its outline is recomputed.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

fun EditText.setFocusEnabled(enable: Boolean) {
    // Focusability is set before requestFocus, because requestFocus on a non-focusable view does
    // not take focus.
    isFocusable = enable
    isFocusableInTouchMode = enable

    if (enable) {
        requestFocus() //请求获得焦点
    } else {
        clearFocus() //清除焦点
    }
}

fun Drawable.tintDrawable(colors: ColorStateList): Drawable {
    // wrap can return a different object, so callers must use the returned drawable.
    val wrappedDrawable: Drawable = DrawableCompat.wrap(this)

    DrawableCompat.setTintList(wrappedDrawable, colors)

    return wrappedDrawable
}


fun createNetworkViewWithReload(context: Context, onReloadAction: () -> Unit,  @DrawableRes imageId:Int? = null,  message:String? = null): View {
    return with(NetworkCallbackNew()){
        setCallback(null,context, object :
            Callback.OnReloadListener {
            override fun onReload(v: View?) {
                onReloadAction()
            }

        })


        // findViewById yields null when the layout lacks this id, and the safe calls then skip the
        // override.
        val tvNetworkDesc = rootView.findViewById<TextView>(R.id.tv_network_desc)
        message?.let {
            tvNetworkDesc?.text = it
        }

        val imgNetwork = rootView.findViewById<ImageView>(R.id.img_network)

        imageId?.let{
            imgNetwork?.setImageResource(it)
        }

        val networkView = this.rootView

        networkView
    }
}


fun createNetworkView(context: Context, onReloadAction: () -> Unit, @DrawableRes imageId:Int? = null,  message:String? = null): View {
    // Builds the same view as createNetworkViewWithReload, with the same reload wiring.
    return with(NetworkCallbackNew()){
        setCallback(null,context, object :
            Callback.OnReloadListener {
            override fun onReload(v: View?) {
                onReloadAction()
            }

        })


        val tvNetworkDesc = rootView.findViewById<TextView>(R.id.tv_network_desc)
        message?.let {
            tvNetworkDesc?.text = it
        }

        val imgNetwork = rootView.findViewById<ImageView>(R.id.img_network)

        imageId?.let{
            imgNetwork?.setImageResource(it)
        }

        val networkView = this.rootView

        networkView
    }
}

fun createEmptyView(
        context: Context,
        @DrawableRes imageId: Int? = null,
        message: String? = null
): View {
    return with(EmptyCallback()) {
        // No reload listener is passed, so this view has no reload callback.
        setCallback(null, context, null)

        val tvEmptyDesc = rootView.findViewById<TextView>(R.id.tv_empty_desc)
        message?.let {
            tvEmptyDesc?.text = it
        }

        val ivEmpty = rootView.findViewById<ImageView>(R.id.iv_empty)

        imageId?.let {
            ivEmpty?.setImageResource(it)
        }

        val emptyView = this.rootView

        emptyView
    }
}

fun createHighlightText(
    context: Context,
    prefix: String = "未搜索到包含“",
    inputContent: String?,
    suffix: String = "”的地点"
): TextView {
    val tv = TextView(context)
    // The plain setter takes sp units.
    tv.textSize = 14f


    tv.text = SpanUtils()
        .append(prefix)
        .setForegroundColor(Color.parseColor("#333333"))
        .append(inputContent.orEmpty()).setForegroundColor(Color.parseColor("#2A86E8"))
        .append(suffix)
        .setForegroundColor(Color.parseColor("#333333"))
        .create()

    return tv
}

fun View.setViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}

/**
 * Links in the text (URLSpan) open when tapped.
 */
fun TextView.setupLinkMovement() {
    movementMethod = LinkMovementMethod.getInstance()
}
