/*
 * Binds the violation-reason section of an approval form: an optional row for the state's
 * selectedReason, with a check icon and a text input, above a list of ViolationReason rows
 * rendered into ll_approval_reason through a ListItemAdapter and AdapterBinder. Checks work as one
 * choice across both parts: tapping a list row clears every list check, checks that row and
 * unchecks and hides the selectedReason input, while tapping the selectedReason row checks it and
 * clears the list checks. Text typed into the input is copied into the tagged reason by one shared
 * watcher that is attached only while the field has focus. The adapter is built on the first bind
 * and only refreshed after that.
 */
package com.jaldavan.train.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.adapter.AdapterBinder
import app.widget.adapter.holder.ViewHolder
import app.widget.adapter.list.ListItemAdapter
import app.widget.adapter.listener.OnItemClickListener
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.jaldavan.activities.R
import com.jaldavan.train.bean.ViolationApprovalState
import com.jaldavan.train.bean.ViolationReason

class TrainApprovalReasonFactory(t: ViolationApprovalState) :
    AutoTypeViewHolderFactory<ViolationApprovalState, TrainApprovalReasonFactory.TrainApprovalReasonHolder>(t) {

    /**
     * Inflates with attachToRoot false, so the list, not this call, adds the view to parent.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        itemViewType: Int
    ): TrainApprovalReasonHolder {
        return TrainApprovalReasonHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_train_approval_reason, parent, false)
        )
    }

    class TrainApprovalReasonHolder(itemView: View) :
        BaseAutoTypeViewHolder<ViolationApprovalState, TrainApprovalReasonHolder>(itemView) {

        /**
         * Stays null until the first onBindData; once set, its rows are already rendered into
         * ll_approval_reason and later binds only notify it.
         */
        var reasonAdapter: ListItemAdapter<ViolationReason>? = null

        /**
         * A single watcher instance is reused, and the focus listener points it at whichever
         * reason is being edited.
         */
        private val inputWatcher = ReasonInputWatcher()

        // Writes the typed text into the reason whose input field currently has focus
        private class ReasonInputWatcher : TextWatcher {

            // Null while no input has focus, so text changes are then ignored by the safe call in
            // onTextChanged.
            var reason: ViolationReason? = null

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Copies the whole field on every change, so inputCustomReason always matches the
                // full text, not just the typed delta.
                reason?.inputCustomReason = s.toString()
            }

        }

        /**
         * Adding the watcher on focus gain and removing it on loss keeps it from piling up on the
         * field, and means setText calls made while the field is unfocused do not go through it.
         */
        private val focusChangeListener = { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                // Expects the ViolationReason tag that onBindData stores on the field before
                // installing this listener.
                val viewReason = v.getTag(R.id.item_obj) as ViolationReason
                inputWatcher.reason = viewReason
                (v as EditText).addTextChangedListener(inputWatcher)
            } else {
                inputWatcher.reason = null
                (v as EditText).removeTextChangedListener(inputWatcher)
            }
        }

        override fun onBindData(vh: TrainApprovalReasonHolder, t: ViolationApprovalState,
            i: Int) {
            // violationReasons must be non-null here, since !! throws NullPointerException on
            // null.
            val list = t.violationReasons!!

            val editText = vh.getView<EditText>(R.id.et_input_approval_reason)

            val llReason = vh.getView<LinearLayout>(R.id.ll_approval_reason)
            val layout = vh.getView<View>(R.id.cl_approval_reason_layout)
            val ivSelected = vh.getView<ImageView>(R.id.iv_check)
            val clickView = vh.getView<View>(R.id.view_approval_reason_click)
            val tvReaseon = vh.getView<TextView>(R.id.tv_approval_reason)

            val selectedReason = t.selectedReason

            if (selectedReason != null) {
                // With a selectedReason row present, the section divider is hidden.
                vh.getView<View>(R.id.view_line).visibility = View.GONE

                tvReaseon.text = selectedReason.violatReason
                layout.visibility = View.VISIBLE
                ivSelected.setImageResource(
                    if (selectedReason.isCheck)
                        R.drawable.icon_circle_check
                    else
                        R.drawable.icon_circle_uncheck
                )
                // The input shows only while selectedReason is checked, so unchecking it also
                // hides the typed text.
                editText.visibility = if (selectedReason.isCheck) View.VISIBLE else View.GONE
                editText.setTag(R.id.item_obj, selectedReason)
                editText.onFocusChangeListener = View.OnFocusChangeListener(focusChangeListener)
                clickView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {
                        selectedReason.isCheck = true
                        // Runs after checking selectedReason, so every list row ends unchecked and
                        // the notify below redraws their icons as unchecked.
                        clearReasonChecks(list)
                        ivSelected.setImageResource(R.drawable.icon_circle_check)
                        editText.visibility = View.VISIBLE
                        reasonAdapter?.notifyDatasetChanged()
                    }
                })
            } else {
                // With no selectedReason, the whole custom row is hidden and only the list
                // remains.
                layout.visibility = View.GONE
            }

            if (reasonAdapter == null) {
                // The adapter and its listeners capture list, selectedReason and the views from
                // this first bind, and later binds reuse those captures.
                reasonAdapter = object : ListItemAdapter<ViolationReason>(context, list,
                    R.layout.item_train_approval_reason_sub) {

                    override fun onBindViewHolder(parent: ViewGroup, holder: ViewHolder,
                        data: ViolationReason,
                        i: Int) {
                        val view = holder.findViewById<View>(R.id.view_line)
                        // Hides only the last row's divider, and only when there is no
                        // selectedReason row, e.g. three reasons and no custom row: rows 0 and 1
                        // show a line, row 2 does not.
                        view.visibility =
                            if (selectedReason == null && i == list.size - 1) View.GONE else View.VISIBLE
                        val ivSelected = holder.findViewById<ImageView>(R.id.iv_check)
                        ivSelected.setImageResource(
                            if (data.isCheck)
                                R.drawable.icon_circle_check
                            else
                                R.drawable.icon_circle_uncheck
                        )

                        val tvReaseon = holder.findViewById<TextView>(R.id.tv_approval_reason)
                        tvReaseon.text = data.violatReason
                    }
                }

                AdapterBinder.Builder()
                    .setParent(llReason)
                    .setAdapter(reasonAdapter!!)
                    .setItemClickListener(object : OnItemClickListener {

                        override fun onItemClick(anyViewHolderAdapter: ViewGroup?, view: View, i: Int) {
                            // Clear first, then check, so exactly one list row stays checked, e.g.
                            // tapping row 1 of 3 leaves rows 0 and 2 false and row 1 true.
                            clearReasonChecks(list)
                            list[i].isCheck = true
                            reasonAdapter!!.notifyDatasetChanged()
                            if (selectedReason != null) {
                                selectedReason.isCheck = false
                                ivSelected.setImageResource(R.drawable.icon_circle_uncheck)
                                // Empties and hides the input when a list row takes the check.
                                editText.setText("")
                                editText.visibility = View.GONE
                            }
                        }
                    })
                    .build()
                    .render()
            } else {
                // Redraws rows from the same list object, whose isCheck flags may have changed.
                reasonAdapter!!.notifyDatasetChanged()
            }
        }

        /**
         * Resets isCheck in place on every entry, and does nothing for an empty list.
         */
        private fun clearReasonChecks(list: List<ViolationReason>) {
            list.forEach {
                it.isCheck = false
            }
        }
    }
}
