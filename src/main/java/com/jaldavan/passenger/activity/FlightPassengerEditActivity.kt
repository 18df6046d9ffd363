/*
 * Screen for adding or editing one flight passenger. It is launched for a result with a serialized
 * FlightTransPeopleBean and an edit flag. The edit flag is assigned through an observable
 * delegate, and its callback fills certificateModels and, when editing, prefills the form.
 * applyCodeType shows or hides the birth/sex rows and the certificate-validity row for the chosen
 * certificate type, and submit reads those visibilities to decide which params it sends. On a
 * non-null view-model result, the updated bean is returned under "bean" with RESULT_OK.
 */
package com.jaldavan.passenger.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ui.dialog.WaitDialog
import com.bigkoo.pickerview.view.TimePickerView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.ext.setDialogLayout
import com.daldavel.commonlib.ext.showToast
import com.daldavel.commonlib.ext.validatePhone
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.ClickUtils as ClickUtil
import com.daldavel.commonlib.util.DateTimeSelectUtil
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.contract.certificate.CertificateHelper
import com.jaldavan.entity.FlightTransPeopleBean
import com.jaldavan.entity.certificate.CertificateModel
import com.jaldavan.flight.pop.FlightChildTicketNoticeDlalog
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.passenger.dialog.CertificateListDialog
import com.jaldavan.passenger.model.DepartmentModel
import com.jaldavan.passenger.vm.FlightPassengerViewModel
import com.jaldavan.utils.DateUtils
import com.jaldavan.utils.ValidationUtils
import kotlinx.android.synthetic.main.activity_flight_passenger_edit.*
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates

/**
 * 新增或编辑乘机人
 **/
class FlightPassengerEditActivity : BaseVMActivity() {

