/*
 * Static helpers for the order screens: they turn order and approval status codes into display
 * text, run a server violation check before an order goes ahead, load the approval (business)
 * list, open an emergency-help page, and build simple one-button notice dialogs. The violation
 * check goes checkOrderWithCoupon or checkApprovalOrder, then checkCarViolation, then
 * handleViolationRule, which either calls ConfirmCallback.onPass or shows one of two HintDialog
 * variants whose buttons call onCancel or onConfirm. The emergency-help path gets a location fix
 * first and only then sends the request. No state is kept between calls; each request carries its
 * own progress dialog and callback.
 */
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

    /**
     * Result of a violation check: onPass runs when the rule reports no violation, and onCancel or
     * onConfirm run from the dialog buttons with the controlType and violationType read from the
     * server rule.
     */
    public interface ConfirmCallback {
        void onPass();
        void onCancel(int controlType, int violationType);
        void onConfirm(int controlType, int violationType);
    }

    /**
     * Status must parse as an int, so a null or non-numeric status throws before any text is
     * chosen. Values of 800 and above always give an empty string, so approval codes such as "801"
     * get no text here. Below 800, "1" and "2" read as unpaid and the rest go to getStatusText,
     * e.g. "5" gives wait_airport and "-1" gives an empty string.
     */
    public static String getOrderStatusText(Context context, String status) {
        if (Integer.parseInt(status) < 800) {
            if (status.equals("1") || status.equals("2")) {
                return context.getResources().getString(R.string.unpaid);
            }
            return getStatusText(context, status);
        }
        return "";
    }

    /**
     * Plain string comparison with no parsing, so any unknown code, including padded forms like
     * "05", gives an empty string, while a null status throws. Unlike getOrderStatusText, "1" and
     * "2" map to journey_text here, and the 801 to 806 approval codes are covered as well.
     */
    public static String getStatusText(Context context, String status) {
        return status.equals("0") ? context.getResources().getString(R.string.wait_result) : status.equals("3") ? context.getResources().getString(R.string.journey_exception) : status.equals("5") ? context.getResources().getString(R.string.wait_airport) : status.equals("6") ? context.getResources().getString(R.string.driver_arrive) : status.equals("7") ? context.getResources().getString(R.string.journeying) : (status.equals("1") || status.equals("2")) ? context.getResources().getString(R.string.journey_text) : status.equals("4") ? context.getResources().getString(R.string.prepaid) : status.equals("801") ? context.getResources().getString(R.string.approving) : status.equals("802") ? context.getResources().getString(R.string.approve_ok) : status.equals("803") ? context.getResources().getString(R.string.approve_reject) : status.equals("804") ? context.getResources().getString(R.string.approve_cancel_time) : status.equals("805") ? context.getResources().getString(R.string.approve_cancel) : status.equals("806") ? context.getResources().getString(R.string.approve_cancel_self) : "";
    }

    /**
     * Two-step switch on String.hashCode and then equals, the form javac emits for a switch on
     * strings: "0" to "7" hash to 48 to 55 and "801" to "806" hash to 55353 to 55358. The equals
     * check guards against other strings that share a hash. Any unmatched string sets the index to
     * 65535, the char form of -1.
     */
    public static String getApprovalStatusText(Context context, String status) {
        // A char index from 0 to 13, or 65535 for no match; only values 8 to 13 lead to text.
        char statusIndex;
        switch (status.hashCode()) {
            case 48:
                if (status.equals("0")) {
                    statusIndex = 0;
                    break;
                }
                statusIndex = 65535;
                break;
            case 49:
                if (status.equals("1")) {
                    statusIndex = 1;
                    break;
                }
                statusIndex = 65535;
                break;
            case 50:
                if (status.equals("2")) {
                    statusIndex = 2;
                    break;
                }
                statusIndex = 65535;
                break;
            case 51:
                if (status.equals("3")) {
                    statusIndex = 3;
                    break;
                }
                statusIndex = 65535;
                break;
            case 52:
                if (status.equals("4")) {
                    statusIndex = 4;
                    break;
                }
                statusIndex = 65535;
                break;
            case 53:
                if (status.equals("5")) {
                    statusIndex = 5;
                    break;
                }
                statusIndex = 65535;
                break;
            case 54:
                if (status.equals("6")) {
                    statusIndex = 6;
                    break;
                }
                statusIndex = 65535;
                break;
            case 55:
                if (status.equals("7")) {
                    statusIndex = 7;
                    break;
                }
                statusIndex = 65535;
                break;
            default:
                // Three-digit codes are matched in a nested switch because their hashes are far
                // from the one-digit range. For "802", 56*961 + 48*31 + 50 = 55354 leads to index
                // 9.
                switch (status.hashCode()) {
                    case 55353:
                        if (status.equals("801")) {
                            statusIndex = '\b';
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    case 55354:
                        if (status.equals("802")) {
                            statusIndex = '\t';
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    case 55355:
                        if (status.equals("803")) {
                            statusIndex = '\n';
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    case 55356:
                        if (status.equals("804")) {
                            statusIndex = 11;
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    case 55357:
                        if (status.equals("805")) {
                            statusIndex = '\f';
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    case 55358:
                        if (status.equals("806")) {
                            statusIndex = '\r';
                            break;
                        }
                        statusIndex = 65535;
                        break;
                    default:
                        statusIndex = 65535;
                        break;
                }
        }
        // Only the approval codes have text here, e.g. "803" gives index 10 and approve_reject.
        // Codes "0" to "7" get an index but fall to the default and give an empty string, as does
        // any unknown status.
        switch (statusIndex) {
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

    /**
     * Any status outside "0" to "7" gives 0; a null status throws on equals.
     */
    public static int getStatusColor(String status) {
        return status.equals("0") ? Color.parseColor("") : status.equals("3") ? Color.parseColor("") : status.equals("5") ? Color.parseColor("") : status.equals("6") ? Color.parseColor("") : status.equals("7") ? Color.parseColor("") : (status.equals("1") || status.equals("2")) ? Color.parseColor("") : status.equals("4") ? Color.parseColor("") : 0;
    }

    /**
     * Chooses the next step from the server rule. A null rule does nothing at all, so the callback
     * is never invoked. violationType 0 passes straight through; 1 and 3 use showViolationDialog,
     * 2 uses showActivityViolationDialog, and any other value also leaves the callback uncalled.
     */
    private static void handleViolationRule(ViolationRule violationRule, ConfirmCallback confirmCallback, Activity activity, boolean hideLeftButton) {
        if (violationRule != null) {
            int controlType = violationRule.getControlType();
            int violationType = violationRule.getViolationType();
            String violationMsg = violationRule.getViolationMsg();
            if (violationType == 0) {
                if (confirmCallback != null) {
                    confirmCallback.onPass();
                }
            } else if (violationType == 1 || violationType == 3) {
                showViolationDialog(controlType, violationType, activity, confirmCallback, violationMsg, hideLeftButton);
            } else if (violationType == 2) {
                showActivityViolationDialog(controlType, violationType, activity, confirmCallback, violationMsg, hideLeftButton);
            }
        }
    }


    /**
     * Sends the order GUID and the passenger's coordinates, as strings, to the safety endpoint and
     * opens the returned emergency-help URL in CarOtherH5Activity. The loading indicator is
     * dismissed first in each callback, so no outcome leaves it showing.
     */
    private static void openEmergencyHelp(final FragmentActivity fragmentActivity, double lat, double lng, String orderGuid) {
        ProgressDialogHelper.showLoading(fragmentActivity, "");
        HashMap params = new HashMap();
        params.put("OrderGuid", orderGuid);
        params.put("PassengerLat", String.valueOf(lat));
        params.put("PassengerLng", String.valueOf(lng));
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.GET_DIDI_SAFETY), (Map<String, Object>) params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String data, int total) {
                ProgressDialogHelper.dismissLoading();
                // Nothing opens if the list is null or empty, if no entry has type
                // "emergency_help", or if that entry's URL is empty; the user sees no message in
                // these cases.
                List list = GsonUtils.fromJsonList(data, DiDiSafeModel.class);
                if (list != null && !list.isEmpty()) {
                    String helpUrl = null;
                    Iterator it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        DiDiSafeModel diDiSafeModel = (DiDiSafeModel) it.next();
                        // Only the first matching entry is used; the loop stops there, so later
                        // entries of the same type are ignored.
                        if ("emergency_help".equals(diDiSafeModel.getType())) {
                            helpUrl = diDiSafeModel.getUrl();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(helpUrl)) {
                        Intent intent = new Intent(fragmentActivity, CarOtherH5Activity.class);
                        // The page reads the address from the "URL" extra, so the key must match
                        // what CarOtherH5Activity expects.
                        intent.putExtra("URL", helpUrl);
                        fragmentActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(String code, String data, String msg) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(fragmentActivity, msg);
            }

            @Override
            public void onFailVolleyError(String error) {
                ProgressDialogHelper.dismissLoading();
                HttpErrorHandler.showToast(fragmentActivity, error);
            }
        });
    }

    /**
     * Runs the server violation check on the given parameters behind a modal progress dialog. On
     * success the reply is parsed into a ViolationRule and handed to handleViolationRule. On
     * either kind of failure only an error message is shown, and the ConfirmCallback is never
     * called.
     */
    private static void checkCarViolation(final Activity activity, Map map, final ConfirmCallback confirmCallback, final boolean hideLeftButton) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("");
        progressDialog.show();
        HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.CAR_TYPE_CHECK), (Map<String, Object>) map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String data, int total) {
                // The progress dialog is dismissed before any dialog the rule may show, so the two
                // never stack.
                progressDialog.dismiss();
                OrderHelper.handleViolationRule(GsonUtils.fromJson(data, ViolationRule.class), confirmCallback, activity, hideLeftButton);
            }

            @Override
            public void onFail(String code, String data, String msg) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, msg);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, error);
            }
        });
    }

    /**
     * Builds a one-button notice that trip info has expired and cannot be shared; the cancel
     * button is hidden and the ensure button only dismisses. The dialog comes back unshown, so the
     * caller must call show.
     */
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

    /**
     * Violation dialog for violationType 2. Both buttons forward the rule's controlType and
     * violationType to the callback and do nothing if it is null. Only controlType values 1, 2 and
     * 3 change the buttons; any other value keeps the HintDialog defaults. Unlike
     * showViolationDialog, left-button visibility is never changed here.
     */
    private static void showActivityViolationDialog(final int controlType, final int violationType, Activity activity, final ConfirmCallback confirmCallback, String message, boolean hideLeftButton) {
        HintDialog hintDialog = new HintDialog(activity, new HintDialog.InClickListener() {
            @Override
            public void cancelOnClickListener() {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel(controlType, violationType);
                }
            }

            @Override
            public void okOnClickListener(EditText editText) {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm(controlType, violationType);
                }
            }
        });

        // The message is passed through HighlightTextUtils with "###" as the marker and the
        // CFF6E00 color, so marked keywords in the server text are drawn in that color.
        SpannableStringBuilder highlightKeyword = HighlightTextUtils.highlightKeyword(message, "###", ContextCompat.getColor(activity, R.color.CFF6E00));
        String title = "";
        if (controlType != 1) {
            if (controlType != 2 && controlType != 3) {
                title = "";
            } else {
                hintDialog.setButtonShow("", "");
            }
        } else {
            hintDialog.setButtonShow("", "");
        }
        hintDialog.setMsg(highlightKeyword);
        hintDialog.setTitle(title);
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

    /**
     * Violation dialog for violationType 1 and 3; it is public, so it can also be shown without a
     * server check. Button clicks forward controlType and violationType to the callback, and a
     * null callback makes the buttons do nothing beyond the dialog's own handling.
     */
    public static void showViolationDialog(final int controlType, final int violationType, Context context, final ConfirmCallback confirmCallback, String message, boolean hideLeftButton) {
        HintDialog hintDialog = new HintDialog(context, new HintDialog.InClickListener() {
            @Override
            public void cancelOnClickListener() {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onCancel(controlType, violationType);
                }
            }

            @Override
            public void okOnClickListener(EditText editText) {
                ConfirmCallback callback = confirmCallback;
                if (callback != null) {
                    callback.onConfirm(controlType, violationType);
                }
            }
        });
        // 关键词染橙
        hintDialog.setMsg(HighlightTextUtils.highlightKeyword(message, "###", ContextCompat.getColor(context, R.color.CFF6E00)));
        hintDialog.setTitle("");
        // Trace by controlType: 1 sets the buttons once and shows; 2 sets them, applies
        // hideLeftButton, then sets them again; 3 applies hideLeftButton and sets them; any other
        // type shows at once with default buttons. hideLeftButton therefore only matters for types
        // 2 and 3.
        if (controlType != 1) {
            if (controlType != 2) {
                if (controlType != 3) {
                    hintDialog.show();
                    return;
                }
            } else {
                hintDialog.setButtonShow("", "");
            }
            // Visibility is set explicitly both ways because the dialog may not start with the
            // left button visible.
            if (hideLeftButton) {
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

    /**
     * Builds the check parameters for an order with a coupon. DepartureTime is sent only when
     * orderType is "1", and OrderPkGUID only when a GUID is given, so a new order can be checked
     * before it has one. A null orderType throws here before any request is sent.
     */
    public static void checkOrderWithCoupon(Activity activity, String orderGuid, String priceCoupon, String orderType, String departureTime, ConfirmCallback confirmCallback, boolean hideLeftButton) {
        HashMap params = new HashMap();
        params.put("OrderType", orderType);
        if (orderType.equals("1")) {
            params.put("DepartureTime", departureTime);
        }
        params.put("PriceCoupon", priceCoupon);
        if (orderGuid != null) {
            params.put("OrderPkGUID", orderGuid);
        }
        checkCarViolation(activity, params, confirmCallback, hideLeftButton);
    }

    // 审批
    public static void checkApprovalOrder(Activity activity, String priceCoupon, String orderType, String departureTime, ConfirmCallback confirmCallback, String approvalId) {
        HashMap params = new HashMap();
        params.put("OrderType", orderType);
        if (!TextUtils.isEmpty(approvalId)) {
            params.put("ApprovalId", approvalId);
        }
        if (orderType.equals("1")) {
            params.put("DepartureTime", departureTime);
        }
        params.put("PriceCoupon", priceCoupon);
        checkCarViolation(activity, params, confirmCallback, false);
    }

    /**
     * Loads the approval business list for one order type in a single page: PageSize of
     * Integer.MAX_VALUE with PageIndex 1 asks for every record at once. The listener receives the
     * parsed list, or onReset when the list is empty or the reply cannot be read. On request
     * failure only an error message is shown and the listener is not called.
     */
    public static void loadBusinessList(final Activity activity, String orderType, final BusinessModalListener businessModalListener) {
        HashMap params = new HashMap();
        params.put("ReqType", BusinessFragement.COMMIT_TYPE);
        params.put("PageSize", Integer.valueOf(Integer.MAX_VALUE));
        params.put("PageIndex", 1);
        params.put("OrderType", orderType);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在获取审批信息");
        progressDialog.show();
        HttpRequestUtils.requestByAction(activity, GetLoadUrl.BUSINESS_LIST, params, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onSuccess(String data, int total) {
                progressDialog.dismiss();
                try {
                    // The reply must be a JSON object with a "BusinessList" field holding a JSON
                    // array string; a missing field or malformed JSON throws JSONException and
                    // ends in onReset.
                    List<BusinessModal> parseArray = JSON.parseArray(new JSONObject(data).getString("BusinessList"), BusinessModal.class);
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
            public void onFail(String code, String data, String msg) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, msg);
            }

            @Override
            public void onFailVolleyError(String error) {
                progressDialog.dismiss();
                DialogUtils.showErrorMessage(activity, error);
            }
        });
    }

    /**
     * Gets a location fix before requesting help, because the help request needs the passenger's
     * coordinates. If location fails, LocationHelper shows the error and no request is sent. The
     * callback is set on the locator before startLocation so that it is in place when the result
     * arrives.
     */
    public static void requestEmergencyHelp(final FragmentActivity fragmentActivity, final String orderGuid) {
        LocationHelper.getLocator(fragmentActivity).setCallback(new LocationCallback() {
            @Override
            public void onLocationFail(int errorCode) {
                LocationHelper.showLocationError(fragmentActivity, errorCode);
            }

            @Override
            public void onLocationSucc(LocationModel locationModel) {
                OrderHelper.openEmergencyHelp(fragmentActivity, locationModel.getLat(), locationModel.getLng(), orderGuid);
            }
        }).startLocation();
    }

    /**
     * Builds a one-button notice that a trip can be shared only after it starts, pointing the user
     * to an ongoing order's detail page; returned unshown.
     */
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

    /**
     * Generic one-button dialog showing the caller's message, with cancel hidden and an empty
     * title. The ensure button only dismisses it, and the caller must call show.
     */
    public static HintDialog2 createMessageDialog(Context context, String message) {
        final HintDialog2 hintDialog2 = new HintDialog2(context);
        hintDialog2.setContent(message);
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
