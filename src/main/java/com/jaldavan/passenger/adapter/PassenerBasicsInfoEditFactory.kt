/*
 * Supplies one editable form item for a passenger's basic data: Chinese name, pinyin surname and
 * first name, phone, and sex. Edits are written straight into the BasicsInfoModel the factory
 * wraps. The holder tags each of four EditTexts with a field index and the model. A focus listener
 * attaches one shared TextWatcher only to the focused field, so typed text goes to the model field
 * named by that index. validateInput then checks the edited model and, when both pinyin parts are
 * present, fills englishName as "surname/firstName".
 */
package com.jaldavan.passenger.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import com.daldavel.commonlib.ext.setJoinedText
import com.daldavel.commonlib.ext.validatePhone
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder
import com.daldavel.commonlib.util.HttpErrorHandler
import com.jaldavan.activities.R
import com.jaldavan.passenger.model.FilterState as BasicsInfoModel
import com.jaldavan.widget.DataModifyView

class PassenerBasicsInfoEditFactory(data: BasicsInfoModel)
    : AutoTypeViewHolderFactory<BasicsInfoModel, PassenerBasicsInfoEditFactory.BasicsDataEditHolder>(data) {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): BasicsDataEditHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_passenger_basics_data_edit, parent, false)
        return BasicsDataEditHolder(view)
    }

    /**
     * Requires either a Chinese name or both pinyin parts, requires the pinyin parts to be given
     * together, and requires the phone to pass validatePhone. It returns false at the first
     * failure after a toast. Example: chineseName "X", surname "Li", first name empty fails at the
     * first-name check; chineseName empty with both pinyin parts empty fails at the first check.
     */
    fun validateInput(context: Context): Boolean {
        val model = data
        if (model.chineseName.isNullOrEmpty()) {
            if (model.pinyinSurname.isNullOrEmpty()) {
                HttpErrorHandler.showToast(context, "请填写中文姓名或英文(拼音)姓名")
                return false
            } else if (model.pinyinFirstName.isNullOrEmpty()) {
                HttpErrorHandler.showToast(context, "请填写中文姓名或英文(拼音)姓名")
                return false
            }
        }
        if (model.pinyinSurname.isNullOrEmpty().not()) {
            if (model.pinyinFirstName.isNullOrEmpty()) {
                HttpErrorHandler.showToast(context, "请填写拼音名(First name)")
                return false
            }
        }
        if (model.pinyinSurname.isNullOrEmpty() && model.pinyinFirstName.isNullOrEmpty().not()) {
            HttpErrorHandler.showToast(context, "请填写拼音姓(Last name)")
            return false
        }
        if (validatePhone(model.mobilePhone, context).not()) {
            return false
        }
        if (model.pinyinSurname.isNullOrEmpty().not()
            && model.pinyinFirstName.isNullOrEmpty().not()) {
            // Example: surname "Zhang" and first name "San" give "Zhang/San". If either part is
            // empty, englishName keeps its previous value.
            model.englishName = "${model.pinyinSurname}/${model.pinyinFirstName}"
        }
        return true
    }


    class BasicsDataEditHolder(itemView: View) :
        BaseAutoTypeViewHolder<BasicsInfoModel, BasicsDataEditHolder>(itemView) {

        /**
         * position -1 means no field is attached. Indices 0 to 3 match the tag_position values set
         * in onBindData.
         */
        class BasicsInfoTextWatcher : TextWatcher {
            lateinit var model: BasicsInfoModel
            var position = -1

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Guards text changes after focus was lost, when position has been reset and model
                // may belong to an earlier bind.
                if (-1 == position) return
                val text = s.toString()
                when (position) {
                    0 -> model.chineseName = text
                    1 -> model.pinyinSurname = text
                    2 -> model.pinyinFirstName = text
                    3 -> model.mobilePhone = text
                }

            }

        }
        /**
         * One watcher per holder, shared by its four fields. Because it is attached only to the
         * focused field, text set during binding on unfocused fields does not write back into the
         * model.
         */
        private val watcher = BasicsInfoTextWatcher()


        /**
         * On focus the watcher takes that field's index and model from its tags. On focus loss it
         * is reset and detached, so at most one field feeds it at a time.
         */
        private var focusListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                watcher.position = (v.getTag(R.id.tag_position) as Int)
                watcher.model = v.getTag(R.id.item_obj) as BasicsInfoModel
                (v as EditText).addTextChangedListener(watcher)
            } else {
                watcher.position = -1
                (v as EditText).removeTextChangedListener(watcher)
            }

        }


        /**
         * Tags and listeners are set on every bind, so a recycled holder writes into the model it
         * is currently bound to.
         */
        override fun onBindData(vh: BasicsDataEditHolder, t: BasicsInfoModel, position: Int) {
            vh.getView<DataModifyView>(R.id.dmv_chinese_name)
                    .etLabelValue.let {
                        it.setTag(R.id.tag_position, 0)
                        it.setTag(R.id.item_obj, t)
                        it.onFocusChangeListener = vh.focusListener
                        it.setJoinedText(t.chineseName)
                    }
            vh.getView<EditText>(R.id.et_pinyin_surname).let {
                it.setTag(R.id.tag_position, 1)
                it.setTag(R.id.item_obj, t)
                it.onFocusChangeListener = vh.focusListener
                it.setJoinedText(t.pinyinSurname)
            }
            vh.getView<EditText>(R.id.et_pinyin_first_name).let {
                it.setTag(R.id.tag_position, 2)
                it.setTag(R.id.item_obj, t)
                it.onFocusChangeListener = vh.focusListener
                it.setJoinedText(t.pinyinFirstName)
            }
            vh.getView<DataModifyView>(R.id.dmv_phone)
                .etLabelValue.let {
                    it.setTag(R.id.tag_position, 3)
                    it.setTag(R.id.item_obj, t)
                    it.onFocusChangeListener = vh.focusListener
                    it.setJoinedText(t.mobilePhone)
                }

            // Sex 2 checks female; any other value, including unset ones, checks male.
            when (t.sex) {
                2 -> {
                    vh.getView<RadioButton>(R.id.rb_female).isChecked = true
                }
                else -> vh.getView<RadioButton>(R.id.rb_male).isChecked = true
            }

            vh.getView<RadioGroup>(R.id.rg_sex).setOnCheckedChangeListener(SexCheckListener(t))
        }

        /**
         * Maps the checked button to sex codes 1 (male) and 2 (female). Any other id leaves the
         * model unchanged.
         */
        class SexCheckListener(private val model: BasicsInfoModel) : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_male -> model.sex = 1
                    R.id.rb_female -> model.sex = 2
                }
            }

        }
    }
}
