/*
 * Shows a form for adding or editing one hotel guest, validates it, sends it to the server and
 * returns the saved FlightTransPeopleBean to the calling fragment under "PERSON_BEAN". launchAdd
 * and launchEdit pass the mode and the inter-hotel flag as extras. onCreate reads them, sets hints
 * and the title, and in edit mode prefills the fields from the passed bean. A department picked in
 * the picker comes back through onActivityResult and is kept in department. onViewClicked reads
 * that field together with the form when the finish button builds the request. Success closes the
 * screen with RESULT_OK; failures keep it open.
 */
package com.jaldavan.passenger.activity;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.passenger.model.DepartmentModel;
import com.jaldavan.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店-入住人 新增、编辑
 */
public class HotelPassengerEditActivity extends BaseActivity {

    /**
     * formType holds one of these two values. It selects the title and prefill in onCreate, and
     * the endpoint, base bean and reply handling in onViewClicked.
     */
    private static final int FORM_TYPE_ADD = 0;
    private static final int FORM_TYPE_EDIT = 1;
    private static final String EXTRA_FORM_TYPE = "FORM_TYPE";
    /**
     * Request code used only for the department picker and checked in onActivityResult.
     */
    private static final int REQUEST_CODE_DEPARTMENT = 100;
    /**
     * interHotel decides which name fields are required. When true, at least one of etXing or
     * etMing must be filled; otherwise the Chinese name is required.
     */
    private boolean interHotel;
    private int formType;
    /**
     * In add mode this stays null until a department is picked. While it is null, the request
     * carries no DepGuid and the bean's department fields are left unchanged.
     */
    private DepartmentModel department;

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_finsh)
    TextView tvFinsh;
    @Bind(R.id.et_chinese_name)
    EditText etChineseName;
    @Bind(R.id.tv_xing)
    TextView tvXing;
    @Bind(R.id.tv_xing_english)
    TextView tvXingEnglish;
    @Bind(R.id.ll_xing)
    LinearLayout llXing;
    @Bind(R.id.et_xing)
    EditText etXing;
    @Bind(R.id.tv_ming_english)
    TextView tvMingEnglish;
    @Bind(R.id.ll_ming)
    LinearLayout llMing;
    @Bind(R.id.et_ming)
    EditText etMing;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.et_employee_number)
    EditText etEmployeeNumber;

    /**
     * The fragment receives the result with request code 100. The form type extra makes onCreate
     * show an empty add form.
     */
    public static void launchAdd(Fragment fragment, Context context, boolean interHotel) {
        Intent intent = new Intent(context, HotelPassengerEditActivity.class);
        intent.putExtra("IS_INTER_HOTEL", interHotel);
        intent.putExtra(EXTRA_FORM_TYPE, FORM_TYPE_ADD);
        fragment.startActivityForResult(intent, 100);
    }

    /**
     * The bean travels as a Serializable extra under "PERSON_BEAN". It is read again in onCreate
     * for prefill and in onViewClicked as the object to update. The result comes back with request
     * code 200.
     */
    public static void launchEdit(Fragment fragment, Context context, boolean interHotel, FlightTransPeopleBean bean) {
        Intent intent = new Intent(context, HotelPassengerEditActivity.class);
        intent.putExtra("PERSON_BEAN", bean);
        intent.putExtra("IS_INTER_HOTEL", interHotel);
        intent.putExtra(EXTRA_FORM_TYPE, FORM_TYPE_EDIT);
        fragment.startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful department pick is handled. The chosen model replaces any department
        // prefilled from the edited bean.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_DEPARTMENT) { // 部门
            department = DepartmentSelectActivity.getDepartmentFromResult(data);
            tvDepartment.setText(department.getDepName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_passenger_edit);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        interHotel = intent.getBooleanExtra("IS_INTER_HOTEL", false);

		/*
		 * 动态配置各个控件字段的描述信息
		 */
        formType = intent.getIntExtra(EXTRA_FORM_TYPE, FORM_TYPE_ADD);
        // The hints reflect what onViewClicked checks. With interHotel the Chinese name is
        // optional and the letter fields are checked; otherwise the Chinese name must be filled.
        if (interHotel) {
            etChineseName.setHint("选填");
            etXing.setHint("例如：ZHAO");
            etMing.setHint("例如：XIAOXIAO");
        } else {
            etChineseName.setHint("姓名与入住时所持证件一致");
            etXing.setHint("选填，例如：ZHAO");
            etMing.setHint("选填，例如：XIAOXIAO");
        }

        switch (formType) {
            case FORM_TYPE_ADD:
                tvTitle.setText("新增入住人");
                break;

            case FORM_TYPE_EDIT:
                // launchEdit always puts the bean under this key, so edit mode relies on it being
                // present.
                FlightTransPeopleBean peopleBean = (FlightTransPeopleBean) intent.getSerializableExtra("PERSON_BEAN");
                etChineseName.setText(TextUtils.isEmpty(peopleBean.getChineseName()) ? "" : peopleBean.getChineseName());
                tvTitle.setText("编辑入住人");
                String englishName = peopleBean.getEnglishName();
                // The stored English name has the form etXing/etMing. For example, "ZHAO/XIAOXIAO"
                // fills ZHAO and XIAOXIAO, while "ZHAO" with no slash fills only etXing and leaves
                // etMing empty.
                if (!DepartmentFormatter.isBlank(englishName)) {
                    String[] spitName = englishName.split("/");
                    etXing.setText(spitName[0]);
                    etMing.setText(spitName.length > 1 ? spitName[1] : "");
                }
                etPhone.setText(TextUtils.isEmpty(peopleBean.getMobilePhone()) ? "" : peopleBean.getMobilePhone());
                // The department is rebuilt from the bean's guid and name, so saving without
                // picking again still sends the same DepGuid.
                department = new DepartmentModel(peopleBean.getDepGuid(), peopleBean.getDepName(), null);
                tvDepartment.setText(peopleBean.getDepName());
                etEmployeeNumber.setText(peopleBean.getEmployeeNumber());
                break;
        }

        // Both letter fields get an upper-case display and a watcher from DepartmentFormatter.
        // onViewClicked upper-cases the text again when joining the English name, so the sent
        // value is upper case regardless.
        etXing.setTransformationMethod(DepartmentFormatter.createUpperCaseTransformation());
        etXing.addTextChangedListener(DepartmentFormatter.createUpperCaseWatcher(etXing));
        etMing.setTransformationMethod(DepartmentFormatter.createUpperCaseTransformation());
        etMing.addTextChangedListener(DepartmentFormatter.createUpperCaseWatcher(etMing));

        tvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker answers through onActivityResult with REQUEST_CODE_DEPARTMENT.
                DepartmentSelectActivity.start(HotelPassengerEditActivity.this, REQUEST_CODE_DEPARTMENT);
            }
        });
    }

    @OnClick({
            R.id.tv_cancel,
            R.id.tv_finsh
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.tv_finsh:
                String chineseName = etChineseName.getText().toString();
                String ming = etMing.getText().toString();
                String xing = etXing.getText().toString();
                // Spaces are stripped before validation and sending, so "138 0000 0000" becomes
                // "13800000000". An empty phone passes the check and is sent as empty.
                String phone = etPhone.getText().toString().replace(" ", "");

                if (!TextUtils.isEmpty(phone) && !ValidationUtils.isMobilePhone(phone)) {
                    HttpErrorHandler.showToast(HotelPassengerEditActivity.this, "请填写正确的手机号码");
                    return;
                }

                // With interHotel, at least one of etXing or etMing must be non-empty. Without it,
                // the Chinese name must contain a non-space character, so "  " is rejected.
                if (interHotel) {
                    if (ValidationUtils.isEmpty(xing) && ValidationUtils.isEmpty(ming)) {
                        HttpErrorHandler.showToast(HotelPassengerEditActivity.this, "请填写姓名拼音/英文姓名");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(chineseName.replace(" ", ""))) {
                        HttpErrorHandler.showToast(HotelPassengerEditActivity.this, "请填写中文姓名");
                        return;
                    }
                }


                UserInfo userInfo = UserInfo.obtainUserInfo();
                String url = null;
                FlightTransPeopleBean peopleBean = null;
                // These are the defaults for a new guest: customer type 1 and an empty PK_Guid.
                // Edit mode replaces both with values from the passed bean.
                int customerType = 1;
                String pkGuid = "";
                switch (formType) {
                    case FORM_TYPE_ADD:
                        url = GetLoadUrl.getUrl("hotle_addpassengers");
                        peopleBean = new FlightTransPeopleBean();
                        break;

                    case FORM_TYPE_EDIT:
                        url = GetLoadUrl.getUrl("edit_passengers");
                        Intent intent = getIntent();
                        // This is the bean from the launching intent, so its other fields are kept
                        // and only those set below are overwritten.
                        peopleBean = (FlightTransPeopleBean) intent.getSerializableExtra("PERSON_BEAN");
                        customerType = peopleBean.getCustomerType();
                        pkGuid = peopleBean.getPK_Guid();
                        break;
                }
                peopleBean.setUserName(chineseName);
                peopleBean.setChineseName(chineseName);
                peopleBean.setMobilePhone(phone);
                // This check applies in both modes: etXing and etMing must be both filled or both
                // empty. For example, "ZHAO" with an empty etMing stops here with a request for
                // the given name.
                if (!ValidationUtils.isEmpty(xing) && ValidationUtils.isEmpty(ming)) {
                    HttpErrorHandler.showToast(HotelPassengerEditActivity.this, "请填写名(拼音)/Given name");
                    return;
                } else if (ValidationUtils.isEmpty(xing) && !ValidationUtils.isEmpty(ming)) {
                    HttpErrorHandler.showToast(HotelPassengerEditActivity.this, "请填写姓(拼音)/Surname");
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                // When both are filled the English name looks like "ZHAO/XIAOXIAO", the format
                // onCreate splits. When both are empty, an empty string is stored and sent.
                if (!ValidationUtils.isEmpty(xing) && !ValidationUtils.isEmpty(ming)) {
                    String englishName = xing.toUpperCase() + "/" + ming.toUpperCase();
                    peopleBean.setEnglishName(englishName);
                    params.put("EnglishName", englishName);
                } else {
                    peopleBean.setEnglishName("");
                    params.put("EnglishName", "");
                }

                // The loading dialog is shown before the request goes out, and each of the three
                // callbacks dismisses it.
                WaitDialog.showLoading(HotelPassengerEditActivity.this);
                params.put("CompanyGuid", userInfo.getCompanyGuid());
                params.put("passagerType", customerType);
                params.put("PK_Guid", pkGuid);
                params.put("UserName", TextUtils.isEmpty(peopleBean.getUserName()) ? "" : peopleBean.getUserName());
                params.put("ChineseName", chineseName);
                params.put("MobilePhone", phone);
                // IsHkMacTwCity carries interHotel, and BusinessType is fixed at 4 for both add
                // and edit.
                params.put("IsHkMacTwCity", interHotel);
                params.put("BusinessType", 4);

                if (department != null) {
                    peopleBean.setDepName(department.getDepName());
                    peopleBean.setDepGuid(department.getDepartmentGuid());
                    params.put("DepGuid", department.getDepartmentGuid());
                }
                String employeeNumber = etEmployeeNumber.getText().toString();
                peopleBean.setEmployeeNumber(employeeNumber);
                params.put("EmployeeNumber", employeeNumber);

                RequestParams requestParams = ApiClient.createTaggedParams(HotelPassengerEditActivity.this, url, params);
                // These final copies let the anonymous callback read the bean and the guid after
                // onViewClicked has returned.
                final FlightTransPeopleBean finalPeopleBean = peopleBean;

                final String finalPkGuid = pkGuid;
                ApiClient.getInstance().execute(requestParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String src, String resultBody) {
                        // An add reply is expected to hold PK_Guid at its top level. If parsing
                        // fails, the error is printed and the bean is still returned without a
                        // guid.
                        if (formType == FORM_TYPE_ADD) {
                            try {
                                JSONObject resultJson = new JSONObject(src);
                                String pkguid = resultJson.getString("PK_Guid");
                                finalPeopleBean.setPK_Guid(pkguid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else { //编辑的是当前用户本人时，同步更新个人信息
                            // When the edited guest's PK_Guid equals the logged-in user's id, the
                            // cached user info is overwritten with the new values and saved. An
                            // empty guid never matches.
                            UserInfo userInfo1 = UserInfo.obtainUserInfo();
                            if (!TextUtils.isEmpty(finalPkGuid) && finalPkGuid.equals(userInfo1.getUserId())) {
                                userInfo1.setMobilePhone(finalPeopleBean.getMobilePhone());
                                userInfo1.setEnglishName(finalPeopleBean.getEnglishName());
                                userInfo1.setChineseName(finalPeopleBean.getChineseName());
                                userInfo1.setUserName(finalPeopleBean.getUserName());
                                userInfo1.setDepName(finalPeopleBean.getDepName());
                                userInfo1.setEmployeeNumber(finalPeopleBean.getEmployeeNumber());
                                UserInfo.updateUserInfo(userInfo1);
                            }
                        }
                        WaitDialog.dismissLoading();
                        // The updated bean goes back to the fragment under "PERSON_BEAN" with
                        // RESULT_OK, and then this screen closes.
                        Intent intent1 = new Intent();
                        intent1.putExtra("PERSON_BEAN", finalPeopleBean);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }

                    @Override
                    public void onFail(String code, String desc, String resultBody) {
                        // A server-side failure shows resultBody as a toast and keeps the form
                        // open, so the user can correct it and retry.
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.showToast(HotelPassengerEditActivity.this, resultBody);
                    }

                    @Override
                    public void onNetFail(HttpCallException e) {
                        // Network errors go to HttpErrorHandler.handleError, and the form stays
                        // open.
                        WaitDialog.dismissLoading();
                        HttpErrorHandler.handleError(HotelPassengerEditActivity.this, e);
                    }
                });
                break;
        }
    }
}
