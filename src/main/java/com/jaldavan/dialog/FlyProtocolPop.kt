/*
 * A popup that lists agreement entries in a vertical RecyclerView and closes from its close image.
 * The list is taken once in the constructor and bound when the content view is created. Each row
 * shows the entry's detailTitle. Tapping a row opens EasyH5Activity with that title and the
 * entry's detailUrl as the "title" and "url" extras.
 */
package com.jaldavan.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldavan.activities.R
import com.jaldavan.entity.flight.AgreementDetail
import com.jaldavan.h5.EasyH5Activity
import razerdp.basepopup.BasePopupWindow

class FlyProtocolPop(context: Context, data: List<AgreementDetail>) : BasePopupWindow(context) {
    var mData: List<AgreementDetail> = data
    var mContext: Context

    init {
        mContext = context
        setContentView(R.layout.pop_fly_protocol)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val tvApply = contentView.findViewById<ImageView>(R.id.tv_close)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_fly)
        recyclerView.adapter = FlyProtocolAdapter(mData)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        tvApply.setOnClickListener {
            dismiss()
        }
    }

    /**
     * This is a nested class, not an inner one, so mContext inside it is BaseQuickAdapter's own
     * context, not the popup's field.
     */
    internal class FlyProtocolAdapter(data: List<AgreementDetail>) : BaseQuickAdapter<AgreementDetail, BaseViewHolder>(R.layout.item_fly_protocal, data) {
        /**
         * With a null item, the row text and both extras are null, but the click still starts the
         * activity.
         */
        override fun convert(helper: BaseViewHolder?, item: AgreementDetail?) {
            helper?.setText(R.id.tv_show_name, item?.detailTitle)
            val ll_all = helper?.getView<LinearLayout>(R.id.ll_all)
            ll_all?.setOnClickListener {
                val intent = Intent(mContext, EasyH5Activity::class.java)
                intent.putExtra("title", item?.detailTitle)
                intent.putExtra("url", item?.detailUrl)
                mContext.startActivity(intent)
            }
        }
        var checked = false
    }
}
