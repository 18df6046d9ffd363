/*
 * Builds and binds the list row that edits a passenger's department, employee number, country and
 * date of birth. Department and country taps only post event-bus codes, so the selection happens
 * elsewhere. The employee number is written straight into the bound DepartmentUiModel: the model
 * is stored as a tag on the field, and a focus listener attaches one shared TextWatcher to that
 * model while the field has focus. The date of birth opens a time picker and writes the chosen
 * value into the field and into the bound data.
 */
package com.jaldavan.passenger.adapter

import com.bigkoo.pickerview.view.TimePickerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.daldavel.commonlib.util.DateTimeSelectUtil
import com.daldavel.commonlib.util.KeyboardUtils as KeyboardUtil
import com.jaldavan.activities.R
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.passenger.model.DepartmentSelection
import com.jaldavan.passenger.model.DepartmentUiModel
import com.jaldavan.widget.DataModifyView

class PassengerOtherInfoEditFactory(data: DepartmentSelection) :
    AutoTypeViewHolderFactory<DepartmentSelection, PassengerOtherInfoEditFactory.OtherInfoEditHolder>(data) {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): OtherInfoEditHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_passenger_other_info_edit,parent,false)
        return OtherInfoEditHolder(
            itemView
        )
    }

    class OtherInfoEditHolder(itemView: View) :
        BaseAutoTypeViewHolder<DepartmentSelection, OtherInfoEditHolder>(itemView) {
        /**
         * Built anew on every tap, so the cancel and confirm callbacks, which run later, reach the
         * current picker through this field.
         */
        private lateinit var timePickerView:TimePickerView
        override fun onBindData(holder: OtherInfoEditHolder, data: DepartmentSelection, position: Int) {
            val dmvDateOfBirth = (holder.getView(R.id.dmv_date_of_birth) as DataModifyView).etLabelValue
            val dmvCountry = (holder.getView(R.id.dmv_country) as DataModifyView).etLabelValue
            val dmvDepartment = (holder.getView(R.id.dmv_department) as DataModifyView).etLabelValue
            val dmvEmployeeNumber = (holder.getView(R.id.dmv_employee_number) as DataModifyView).etLabelValue

            dmvDepartment.setJoinedText(data.departmentUiModel.departmentName)
            dmvDepartment.setOnClickListener(DepartmentClickListener)
            // Detaching the watcher before setJoinedText stops the text from the new row from
            // being written into the model of the row this recycled holder showed before.
            textWatcher.model = null
            dmvEmployeeNumber.removeTextChangedListener(textWatcher)
            dmvEmployeeNumber.setJoinedText(data.departmentUiModel.employeeNumber)
            // The focus listener reads this tag to find the model that typing should update.
            dmvEmployeeNumber.setTag(R.id.item_obj,data.departmentUiModel)
            dmvEmployeeNumber.onFocusChangeListener = focusListener
            // A recycled field that already has focus gets no new focus event, so the listener is
            // called by hand to attach the watcher to the new model.
            if (dmvEmployeeNumber.hasFocus()) {
                focusListener.onFocusChange(dmvEmployeeNumber, true)
            }

            dmvCountry.setJoinedText(data.country)
            dmvCountry.setOnClickListener(CountryClickListener)

            dmvDateOfBirth.setJoinedText(data.birthday)
            dmvDateOfBirth.setOnClickListener {
                // The first callback receives the picked value, the second runs on cancel and the
                // third on confirm.
                timePickerView = DateTimeSelectUtil.buildTimePicker(1, mContext, "请选择出生日期", {
                    dmvDateOfBirth.setText(it)
                    // Stored in data.birthday, which the rebind above shows in this field,
                    // so the picked value is not lost.
                    data.birthday = it
                }, {
                    timePickerView.dismiss()
                }, {
                    // On confirm, the picked value is handed back before the picker closes.
                    timePickerView.returnData()
                    timePickerView.dismiss()
                })
                // Hides the soft keyboard so that it does not stay open under the picker.
                KeyboardUtil.hideSoftInput(it)
                timePickerView.show()
            }
        }

        // Binds the watcher to the focused field's model so typing updates it
        private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                // The cast fails if the tag from onBindData is missing, so focus handling relies
                // on the row having been bound first.
                val uiModel = v.getTag(R.id.item_obj) as DepartmentUiModel
                textWatcher.model = uiModel
                (v as EditText).addTextChangedListener(textWatcher)
            } else{
                // When focus leaves, the watcher is detached so later changes made from code do
                // not reach any model.
                textWatcher.model = null
                (v as EditText).removeTextChangedListener(textWatcher)
            }
        }

        /**
         * There is one watcher per holder, reused across rebinds. focusListener above refers to it
         * only when the lambda runs, after construction has finished.
         */
        private val textWatcher = EmployeeNumberWatcher()
        private class EmployeeNumberWatcher : TextWatcher{
            // While this is null, text changes are ignored.
            var model : DepartmentUiModel? = null
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke overwrites the model's employee number with the full current
                // text.
                model?.employeeNumber = s.toString()
            }
        }

        /**
         * All holders share this singleton, and the event carries only a code and no row data.
         */
        private object DepartmentClickListener : View.OnClickListener{
            override fun onClick(v: View?) {
                EventBusUtil.sendEvent(Event<Any>(EventCode.SELECT_DEPARTMENT))
            }
        }
        /**
         * Like the department listener, it posts only an event code, and the country is supplied
         * by whoever handles the event.
         */
        private object CountryClickListener : View.OnClickListener{
            override fun onClick(v: View?) {
                EventBusUtil.sendEvent(Event<Any>(EventCode.SELECT_PASSENGER_COUNTRY))
            }

        }
    }
}
