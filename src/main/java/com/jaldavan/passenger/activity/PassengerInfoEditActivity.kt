/*
 * Shows one editable form for either a passenger record or the signed-in user's profile, built
 * from four section factories in a single adapter. initView reads the mode and passenger from
 * saved state or the intent, and initViewModels fills the form from the passed bean or from data
 * the view model loads. A save event gathers every section into a parameter map for the view
 * model. Its paramsResult closes the screen and, in the profile modes, also writes the values back
 * to UserInfo and the local bus-people table. Country and department pickers return through
 * onActivityResult and patch the other-info section in place.
 */
package com.jaldavan.passenger.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldavel.commonlib.base.activity.BaseVMActivity
import com.daldavel.commonlib.ext.bindUiEvents
import com.daldavel.commonlib.model.UserInfo
import com.daldavel.commonlib.util.DisplayUtil
import com.jaldavan.activities.R
import com.jaldavan.dao.DaoSessionHolder
import com.jaldavan.entity.FlightTransPeopleBean
import com.jaldavan.entity.event.Event
import com.jaldavan.entity.event.EventBusUtil
import com.jaldavan.entity.event.EventCode
import com.jaldavan.global.GetLoadUrl
import com.jaldavan.login.activity.LoginActivity
import com.jaldavan.main.activity.MainTabFrame
import com.jaldavan.passenger.adapter.PassenerBasicsInfoEditFactory
import com.jaldavan.passenger.adapter.PassenerInfoEditAdapter
import com.jaldavan.passenger.adapter.PassengerCertificatesEditFactory
import com.jaldavan.passenger.adapter.PassengerOtherInfoEditFactory
import com.jaldavan.passenger.adapter.PassengerSaveInfoFactory
import com.jaldavan.passenger.model.CertificateGroups
import com.jaldavan.passenger.model.DepartmentSelection
import com.jaldavan.passenger.model.DepartmentUiModel
import com.jaldavan.passenger.model.FilterState
import com.jaldavan.passenger.vm.PassengerDataViewModel
import com.util.activities.DiDi_Buy_Bus_People
import com.util.activities.DiDi_Buy_Bus_PeopleDao
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passenger / personal-data editor built on a [PassenerInfoEditAdapter].
 *
 * [operationType] selects the mode:
 *  - [OP_ADD]: creating a new passenger
 *  - [OP_EDIT]: editing an existing passenger
 *  - [OP_PERSONAL]: personal data of the signed-in user
 *  - [OP_REGISTER]: personal data of the signed-in user; back returns to login,
 *    saving opens the main screen
 */
class PassengerInfoEditActivity : BaseVMActivity() {
    /**
     * Holds every form section; collectFormData and onActivityResult look sections up by factory
     * class and unwrap them with !!, so buildAdapterItems must have run before either is used.
     */
    private val adapter = PassenerInfoEditAdapter()
    private val mViewModel by lazy { PassengerDataViewModel() }
    /**
     * Defaults to 0, which equals OP_EDIT, until initView reads the real mode.
     */
    private var operationType = 0
    /**
     * OP_ADD and OP_EDIT require this to be non-null, because both initViewModels and
     * collectFormData unwrap it with !!.
     */
    private var passengerBean: FlightTransPeopleBean? = null

    /**
     * Any mode outside the four constants gets an empty title.
     */
    private fun getTitleText(): String = when (operationType) {
        OP_ADD -> "新增旅客"
        OP_EDIT -> "编辑旅客"
        OP_PERSONAL, OP_REGISTER -> "个人资料"
        else -> ""
    }

