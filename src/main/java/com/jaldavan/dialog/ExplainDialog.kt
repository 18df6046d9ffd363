/*
 * A translucent, untitled dialog that fills one layout with a title and an explanation text. The
 * companion show builds the dialog and passes it to setDialogLayout with a lambda that returns 65%
 * of the screen height left after the status bar.
 */
package com.jaldavan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.daldavel.commonlib.ext.setDialogLayout
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import kotlin.jvm.JvmStatic

class ExplainDialog(context: Context, val title: String, private val explain: String) : Dialog(context, R.style.Translucent_NoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_explain, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_explain).text = explain
        setContentView(view)
    }

    companion object {
        @JvmStatic
        fun show(context: Context, title: String,explain: String) {
            val dialog = ExplainDialog(context, title,explain)
            dialog.setDialogLayout {
                // For a 2000px screen with an 80px status bar, the lambda yields (1920 *
                // 0.65f).toInt() = 1248.
                val screenHeight = DisplayUtil.getScreenHeight(context)
                val statusBarHeight = DisplayUtil.getStatusBarHeight(context)
                ((screenHeight - statusBarHeight) * 0.65f).toInt()
            }
        }
    }
}
