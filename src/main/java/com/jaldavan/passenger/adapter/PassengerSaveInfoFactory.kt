/*
 * Supplies the save-button row at the end of the passenger edit list. Binding attaches one shared
 * listener that posts a save event on the event bus, and the data passed in is never read.
 */
package com.jaldavan.passenger.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode

class PassengerSaveInfoFactory (data : Any) : AutoTypeViewHolderFactory<Any,PassengerSaveInfoFactory.SaveInfoHolder>(data){
    override fun createViewHolder(parent: ViewGroup, viewType: Int): SaveInfoHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_btn_save,parent,false)
        return SaveInfoHolder(
            view
        )
    }

    class SaveInfoHolder(itemView: View) : BaseAutoTypeViewHolder<Any,SaveInfoHolder>(itemView){
        override fun onBindData(holder: SaveInfoHolder, data: Any, position: Int) {
            (holder.getView(R.id.tv_save) as TextView).setOnClickListener(
                SaveClickListener
            )
        }
        /**
         * A singleton shared by every holder. It sends only the event code, so the event's
         * receiver must collect the edited values from the models the other rows update.
         */
        private object SaveClickListener : View.OnClickListener{
            override fun onClick(v: View?) {
                EventBusUtil.sendEvent(Event<Any>(EventCode.SAVE_PASSENER_INFO))
            }
        }
    }
}
