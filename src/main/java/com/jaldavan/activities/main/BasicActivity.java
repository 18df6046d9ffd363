/*
 * Base activity that other screens extend: it wires a shared title bar, colors the status bar,
 * switches a placeholder between no-network and no-data states, keeps session values across
 * process death, and sends signed JSON POST requests. A subclass's onCreate calls super first,
 * which creates the click listener. It then calls setContentView, then initActionBarView and
 * initNoNetOrData, and only after that misView, misNoWorkOrData or the title setters. Request
 * results reach the overridable onSuccessForJsonObject, onFailForJson and onFailForString hooks on
 * the UI thread. The mActivity field gates every such delivery, and onDestroy clears it. The
 * static fields of Constant are what onSaveInstanceState and onRestoreInstanceState carry through
 * the Bundle.
 */
package com.jaldavan.activities.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldavel.commonlib.global.AppConfig;
import com.daldavel.commonlib.http.exception.HttpException;
import com.daldavel.commonlib.model.ExceptionInfo;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.service.NetLogService;
import com.daldavel.commonlib.util.StatusBarConfig;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.AppUiUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.SignUtils;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements StatusBarConfig through getStatusBarColor and isAutoApplyStatusBarSet, which
 * setContentView reads each time a layout is set.
 */
public class BasicActivity extends FragmentActivity implements StatusBarConfig {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    /**
     * MsgCode value that onFailForJson handles by forcing the user back to LoginActivity instead
     * of showing the server message.
     */
    public static final String LOGIN_INVALIDATE = "LE005";
    public static final int NO_NETWORK_TRAIN = 65571;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Name of a boolean intent extra; when the starting intent sets it to true, back from the
     * title bar, the hardware key or onBackPressed opens MainTabFrame instead of only finishing.
     * It is not final, so any code can reassign it for every activity.
     */
    public static String TO_MAIN_TAG = "toMainActivity";
    /**
     * Tags accepted by misNoWorkOrData; each picks which placeholder picture and text the
     * no_network_data view shows, and HASNETWORK hides it.
     */
    protected final int HASNETWORK = 256;
    protected final int NONETWORK = 257;
    protected final int NODATA = 258;
    protected final int NO_APPROVED_DATA = 65570;
    protected final int NO_APPROVING_DATA = 65569;
    protected final int NO_CARD_DATA = 65568;
    protected final int NO_CAR_DATA = 65559;
    protected final int NO_COUPON_DATA = 65561;
    protected final int NO_FLIGHT_DATA = 65556;
    protected final int NO_HOTEL_DATA = 65557;
    protected final int NO_ORDER_DATA = 65560;
    protected final int NO_TRAIN_DATA = 65558;
    public ProgressDialog proDialog;
    private RelativeLayout img_back;
    private ImageView img_main;
    private ImageView img_refresh;
    private ImageView img_tel;
    private ImageView img_title;
    private LinearLayout linear_title;
    private LinearLayout ll_standard;
    /**
     * Set to this in onCreate and set to null in onDestroy; every network callback checks it
     * before delivering, so a response that arrives after the activity is destroyed is dropped.
     */
    public BasicActivity mActivity;
    private final String mPageName = "BasicActivity";
    /**
     * Created in onCreate and attached by initActionBarView, so initActionBarView attaches null if
     * it runs before super.onCreate.
     */
    private MyOnClickListener myOnClickListener;
    protected View no_network_data;
    private ImageView network_pic;
    private ImageView no_data_pic;
    private Button reset_btn;
    private TextView right_tv;
    private ImageView searchTitle;
    private int timeOut = 300000;
    private TextView title_text;
    private TextView title_text_no_data;
    private TextView tx_child_title;
    private TextView tx_left_title;
    private TextView tx_right_title;
    private TextView tx_title;

    /**
     * Starts MainTabFrame and finishes this activity; any exception from either call is swallowed,
     * so the user simply stays on the current screen.
     */
    private void main_actionBar() {
        try {
            startActivity(new Intent(this, MainTabFrame.class));
            finish();
        } catch (Exception exception1) {
        }
    }

