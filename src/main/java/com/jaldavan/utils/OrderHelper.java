package com.jaldavan.utils;

import app.ui.dialog.HintDialog2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.callback.extra.BusinessModalListener;
import com.jaldavan.car.CarOtherH5Activity;
import com.jaldavan.entity.BusinessModal;
import com.jaldavan.entity.car.DiDiSafeModel;
import com.jaldavan.entity.car.ViolationRule;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.location.LocationCallback;
import com.jaldavan.location.LocationHelper;
import com.jaldavan.location.LocationModel;
import com.jaldavan.utils.ui.ProgressDialogHelper;
import com.jaldavan.widget.HintDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHelper {

    public interface ConfirmCallback {
        void onPass();
        void onCancel(int controlType, int violationType);
        void onConfirm(int controlType, int violationType);
    }

    public static String getOrderStatusText(Context context, String str) {
        if (Integer.parseInt(str) < 800) {
            if (str.equals("1") || str.equals("2")) {
                return context.getResources().getString(R.string.unpaid);
            }
            return getStatusText(context, str);
        }
        return "";
    }

    public static String getStatusText(Context context, String str) {
        return str.equals("0") ? context.getResources().getString(R.string.wait_result) : str.equals("3") ? context.getResources().getString(R.string.journey_exception) : str.equals("5") ? context.getResources().getString(R.string.wait_airport) : str.equals("6") ? context.getResources().getString(R.string.driver_arrive) : str.equals("7") ? context.getResources().getString(R.string.journeying) : (str.equals("1") || str.equals("2")) ? context.getResources().getString(R.string.journey_text) : str.equals("4") ? context.getResources().getString(R.string.prepaid) : str.equals("801") ? context.getResources().getString(R.string.approving) : str.equals("802") ? context.getResources().getString(R.string.approve_ok) : str.equals("803") ? context.getResources().getString(R.string.approve_reject) : str.equals("804") ? context.getResources().getString(R.string.approve_cancel_time) : str.equals("805") ? context.getResources().getString(R.string.approve_cancel) : str.equals("806") ? context.getResources().getString(R.string.approve_cancel_self) : "";
    }

    public static String getApprovalStatusText(Context context, String str) {
        char c2;
        switch (str.hashCode()) {
            case 48:
                if (str.equals("0")) {
                    c2 = 0;
                    break;
                }
                c2 = 65535;
                break;
            case 49:
                if (str.equals("1")) {
                    c2 = 1;
                    break;
                }
                c2 = 65535;
                break;
            case 50:
                if (str.equals("2")) {
                    c2 = 2;
                    break;
                }
                c2 = 65535;
                break;
            case 51:
                if (str.equals("3")) {
                    c2 = 3;
                    break;
                }
                c2 = 65535;
                break;
            case 52:
                if (str.equals("4")) {
                    c2 = 4;
                    break;
                }
                c2 = 65535;
                break;
            case 53:
                if (str.equals("5")) {
                    c2 = 5;
                    break;
                }
                c2 = 65535;
                break;
            case 54:
                if (str.equals("6")) {
                    c2 = 6;
                    break;
                }
                c2 = 65535;
                break;
            case 55:
                if (str.equals("7")) {
                    c2 = 7;
                    break;
                }
                c2 = 65535;
                break;
            default:
                switch (str.hashCode()) {
                    case 55353:
                        if (str.equals("801")) {
                            c2 = '\b';
                            break;
                        }
                        c2 = 65535;
                        break;
                    case 55354:
                        if (str.equals("802")) {
                            c2 = '\t';
                            break;
                        }
                        c2 = 65535;
                        break;
                    case 55355:
                        if (str.equals("803")) {
                            c2 = '\n';
                            break;
                        }
                        c2 = 65535;
                        break;
                    case 55356:
                        if (str.equals("804")) {
                            c2 = 11;
                            break;
                        }
                        c2 = 65535;
                        break;
                    case 55357:
                        if (str.equals("805")) {
                            c2 = '\f';
                            break;
                        }
                        c2 = 65535;
                        break;
                    case 55358:
                        if (str.equals("806")) {
                            c2 = '\r';
                            break;
                        }
                        c2 = 65535;
                        break;
                    default:
                        c2 = 65535;
                        break;
                }
        }
        switch (c2) {
            case '\b':
                return context.getResources().getString(R.string.approving);
            case '\t':
                return context.getResources().getString(R.string.approve_ok);
            case '\n':
                return context.getResources().getString(R.string.approve_reject);
            case 11:
                return context.getResources().getString(R.string.approve_cancel_time);
            case '\f':
                return context.getResources().getString(R.string.approve_cancel);
            case '\r':
                return context.getResources().getString(R.string.approve_cancel_self);
            default:
                return "";
        }
    }

    public static int getStatusColor(String str) {
        return str.equals("0") ? Color.parseColor("") : str.equals("3") ? Color.parseColor("") : str.equals("5") ? Color.parseColor("") : str.equals("6") ? Color.parseColor("") : str.equals("7") ? Color.parseColor("") : (str.equals("1") || str.equals("2")) ? Color.parseColor("") : str.equals("4") ? Color.parseColor("") : 0;
    }

    private static void handleViolationRule(ViolationRule violationRule, ConfirmCallback confirmCallback, Activity activity, boolean z) {
        if (violationRule != null) {
            int controlType = violationRule.getControlType();
            int violationType = violationRule.getViolationType();
            String violationMsg = violationRule.getViolationMsg();
            if (violationType == 0) {
                if (confirmCallback != null) {
                    confirmCallback.onPass();
                }
            } else if (violationType == 1 || violationType == 3) {
                showViolationDialog(controlType, violationType, (Context) activity, confirmCallback, violationMsg, z);
            } else if (violationType == 2) {
                showActivityViolationDialog(controlType, violationType, activity, confirmCallback, violationMsg, z);
            }
        }
    }


    private static void openEmergencyHelp(final FragmentActivity fragmentActivity, double d, double d2, String str) {
        ProgressDialogHelper.showLoading(fragmentActivity, "");
        HashMap hashMap = new HashMap();
        hashMap.put("OrderGuid", str);
        hashMap.put("PassengerLat", String.valueOf(d));
        hashMap.put("PassengerLng", String.valueOf(d2));
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_DIDI_SAFETY), (Map<String, Object>) hashMap, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String str, int i) {
                ProgressDialogHelper.dismissLoading();
                List list = GsonUtils.fromJsonList(str, DiDiSafeModel.class);
                if (list != null && !list.isEmpty()) {
                    String str2 = null;
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        DiDiSafeModel diDiSafeModel = (DiDiSafeModel) it.next();
                        if ("emergency_help".equals(diDiSafeModel.getType())) {
                            str2 = diDiSafeModel.getUrl();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(str2)) {
                        Intent intent = new Intent(fragmentActivity, CarOtherH5Activity.class);
                        intent.putExtra("URL", str2);
                        fragmentActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(String str, String str2, String str3) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(fragmentActivity, str3);
            }

            @Override
            public void onFailVolleyError(String str) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(fragmentActivity, str);
            }
        });
    }

    private static void checkCarViolation(final Activity activity, Map map, final ConfirmCallback confirmCallback, final boolean z) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("");
        progressDialog.show();
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.CAR_TYPE_CHECK), (Map<String, Object>) map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String str, int i) {
                progressDialog.dismiss();
                OrderHelper.handleViolationRule((ViolationRule) GsonUtils.fromJson(str, ViolationRule.class), confirmCallback, activity, z);
            }

            @Override
            public void onFail(String str, String str2, String str3) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, str3);
            }

            @Override
            public void onFailVolleyError(String str) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, str);
            }
        });
    }

    public static HintDialog2 createExpiredTripDialog(Context context) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setCancelVisibility(View.GONE);
        hintDialog2.setTitle("");
        hintDialog2.setContent("行程信息已过期，暂不支持分享哦");
        hintDialog2.setEnsureText("");
        hintDialog2.setEnsureTextColor(R.color.C2A86E8);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog2.dismiss();
            }
        });
        return hintDialog2;
    }

    private static void showActivityViolationDialog(final int i, final int i2, Activity activity, final ConfirmCallback confirmCallback, String str, boolean z) {
        HintDialog hintDialog = new HintDialog(activity, new HintDialog.InClickListener() {
            @Override
            public void cancelOnClickListener() {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel(i, i2);
                }
            }

            @Override
            public void okOnClickListener(EditText editText) {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm(i, i2);
                }
            }
        });

        SpannableStringBuilder highlightKeyword = HighlightTextUtils.highlightKeyword(str, "###", ContextCompat.getColor(activity, R.color.CFF6E00));
        String str2 = "";
        if (i != 1) {
            if (i != 2 && i != 3) {
                str2 = "";
            } else {
                hintDialog.setButtonShow("", "");
            }
        } else {
            hintDialog.setButtonShow("", "");
        }
        hintDialog.setMsg(highlightKeyword);
        hintDialog.setTitle(str2);
        hintDialog.show();
    }

    // 服务器打盹了
    public static HintDialog2 createServerErrorDialog(Context context) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setCancelVisibility(View.GONE);
        hintDialog2.setTitle("");
        hintDialog2.setContent("服务器开小差了，小主，暂不支持分享");
        hintDialog2.setEnsureText("");
        hintDialog2.setEnsureTextColor(R.color.C2A86E8);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog2.dismiss();
            }
        });
        return hintDialog2;
    }
    // 服务器打盹了
    public static HintDialog2 createServerRetryDialog(Context context) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setCancelVisibility(View.GONE);
        hintDialog2.setTitle("");
        hintDialog2.setContent("服务器开小差了，小主，稍后再试试吧");
        hintDialog2.setEnsureText("");
        hintDialog2.setEnsureTextColor(R.color.C2A86E8);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog2.dismiss();
            }
        });
        return hintDialog2;
    }

    public static void showViolationDialog(final int i, final int i2, Context context, final ConfirmCallback confirmCallback, String str, boolean z) {
        HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
            @Override
            public void cancelOnClickListener() {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel(i, i2);
                }
            }

            @Override
            public void okOnClickListener(EditText editText) {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm(i, i2);
                }
            }
        });
        // 关键词染橙
        hintDialog.setMsg(HighlightTextUtils.highlightKeyword(str, "###", ContextCompat.getColor(context, R.color.CFF6E00)));
        hintDialog.setTitle("");
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    hintDialog.show();
                    return;
                }
            } else {
                hintDialog.setButtonShow("", "");
            }
            if (z) {
                hintDialog.setLeftButtonVisible(false);
            } else {
                hintDialog.setLeftButtonVisible(true);
            }
            hintDialog.setButtonShow("", "");
        } else {
            hintDialog.setButtonShow("", "");
        }
        hintDialog.show();
    }

    public static void checkOrderWithCoupon(Activity activity, String str, String str2, String str3, String str4, ConfirmCallback confirmCallback, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("OrderType", str3);
        if (str3.equals("1")) {
            hashMap.put("DepartureTime", str4);
        }
        hashMap.put("PriceCoupon", str2);
        if (str != null) {
            hashMap.put("OrderPkGUID", str);
        }
        checkCarViolation(activity, (Map) hashMap, confirmCallback, z);
    }

    // 审批
    public static void checkApprovalOrder(Activity activity, String str, String str2, String str3, ConfirmCallback confirmCallback, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put("OrderType", str2);
        if (!TextUtils.isEmpty(str4)) {
            hashMap.put("ApprovalId", str4);
        }
        if (str2.equals("1")) {
            hashMap.put("DepartureTime", str3);
        }
        hashMap.put("PriceCoupon", str);
        checkCarViolation(activity, (Map) hashMap, confirmCallback, false);
    }

    public static void loadBusinessList(final Activity activity, String str, final BusinessModalListener businessModalListener) {
        HashMap hashMap = new HashMap();
        hashMap.put("ReqType", BusinessFragement.COMMIT_TYPE);
        hashMap.put("PageSize", Integer.valueOf(Integer.MAX_VALUE));
        hashMap.put("PageIndex", 1);
        hashMap.put("OrderType", str);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在获取审批信息");
        progressDialog.show();
        HttpRequestUtils.requestByAction(activity, GetLoadUrl.BUSINESS_LIST, hashMap, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String str, int i) {
                progressDialog.dismiss();
                try {
                    List<BusinessModal> parseArray = JSON.parseArray(new JSONObject(str).getString("BusinessList"), BusinessModal.class);
                    if (parseArray.size() == 0) {
                        businessModalListener.onReset();
                    } else {
                        businessModalListener.onListLoaded(parseArray);
                    }
                } catch (JSONException e) {
                    businessModalListener.onReset();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String str, String str2, String str3) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, str3);
            }

            @Override
            public void onFailVolleyError(String str) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, str);
            }
        });
    }

    public static void requestEmergencyHelp(final FragmentActivity fragmentActivity, final String str) {
        LocationHelper.getLocator(fragmentActivity).setCallback(new LocationCallback() {
            @Override
            public void onLocationFail(int errorCode) {
                LocationHelper.showLocationError(fragmentActivity, errorCode);
            }

            @Override
            public void onLocationSucc(LocationModel locationModel) {
                OrderHelper.openEmergencyHelp(fragmentActivity, locationModel.getLat(), locationModel.getLng(), str);
            }
        }).startLocation();
    }

    public static HintDialog2 createShareNotStartedDialog(Context context) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setCancelVisibility(View.GONE);
        hintDialog2.setTitle("行程开始后方可将行程信息分享给亲友");
        hintDialog2.setContent("如果您有进行中订单，可进入订单详情，使用行程分享");
        hintDialog2.setEnsureText("");
        hintDialog2.setEnsureTextColor(R.color.C2A86E8);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog2.dismiss();
            }
        });
        return hintDialog2;
    }

    public static HintDialog2 createMessageDialog(Context context, String str) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setContent(str);
        hintDialog2.setCancelVisibility(View.GONE);
        hintDialog2.setEnsureText("");
        hintDialog2.setEnsureTextColor(R.color.C2A86E8);
        hintDialog2.setEnsureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog2.dismiss();
            }
        });
        hintDialog2.setTitle("");
        return hintDialog2;
    }
}