    /**
     * The toolbar back button and the hardware back key both come here, so register mode returns
     * to login either way.
     */
    private fun back() {
        if (operationType == OP_REGISTER) {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_personal_data_edit

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {

        // Saved state is checked before the intent so a recreated activity keeps its bean; the as?
        // cast yields null if neither holds a FlightTransPeopleBean.
        passengerBean =
            (savedInstanceState?.getSerializable(PASSENGER_BEAN_KEY)
                ?: intent.getSerializableExtra(PASSENGER_BEAN_KEY)) as? FlightTransPeopleBean

        // With no saved state, the intent extra is used and defaults to OP_EDIT;
        // onSaveInstanceState always writes OP_KEY, so a restored bundle carries the mode.
        operationType =
            savedInstanceState?.getInt(OP_KEY) ?: intent.getIntExtra(OP_KEY, OP_EDIT)



        // Registration here is paired with the unregister in onDestroy.
        EventBusUtil.register(this)
        findViewById<RelativeLayout>(R.id.back).setOnClickListener { back() }
        findViewById<TextView>(R.id.ticket_query_company).text = getTitleText()

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@PassengerInfoEditActivity)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Only the last row gets spacing: 18dp above and 45dp below; buildAdapterItems
                    // adds the save section last, so that is the row spaced.
                    if (parent.getChildAdapterPosition(view) == this@PassengerInfoEditActivity.adapter.itemCount - 1) {
                        outRect.top = DisplayUtil.dip2px(this@PassengerInfoEditActivity, 18f)
                        outRect.bottom = DisplayUtil.dip2px(this@PassengerInfoEditActivity, 45f)
                    } else {
                        outRect.top = 0
                        outRect.bottom = 0
                    }
                }
            })
            // The qualifier is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@PassengerInfoEditActivity.adapter
        }
    }

    override fun initViewModels() {
        mViewModel.paramsResult.observe(this, Observer { params ->
            when (operationType) {
                // Add and edit only report RESULT_OK to the caller before the shared finish below.
                OP_EDIT, OP_ADD -> setResult(Activity.RESULT_OK)
                OP_PERSONAL, OP_REGISTER -> {
                    // A null map in a profile mode returns without finishing, so the screen stays
                    // open.
                    params ?: return@Observer
                    // These keys are the ones collectFormData puts into the request map.
                    val chineseName = params["ChineseName"] as? String
                    val englishName = params["EnglishName"] as? String
                    val mobilePhone = params["MobilePhone"] as? String
                    val pkGuid = params["PK_Guid"] as? String
                    val employeeNumber = params["EmployeeNumber"] as? String
                    val departmentGuid = params["DepGuid"] as? String
                    val department = params["DepName"] as? String
                    val userInfo = UserInfo.obtainUserInfo()
                    userInfo.chineseName = chineseName
                    // The user name is overwritten with the Chinese name as well.
                    userInfo.userName = chineseName
                    userInfo.englishName = englishName
                    userInfo.mobilePhone = mobilePhone
                    userInfo.depGuid = departmentGuid
                    userInfo.employeeNumber = employeeNumber
                    userInfo.depName = department
                    UserInfo.updateUserInfo(userInfo)
                    // This bean only carries the lookup key and the new values into saveBusPeople;
                    // it is never stored itself.
                    val bean = DiDi_Buy_Bus_People().also {
                        it.phone = mobilePhone
                        it.userId = pkGuid
                        it.name = chineseName
                    }
                    saveBusPeople(bean)
                    if (OP_REGISTER == operationType) {
                        startActivity(Intent(this, MainTabFrame::class.java))
                    }
                }
            }
            // Reached in every mode except the null-params profile case; modes outside the four
            // constants finish with no result set.
            finish()
        })

        // Profile modes take their data from the view model, and other modes from the bean passed
        // in.
        if (OP_PERSONAL == operationType || OP_REGISTER == operationType) {
            mViewModel.passengerResult.observe(this, Observer { bean ->
                if (bean != null) {
                    buildAdapterItems(bean)
                }
            })
            mViewModel.loadPassengers()
        } else {
            buildAdapterItems(passengerBean!!)
        }
        bindUiEvents(mViewModel)
    }

    /**
     * Sections appear in the order they are added, and each call adds to the adapter, so building
     * twice would duplicate rows.
     */
    private fun buildAdapterItems(person: FlightTransPeopleBean) {
        adapter.addFactory(PassenerBasicsInfoEditFactory(FilterState().apply {
            chineseName = person.chineseName
            // English names are stored as surname/first name: "ZHANG/SAN" gives surname ZHANG and
            // first name SAN, "ZHANG" gives only the surname, and a null or empty value leaves
            // both unset.
            person.englishName?.takeUnless{it.isEmpty()}?.split("/")?.let{
                pinyinSurname = it[0]
                if (it.size > 1) pinyinFirstName = it[1]
            }
            // collectFormData sends the phone number back as MobilePhone.
            mobilePhone = person.mobilePhone
            sex = person.sex
        }))

        adapter.addFactory(PassengerCertificatesEditFactory(CertificateGroups(person.credentList)))

        adapter.addFactory(PassengerOtherInfoEditFactory(
            DepartmentSelection(
                birthday = person.birthday,
                country = person.country,
                departmentUiModel = DepartmentUiModel().apply {
                    departmentName = person.depName
                    employeeNumber = person.employeeNumber
                    departmentGuid = person.depGuid
                }
            )
        ))

        // The save section has no data of its own, so a bare Any() is passed.
        adapter.addFactory(PassengerSaveInfoFactory(Any()))

        adapter.notifyDataSetChanged()
    }

    /**
     * Collects the current adapter state into the request parameters, or
     * returns null when the basic info does not validate.
     */
    private fun collectFormData(): Map<String, Any?>? {
        // Returning null on failed validation makes the save event send nothing.
        val basicsFactory = adapter.findFactory(PassenerBasicsInfoEditFactory::class.java)!!
        if (!basicsFactory.validateInput(this)) {
            return null
        }
        // Editing reuses the stored guid, adding sends an empty string, and the profile modes send
        // the signed-in user's id.
        val pkGuid = when (operationType) {
            OP_EDIT -> passengerBean!!.pK_Guid
            OP_ADD -> ""
            OP_PERSONAL, OP_REGISTER -> UserInfo.obtainUserInfo().userId
            else -> ""
        }
        val basicsData = basicsFactory.data!!
        val params: MutableMap<String, Any?> = mutableMapOf(
            "PK_Guid" to pkGuid,
            "ChineseName" to basicsData.chineseName,
            "EnglishName" to basicsData.englishName,
            "MobilePhone" to basicsData.mobilePhone,
            "Sex" to basicsData.sex
        )

        // The certificate groups are turned into the list of maps the request expects.
        params["PersonnelCredentDetail"] =
            adapter.findFactory(PassengerCertificatesEditFactory::class.java)!!.data.toAdapterMaps()
        val otherInfoData = adapter.findFactory(PassengerOtherInfoEditFactory::class.java)!!
        val departmentSelection = otherInfoData.data
        params["BirthDay"] = departmentSelection.birthday
        params["Country"] = departmentSelection.country
        params["DepGuid"] = departmentSelection.departmentUiModel.departmentGuid
        params["DepName"] = departmentSelection.departmentUiModel.departmentName
        params["EmployeeNumber"] = departmentSelection.departmentUiModel.employeeNumber
        return params
    }

    /** Updates the stored DiDi_Buy_Bus_People entry of the same user with the new name and phone. */
    private fun saveBusPeople(bean: DiDi_Buy_Bus_People) {
        try {
            val peopleDao = DaoSessionHolder.getInstance().session.diDi_Buy_Bus_PeopleDao
            val entry = peopleDao.queryBuilder()
                .where(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(bean.userId))
                .unique() as DiDi_Buy_Bus_People?
            if (entry != null) {
                entry.name = bean.name
                entry.phone = bean.phone
                peopleDao.update(entry)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are applied only when the picker returned RESULT_OK with data.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == COUNTRY_REQUEST_CODE) {
                val otherInfoData = adapter.findFactory(PassengerOtherInfoEditFactory::class.java)!!.data
                // notifyFactoryChanged then redraws only the other-info section.
                otherInfoData.country = data.getStringExtra("country")
                adapter.notifyFactoryChanged(PassengerOtherInfoEditFactory::class.java)
            } else if (requestCode == DEPARTMENT_REQUEST_CODE) {
                val otherInfoData = adapter.findFactory(PassengerOtherInfoEditFactory::class.java)!!.data
                val department = DepartmentSelectActivity.getDepartmentFromResult(data)
                // Only the department name and guid change; the employee number stays as it was.
                otherInfoData.departmentUiModel.departmentName = department.depName
                otherInfoData.departmentUiModel.departmentGuid = department.departmentGuid
                adapter.notifyFactoryChanged(PassengerOtherInfoEditFactory::class.java)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Runs on the main thread; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event<*>?) {
        event ?: return

        when (event.code) {
            // save button
            EventCode.SAVE_PASSENER_INFO -> {
                // A null map means validation failed, so no request is made.
                val params = collectFormData() ?: return
                mViewModel.editPassenger(params)
            }
            // country selection
            EventCode.SELECT_PASSENGER_COUNTRY -> {
                val url = GetLoadUrl.TRAIN_CITY_LIST_URL
                WebPassengerEditActivity.start(
                    this, null, url, COUNTRY_REQUEST_CODE
                )
            }
            // department selection
            EventCode.SELECT_DEPARTMENT -> {
                DepartmentSelectActivity.start(this, DEPARTMENT_REQUEST_CODE)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming the back key routes it through back() instead of the default finish.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The mode is always saved, while the bean is saved only when present, matching the
        // fallback in initView.
        outState.putInt(OP_KEY, operationType)
        if (passengerBean != null) {
            outState.putSerializable(PASSENGER_BEAN_KEY, passengerBean)
        }
    }

    companion object {
        const val PASSENGER_BEAN_KEY = "passengerBean"
        /**
         * OP_EDIT is also the default mode when the intent carries none.
         */
        const val OP_EDIT = 0
        const val OP_ADD = 1
        const val OP_PERSONAL = 2
        const val OP_REGISTER = 3

        const val OP_KEY = "op"
        private const val COUNTRY_REQUEST_CODE = 200
        private const val DEPARTMENT_REQUEST_CODE = 300
    }
}