    /**
     * Extra keys and the request code for DepartmentSelectActivity; onActivityResult only acts on
     * REQUEST_DEPARTMENT.
     */
    companion object {
        private const val REQUEST_DEPARTMENT = 100

        private const val PASSENGER_MODEL_KEY = "PASSENGER_MODEL"
        private const val IS_EDIT_KEY = "IS_EDIT"


        /**
         * Starting from the fragment routes the result to that fragment's onActivityResult; ctx is
         * only used to build the Intent, and the caller matches the result on requestCode.
         */
        fun start(ctx: Context, fragment: Fragment, flightTransPeopleBean: FlightTransPeopleBean,
                  isEdit: Boolean, requestCode: Int) {
            val intent = Intent(ctx, FlightPassengerEditActivity::class.java)
            intent.putExtra(PASSENGER_MODEL_KEY, flightTransPeopleBean)
            intent.putExtra(IS_EDIT_KEY, isEdit)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Activity variant with the same extras; the result comes back to ctx.
         */
        fun start(ctx: Activity, flightTransPeopleBean: FlightTransPeopleBean, isEdit: Boolean, requestCode: Int) {
            val intent = Intent(ctx, FlightPassengerEditActivity::class.java)
            intent.putExtra(PASSENGER_MODEL_KEY, flightTransPeopleBean)
            intent.putExtra(IS_EDIT_KEY, isEdit)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 机票信息提示
     */
    private val flightChildTicketNoticeDlalog by lazy {
        FlightChildTicketNoticeDlalog(this)
    }

    /**
     * Set only by the isEdit callback, which Delegates.observable runs on every assignment,
     * including false, so both add and edit mode initialise it before any click reads it.
     */
    private lateinit var certificateModels: List<CertificateModel>

    /**
     * Built lazily on the first tap of the certificate type row, so it receives certificateModels
     * as it is at that moment.
     */
    private val certificateListDialog by lazy {
        CertificateListDialog(this).apply {
            setCertificates(certificateModels)
            setOnItemClickListener(object : CertificateListDialog.OnItemClickListener {
                override fun onItemClickListener(model: CertificateModel) {
                    this@apply.dismiss()

                    // Stored so that validateInput and submit use the picked type.
                    codeType = model.credentCode
                    applyCodeType(model.credentCode)

                        this@FlightPassengerEditActivity.tv_certificate_type.text = model.credentName
                    // A null cardContent shows as an empty field instead of reaching the !!.
                    this@FlightPassengerEditActivity.et_certificate_number.setText(if (model.cardContent == null) "" else model.cardContent!!)
                }

            })
        }
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FlightPassengerViewModel::class.java)
    }

    /**
     * The cast throws if the extra is missing; submit mutates this same object and it is what gets
     * sent back as the result.
     */
    private val flightTransPeopleBean by lazy {
        intent.getSerializableExtra(PASSENGER_MODEL_KEY) as FlightTransPeopleBean
    }

    /**
     * 0 means no type chosen yet, which validateInput rejects; 1 makes applyCodeType hide the
     * birth date and sex rows.
     */
    private var codeType = 0
    private var department: DepartmentModel? = null
    private var sex = 0//性别 0未选择、1男性、2女性
    private var customerType = 1
    /**
     * Runs on each assignment with the new value; it writes to views, so it needs the layout
     * already inflated.
     */
    private var isEdit by Delegates.observable(false) {
        _, _, newEdit ->
                ticket_query_company.text = if (newEdit) "编辑乘机人" else "新增乘机人"
        val bean = flightTransPeopleBean
        // Add mode: certificates come from CertificateHelper.copyCertificates of the bean's list,
        // and no field is prefilled, so codeType stays 0 until a type is picked.
        if (!newEdit) {
            certificateModels = CertificateHelper.copyCertificates(bean.credentList)
            return@observable
        }


        // Edit mode uses the bean's own credentList, so the dialog, validateInput and submit all
        // work on the same list.
        customerType = bean.customerType
        // A null list becomes empty so the !! below cannot throw; with no entries the type row
        // click does nothing.
        if(null == bean.credentList){
            bean.credentList = ArrayList()
        }

        certificateModels = bean.credentList!!

        department = DepartmentModel(bean.depGuid, bean.depName, null)
        tv_department.text = bean.depName
            tv_employee_number.setText(bean.employeeNumber)
            et_name.setText(if (null == bean.userName){ "" }else{ bean.userName })
            // Spaces are removed from the phone, e.g. "138 0000 0000" shows as "13800000000".
            et_phone.setText(bean.mobilePhone?.replace(" ","") ?: "")

        // If the stored code matches no certificate, codeType stays 0 and the rows keep their
        // layout visibility, so the user must pick a type before saving.
        val code = bean.codeType
        val certificateModel = CertificateHelper.findCertificateByCode(code, certificateModels)
        if (certificateModel != null) {
            tv_certificate_type.text = certificateModel.credentName?:""
            et_certificate_number.setText(if (certificateModel.cardContent == null) "" else certificateModel.cardContent!!)
            applyCodeType(code)
            codeType = code
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_flight_passenger_edit

    /**
     * Absent flag means add mode; the assignment fires the isEdit callback.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setEditState(intent.getBooleanExtra(IS_EDIT_KEY, false))
    }

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnClickListener {
                   finish()
            
        }

        right_tv.text = "确定"
            // validateInput shows its own toast on any failure, so nothing else happens here.
            right_tv.setOnClickListener { return@setOnClickListener if (validateInput()) {
                submit()
            } else {

            }
            }

        // 航班信息提示
            tv_child_ticket_notice.setOnClickListener {
                // The lambda gives the dialog width as 65% of the screen, e.g. 1080 px gives 702.
                flightChildTicketNoticeDlalog.setDialogLayout {
                    (DisplayUtil.screenWidth(this) * 0.65f).toInt()
                }
            }

            tv_certificate_type.setOnClickListener {
                // With no certificates there is nothing to choose, so the dialog is not opened.
                if(0 == certificateModels.count()){
                    return@setOnClickListener
                }
                with(certificateListDialog){
                    if(!isShowing){
                        ClickUtil.preventRepeat(it)
                        show()
                    }

                }
            }

            tv_certificate_date.setOnClickListener {
                // Created on the first tap and reused afterwards; type 0 passes no end date, so
                // expiry dates after today can be chosen.
                if(null == certificateTimePickerView){
                    certificateTimePickerView = createTimePicker(0, "请选择证件有效期",{
                       tv_certificate_date.text = DateUtils.formatDate("yyyy-MM-dd", it)
                    }, {
                        certificateTimePickerView!!.dismiss()
                    }, {
                        // Confirm calls returnData before dismissing so the chosen date reaches
                        // the onDateSelected lambda and is formatted as yyyy-MM-dd.
                        certificateTimePickerView!!.returnData()
                        certificateTimePickerView!!.dismiss()
                    })
                }

                with(certificateTimePickerView!!){
                    if(!isShowing()){
                        ClickUtil.preventRepeat(it)
                        show()
                    }
                }

            }

            tv_birth_date.setOnClickListener {
                // Type 1 passes the current time as the end date, so a birth date cannot be in the
                // future.
                if(null == birthTimePickerView){
                    birthTimePickerView = createTimePicker(1, "请选择出生日期",{
                        tv_birth_date.text = DateUtils.formatDate("yyyy-MM-dd", it)
                    }, {
                        birthTimePickerView!!.dismiss()
                    }, {
                        birthTimePickerView!!.returnData()
                        birthTimePickerView!!.dismiss()
                    })
                }

                with(birthTimePickerView!!){
                    if(!isShowing()){
                        ClickUtil.preventRepeat(it)
                        show()
                    }
                }

            }

            // The chosen department returns through onActivityResult under REQUEST_DEPARTMENT.
            ll_department_container.setOnClickListener {
                DepartmentSelectActivity.start(this, REQUEST_DEPARTMENT)
            }

            // Only these two handlers and applyCodeType change sex; submit requires a non-zero
            // value unless codeType is 1.
            ll_man.setOnClickListener {
                sex = 1
                iv_man.setBackgroundResource(R.drawable.pick_up_choose)
                iv_woman.setBackgroundResource(R.drawable.car_no_choose)
            }
            ll_woman.setOnClickListener {
                sex = 2
                iv_man.setBackgroundResource(R.drawable.car_no_choose)
                iv_woman.setBackgroundResource(R.drawable.pick_up_choose)
            }

    }

    override fun initViewModels() {
        // Null results are ignored; a returned guid replaces pK_Guid, so a newly added passenger
        // goes back to the caller with its id.
        viewModel.resultLiveData.observe(this, Observer {
            it ?: return@Observer
            showToast("乘客信息保存成功")

            it.guid?.let {
                flightTransPeopleBean.pK_Guid = it
            }
            val intent = Intent()
            intent.putExtra("bean", flightTransPeopleBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        bindUiEvents(viewModel)
    }

    /**
     * 部门选择返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or data-less return keeps the current department.
        if (data == null || Activity.RESULT_OK != resultCode) {
            return
        }

        when (requestCode) {
            REQUEST_DEPARTMENT -> {
                // A null result clears the label, and DepGuid is then sent as null.
                department = DepartmentSelectActivity.getDepartmentFromResult(data)
                tv_department.text = department?.depName
            }
        }
    }

    /**
     * 提交修改的数据
     */
    private fun submit() {
        // When codeType is 1 the birth and sex rows are hidden, so neither value is required;
        // otherwise both must be set.
        if (1 != codeType) {
            if (sex == 0) {
                showToast("请选择性别")
                return
            } else if (tv_birth_date.text == null || tv_birth_date.text.isEmpty()) {
                showToast("请选择出生日期")
                return
            }
        }

        WaitDialog.showLoading(this)
        var url: String
        val userInfo = UserInfo.obtainUserInfo()
        val params = HashMap<String, Any?>()
        params["CompanyGuid"] = userInfo.companyGuid

        // passagerType and BusinessType are sent only in edit mode; an empty PK_Guid marks a new
        // passenger.
        if (isEdit) {
            params["passagerType"] = flightTransPeopleBean.customerType
        }
        // 判断是编辑接口还是新增接口
        params["PK_Guid"] = if (isEdit) flightTransPeopleBean.pK_Guid else ""

        val userName = et_name.text.toString()
        val mobilePhone = et_phone.text.toString().replace(" ","")

        val credentCode = et_certificate_number.text.toString()

        // Validity is sent only when applyCodeType showed its row; otherwise it stays empty, and
        // it is still passed to fillCertificate.
        var credentValityType = ""
        if (View.VISIBLE == ll_certificate_date_container.visibility) {
            credentValityType = tv_certificate_date.text.toString().replace(" ","")
        }

        params["UserName"] = userName
        // 证件类型
        params["CodeType"] = codeType
        params["MobilePhone"] = mobilePhone

        params["DepGuid"] = department?.departmentGuid
        params["EmployeeNumber"] = tv_employee_number.text.toString()

        // 判断是编辑接口还是新增接口
        url = if (isEdit) GetLoadUrl.getUrl("edit_passengers") else GetLoadUrl.getUrl("add_passengers")

        if (isEdit) {
            params["BusinessType"] = 1
        }

        // The entered number and validity are handed to fillCertificate for the bean's list, and
        // the matching entry is then looked up in that same list to supply CredentCode and
        // CardContent; if none matches, those keys are omitted.
        val certificateModels = flightTransPeopleBean.credentList
        CertificateHelper.fillCertificate(codeType, certificateModels, credentCode, credentValityType)
        val certificateModel = CertificateHelper.findCertificate(codeType, certificateModels, true)
        if (certificateModel != null) {
            params["CredentCode"] = certificateModel.credentCode
            params["CardValidity"] = credentValityType
            params["CardContent"] = certificateModel.cardContent
        }

        // Birthday and sex are sent and stored on the bean only while the birth row is visible,
        // meaning codeType is not 1.
        if (LinearLayout.VISIBLE == ll_birth_date_container.visibility) {
            val birthday = tv_birth_date.text.toString()
            params["Birthday"] = birthday
            flightTransPeopleBean.birthday = tv_birth_date.text.toString()

            params["Sex"] = sex
            flightTransPeopleBean.sex = sex
        }

        // The bean is changed before the request completes, but it is only returned to the caller
        // when resultLiveData delivers a value.
        flightTransPeopleBean.userName = userName
        flightTransPeopleBean.mobilePhone = mobilePhone
        flightTransPeopleBean.codeType = codeType
        viewModel.submitRequest(params,url)
    }

    private var birthTimePickerView : TimePickerView? = null
    private var certificateTimePickerView : TimePickerView? = null

    /**
     * 创建日期选择器
     */
    private fun createTimePicker(type: Int, title: String?, onDateSelected: (Date) -> Unit,
                                 onCancelListener: () -> Unit, onConfirmListener: () -> Unit): TimePickerView {
        // No lower bound is passed to the picker.
        val startCalendar = null
        val endCalendar = if (type == 0) null else Calendar.getInstance()
      return  DateTimeSelectUtil.createPickerView(this, onDateSelected, startCalendar, endCalendar, {
            val titleTv = it.findViewById<TextView>(R.id.tv_picker_view_title)
            titleTv.text = title
            val returnTv = it.findViewById<TextView>(R.id.return_tv)
            returnTv.setOnClickListener { onCancelListener()}
            val cancelTv = it.findViewById<TextView>(R.id.cancel_btn_tv)
            // The view with id cancel_btn_tv runs onConfirmListener and return_tv runs
            // onCancelListener.
            cancelTv.setOnClickListener {onConfirmListener() }
        })
    }

    /**
     * Checks run in a fixed order (name, number, type, number format, birth date, phone), and the
     * first failure shows one toast and returns false. Spaces are removed first, so a name made
     * only of spaces counts as empty.
     */
    private fun validateInput(): Boolean {
        val userName = et_name.text.toString().replace(" ", "")
        val certificateCode = et_certificate_number.text.toString().replace(" ", "")

        // An empty input returns false, showing message only when it is non-blank.
        fun checkParams(inputText: String, message: String? = null): Boolean {
            if (inputText.isEmpty()) {
                if (null != message && message.isNotBlank()) {
                    showToast(message)
                }
                return false
            }
            return true
        }

        if (!checkParams(userName, "请填写姓名")) {
            return false
        }

        if (!checkParams(certificateCode, "请填写证件号码！")) {

            return false
        }


		if (codeType == 0) {
			showToast("请选择证件类型")
			return false
		}
        val certificateModel = CertificateHelper.findCertificate(codeType, certificateModels, true)
        // The number is format-checked only when a certificate for codeType is found; the failure
        // text comes from that certificate's msg.
        if (null != certificateModel && !ValidationUtils.matchesCertificate(certificateModel, certificateCode)) {
            showToast(certificateModel.msg)
            return false
        }

        if (LinearLayout.VISIBLE == ll_birth_date_container.visibility && tv_birth_date.text.toString().isEmpty()) {
            showToast("请选择出生日期")
            return false
        }


        if (!et_phone.validatePhone(this)) {
            return false
        }

        return true
    }


    /**
     * Goes through the observable delegate, so it triggers the fill logic.
     */
    private fun setEditState(isEdit: Boolean) {
        this@FlightPassengerEditActivity.isEdit = isEdit
    }

    /**
     * 证件类型数据初始化，以及相对应界面的变化
     */
    private fun applyCodeType(codeType:Int) {
        // The sex selection is reset from the bean, not from the current choice, so changing the
        // certificate type discards an unsaved sex pick; values other than 0, 1 and 2 leave it as
        // it is.
        when (flightTransPeopleBean.sex) {
            0 -> {
                sex = 0
                iv_man.setBackgroundResource(R.drawable.car_no_choose)
                iv_woman.setBackgroundResource(R.drawable.car_no_choose)
            }
            1 -> {
                sex = 1
                iv_man.setBackgroundResource(R.drawable.pick_up_choose)
                iv_woman.setBackgroundResource(R.drawable.car_no_choose)
            }
            2 -> {
                sex = 2
                iv_man.setBackgroundResource(R.drawable.car_no_choose)
                iv_woman.setBackgroundResource(R.drawable.pick_up_choose)
            }
        }

        // 证件类型为 1 时隐藏生日和性别
        if (1 == codeType) {
            ll_birth_date_container.visibility = View.GONE
                view_birth_date.visibility = View.GONE
                ll_sex.visibility = View.GONE
                view_sex.visibility = View.GONE
        } else {
           // The birth date is reloaded from the bean on every call, replacing any date picked in
           // this session.
           tv_birth_date.text = if (flightTransPeopleBean.birthday == null) "" else flightTransPeopleBean.birthday!!
                ll_birth_date_container.visibility = View.VISIBLE
                view_birth_date.visibility = View.VISIBLE
                ll_sex.visibility = View.VISIBLE
                view_sex.visibility = View.VISIBLE
        }


        // The validity row is shown only when the certificate's credentValityType is 1, and is
        // then prefilled with its stored cardValidity; if no certificate matches, both rows keep
        // their previous visibility.
        val certificateModel = CertificateHelper.findCertificate(codeType, certificateModels, true)

        if(certificateModel != null){
            if (1 == certificateModel.credentValityType) {
               view_certificate_date.visibility = View.VISIBLE
                    ll_certificate_date_container.visibility = View.VISIBLE
                    tv_certificate_date.text = certificateModel.cardValidity ?: ""
            } else {
                    ll_certificate_date_container.visibility = View.GONE
                    view_certificate_date.visibility = View.GONE
            }

        }


    }

}
