/*
 * Lists the approver chain held in defaultApprovers as rows labelled by level, each with an
 * optional agent name and a delete icon. Tapping the add button or a row starts
 * BusinessChoosePeopleActivity for a result, passing -1 for a new approver or the row index for an
 * existing one. The add button refuses once six approvers exist, and delete refuses when only one
 * remains. As in the sibling holders, the adapter is built on the first bind and only refreshed
 * after that.
 */
package com.jaldavan.train.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.adapter.AdapterBinder
import app.widget.adapter.holder.ViewHolder
import app.widget.adapter.list.ListItemAdapter
import app.widget.adapter.listener.OnItemClickListener
import com.daldavel.commonlib.ext.dpToPx
import com.daldavel.commonlib.ext.expandTouchArea
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.activities.business.BusinessChoosePeopleActivity
import com.jaldavan.train.bean.TrainApprover
import com.jaldavan.train.bean.ViolationApprovalState
import com.jaldavan.utils.DialogUtils

class TrainApproverFactory(t: ViolationApprovalState) :
    AutoTypeViewHolderFactory<ViolationApprovalState, TrainApproverFactory.TrainApproverHolder>(t) {

    override fun createViewHolder(parent: ViewGroup, itemViewType: Int): TrainApproverHolder {
        return TrainApproverHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_train_approver, parent, false)
        )
    }

    class TrainApproverHolder(itemView: View) :
        BaseAutoTypeViewHolder<ViolationApprovalState, TrainApproverHolder>(itemView) {

        /**
         * Level labels indexed by row position; there are six, matching the add button's limit.
         */
        val cvNum = arrayOf("一", "二", "三", "四", "五", "六")

        var approverAdapter: ListItemAdapter<TrainApprover>? = null

        override fun onBindData(vh: TrainApproverHolder, t: ViolationApprovalState,
            i: Int) {
            // With no defaultApprovers, nothing is bound and no click listeners are set.
            val approvers = t.defaultApprovers ?: return

            val llApprover = vh.getView<LinearLayout>(R.id.ll_approver)

            vh.getView<TextView>(R.id.tv_add_approver).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // Refuses at six or more approvers, e.g. size 6 shows the error and size 5
                    // opens the picker.
                    if (approvers.size > 5) {
                        DialogUtils.showErrorMessage(context, "最多只能拥有六级审批人")
                        return
                    }
                    launchPeoplePicker(-1)
                }
            })

            if (approverAdapter == null) {
                approverAdapter = object : ListItemAdapter<TrainApprover>(context, approvers,
                    R.layout.item_train_approver_sub) {

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolder(parent: ViewGroup, holder: ViewHolder,
                        data: TrainApprover,
                        i: Int) {
                        val tvApprover = holder.findViewById<TextView>(R.id.tv_approver_name)
                        // Row i takes label cvNum[i], so a row index of 6 or more would fall
                        // outside the array.
                        tvApprover.text = cvNum[i] + "级审批人：" + data.userName

                        val tvAgent = holder.findViewById<TextView>(R.id.tv_agent_approver_name)
                        // TextUtils.isEmpty covers both null and empty, so either hides the agent
                        // line.
                        if (TextUtils.isEmpty(data.approveAgent)) {
                            tvAgent.visibility = View.GONE
                        } else {
                            tvAgent.visibility = View.VISIBLE
                            tvAgent.text = data.approveAgent
                        }

                        val ivDelete = holder.findViewById<ImageView>(R.id.iv_approver_detele)
                        // Enlarges the delete icon's touch target by 14dp on each side.
                        ivDelete.expandTouchArea(dpToPx(14), dpToPx(14), dpToPx(14), dpToPx(14))
                        ivDelete.setOnClickListener(object : View.OnClickListener {

                            override fun onClick(v: View?) {
                                // Never removes the last approver. After a removal, notify
                                // re-renders the rows so indices and labels shift down, e.g.
                                // deleting row 0 of 3 relabels the other two with cvNum[0] and
                                // cvNum[1].
                                if (approvers.size > 1) {
                                    approvers.removeAt(i)
                                    notifyDatasetChanged()
                                }
                            }
                        })
                    }
                }

                AdapterBinder.Builder()
                    .setParent(llApprover)
                    .setItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(anyViewHolderAdapter: ViewGroup?, view: View, i: Int) {
                            // Passes the tapped row's index so the picker result can be tied to
                            // that approver.
                            launchPeoplePicker(i)
                        }
                    })
                    .setAdapter(approverAdapter!!)
                    .build()
                    .render()
            } else {
                approverAdapter!!.notifyDatasetChanged()
            }
        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException. The result comes
         * back to that Activity's onActivityResult under request code 16.
         */
        private fun launchPeoplePicker(index: Int) {
            // 去选择审批人
            val intent = Intent().apply {
                setClass(context, BusinessChoosePeopleActivity::class.java)
                putExtra("click", index)
            }
            (context as Activity).startActivityForResult(intent, 16)
        }

    }
}
