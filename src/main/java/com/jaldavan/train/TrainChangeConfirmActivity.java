/*
 * Confirms a train ticket change by showing the new train chosen earlier, listing the passengers
 * being changed and submitting the change request. The new train comes from the shared
 * Constant.train_depart_param. The passengers arrive as a sticky EventBus OrderTrips event that
 * getPassenger turns into the adapter, and submitChange later reads them back from that adapter.
 * onCreate binds views and then init registers for events and fills the train fields; onDestroy
 * unregisters. A failed submit branches on the server error code into account verification, a
 * retry-or-open-order dialog, or a plain error dialog.
 */
package com.jaldavan.train;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TrainParam;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.adapter.TrainChangePassengerAdapterNew;
import com.jaldavan.train.dialog.LoadingDialog2;
import com.jaldavan.train.dialog.MagicDialog;
import com.jaldavan.train.util.Train12306AccountVerificationUtil;
import com.jaldavan.train.util.TrainChangePayHelper;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.OrderJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainChangeConfirmActivity extends BasicActivity {
    /**
     * Request code handed to the account verification flow when the server answers with error code
     * 3.
     */
    private static final int REQUEST_CODE_VERIFY = 100;
    @Bind(R.id.arrow)
    ImageView mArrow;

    @Bind(R.id.iv_tel)
    ImageView mIvTel;


    @Bind(R.id.tx_start_city)
    TextView mTxStartCity;


    @Bind(R.id.tx_end_city)
    TextView mTxEndCity;


    @Bind(R.id.tx_train_number)
    TextView mTxTrainNumber;


    @Bind(R.id.tx_start_time)
    TextView mTxStartTime;
    @Bind(R.id.tx_end_time)
    TextView mTxEndTime;

    @Bind(R.id.tx_start_date)
    TextView mTxStartDate;

    @Bind(R.id.tx_end_date)
    TextView mTxEndDate;

    @Bind(R.id.tx_total_time)
    TextView mTxTotalTime;


    @Bind(R.id.stations_detail)
    TextView mStationsDetail;

    @Bind(R.id.passengers)
    RecyclerView mPassengers;

    @Bind(R.id.passengers_divider)
    View mPassengersDivider;

    @Bind(R.id.tv_child_alert)
    TextView mTvChildAlert;
    //包含儿童旅客
    private boolean hasChildPassenger = false;
    /**
     * Created only when getPassenger runs; submitChange iterates its passengers, so the event must
     * have been delivered before confirm is tapped.
     */
    private TrainChangePassengerAdapterNew passengerAdapter;

    @OnClick({R.id.stations_detail, R.id.btn_change_confirm})
    public void click(View v) {
        // Both bound views route here, and the view id chooses between opening TrainSeatDialogNew
        // for the current train number and submitting the change.
        switch (v.getId()) {
            case R.id.stations_detail:
                Intent intent = new Intent(this, TrainSeatDialogNew.class);
                intent.putExtra("trainNumber", Constant.train_depart_param.getTickenBean().getTrainNumber());
                startActivity(intent);
                break;
            case R.id.btn_change_confirm:
                //确认改签
                submitChange();

                break;
        }
    }

    private void submitChange() {
        // The loading dialog is shown before the request and dismissed first in each of the three
        // callbacks.
        final LoadingDialog2 loadingDialog = new LoadingDialog2(this)
                .setAnimationRes(R.drawable.animation_list_fj_loading)
                .setMessage("正在提交")
                .showDialog();
        Map<String, Object> params = new HashMap<>();

        params.put("Trip", OrderJsonUtils.buildTripBean());
        // Joins passenger PK_Guid values with commas and no leading comma, so guids a, b, c become
        // "a,b,c".
        String guids = "";
        for (TrainOrderDetailBean.Passengers passenger : passengerAdapter.getPassengers()) {
            if (guids.length() == 0) {
                guids = passenger.getPK_Guid();
            } else {
                guids += "," + passenger.getPK_Guid();
            }
        }
        params.put("PassengerGuids", guids);
        // Trip and UseTime come from OrderJsonUtils helpers, not from this activity's fields.
        params.put("UseTime", OrderJsonUtils.getUseTimeMinutes());
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.ORDER_RESCHEDULE_SUBMITV2), params), new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                loadingDialog.dismiss();
                Intent intent = new Intent(TrainChangeConfirmActivity.this, TrainChangeDetailActivity.class);
                intent.putExtra("OrderGuid", data);
                startActivity(intent);
            }


            @Override
            public void onFail(String errorCode, String data, String msg) {
                loadingDialog.dismiss();
                int errCode = Integer.parseInt(errorCode);
                switch (errCode) {
                    // Code 3: data is parsed as JSON and handed, with the stored train account, to
                    // the account verification flow; a JSON parse failure is only logged.
                    case 3:
                        try {
                            Train12306AccountVerificationUtil.changeOrRefundAccountValidate(TrainChangeConfirmActivity.this, new JSONObject(data), REQUEST_CODE_VERIFY, NimApplication.getInstance().infoManager.getTrainAccount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Code 2: a two-button dialog that can't be dismissed by tapping outside shows
                    // the server message. The negative button opens the original order and the
                    // positive one searches for another train between the same stations.
                    case 2:
                        MagicDialog dialog = new MagicDialog(mActivity)
                                .setTwoButtons(true)
                                .setPositiveText("改签其它车次")
                                .setNegativeText("前往订单详情")
                                .setContentText(msg)
                                .setPositiveTextColor(R.color.tx_blue)
                                .setCancelOutside(false).setTwoButtons(true)
                                .setNegativeListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        // Only the guid is set on the bean, taken from
                                        // Constant.TRAIN_ORDER_ID_FOR_CHANGE.
                                        TrainOrderListBean bean = new TrainOrderListBean();
                                        bean.setPK_Guid(Constant.TRAIN_ORDER_ID_FOR_CHANGE);
                                        Intent mIntent = new Intent(TrainChangeConfirmActivity.this, TrainOrderDetailActivityNew.class);
                                        mIntent.putExtra("orderBean", bean);
                                        startActivity(mIntent);
                                    }
                                })
                                .setPositiveListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        Intent mIntent = new Intent(mActivity, TrainQueryActivityNew.class);
                                        // The query page opens in change mode with the current
                                        // departure and arrival stations prefilled.
                                        mIntent.putExtra("only", "trainchange");
                                        mIntent.putExtra(TO_MAIN_TAG, true);
                                        mIntent.putExtra("startCity", Constant.train_depart_param.getTickenBean().getFromStation());
                                        mIntent.putExtra("arriveCity", Constant.train_depart_param.getTickenBean().getToStation());
                                        startActivity(mIntent);
                                    }
                                });
                        dialog.show();
                        TrainChangePayHelper.resizeDialogWidth(dialog, mActivity);
                        break;

                    // Any other code shows the server message in a single-button dialog that can't
                    // be dismissed by tapping outside.
                    default:
                        MagicDialog dialogOther = new MagicDialog(mActivity)
                                .setTwoButtons(false)
                                .setPositiveText("我知道了")
                                .setPositiveTextColor(R.color.tx_blue)
                                .setCancelOutside(false)
                                .setContentText(msg)
                                .setTitleText("改签申请提交失败")
                                .setPositiveListener(new MagicDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick2(MagicDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        dialogOther.show();
                        TrainChangePayHelper.resizeDialogWidth(dialogOther, mActivity);
                        break;

                }
            }

            @Override
            public void onNetFail(HttpCallException ex) {
                loadingDialog.dismiss();
                MagicDialog dialogOther = new MagicDialog(mActivity)
                        .setTwoButtons(false)
                        .setPositiveText("我知道了")
                        .setPositiveTextColor(R.color.tx_blue)
                        .setTitleText("改签申请提交失败")
                        .setCancelOutside(true)
                        .setContentText(ex.getMessage())
                        .setPositiveListener(new MagicDialog.ButtonClickListener() {
                            @Override
                            public void onClick2(MagicDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                dialogOther.show();
                TrainChangePayHelper.resizeDialogWidth(dialogOther, mActivity);
            }
        });
    }

    private void init() {
        // The stored train account is validated only when one exists.
        if (NimApplication.getInstance().infoManager.hasTrainAccount()) {
            Train12306AccountVerificationUtil.validateAccount(2, NimApplication.getInstance().infoManager.getTrainAccount());
        }
        // Registering delivers any sticky OrderTrips event already posted, so getPassenger can run
        // right here on the main thread, before the train fields below are filled.
        EventBus.getDefault().register(this);
        TrainParam param = Constant.train_depart_param;
        // With no departure param the train fields keep their layout defaults.
        if (param != null) {
            mTxStartTime.setText(param.getTickenBean().getFromTime());
            try {
                // Each date is cut after its first '-' and followed by DateUtils.dayLabel, so a
                // "yyyy-MM-dd" string shows as "MM-dd" plus the label. Any exception here is only
                // logged, and the remaining fields are still set.
                mTxStartDate.setText(Constant.train_depart_param.getTickenBean().getFromDate().substring(Constant.train_depart_param.getTickenBean().getFromDate().indexOf("-") + 1) + " " + DateUtils.dayLabel(Constant.train_depart_param.getTickenBean().getFromDate()));
                mTxEndDate.setText(Constant.train_depart_param.getTickenBean().getToDate().substring(Constant.train_depart_param.getTickenBean().getToDate().indexOf("-") + 1) + " " + DateUtils.dayLabel(Constant.train_depart_param.getTickenBean().getToDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTxEndTime.setText(Constant.train_depart_param.getTickenBean().getToTime());
            mTxStartCity.setText(Constant.train_depart_param.getTickenBean().getFromStation());
            mTxEndCity.setText(Constant.train_depart_param.getTickenBean().getToStation());
            // The duration string has 钟 replaced by 小时 before display.
            mTxTotalTime.setText(Constant.train_depart_param.getTickenBean().getUseTime().replace("钟", "小时"));
            mTxTrainNumber.setText(Constant.train_depart_param.getTickenBean().getTrainNumber());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_train_info);
        // Views must be bound before init, which writes into them.
        ButterKnife.bind(this);
        initActionBarView();
        setTitleText("车次信息");
        setRightTitle("改签规则");
        init();
    }


    /**
     * Keeps passengers that are chosen and whose GoStatus is 2, 10 or 7, and marks the page when
     * any kept passenger is a child. The adapter shows them with the selected seat's price and
     * name from train_depart_param, which must already be set when this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getPassenger(TrainOrderDetailBean.OrderTrips orders) {
        List<TrainOrderDetailBean.Passengers> list = new ArrayList<>();
        for (TrainOrderDetailBean.Passengers passenger : orders.getPassengers()) {
            if (passenger.isChoose() && (passenger.getGoStatus() == 2 || passenger.getGoStatus() == 10 || passenger.getGoStatus() == 7)) {

                list.add(passenger);
                //判断是否有儿童
                if (passenger.getIsChild()) {
                    hasChildPassenger = true;
                }
            }
        }
        passengerAdapter = new TrainChangePassengerAdapterNew(list, Constant.train_depart_param.getTickenSeatBean().getSeatPrice() + "", Constant.train_depart_param.getTickenSeatBean().getSeatName());
        mPassengers.setAdapter(passengerAdapter);
        mPassengers.setLayoutManager(new LinearLayoutManager(this));

        // Divider and child notice are shown or hidden together.
        if (hasChildPassenger) {
            mPassengersDivider.setVisibility(View.VISIBLE);
            mTvChildAlert.setVisibility(View.VISIBLE);
        } else {
            mPassengersDivider.setVisibility(View.GONE);
            mTvChildAlert.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void rightBtnClick() {
        // The rule page URL is built from TRAIN_CHANGE_AND_INSURANCE_URL with ifTitle=hide, and
        // the title is passed separately.
        super.rightBtnClick();
        //改签规则
        Intent intent = new Intent(mActivity, MapWebViewDetailActivity.class);
        intent.putExtra("url", GetLoadUrl.TRAIN_CHANGE_AND_INSURANCE_URL + "/NoAuth/ChangeRule" + "?ifTitle=hide");
        intent.putExtra("title", "改签规则");
        startActivity(intent);
    }
}
