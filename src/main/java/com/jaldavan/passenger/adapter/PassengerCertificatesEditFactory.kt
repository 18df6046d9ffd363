/*
 * Builds the editable list of a passenger's certificates inside one list item. The factory
 * inflates the item layout into a CertificatesEditHolder, which binds a CertificateGroups. Models
 * in displayCertificates are shown as rows by CertificateItemAdapter inside a LinearLayout, and
 * models in missingCertificates are offered in a CertificateListDialog when the add button is
 * tapped. Adding moves a model from the missing list to the display list and deleting moves it
 * back; after each move the add button state is recomputed and the adapter is notified. Code edits
 * are written back to whichever model's field has focus, and validity dates come from a date
 * picker.
 */
package com.jaldavan.passenger.adapter

import android.content.Context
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
import app.widget.adapter.base.BaseItemAdapter as SingleAdapter
import com.bigkoo.pickerview.view.TimePickerView
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.daldavel.commonlib.util.DateTimeSelectUtil
import com.daldavel.commonlib.util.DisplayUtil
import com.daldavel.commonlib.util.KeyboardUtils as KeyboardUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.certificate.CertificateModel
import com.jaldavan.passenger.dialog.CertificateListDialog
import com.jaldavan.passenger.model.CertificateGroups
import com.jaldavan.widget.DataModifyView

/**
 * Passes the CertificateGroups to the base factory, which pairs it with holders made by
 * createViewHolder.
 */
