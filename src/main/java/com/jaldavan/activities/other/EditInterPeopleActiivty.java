/*
 * Collects an international traveller's details (Chinese and pinyin name, birthday, nationality,
 * sex, phone, document type, number and expiry) and saves them to the server as a new or edited
 * passenger. onCreate loads the document-number regex rules from preferences and then initDate
 * picks add or edit mode from the launching Intent, prefills the form and wires the pickers.
 * Document type is chosen in a popup whose row order matches initCardCode's cases. The right title
 * button runs vorifyInput and then LinkManager, whose response either returns the bean to the
 * caller or offers a merge with a duplicate record.
 */
package com.jaldavan.activities.other;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.PreferenceStore;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlyCountrySelectActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.config.RegexInfoModel;
import com.jaldavan.entity.config.RegexModel;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.MyPopWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 添加修改国际国内乘客信息
 * */
public class EditInterPeopleActiivty extends BasicActivity implements View.OnClickListener, ItemClickIndexListener, PopupWindow.OnDismissListener {

    /**
     * Request code for the country picker; onActivityResult matches it before reading the
     * "country" extra.
     */
    private static final int COUNTRY_REQUEST = 18;
    @ViewInject(R.id.edit_trans_name)
    private EditText edit_trans_name;

    @ViewInject(R.id.tx_trans_birthday)
    private TextView tx_trans_birthday;

    @ViewInject(R.id.rela_birthday)
    private RelativeLayout rela_birthday;

    @ViewInject(R.id.tx_trans_country)
    private TextView tx_trans_country;

    @ViewInject(R.id.rela_country)
    private RelativeLayout rela_country;

    /**
     * Sent as "passagerType"; it stays 1 in add mode and is replaced by the bean's customer type
     * in edit mode.
     */
    private int CustomerType = 1;
    @ViewInject(R.id.edit_flight_phone)
    private EditText edit_flight_phone;

    @ViewInject(R.id.tx_trans_type)
    private TextView tx_trans_type;

    @ViewInject(R.id.tx_trans_alive_time)
    private TextView tx_trans_alive_time;

    @ViewInject(R.id.rela_card_alive_time)
    private RelativeLayout rela_card_alive_time;

    @ViewInject(R.id.edit_flight_num)
    private EditText edit_flight_num;

    @ViewInject(R.id.rela_transType)
    private RelativeLayout rela_transType;

    @ViewInject(R.id.tx_trans_phone)
    private TextView tx_trans_phone;

    @ViewInject(R.id.tx_sex_female)
    private TextView tx_sex_female;

    @ViewInject(R.id.tx_sex_male)
    private TextView tx_sex_male;

    @ViewInject(R.id.line_phone_last)
    private View lineLast;
    @ViewInject(R.id.tx_trans_childHint)
    private TextView tx_trans_childHint;
    @ViewInject(R.id.img_name_warn)
    private ImageView img_name_warn;
    @ViewInject(R.id.edit_trans_surname)
    private EditText edit_trans_surname;
    @ViewInject(R.id.edit_trans_given_name)
    private EditText edit_trans_given_name;

    /**
     * Launching Intent, kept by initDate; its "name" and "bean" extras decide the mode.
     */
    private Intent in;
    /**
     * Document-type popup; its rows come from stringList, row clicks reach ClickItem, and its
     * dismissal reaches onDismiss.
     */
    private MyPopWindow myPopWindow;
    /**
     * Popup labels in the fixed order passport, HK/Macau pass, Taiwan resident pass, home-return
     * pass, Taiwan pass, other, each followed by the number already stored on the bean.
     */
    private List<String> stringList;
    /**
     * Validation rules parsed in onCreate from the "REGEX_VERSION" preference; stays null when the
     * preference is empty or fails to parse.
     */
    private List<RegexModel> regexList;

    private boolean addChangeSuc = true;

    /**
     * 1 for male and 2 for female, set only through showMale and showfeMale and sent as "Gender".
     */
    private int sex;

    /**
     * Passenger being edited; in edit mode it is replaced by the Intent's "bean", and LinkManager
     * writes the form into it before it is returned as the result.
     */
    private FlightTransPeopleBean peopleBean = new FlightTransPeopleBean();
    /**
     * 0 means add and 1 means edit; it picks the save URL, decides whether a document pick refills
     * the number fields, and is returned to the caller as "type".
     */
    private int type = 0;