    /**
     * Reports a request failure through NetLogService with a device string built as
     * "product|model|release|versionName" from Build and the app version; it is called from the
     * OkHttp worker thread and uses the application context, not this activity.
     */
    private void uploadExceptionInfo(String errorCode, String errorMsg, String errorPath) {
        ExceptionInfo exceptionInfo = ExceptionInfo.create();
        exceptionInfo.setErrorCode(errorCode);
        exceptionInfo.setErrorMessage(errorMsg);
        exceptionInfo.setRequestUri(errorPath);
        exceptionInfo.setModelNumber(Build.PRODUCT + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + AppUiUtils.getVersionName(NimApplication.getContext()));
        NetLogService.upload(NimApplication.getContext(), exceptionInfo);
    }

    /**
     * Always returns true; with TO_MAIN_TAG set it opens the main tab, and otherwise it only
     * finishes.
     */
    protected boolean back_actionBar() {
        if (getIntent().getBooleanExtra(TO_MAIN_TAG, false)) {
            main_actionBar();
            return true;
        }
        finish();
        return true;
    }

    /**
     * Resolved on each call from the toolbar_blue color resource; setContentView calls it twice
     * per layout.
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.toolbar_blue);
    }

    /**
     * Precondition: the layout set by setContentView contains every id looked up here, since a
     * missing one leaves its field null and the setOnClickListener calls below, or a later
     * misView, would throw NullPointerException.
     */
    protected void initActionBarView() {
        this.img_back = (RelativeLayout) findViewById(R.id.id_7f09009f);
        this.img_tel = (ImageView) findViewById(R.id.iv_tel);
        this.img_main = (ImageView) findViewById(R.id.id_7f0906a9);
        this.tx_title = (TextView) findViewById(R.id.id_7f0909c2);
        this.right_tv = (TextView) findViewById(R.id.id_7f090895);
        this.tx_child_title = (TextView) findViewById(R.id.tx_text_style);
        this.img_refresh = (ImageView) findViewById(R.id.refresh_list_btn);
        this.linear_title = (LinearLayout) findViewById(R.id.id_7f09055e);
        this.tx_left_title = (TextView) findViewById(R.id.id_7f090f50);
        this.tx_right_title = (TextView) findViewById(R.id.id_7f090ff9);
        this.img_title = (ImageView) findViewById(R.id.id_7f090386);
        this.searchTitle = (ImageView) findViewById(R.id.search_list_btn);
        this.ll_standard = (LinearLayout) findViewById(R.id.id_7f09063d);
        // All five views share one listener that dispatches on view id in
        // MyOnClickListener.onClick.
        this.img_back.setOnClickListener(this.myOnClickListener);
        this.img_tel.setOnClickListener(this.myOnClickListener);
        this.img_main.setOnClickListener(this.myOnClickListener);
        this.right_tv.setOnClickListener(this.myOnClickListener);
        this.ll_standard.setOnClickListener(this.myOnClickListener);
    }

    /**
     * Caches the placeholder views that misNoWorkOrData changes, so it has to run before any
     * misNoWorkOrData call, and only after a layout containing these ids is set.
     */
    public void initNoNetOrData() {
        this.no_network_data = findViewById(R.id.id_7f0906f5);
        this.network_pic = (ImageView) findViewById(R.id.id_7f0906eb);
        this.no_data_pic = (ImageView) findViewById(R.id.id_7f0906f4);
        this.title_text = (TextView) findViewById(R.id.id_7f0909de);
        this.reset_btn = (Button) findViewById(R.id.reset_btn);
    }

