/*
 * A full-screen popup that collects longitude, latitude, name and address as free text. Tapping OK
 * publishes them as a PoiLocation on the default EventBus and then closes the popup. The click
 * listener reads the EditTexts found in the inflated layout, captured as locals in init.
 */
package com.jaldavan.car.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.jaldavan.activities.R
import com.jaldavan.car.bean.PoiLocation
import org.greenrobot.eventbus.EventBus

class LocationInputPop(mContext: Context?) : PopupWindow() {

    private val contentView: View

    var lngEditText: EditText? = null

    var latEditText: EditText? = null

    var nameEditText: EditText? = null

    var addressEditText: EditText? = null

    var okButton: Button? = null

    init {
        // The layout is inflated with a null parent, so the root's layout params are ignored; the
        // popup sets its own size further down.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_int_lat_log, null)
        val etLgn: EditText = contentView.findViewById(R.id.et_lgn)
        val etLat: EditText = contentView.findViewById(R.id.et_lat)
        val etName: EditText = contentView.findViewById(R.id.et_name)
        val etAddress: EditText = contentView.findViewById(R.id.et_address)

        contentView.findViewById<Button>(R.id.btn_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val lng = etLgn.text.toString()
                val lat = etLat.text.toString()
                val name = etName.text.toString()
                val address = etAddress.text.toString()
                // Values go out as raw strings, possibly empty and unparsed. PoiLocation receives
                // latitude first and longitude second.
                EventBus.getDefault().post(PoiLocation(lat, lng, name, address))
                this@LocationInputPop.dismiss()
            }
        })
        this.isOutsideTouchable = true
        this.setContentView(contentView)
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        // Focus is needed so the EditTexts can take keyboard input. Together with the background
        // drawable and isOutsideTouchable, it also lets an outside touch close the popup.
        this.isFocusable = true
        // Semi-transparent black backdrop
        this.setBackgroundDrawable(ColorDrawable(-0x50000000))
    }
}
