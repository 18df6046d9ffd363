/*
 * Renders one approver's row in the approval status list from the
 * BookingApprovalDetailBean.ApprovalDetail held by the factory. The factory inflates
 * item_approval_status. Each bind fills the avatar, the name line, the department line and a
 * status icon from the same detail record, and looks every view up through the holder on each call
 * rather than caching it.
 */
package com.jaldavan.bookingapproval.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.bookingapproval.activity.setApprovalStateIcon
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean
import com.jaldavan.widget.AvatarView

class ApprovalStatusHolderFactory(approvalPersonInfo: BookingApprovalDetailBean.ApprovalDetail) :
    AutoTypeViewHolderFactory<BookingApprovalDetailBean.ApprovalDetail, ApprovalStatusHolderFactory.AprrovalStatusHolder>(approvalPersonInfo) {


    override fun createViewHolder(parent: ViewGroup, position: Int): AprrovalStatusHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_approval_status, parent, false)
        return AprrovalStatusHolder(view)
    }


    class AprrovalStatusHolder(
        itemView: View
    ) : BaseAutoTypeViewHolder<BookingApprovalDetailBean.ApprovalDetail, AprrovalStatusHolder>(
        itemView
    ) {


        /**
         * Despite its name, the first parameter is the holder being bound, and all view lookups go
         * through it.
         */
        override fun onBindData(
            boardPassengerPerson: AprrovalStatusHolder, detail: BookingApprovalDetailBean.ApprovalDetail, position: Int
        ) {

            // TextUtils.isEmpty is true for null as well as for a zero-length string, so an
            // approver with no image address falls back to a text avatar built from approvalName.
            if (!TextUtils.isEmpty(detail.approvalImg)) {
                boardPassengerPerson.getView<AvatarView>(R.id.iv_head).setImageShow(detail.approvalImg, detail.approvalName)
            } else {
                boardPassengerPerson.getView<AvatarView>(R.id.iv_head).setTextShow(detail.approvalName)
            }
            val nameText = boardPassengerPerson.getView<TextView>(R.id.tv_applicant_name)
            nameText.setJoinedText(detail.approvalName)
            val departmentText = boardPassengerPerson.getView<TextView>(R.id.tv_applicant_department)
            departmentText.setJoinedText(detail.approvalDepartment)
            val stateImage = boardPassengerPerson.getView<ImageView>(R.id.iv_approval_status_pic)
            // The mapping from approvalStatus to a drawable lives in the setApprovalStateIcon
            // extension from the activity package.
            stateImage.setApprovalStateIcon(detail.approvalStatus)
        }
    }


}