class PassengerCertificatesEditFactory(data: CertificateGroups) :
    AutoTypeViewHolderFactory<CertificateGroups, PassengerCertificatesEditFactory.CertificatesEditHolder>(data) {
    /**
     * Inflates without attaching to the parent, leaving attachment to the list that owns the
     * holder.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): CertificatesEditHolder =
        CertificatesEditHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_passenger_certificates_edit, parent, false)
        )

    /**
     * Keeps per-item state: the row adapter, the add dialog and the date picker are each created
     * on first use and reused by later binds of this holder.
     */
    class CertificatesEditHolder(itemView: View) :
        BaseAutoTypeViewHolder<CertificateGroups, CertificatesEditHolder>(itemView) {
        // One watcher serves every code field of this holder, because it is attached only to the
        // field that currently has focus.
        private val codeWatcher = CertificateCodeWatcher()
        private lateinit var timePickerView: TimePickerView
        // Gaining focus points the watcher at the model tagged on the field under R.id.item_obj
        // and attaches it; losing focus detaches it and clears the model, so typing never lands in
        // another row's model. The cast fails if the tag is absent, so every field given this
        // listener must carry that tag.
        private var focusListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val model = view.getTag(R.id.item_obj) as CertificateModel
                codeWatcher.setModel(model)
                (view as EditText).addTextChangedListener(codeWatcher)
            } else {
                codeWatcher.setModel(null)
                (view as EditText).removeTextChangedListener(codeWatcher)
            }
        }
        // Created on the first add click and reused afterwards.
        private lateinit var certificateListDialog: CertificateListDialog

        // Built on the first bind from that bind's display list; later binds only notify it.
        private lateinit var mSingleAdapter: SingleAdapter<CertificateModel>
        // Wires the add button to this bind's groups, sets its enabled state, then renders or
        // refreshes the certificate rows.
        override fun onBindData(vh: CertificatesEditHolder, data: CertificateGroups, position: Int) {
            val addCertificateButton = vh.getView<TextView>(R.id.tv_add_cer_type)
            addCertificateButton.setOnClickListener(AddCertificateClickListener(vh, data))
            //根据missingCertificate是否为空来判断添加证件按钮是否可用
            vh.setAddButtonState(addCertificateButton, data.missingCertificates)

            val certificatesLayout = vh.getView<LinearLayout>(R.id.ll_certificates_container)
            // The check is made on vh, so the rows are rendered into the container only once per
            // holder.
            if (!vh::mSingleAdapter.isInitialized) {
                vh.mSingleAdapter = CertificateItemAdapter(
                    vh,
                    addCertificateButton,
                    vh.context,
                    data.displayCertificates,
                    R.layout.item_certificates_edit, data
                )

                // Renders the adapter's rows into the container layout; later list changes reach
                // the screen through notifyDatasetChanged.
                AdapterBinder
                    .Builder()
                    .setAdapter(vh.mSingleAdapter)
                    .setParent(certificatesLayout)
                    .build()
                    .render()
            } else {
                vh.mSingleAdapter.notifyDatasetChanged()
            }
        }

        private fun addCertificate(
            addCertiButton: View, certificateGroups: CertificateGroups,
            adapter: SingleAdapter<CertificateModel>
        ) {
            // The click listener captures the groups and adapter from the first call, so later
            // calls reuse that same dialog.
            if (!::certificateListDialog.isInitialized) {
                certificateListDialog = CertificateListDialog(addCertiButton.context).apply {
                    setOnItemClickListener(object : CertificateListDialog.OnItemClickListener {
                        override fun onItemClickListener(model: CertificateModel) {
                            certificateListDialog.dismiss()
                            //当添加证件类型时：
                            //1. 重置其选中状态
                            //2. 将证件显示有效期和证件码字段设置为源字段的值
                            model.isCheck = false
                            model.certificateValidityForAdapter = model.cardValidity
                            model.certificateCodeForAdapter = model.cardContent

                            //将该条目从可选项删除，并移动到显示队列里
                            certificateGroups.missingCertificates.remove(model)
                            certificateGroups.displayCertificates.add(model)

                            // Recomputed after the move; when the last missing type was picked,
                            // the list is now empty and the button turns to alpha 0.5 and
                            // disabled.
                            setAddButtonState(addCertiButton, certificateGroups.missingCertificates)
                            adapter.notifyDatasetChanged()
                        }
                    })
                }
            }
            // Skips a second show while the dialog is open; the list is handed over on each show
            // so it includes types put back by deletes since the last show.
            if (!certificateListDialog.isShowing) {
                certificateListDialog.setCertificates(certificateGroups.missingCertificates)
                certificateListDialog.show()
            }
        }

        // An empty missing list means there is nothing left to add, so the button is dimmed and
        // disabled; any remaining entry restores full alpha and enables it.
        private fun setAddButtonState(
            addCertificateButton: View,
            missingCertificates: MutableList<CertificateModel>
        ) {
            if (missingCertificates.isEmpty()) {
                addCertificateButton.setAlpha(0.5f)
                addCertificateButton.setEnabled(false)
            } else {
                addCertificateButton.setAlpha(1f)
                addCertificateButton.setEnabled(true)
            }
        }

        // Copies a field's text into the model it is pointed at; with no model set it does
        // nothing.
        class CertificateCodeWatcher : TextWatcher {
            private var model: CertificateModel? = null
            fun setModel(model: CertificateModel?) {
                this.model = model
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            /**
             * Writes the whole current text after each edit, so the model always matches the
             * field.
             */
            override fun afterTextChanged(s: Editable) {
                model?.certificateCodeForAdapter = s.toString()
            }
        }

        // Renders one editable row per displayed certificate and handles deleting rows and picking
        // dates for them.
        class CertificateItemAdapter(
            private val editHolder: CertificatesEditHolder,
            private val addButton: TextView, context: Context,
            list: MutableList<CertificateModel>?, layoutResId: Int, val groups: CertificateGroups
        ) :
            SingleAdapter<CertificateModel>(context, list, layoutResId) {
            override fun onBindViewHolder(
                group: ViewGroup?, holder: ViewHolder, model: CertificateModel,
                position: Int
            ) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only the last row has no bottom margin; with three displayed certificates, rows
                // 0 and 1 get 10dp and row 2 gets 0.
                if (position == groups.displayCertificates.size - 1) {
                    layoutParams.bottomMargin = 0
                } else {
                    layoutParams.bottomMargin = DisplayUtil.dp2px(mContext, 10f)
                }
                holder.itemView.layoutParams = layoutParams

                val delImageView = holder.findViewById<ImageView>(R.id.iv_certificate_del)
                //将删除图片的tag设为当前的position,即当前证件item的position
                delImageView.tag = position
                // The listener reads the position from the tag when clicked, so it follows the
                // row's latest bind.
                delImageView.setOnClickListener(RemoveCertificateClickListener(this))
                val certificatesTypeModifyView =
                    holder.findViewById<DataModifyView>(R.id.dmv_certificate_type)
                certificatesTypeModifyView
                    .apply {
                        etLabelValue.setText(model.credentName)
                    }

                val certificatesCodeModifyView =
                    holder.findViewById<DataModifyView>(R.id.dmv_certificate_number)
                certificatesCodeModifyView.apply {
                    etLabelValue.setText(model.credentName)
                    etLabelValue.setText(model.certificateCodeForAdapter)
                    // This tag is what the shared focus listener reads to find the model to
                    // update.
                    etLabelValue.setTag(R.id.item_obj, model)
                    val focusListener = editHolder.focusListener
                    // Every row's code field gets the same holder-wide focus listener.
                    etLabelValue.onFocusChangeListener = focusListener
                }

                val certificateIndateLayout = holder.findViewById<LinearLayout>(
                    R.id.dmv_certificate_indate
                )

                val lastLineView = holder.findViewById<View>(R.id.view_last_line)
                // Any value other than 1 hides both the date row and the last divider line.
                if (1 == model.credentValityType) {
                    //该证件类型需要输入有效期
                    certificateIndateLayout.visibility = View.VISIBLE
                    lastLineView.visibility = View.VISIBLE
                    val certificateIndateModifyView =
                        holder.findViewById<DataModifyView>(R.id.dmv_certificate_indate)
                    certificateIndateModifyView.apply {
                        etLabelValue.setText(model.certificateValidityForAdapter)
                        // The date field opens a picker on click instead of taking typed input.
                        etLabelValue.setOnClickListener(DatePickerClickListener(this@CertificateItemAdapter,
                            model, etLabelValue))
                    }

                } else {
                    //该证件类型不需要输入有效期
                    certificateIndateLayout.visibility = View.GONE
                    lastLineView.visibility = View.GONE
                }
            }

            /**
             * Opens a date picker for one row and writes the chosen date to both its field and its
             * model.
             */
            class DatePickerClickListener(val adapter: CertificateItemAdapter,
                                          val model: CertificateModel,
                                          val text: EditText) : View.OnClickListener {
                override fun onClick(view: View) {
                    val editHolder = this.adapter.editHolder
                    // A new picker is made on each click and stored on the holder so the cancel
                    // and confirm callbacks can reach it.
                    editHolder.timePickerView = DateTimeSelectUtil.showDatePicker(
                        0,
                        adapter.mContext,
                        "请选择证件有效期",
                        {
                            // Shows the chosen date and stores it as the row's displayed validity.
                            text.setText(it)
                            model.certificateValidityForAdapter = it
                        }, { editHolder.timePickerView.dismiss() }, {
                            // Confirm calls returnData and then dismisses, while cancel only
                            // dismisses, so cancelling leaves the model's date as it was.
                            editHolder.timePickerView.returnData()
                            editHolder.timePickerView.dismiss()
                        })
                    // Hides the soft keyboard for the tapped view before the picker is shown.
                    KeyboardUtil.hide(view)
                    editHolder.timePickerView.show()
                }

            }

            /**
             * Deletes a row by moving its model back to the missing list so it can be added again.
             */
            class RemoveCertificateClickListener(val adapter: CertificateItemAdapter) :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val data = adapter.groups.displayCertificates
                    // The tag holds the row index from its last bind; the removed model is
                    // appended to the end of the missing list.
                    val model = data.removeAt(v.tag as Int)
                    adapter.groups.missingCertificates.add(model)

                    val editHolder = adapter.editHolder
                    editHolder.setAddButtonState(
                        adapter.addButton,
                        adapter.groups.missingCertificates
                    )
                    // Refreshes through the holder's adapter, which draws the same
                    // displayCertificates list this listener edits.
                    editHolder.mSingleAdapter.notifyDatasetChanged()
                }
            }
        }

        // Forwards add clicks to the holder together with the groups from the bind that set it.
        class AddCertificateClickListener(private val editHolder: CertificatesEditHolder,
                                          private val data: CertificateGroups) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                editHolder.addCertificate(v!!, data, editHolder.mSingleAdapter)
            }
        }

    }
}
