/*
 * A two-entry menu built on BasePopupWindow. Its layout is set in init and its entries are wired
 * in onViewCreated. Subscribers tell the entries apart only by the number inside the posted
 * CountHolder.
 */
package com.jaldavan.car.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jaldavan.activities.R
import com.jaldavan.car.search.CountHolder
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * Two-entry menu. Each entry closes the popup and hands a CountHolder to EventBus.getDefault().post.
 */
class MenuPop(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.item_menu)
    }

    /**
     * This only delegates, so closing the menu without picking an entry posts nothing.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val menuOne: LinearLayout = contentView.findViewById(R.id.ll_menu_one)
        val menuTwo: LinearLayout = contentView.findViewById(R.id.ll_menu_two)

        menuOne.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup is dismissed before the event is posted, so a subscriber that opens
                // another window is not covered by this menu.
                this@MenuPop.dismiss()
                EventBus.getDefault().post(CountHolder(1))
            }

        })
        menuTwo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@MenuPop.dismiss()
                EventBus.getDefault().post(CountHolder(2))
            }

        })
    }
}