    /**
     * Each case sets visibility, picture and text on the cached placeholder views and returns at
     * once, so no case falls through into the next. For example, NODATA shows the container, hides
     * network_pic, shows no_data_pic and sets the text. Views a case doesn't touch keep whatever
     * an earlier call left.
     */
    protected void misNoWorkOrData(int tag) {
        switch (tag) {
            // Tags not listed in the outer switch fall into this inner switch. That covers
            // NO_NETWORK_TRAIN, NO_CARD_DATA, NO_APPROVING_DATA and NO_APPROVED_DATA.
            default:
                switch (tag) {
                    default:
                        return;
                    // This case sets no picture on network_pic, so it shows the image from
                    // whichever case last set one. Its reset button calls retryNetWorkLink, an
                    // empty hook here that subclasses override.
                    case NO_NETWORK_TRAIN:
                        this.no_network_data.setVisibility(View.VISIBLE);
                        this.network_pic.setVisibility(View.VISIBLE);
                        this.no_data_pic.setVisibility(View.GONE);
                        this.title_text.setText("您的网络出现异常，请检查网络后重试");
                        this.reset_btn.setVisibility(View.VISIBLE);
                        this.reset_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BasicActivity.this.retryNetWorkLink();
                            }
                        });
                        return;
                    case NO_CARD_DATA:
                        this.no_network_data.setVisibility(View.VISIBLE);
                        this.network_pic.setVisibility(View.VISIBLE);
                        this.no_data_pic.setVisibility(View.GONE);
                        this.network_pic.setImageResource(R.drawable.no_embercar);
                        this.title_text.setText("亲，您还没有可用会员卡");
                        return;
                    case NO_APPROVING_DATA:
                        this.no_network_data.setVisibility(View.VISIBLE);
                        this.network_pic.setVisibility(View.VISIBLE);
                        this.no_data_pic.setVisibility(View.GONE);
                        this.network_pic.setImageResource(R.drawable.no_request_note);
                        this.title_text.setText("亲，您还没有申请单哦");
                        return;
                    case NO_APPROVED_DATA:
                        this.no_network_data.setVisibility(View.VISIBLE);
                        this.network_pic.setVisibility(View.VISIBLE);
                        this.no_data_pic.setVisibility(View.GONE);
                        this.network_pic.setImageResource(R.drawable.no_authorization);
                        this.title_text.setText("亲，您还没有审批单哦");
                        return;
                }
            // Only the container is hidden; the pictures and text inside keep their last state
            // until another tag sets them.
            case HASNETWORK:
                this.no_network_data.setVisibility(View.GONE);
                return;
            case NONETWORK:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.title_text.setText("亲，您的网络出问题了");
                return;
            case NODATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.GONE);
                this.no_data_pic.setVisibility(View.VISIBLE);
                this.title_text.setText("暂无数据");
                return;
            case NO_FLIGHT_DATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.network_pic.setImageResource(R.drawable.no_ticket);
                this.title_text.setText("亲，没有查询到您要的航班");
                return;
            case NO_HOTEL_DATA:
                this.no_network_data.setVisibility(View.GONE);
                this.network_pic.setVisibility(View.GONE);
                this.no_data_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setImageResource(R.drawable.no_hotel);
                this.title_text.setText("亲，没有查询到您要的酒店");
                return;
            case NO_TRAIN_DATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.network_pic.setImageResource(R.drawable.no_train);
                this.title_text.setText("亲，没有查询到您要的车次");
                return;
            case NO_CAR_DATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.network_pic.setImageResource(R.drawable.no_car);
                this.title_text.setText("亲，没有查询到您要的专车订单");
                return;
            case NO_ORDER_DATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.network_pic.setImageResource(R.drawable.no_order);
                this.title_text.setText("亲，没有查询到您要的订单");
                return;
            case NO_COUPON_DATA:
                this.no_network_data.setVisibility(View.VISIBLE);
                this.network_pic.setVisibility(View.VISIBLE);
                this.no_data_pic.setVisibility(View.GONE);
                this.network_pic.setImageResource(R.drawable.no_coupon);
                this.title_text.setText("亲，您还没有优惠券");
                return;
        }
    }

    /**
     * Passes a null listener, so tags 6, 7 and 8 attach a null click listener to the search or
     * refresh button.
     */
    protected void misView(int tag) {
        misView(tag, null);
    }

    @Override
    public void onBackPressed() {
        // The boolean from back_actionBar is ignored here, since onBackPressed returns nothing.
        back_actionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // It has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after the window feature request, and before mActivity and the listener are set, so
        // a subclass's onCreate sees both only after its own super.onCreate call returns.
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        this.myOnClickListener = new MyOnClickListener();
    }

    public void onFailForJson(String msgCode, String msg) {
        // LOGIN_INVALIDATE opens a dialog that cannot be cancelled, whose only way out is going
        // to the login screen.
        if (LOGIN_INVALIDATE.equals(msgCode)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("账号已在其他地点登录，请重新登录！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(BasicActivity.this.mActivity, LoginActivity.class);
                    // This clears activities above an existing LoginActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    BasicActivity.this.startActivity(intent);
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else if (StringUtils.isNotEmpty(msg) && !"null".equals(msg)) {
            // org.json's getString turns a JSON null into the text "null", which is why that
            // literal is filtered out along with empty messages.
            DialogUtils.showErrorMessage(this.mActivity, msg);
        }
    }

    /**
     * Empty hook that receives every transport error, every non-2xx HTTP status and every
     * unreadable body from sendVolleyJsonObjectHttpRequest.
     */
    public void onFailForString(NetWorkError volleyError) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, of an activity started with TO_MAIN_TAG
        // goes to the main tab. Every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0 || !getIntent().getBooleanExtra(TO_MAIN_TAG, false)) {
            // Keys other than back, and repeated back events, go to the framework's handling
            // unchanged.
            return super.onKeyDown(keyCode, event);
        }
        main_actionBar();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that a request callback already queued on the UI
        // thread sees null and skips delivery.
        this.mActivity = null;
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Constant's static fields live only in process memory; after the process is killed and
        // the activity recreated, they are refilled here from the Bundle that onSaveInstanceState
        // wrote. A key that is absent yields null for strings and 0 for ints.
        Constant.userID = savedInstanceState.getString("userID");
        Constant.userToken = savedInstanceState.getString("userToken");
        Constant.userRole = savedInstanceState.getInt("userRole");
        Constant.AccountType = savedInstanceState.getInt("accountType");
        Constant.companyGuid = savedInstanceState.getString("companyId");
        Constant.flightService = savedInstanceState.getInt("flightService");
        Constant.hotelService = savedInstanceState.getInt("hotelService");
        Constant.carService = savedInstanceState.getInt("carService");
        Constant.trainService = savedInstanceState.getInt("trainService");
        Constant.companyCarService = savedInstanceState.getInt("companyCarService");
        Constant.companyFlightService = savedInstanceState.getInt("companyFlightService");
        Constant.companyHotelService = savedInstanceState.getInt("companyHotelService");
        Constant.companyTrainService = savedInstanceState.getInt("companyTrainService");
        // Unchecked casts back to raw List; the stored value is null when null was saved.
        Constant.orderExtValDises = (List) savedInstanceState.getSerializable("OrderExtraSet");
        Constant.orderExtValDiseNews = (List) savedInstanceState.getSerializable("OrderExtraSetNew");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key must match the one read in onRestoreInstanceState, for example companyGuid is
        // stored under "companyId" and orderExtValDises under "OrderExtraSet".
        outState.putString("userToken", Constant.userToken);
        outState.putString("userID", Constant.userID);
        outState.putInt("userRole", Constant.userRole);
        outState.putInt("accountType", Constant.AccountType);
        outState.putString("companyId", Constant.companyGuid);
        outState.putInt("flightService", Constant.flightService);
        outState.putInt("trainService", Constant.trainService);
        outState.putInt("hotelService", Constant.hotelService);
        outState.putInt("carService", Constant.carService);
        outState.putInt("companyCarService", Constant.companyCarService);
        outState.putInt("companyFlightService", Constant.companyFlightService);
        outState.putInt("companyHotelService", Constant.companyHotelService);
        outState.putInt("companyTrainService", Constant.companyTrainService);
        // The cast succeeds for null or for a list whose runtime class is Serializable, and throws
        // ClassCastException otherwise.
        outState.putSerializable("OrderExtraSet", (Serializable) Constant.orderExtValDises);
        outState.putSerializable("OrderExtraSetNew", (Serializable) Constant.orderExtValDiseNews);
        super.onSaveInstanceState(outState);
    }

    /**
     * Default success hook, which only logs; data is the raw text of the response's "Data" field,
     * for example a JSON array still in string form.
     */
    public void onSuccessForJsonObject(String data) {
        FJLogUtil.error(data);
    }

    /**
     * Despite its name, the int is the response's "Total" value rather than a request tag; the
     * default drops it and falls back to the one-argument hook.
     */
    public void onSuccessForJsonObject(String data, int tag) {
        onSuccessForJsonObject(data);
    }

    /**
     * Empty hook, called through mActivity when the reset_btn id is clicked in MyOnClickListener.
     */
    public void resetData() {
    }

    /**
     * Empty hook, run by the reset button shown for NO_NETWORK_TRAIN.
     */
    public void retryNetWorkLink() {
    }

    /**
     * Empty hook, run when right_tv is clicked through MyOnClickListener.
     */
    public void rightBtnClick() {
    }

    /**
     * Returns as soon as the request is queued; the outcome arrives later through exactly one of
     * the hooks, on the UI thread. The caller's map is changed in place by the three puts below.
     */
    public void sendVolleyJsonObjectHttpRequest(final String url, Map params) {
        try {
            // params must be non-null and mutable; if any step up to enqueue throws, the catch at
            // the bottom prints it and no hook is ever called.
            params.put("Role", UserInfo.obtainUserInfo().getRole());
            params.put("ApiVersion", Constant.APICODE);
            params.put("DeviceSource", Constant.ITEM_CODE);
            // Unquote nested JSON objects (and arrays, except for the hotel list request) that were put in as strings
            String string = new JSONObject(params).toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
            // For the hotel list URL, arrays stay quoted as strings while nested objects are still
            // unquoted.
            if (!url.contains("AppHotel/GetHotelListNew")) {
                string = string.replace("]\"", "]").replace("\"[", "[");
            }
            // Reparsing checks that the rewritten text is valid JSON; if it isn't, the
            // JSONException goes to the outer catch and no request is sent.
            JSONObject jsonObject = new JSONObject(string);
            // The signature covers the body without itemcode, and both this string and the prefix
            // below come from toString on the same unchanged object.
            string = SignUtils.sign(jsonObject.toString());
            // Append the signature of the body as the "itemcode" field
            string = jsonObject.toString().substring(0, jsonObject.toString().length() - 1) + ",\"itemcode\":\"" + string + "\"}";
            if (AppConfig.debug) {
                Log.d("Http----url-->", "sendVolleyJsonObjectHttpRequest: " + url);
                Log.d("Http----request-->", "sendVolleyJsonObjectHttpRequest: " + string);
            }
            // Logs only the body length, not its content.
            FJLogUtil.error(Integer.valueOf(string.length()));
            // A fresh client with 100-second connect, read and write timeouts is built for every
            // request.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).writeTimeout(100, TimeUnit.SECONDS).build();
            // enqueue runs both callback methods on an OkHttp worker thread, which is why each of
            // them posts its UI work through runOnUiThread.
            client.newCall(new Request.Builder().url(url).addHeader("Content-Encoding", "gzip").addHeader("Transfer-Encoding", "chunked").post(RequestBody.create(JSON_MEDIA_TYPE, string)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ioe) {
                    // Every IOException, whatever its actual cause, is reported with the code
                    // "UnknownHost" and the request URL.
                    ioe.printStackTrace();
                    BasicActivity.this.uploadExceptionInfo("UnknownHost", ioe.getMessage(), url);
                    FJLogUtil.error(ioe.toString());
                    final NetWorkError netWorkError = new NetWorkError(ioe);
                    BasicActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (BasicActivity.this.mActivity != null) {
                                BasicActivity.this.mActivity.onFailForString(netWorkError);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A null response returns with no hook called; a non-successful one, for
                    // example status 500, is reported with code "500" and its message before
                    // reaching onFailForString.
                    if (response == null || !response.isSuccessful()) {
                        if (response != null) {
                            BasicActivity.this.uploadExceptionInfo("" + response.code(), response.message(), url);
                            final NetWorkError httpError = new NetWorkError(new HttpException(response));
                            // The HttpException is built before the response is closed, and
                            // closing releases the connection since the body is never read on this
                            // path.
                            response.close();
                            BasicActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (BasicActivity.this.mActivity != null) {
                                        BasicActivity.this.mActivity.onFailForString(httpError);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    try {
                        // If the body or any key read below (ResultCode, Data, Msg,
                        // MsgCode) is missing or malformed, the JSONException is printed and
                        // passed to onFailForString as a NetWorkError.
                        final JSONObject finalJsonObj = new JSONObject(response.body().string());
                        FJLogUtil.error(finalJsonObj.toString());
                        // ResultCode "1" is success; getString also returns "1" when the server
                        // sends the number 1, so both forms match.
                        if ("1".equals(finalJsonObj.getString("ResultCode"))) {
                            final String data = finalJsonObj.getString("Data");
                            // "Total" is optional; when it is absent, the -1 default picks the
                            // one-argument hook, and when it is present, for example 25, the hook
                            // receives onSuccessForJsonObject(data, 25).
                            final int total = finalJsonObj.optInt("Total", -1);
                            if (-1 == total) {
                                BasicActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // MsgCode FL101 or FL102 shows Msg in a dialog even on
                                            // success, and the data is still delivered afterwards.
                                            // If MsgCode or Msg is missing, the exception is only
                                            // printed.
                                            String msgCode = finalJsonObj.getString("MsgCode");
                                            if ("FL101".equals(msgCode) || "FL102".equals(msgCode)) {
                                                DialogUtils.showErrorMessage(BasicActivity.this, finalJsonObj.getString("Msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (BasicActivity.this.mActivity != null) {
                                            BasicActivity.this.mActivity.onSuccessForJsonObject(data);
                                        }
                                    }
                                });
                                return;
                            } else {
                                BasicActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String msgCode = finalJsonObj.getString("MsgCode");
                                            if ("FL101".equals(msgCode) || "FL102".equals(msgCode)) {
                                                DialogUtils.showErrorMessage(BasicActivity.this, finalJsonObj.getString("Msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (BasicActivity.this.mActivity != null) {
                                            BasicActivity.this.mActivity.onSuccessForJsonObject(data, total);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        // Any ResultCode other than "1" needs both Msg and MsgCode; if either is
                        // missing, the JSONException below routes the response to onFailForString
                        // instead of onFailForJson.
                        final String msg = finalJsonObj.getString("Msg");
                        final String msgCode = finalJsonObj.getString("MsgCode");
                        BasicActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (BasicActivity.this.mActivity != null) {
                                    BasicActivity.this.mActivity.onFailForJson(msgCode, msg);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Wrapped in an IOException so that parse errors reach onFailForString as
                        // the same NetWorkError type that transport errors use.
                        final NetWorkError parseError = new NetWorkError(new IOException(e));
                        BasicActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (BasicActivity.this.mActivity != null) {
                                    BasicActivity.this.mActivity.onFailForString(parseError);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Catches only failures that happen before the request is queued, such as a null map,
            // a malformed body or a signing error; in that case no hook is called.
            e.printStackTrace();
        }
    }

    /**
     * Requires initActionBarView; concatenating with "" turns a null title into the text "null".
     */
    protected void setChildTitle(String title) {
        this.tx_child_title.setVisibility(View.VISIBLE);
        this.tx_child_title.setText(title + "");
    }

    @Override
    public void setContentView(int layoutResID) {
        // The status bar is colored only after the layout is set; a subclass can skip this by
        // returning false from isAutoApplyStatusBarSet or 0 from getStatusBarColor.
        super.setContentView(layoutResID);
        if (isAutoApplyStatusBarSet() && getStatusBarColor() != 0) {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
    }

    /**
     * Hides the plain title and shows the two-part title; title is a drawable resource id for the
     * image between the two texts, and null texts show as "null".
     */
    protected void setGoReturnTitle(String leftTitle, String rightTitle, int title) {
        this.tx_title.setVisibility(View.GONE);
        this.linear_title.setVisibility(View.VISIBLE);
        this.tx_left_title.setText(leftTitle + "");
        this.tx_right_title.setText(rightTitle + "");
        this.img_title.setImageResource(title);
    }

    public void setNoDateView(View mNoDataView) {
        this.title_text_no_data = (TextView) findViewById(R.id.title_text_no_data);
    }

    /**
     * Only sets the text; right_tv becomes visible through misView tag 4.
     */
    public void setRightTitle(String title) {
        this.right_tv.setText(title);
    }

    /**
     * Requires initActionBarView to have cached tx_title, which is otherwise null.
     */
    protected void setTitleText(String title) {
        this.tx_title.setText(title);
    }

    /**
     * Each tag sets only the views it names and leaves the others as they were; for example, tag 1
     * shows img_main and img_back but does not hide img_tel. Unknown tags change nothing. Tag 7
     * hides the back area entirely, while tag 8 shows it next to the refresh button.
     */
    protected void misView(int tag, View.OnClickListener clickListener) {
        switch (tag) {
            case 0:
                this.img_main.setVisibility(View.VISIBLE);
                this.img_tel.setVisibility(View.VISIBLE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.img_main.setVisibility(View.VISIBLE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.img_tel.setVisibility(View.VISIBLE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 3:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 4:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.VISIBLE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 5:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                // The back area is hidden but still takes up its space.
                this.img_back.setVisibility(View.INVISIBLE);
                return;
            case 6:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                this.searchTitle.setVisibility(View.VISIBLE);
                // The listener comes from the caller, so misView(6) without one attaches null.
                this.searchTitle.setOnClickListener(clickListener);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 7:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                this.img_refresh.setVisibility(View.VISIBLE);
                this.img_refresh.setOnClickListener(clickListener);
                this.img_back.setVisibility(View.GONE);
                return;
            case 8:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                this.img_refresh.setVisibility(View.VISIBLE);
                this.img_refresh.setOnClickListener(clickListener);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 9:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                this.img_refresh.setVisibility(View.GONE);
                this.img_back.setVisibility(View.VISIBLE);
                return;
            case 10:
                this.img_main.setVisibility(View.GONE);
                this.img_tel.setVisibility(View.GONE);
                this.right_tv.setVisibility(View.GONE);
                this.img_refresh.setVisibility(View.GONE);
                this.img_back.setVisibility(View.GONE);
                return;
            case 11:
                this.img_main.setVisibility(View.GONE);
                this.img_back.setVisibility(View.VISIBLE);
                this.ll_standard.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isAutoApplyStatusBarSet() {
        return true;
    }

    /**
     * Shared handler for the title bar views, dispatching on the clicked view's id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private MyOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_7f09009f:
                    System.out.println("click-->back");
                    BasicActivity.this.back_actionBar();
                    return;
                case R.id.iv_tel:
                    System.out.println("click-->tel");
                    // Dials a fixed customer service number through DialogUtils, using mActivity
                    // as the context.
                    DialogUtils.callCustomerService(BasicActivity.this.mActivity, "400-000-0000");
                    return;
                case R.id.id_7f0906a9:
                    System.out.println("click-->main");
                    BasicActivity.this.main_actionBar();
                    return;
                case R.id.reset_btn:
                    // Called through mActivity so that a subclass's override runs; mActivity is
                    // null after onDestroy.
                    BasicActivity.this.mActivity.resetData();
                    return;
                case R.id.id_7f090895:
                    BasicActivity.this.mActivity.rightBtnClick();
                    return;
                default:
                    return;
            }
        }
    }
}