    /**
     * Working values for the selected document (number, expiry, type label), written by initDate,
     * initCardCode and vorifyInput and read back into the form or the request.
     */
    private String codeStr = "";
    private String codeLive = "";
    private String codeType = "";
    private int selectCode = -1;

    /**
     * Copies the form into both a request map and peopleBean, then posts to the add URL (type 0)
     * or the change URL with "PassengerId" (type 1). The reply's "RepeatMethod" decides the
     * outcome: 0 or 3 ends with RESULT_OK, 2 asks whether to merge into the duplicate record, 1
     * shows a rejection. Run it only after vorifyInput, which guarantees a non-empty type label
     * and document number.
     */
    private void LinkManager() {
        // Reread from the view because the popup may have changed the label since vorifyInput.
        codeType = tx_trans_type.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("UserID", Constant.userID);
        params.put("UserToken", Constant.userToken);
        params.put("CompanyGuid", Constant.companyGuid);
        params.put("passagerType", CustomerType);
        String PassengerId = "";
        // In add mode PassengerId stays empty and is never sent; only the change branch below adds
        // it.
        if (type == 0) {
        } else if (type == 1) {
            PassengerId = peopleBean.getPK_Guid();
        }
        params.put("UserName", edit_trans_name.getText().toString().trim());
        peopleBean.setChineseName(edit_trans_name.getText().toString().trim());
        peopleBean.setMobilePhone(edit_flight_phone.getText().toString().trim());
        // 最终写入乘客的证件类型，身份证也按护照处理
        int certificateType = 2;
        // Each label branch sends its own CertificateType and fills the matching number and expiry
        // pair on the bean. A label outside the seven listed leaves codeStr at its last value and
        // sends no CertificateType.
        if (codeType.equals("身份证")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("Idcard", codeStr);
            params.put("CertificateType", 1);
            peopleBean.setIdCardValidity(tx_trans_alive_time.getText().toString());
            peopleBean.setIdcard(codeStr);
            peopleBean.setCodeType(1);
        }
        // The passport branch, unlike the others, does not set certificateType, so it depends on
        // the initial 2.
        if (codeType.equals("护照")) {
            codeStr = edit_flight_num.getText().toString().trim();
            peopleBean.setPassport(codeStr);
            params.put("CertificateType", 2);
            peopleBean.setPassportValidity(tx_trans_alive_time.getText().toString());
            peopleBean.setCodeType(2);
        }

        if (codeType.equals("台湾居民来往大陆通行证")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("CertificateType", 4);
            peopleBean.setTaiWanCode(codeStr);
            peopleBean.setTaiWanCodeValidity(tx_trans_alive_time.getText().toString());
            peopleBean.setCodeType(4);
            certificateType = 4;
        }

        if (codeType.equals("来往港澳通行证")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("CertificateType", 8);
            peopleBean.setHkCode(codeStr);
            peopleBean.setHkCodeValidity(tx_trans_alive_time.getText().toString());
            peopleBean.setCodeType(8);
            certificateType = 8;
        }
        if (codeType.equals("往来台湾通行证")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("CertificateType", 64);
            peopleBean.setTaiWanPassport(codeStr);
            peopleBean.setCodeType(64);
            peopleBean.setTaiWanPassportValidity(tx_trans_alive_time.getText().toString());
            certificateType = 64;
        }

        if (codeType.equals("港澳居民来往内地通行证")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("CertificateType", 32);
            peopleBean.setHomeReturnCode(codeStr);
            peopleBean.setCodeType(32);
            peopleBean.setHomeReturnCodeValidity(tx_trans_alive_time.getText().toString());
            certificateType = 32;
        }
        if (codeType.equals("其他")) {
            codeStr = edit_flight_num.getText().toString().trim();
            params.put("CertificateType", 16);
            peopleBean.setOtherCode(codeStr);
            peopleBean.setCodeType(16);
            peopleBean.setOtherCodeValidity(tx_trans_alive_time.getText().toString());
            certificateType = 16;
        }

        // Overrides every codeType set above. A "身份证" entry is sent with CertificateType 1 but the
        // bean leaves with codeType 2, and initDate shows that case as a passport on the next
        // edit.
        peopleBean.setCodeType(certificateType);

        // Every save from this screen is flagged as international.
        params.put("IsInter", true);

        params.put("ChineseName", edit_trans_name.getText().toString());
        params.put("LastName", edit_trans_surname.getText().toString());
        params.put("FirstName", edit_trans_given_name.getText().toString());
        params.put("BirthDay", tx_trans_birthday.getText().toString());
        params.put("EffectiveDate", tx_trans_alive_time.getText().toString());
        params.put("CertificateNo", codeStr);
        params.put("Gender", sex);
        params.put("MobileCountryCode", "中国大陆 +86");
        // 1 when Constant.isSelf is set, otherwise 0.
        params.put("TripType", Constant.isSelf ? 1 : 0);
        params.put("Country", tx_trans_country.getText().toString());
        params.put("MobilePhone", edit_flight_phone.getText().toString());
        // Stored as "surname/given", the format initDate splits on "/" when editing; e.g. "ZHANG"
        // and "SAN" give "ZHANG/SAN".
        peopleBean.setEnglishName(edit_trans_surname.getText().toString() + "/" + edit_trans_given_name.getText().toString());

        // The display name prefers the Chinese name and falls back to the pinyin form, so an empty
        // Chinese name still gives a usable name.
        if (StringUtils.isNotEmpty(peopleBean.getChineseName())) {
            peopleBean.setUserName(peopleBean.getChineseName());
        } else {
            peopleBean.setUserName(peopleBean.getEnglishName());
        }
        peopleBean.setBirthday(tx_trans_birthday.getText().toString());
        peopleBean.setSex(sex);
        peopleBean.setCountry(tx_trans_country.getText().toString());

        params.put("ApiVersion", Constant.APICODE);
        String url;
        // Add and change use different endpoints; only change needs the existing passenger's id.
        if (this.type == 0) {
            url = GetLoadUrl.FLIGHT_INTER_ADD_PERSON;
        } else {
            url = GetLoadUrl.FLIGHT_INTER_CHANGE_PERSON;
            params.put("PassengerId", PassengerId);
        }
        // proDialog is the inherited dialog field; each callback path below dismisses it, as do
        // the onFail/onSuccess overrides further down.
        proDialog = DialogUtils.createProgressDialog(mActivity, "正在保存乘客信息...");
        proDialog.show();

        HttpRequestUtils.requestByAction(this, url, params, new HttpRequestUtils.RequestCallback() {

            @Override
            public void onSuccess(String result, int unixReqeust) {
                try {
                    proDialog.dismiss();
                    JSONObject js = new JSONObject(result);
                    // A missing "RepeatMethod" or "PassengerId" key throws JSONException; the
                    // catch below only logs it, leaving the screen open with no message.
                    int flag = js.getInt("RepeatMethod");
                    final String finalGuid = js.getString("PassengerId");
                    // For flags 0 and 3 the id returned by the server becomes the bean's id, so a
                    // newly added passenger reaches the caller with its id.
                    if (flag == 0 || flag == 3) {
                        DialogUtils.showErrorMessage(mActivity, "乘客信息保存成功");
                        peopleBean.setPK_Guid(finalGuid);
                        Intent intent = new Intent();
                        intent.putExtra("bean", peopleBean);
                        intent.putExtra("type", type);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (flag == 2) {
                        //重复需要更新；
                        HintDialog hintDialog = new HintDialog(EditInterPeopleActiivty.this, new HintDialog.InClickListener() {
                            @Override
                            public void okOnClickListener(EditText content) {
                                // Reuses the original request map with the duplicate's id added,
                                // so the merge call carries the same form data as the failed save.
                                params.put("PassengerId", finalGuid);
                                if (StringUtils.isNotEmpty(finalGuid)) {
                                    peopleBean.setPK_Guid(finalGuid);
                                }
                                final ProgressDialog progressDialog = new ProgressDialog(EditInterPeopleActiivty.this);
                                try {
                                    progressDialog.setMessage("正在合并信息");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                progressDialog.show();

                                // On a successful merge the response body is not read; the bean,
                                // with the duplicate's id when one was given, goes back to the
                                // caller.
                                HttpRequestUtils.requestByAction(EditInterPeopleActiivty.this, GetLoadUrl.FLIGHT_INTER_MERGEs_PERSON, params, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String result, int code) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent();
                                        // Passes back the caller's own "passengerId" extra when it
                                        // was supplied, so the caller can tell which entry was
                                        // merged.
                                        if (getIntent().hasExtra("passengerId")) {
                                            intent.putExtra("passengerId", getIntent().getStringExtra("passengerId"));
                                        }
                                        intent.putExtra("bean", peopleBean);
                                        intent.putExtra("type", type);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String code, String result, String msg) {
                                        DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, msg);
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailVolleyError(String msg) {
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void cancelOnClickListener() {
                            }
                        });
                        // The dialog text comes from the server's "RepeatMsg".
                        hintDialog.setMsg(js.getString("RepeatMsg"));
                        hintDialog.show();
                    } else if (flag == 1) {
                        // The dialog stays open and nothing is returned to the caller.
                        DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, "非法数据，无法插入");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String result, String msg) {
                // A failed request may still carry a JSON body with "RepeatMethod"; flag 2 there
                // gets the same merge dialog as on success.
                proDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    int flag = object.getInt("RepeatMethod");
                    final String finalGuid = object.getString("PassengerId");
                    if (flag == 2) {
                        //重复需要更新；
                        HintDialog hintDialog = new HintDialog(EditInterPeopleActiivty.this, new HintDialog.InClickListener() {
                            @Override
                            public void okOnClickListener(EditText content) {
                                params.put("PassengerId", finalGuid);
                                final ProgressDialog progressDialog = new ProgressDialog(EditInterPeopleActiivty.this);
                                if (StringUtils.isNotEmpty(finalGuid)) {
                                    peopleBean.setPK_Guid(finalGuid);
                                }
                                try {
                                    progressDialog.setMessage("正在合并信息");
                                    progressDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                HttpRequestUtils.requestByAction(EditInterPeopleActiivty.this, GetLoadUrl.FLIGHT_INTER_MERGEs_PERSON, params, new HttpRequestUtils.RequestCallback() {
                                    @Override
                                    public void onSuccess(String result, int code) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent();
                                        // The id is set again after the merge even if it was
                                        // empty, unlike the guarded set before the request.
                                        peopleBean.setPK_Guid(finalGuid);
                                        if (getIntent().hasExtra("passengerId")) {
                                            intent.putExtra("passengerId", getIntent().getStringExtra("passengerId"));
                                        }
                                        intent.putExtra("bean", peopleBean);
                                        intent.putExtra("type", type);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String code, String result, String msg) {
                                        DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, msg);
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailVolleyError(String msg) {
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void cancelOnClickListener() {
                            }
                        });
                        hintDialog.setMsg(object.getString("RepeatMsg"));
                        hintDialog.show();
                    } else {
                        // Any other flag falls back to the server message from the failure
                        // callback.
                        DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that isn't JSON, or lacks the keys, still shows the server message.
                    DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, msg);
                }
            }

            @Override
            public void onFailVolleyError(String msg) {
                // Transport-level failure: no body to inspect, so only the message is shown.
                proDialog.dismiss();
                DialogUtils.showErrorMessage(EditInterPeopleActiivty.this, msg);
            }
        });
    }


    /**
     * Maps a popup row (0 to 5, in stringList order) to the type label, the server code (2, 8, 4,
     * 32, 64, 16) and the number and expiry stored on the bean. A position outside 0..5 leaves all
     * three fields unchanged.
     */
    private void initCardCode(int cardType) {
        switch (cardType) {
            case 0:
                if (peopleBean != null)
                    codeStr = peopleBean.getPassport();
                codeType = "护照";
                selectCode = 2;
                codeLive = peopleBean.getPassportValidity();
                break;
            case 1:
                if (peopleBean != null)
                    codeStr = peopleBean.getHkCode();
                codeType = "来往港澳通行证";
                selectCode = 8;
                codeLive = peopleBean.getHkCodeValidity();
                break;
            case 2:
                if (peopleBean != null)
                    codeStr = peopleBean.getTaiWanCode();
                codeType = "台湾居民来往大陆通行证";
                selectCode = 4;
                codeLive = peopleBean.getTaiWanCodeValidity();
                break;
            case 3:
                if (peopleBean != null)
                    codeStr = peopleBean.getHomeReturnCode();
                codeType = "港澳居民来往内地通行证";
                selectCode = 32;
                codeLive = peopleBean.getHomeReturnCodeValidity();
                break;
            case 4:
                if (peopleBean != null)
                    codeStr = peopleBean.getTaiWanPassport();
                codeType = "往来台湾通行证";
                selectCode = 64;
                codeLive = peopleBean.getTaiWanPassportValidity();
                break;
            case 5:
                if (peopleBean != null)
                    codeStr = peopleBean.getOtherCode();
                codeType = "其他";
                selectCode = 16;
                codeLive = peopleBean.getOtherCodeValidity();
                break;
        }
    }

    /**
     * In add mode (no "name" extra) it only sets the title and selects male. Edit mode needs both
     * "name" and "bean"; it copies the bean into the form and turns the stored document code into
     * a label, number and expiry. Both modes then build the popup and attach the click listeners.
     */
    private void initDate() {
        in = getIntent();
        // An Intent with "name" but no "bean" enters neither branch, so type stays 0 and the form
        // stays blank, with no sex selected.
        if (!in.hasExtra("name")) {
            type = 0;
            setTitleText("添加乘客");
            setRightTitle("确定");
            sex = 1;
            showMale();
        } else {
            if (in.hasExtra("name") && in.hasExtra("bean")) {
                peopleBean = (FlightTransPeopleBean) in.getSerializableExtra("bean");
                type = 1;
                // The stored sex is copied here, and the showMale/showfeMale call below sets it
                // again to 1 or 2 from the same value.
                sex = peopleBean.getSex();
                setTitleText("编辑乘客");
                setRightTitle("确定");
                CustomerType = peopleBean.getCustomerType();
                edit_trans_name.setText(peopleBean.getChineseName());
                edit_flight_phone.setText(peopleBean.getMobilePhone());
                try {
                    // A name with no "/" has one part, so index 1 throws before either field is
                    // set and both pinyin fields stay empty; "ZHANG/SAN" fills surname "ZHANG" and
                    // given name "SAN".
                    edit_trans_given_name.setText(peopleBean.getEnglishName().split("/")[1]);
                    edit_trans_surname.setText(peopleBean.getEnglishName().split("/")[0]);
                } catch (Exception e) {

                }
                if (StringUtils.isNotEmpty(peopleBean.getBirthday())) {
                    tx_trans_birthday.setText(peopleBean.getBirthday());
                }
                if (StringUtils.isNotEmpty(peopleBean.getCountry())) {
                    tx_trans_country.setText(peopleBean.getCountry());
                }
                selectCode = 1;
                // A "codeType" extra from the caller takes priority over the code saved on the
                // bean.
                int passportType = peopleBean.getCodeType();
                if (getIntent().hasExtra("codeType")) {
                    passportType = getIntent().getIntExtra("codeType", -1);
                }
                // 身份证按护照显示
                if (passportType == 1) {
                    passportType = 2;
                }
                // A code of 0 or below skips the switch, leaving the type, number and expiry
                // fields blank.
                if (passportType > 0) {
                    switch (passportType) {
                        case 1:
                            codeStr = peopleBean.getIdcard();
                            codeLive = peopleBean.getIdCardValidity();
                            codeType = "身份证";
                            selectCode = 1;

                            break;
                        case 2:
                            codeStr = peopleBean.getPassport();
                            codeLive = peopleBean.getPassportValidity();
                            codeType = "护照";
                            selectCode = 2;
                            break;
                        case 4:
                            codeStr = peopleBean.getTaiWanCode();
                            codeLive = peopleBean.getTaiWanCodeValidity();
                            codeType = "台湾居民来往大陆通行证";
                            selectCode = 4;
                            break;
                        case 8:
                            codeStr = peopleBean.getHkCode();
                            codeLive = peopleBean.getHkCodeValidity();
                            codeType = "来往港澳通行证";
                            selectCode = 8;
                            break;
                        case 32:
                            codeStr = peopleBean.getHomeReturnCode();
                            codeLive = peopleBean.getHomeReturnCodeValidity();
                            codeType = "港澳居民来往内地通行证";
                            selectCode = 32;
                            break;
                        case 64:
                            codeStr = peopleBean.getTaiWanPassport();
                            codeLive = peopleBean.getTaiWanPassportValidity();
                            codeType = "往来台湾通行证";
                            selectCode = 64;
                            break;
                        // Any positive code not listed, such as 16, is shown as "其他" with the
                        // other-document fields.
                        default:
                            codeStr = peopleBean.getOtherCode();
                            codeLive = peopleBean.getOtherCodeValidity();
                            codeType = "其他";
                            selectCode = 16;
                            break;
                    }
                }


                // Any stored value other than 1 is shown as female.
                if (peopleBean.getSex() == 1) {
                    showMale();
                } else {
                    showfeMale();
                }
                tx_trans_type.setText(codeType);
                edit_flight_num.setText(codeStr);
                tx_trans_alive_time.setText(codeLive);
            }
        }

        // Built after the edit branch so each label can show the number saved for that type; in
        // add mode the bean is new and labels show no number.
        stringList = new ArrayList<String>();
        stringList.add("护照 " + ((peopleBean.getPassport() == null) ? "" : peopleBean.getPassport()));
        stringList.add("来往港澳通行证 " + ((peopleBean.getHkCode() == null) ? "" : peopleBean.getHkCode()));
        stringList.add("台湾居民来往大陆通行证 " + ((peopleBean.getTaiWanCode() == null) ? "" : peopleBean.getTaiWanCode()));
        stringList.add("港澳居民来往内地通行证 " + ((peopleBean.getHomeReturnCode() == null) ? "" : peopleBean.getHomeReturnCode()));
        stringList.add("往来台湾通行证 " + ((peopleBean.getTaiWanPassport() == null) ? "" : peopleBean.getTaiWanPassport()));
        stringList.add("其他 " + ((peopleBean.getOtherCode() == null) ? "" : peopleBean.getOtherCode()));
        // The activity is both the row-click listener (ClickItem) and the dismiss listener
        // (onDismiss).
        myPopWindow = new MyPopWindow(this, stringList, this);
        myPopWindow.setOnDismissListener(this);
        /*出生日期*/
        rela_birthday.setOnClickListener(new View.OnClickListener() {
            // A View holds one click listener, so the birthday listener registered further down
            // replaces this one.
            @Override
            public void onClick(View v) {
                showDateDialog(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        tx_trans_birthday.setText(year + (month + 1) + day);
                    }
                }, 1);
            }
        });
        // Opens the country list; the chosen name comes back through onActivityResult under
        // COUNTRY_REQUEST.
        rela_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EditInterPeopleActiivty.this, FlyCountrySelectActivity.class);
                startActivityForResult(intent, COUNTRY_REQUEST);
            }
        });
        rela_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Month from DatePicker is 0-based, hence the +1; e.g. 2000, 0, 5 gives
                        // "2000-1-5" with no zero padding.
                        tx_trans_birthday.setText(year + "-" + (month + 1) + "-" + day + "");
                    }
                }, 1);
            }
        });
        /*证件时间*/
        rela_card_alive_time.setOnClickListener(new View.OnClickListener() {
            // Expiry picker uses mode 2, so it cannot go before the current time.
            @Override
            public void onClick(View view) {
                showDateDialog(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        tx_trans_alive_time.setText(year + "-" + (month + 1) + "-" + day + "");
                    }
                }, 2);
            }
        });

        /*性别的选择*/
        tx_sex_male.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                showMale();
            }
        });
        tx_sex_female.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                showfeMale();
            }
        });
    }

    /**
     * Opens a date picker set to today. Mode 1 (birthday) caps the date at now; any other mode
     * (document expiry) starts the range one second before now, so today stays selectable. Range
     * setting is wrapped so a failure still shows the dialog.
     */
    private void showDateDialog(DatePickerDialog.OnDateSetListener listener, int typeShow) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, day);
        // getDatePicker exists only from Honeycomb; older devices get an unbounded picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            DatePicker datePicker = dialog.getDatePicker();
            try {
                if (typeShow == 1) {
                    datePicker.setMaxDate(new Date().getTime());
                } else {
                    datePicker.setMinDate(new Date().getTime() - 1000);
                }
            } catch (Exception e) {
            }
        }

        dialog.show();
    }

    /**
     * Marks male as selected: sex becomes 1, male gets blue text and the checked icon, female gets
     * black text and the plain icon.
     */
    private void showMale() {
        sex = 1;
        /*性别的选择*/
        tx_sex_male.setTextColor(getResources().getColor(R.color.tx_blue));
        Drawable drawable = getResources().getDrawable(R.drawable.man_checked_icon);
        // Compound drawables need bounds before setCompoundDrawables; here both icons are 20dp
        // square.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(20.0f));
        tx_sex_male.setCompoundDrawables(drawable, null, null, null);

        tx_sex_female.setTextColor(getResources().getColor(R.color.tx_black));
        Drawable drawable1 = getResources().getDrawable(R.drawable.woman_icon);
        drawable1.setBounds(0, 0, DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(20.0f));
        tx_sex_female.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * Shows the popup at the left edge of the screen, level with the top of the given view, using
     * its on-screen coordinates.
     */
    private void showPopOnView(PopupWindow popup, View view) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                location[1]);
    }


    /**
     * Mirror of showMale: sex becomes 2 and the checked styling moves to the female option.
     */
    private void showfeMale() {
        /*性别的选择*/
        sex = 2;
        Drawable drawable = getResources().getDrawable(R.drawable.man_icon);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(20.0f));
        tx_sex_male.setTextColor(getResources().getColor(R.color.tx_black));
        tx_sex_male.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(R.drawable.woman_checked_icon);
        drawable1.setBounds(0, 0, DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(20.0f));
        tx_sex_female.setTextColor(getResources().getColor(R.color.tx_blue));
        tx_sex_female.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * Checks, in order, surname, given name, birthday, expiry, country, type label and document
     * number, and stops at the first empty one with a toast. Then the number is matched against
     * the regex rule for the type's server code.
     */
    private boolean vorifyInput() {
        if (StringUtils.isEmpty(edit_trans_surname.getText().toString())) {
            HttpErrorHandler.showToast(this, "请填写姓（拼音）");
            return false;
        }
        if (StringUtils.isEmpty(edit_trans_given_name.getText().toString())) {
            HttpErrorHandler.showToast(this, "请填写名（拼音）");
            return false;
        }
        if (StringUtils.isEmpty(tx_trans_birthday.getText().toString())) {
            HttpErrorHandler.showToast(this, "请填写生日");
            return false;
        }
        if (StringUtils.isEmpty(tx_trans_alive_time.getText().toString())) {
            HttpErrorHandler.showToast(this, "请填写证件有效期");
            return false;
        }

        if (StringUtils.isEmpty(tx_trans_country.getText().toString())) {
            HttpErrorHandler.showToast(this, "请填写国家");
            return false;
        }

        // The label is read from the view and stored in codeType, which LinkManager reads again.
        codeType = tx_trans_type.getText().toString().trim();
        if (TextUtils.isEmpty(codeType)) {
            HttpErrorHandler.showToast(this, "请选择证件类型");
            return false;
        }
        // Label to popup index, then index to server code; e.g. "来往港澳通行证" gives 3 and then 8. "其他"
        // and unknown labels keep -1 and so get code 0.
        int cardType = -1;
        switch (codeType) {
            case "护照":
                cardType = 1;
                break;
            case "来往港澳通行证":
                cardType = 3;
                break;
            case "港澳居民来往内地通行证":
                cardType = 5;
                break;
            case "台湾居民来往大陆通行证":
                cardType = 2;
                break;
            case "往来台湾通行证":
                cardType = 4;
                break;
            case "身份证":
                cardType = 0;
                break;
        }
        int typeTime = 0;
        switch (cardType) {
            case 0:
                typeTime = 1;
                break;
            case 1:
                typeTime = 2;
                break;
            case 2:
                typeTime = 4;
                break;
            case 3:
                typeTime = 8;
                break;
            case 4:
                typeTime = 64;
                break;
            case 5:
                typeTime = 32;
                break;
        }
        // The trimmed number is stored in codeStr for LinkManager as well as checked here.
        codeStr = edit_flight_num.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            HttpErrorHandler.showToast(this, "请填写证件号码");
            return false;
        }
        // The rule is looked up by server code in regexList, and its message is the toast shown
        // when the number fails to match.
        RegexModel regexModel = RegexModel.findRegexInfo(typeTime, regexList);
        if (!ValidationUtils.matchesRegexModel(regexModel, codeStr)) {
            HttpErrorHandler.showToast(this, regexModel.getMsg());
            return false;
        }
        return true;
    }

    /**
     * Popup row callback: updates the working values from initCardCode and shows the new label.
     */
    @Override
    public void ClickItem(int pos) {
        initCardCode(pos);
        tx_trans_type.setText(codeType);
        // Only edit mode swaps in the number and expiry saved for the picked type; in add mode
        // whatever the user typed stays.
        if (type == 1) {
            edit_flight_num.setText(codeStr);
            tx_trans_alive_time.setText(codeLive);
        }
    }

    /**
     * Sets the window's alpha; 0.5 dims the screen while the popup shows and onDismiss restores
     * 1.0.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The country picker returns its choice as the plain string extra "country", shown as-is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == COUNTRY_REQUEST && RESULT_OK == resultCode) {
            String jsonStr = data.getStringExtra("country");
            tx_trans_country.setText(jsonStr);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click targets are bound by annotation when ViewUtils.inject runs in onCreate; only
     * rela_transType does anything.
     */
    @OnClick(value = {R.id.img_name_warn, R.id.rela_transType, R.id.id_7f0910bf})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_name_warn:

                break;
            case R.id.rela_transType:
                // Checked first so a second tap while the popup is open neither reopens it nor
                // dims the window again.
                if (!myPopWindow.isShowing()) {
                    showPopOnView(myPopWindow, rela_transType);
                    backgroundAlpha(0.5f);
                }
                break;
        }
    }

    /**
     * Injection must come after setContentView so the annotated fields can be found, and initDate
     * needs both the injected views and regexList ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_add_trans_inter);
        initActionBarView();
        ViewUtils.inject(this);

        // The rule set is stored as JSON in the "USER_WITH_CONTEXT" preference store under
        // "REGEX_VERSION".
        String regexStr = PreferenceStore.getInstance("USER_WITH_CONTEXT").getStringOrEmpty("REGEX_VERSION");
        if (!TextUtils.isEmpty(regexStr)) {
            RegexInfoModel regexInfoModel = GsonUtils.fromJson(regexStr, RegexInfoModel.class);
            if (regexInfoModel != null) {
                regexList = regexInfoModel.getRegexList();
            }
        }
        initDate();
    }

    /**
     * Popup closed by any means, so the dimming from backgroundAlpha(0.5f) is undone.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1.0f);
    }

    /**
     * Base-class failure callbacks; each also dismisses the save progress dialog.
     */
    @Override
    public void onFailForJson(String code, String msg) {
        super.onFailForJson(code, msg);
        proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        proDialog.dismiss();
    }

    /**
     * Base-class success callback: reports success and returns the bean with RESULT_OK, taking the
     * new id from "PK_Guid" in add mode only.
     */
    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        proDialog.dismiss();
        try {
            DialogUtils.showErrorMessage(mActivity, "乘客信息保存成功");
            // In edit mode the bean already holds its id, so the response is not parsed.
            if (type == 0) {
                JSONObject js = new JSONObject(result);
                String id = js.getString("PK_Guid");
                peopleBean.setPK_Guid(id);
            }
            Intent intent = new Intent();
            intent.putExtra("bean", peopleBean);
            intent.putExtra("type", type);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right title button: saves only when vorifyInput passes, which also fills codeType and
     * codeStr for LinkManager.
     */
    @Override
    public void rightBtnClick() {
        if (vorifyInput()) {
            LinkManager();
        }
    }
}
