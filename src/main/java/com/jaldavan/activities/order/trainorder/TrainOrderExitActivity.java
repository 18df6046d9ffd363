/*
 * Shows the passengers chosen for a train ticket refund, fetches the refund fee from the server
 * and sends the refund request when the user confirms. The passenger list, trip and order id
 * arrive as intent extras in initView, which fills the list, sums the ticket prices and then calls
 * getExitPrice. When that request succeeds, setExitFee shows the fee and the price minus the fee.
 * A click on the confirm view runs exitOrder, which joins the passenger ids. On success it posts
 * an event and closes the screen; a failure with error code "3" starts account verification
 * instead.
 */
package com.jaldavan.activities.order.trainorder;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.util.Train12306AccountVerificationUtil;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainOrderExitActivity extends BasicActivity {

    //退票-用户选择的退票乘客
    private List<TrainOrderDetailBean.Passengers> goList;

    @Bind(R.id.lst_train_exitOrder)
    ListView lstTrainExitOrder;
    /**
     * Request parameters; getExitPrice and exitOrder each replace this map with a new one before
     * their call.
     */
    HashMap<String, Object> maps;
    @Bind(R.id.tx_train_exitPrice)
    TextView txTrainExitPrice;
    @Bind(R.id.tx_train_exitReal)
    TextView txTrainExitReal;
    @Bind(R.id.tx_train_exitExitMoney)
    TextView txTrainExitExitMoney;
    @Bind(R.id.rela_retrunExit)
    RelativeLayout mRelaRetrunexit;
    @Bind(R.id.lst_train_returnExitOrder)
    ListView mLstTrainReturnExitOrder;
    @Bind(R.id.tx_return)
    TextView mTxReturn;


    /**
     * Sum of the chosen passengers' ticket prices, built once in initView; setExitFee subtracts
     * the fee from it.
     */
    private float goAveragePrice = 0;

    private String orderId = "";

    ProgressDialog proDialog;

    private TrainOrderDetailBean.OrderTrips trainOrderDetailBean;
    private Intent intent;

    /**
     * Fee from the server's BackFee field; it stays 0 until the fee request succeeds.
     */
    private double goExitFee = 0;

    private int num = 0;

    /**
     * Marks the account verification case in exitOrder's error handling and is passed on to the
     * verification helper.
     */
    private static final int REQUEST_CODE_TRAIN12306_ACCOUNT_VERIFICATION =100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_order_exit);
        // Binding must follow setContentView so that the views exist; initView then uses the bound
        // fields.
        ButterKnife.bind(this);

        initActionBarView();
        misView(2);
        setTitleText("火车退票");
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // An exception anywhere in setup, such as a missing extra, is only printed, and the screen
        // keeps whatever had been filled before it.
        try {
            intent = getIntent();
            goList = (List<TrainOrderDetailBean.Passengers>) intent.getSerializableExtra("goList");

            trainOrderDetailBean = (TrainOrderDetailBean.OrderTrips) intent.getSerializableExtra("order");

            orderId = intent.getStringExtra("orderId");

            // When the application's info manager reports that verification is required, account
            // validation is started for this order.
            if (NimApplication.getInstance().infoManager.isVerificationRequired())
                Train12306AccountVerificationUtil.validateAccount(
                        3,
                        orderId
                );

            // Created here so that getExitPrice can show it while the fee is loading.
            proDialog = new ProgressDialog(this);
            proDialog.setMessage("退票操作中，请耐心等候");
            proDialog.setCanceledOnTouchOutside(false);

            // Only with at least one passenger are the list and totals filled and the fee
            // requested; otherwise no request is made.
            if (goList.size() > 0) {
                String tripInfo = getIntent().getStringExtra("tripInfo");
                mTxReturn.setText(tripInfo);
                PassengerAdapter adapter = new PassengerAdapter(goList);
                lstTrainExitOrder.setAdapter(adapter);
                CommonUtils.setListViewHeight(lstTrainExitOrder, adapter);
                lstTrainExitOrder.setVisibility(View.VISIBLE);

                num = num + goList.size();
                mRelaRetrunexit.setVisibility(View.GONE);


                // Example: two passengers at 100 and 100 give 200.0, shown as "¥200.0".
                for (int i = 0; i < goList.size(); i++) {
                    goAveragePrice = goAveragePrice + goList.get(i).getGoTicketPrice();
                }

                String goPrice = "¥" + goAveragePrice;
                txTrainExitReal.setText(goPrice);

                // For each insurance of the first passenger this builds "¥price" + "x" + passenger
                // count + "人", separated by spaces; with prices 20 and 30 and two passengers the
                // result is "¥20x2人 ¥30x2人".
                StringBuilder goTicketTypeAndInsure = new StringBuilder();

                if (goList.get(0).getInsures() != null) {

                    if (goList.get(0).getInsures().size() > 0) {
                        for (int i = 0; i < goList.get(0).getInsures().size(); i++) {
                            if (i != 0) {
                                goTicketTypeAndInsure.append(" ");
                                goTicketTypeAndInsure.append("¥");
                                goTicketTypeAndInsure.append(goList.get(0).getInsures().get(i)
                                        .getInsureSalePrice());
                                goTicketTypeAndInsure.append("x");
                                goTicketTypeAndInsure.append(goList.size());
                                goTicketTypeAndInsure.append("人");
                            } else {
                                goTicketTypeAndInsure = new StringBuilder("¥" +
                                        goList.get(0).getInsures().get(i).getInsureSalePrice() + "x" +
                                        goList.size() + "人");
                            }
                        }
                    }
                }

                // Runs last because setExitFee, reached from its callback, needs goAveragePrice
                // summed above.
                getExitPrice();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 查看退票费
     */
    private void getExitPrice() {
        // Reuses the dialog built in initView and only shows it if it is not already on screen.
        proDialog.setMessage("获取退票费");


        if (!proDialog.isShowing()){
            proDialog.show();
        }
        maps = new HashMap<>();
        maps.put("UserID",Constant.userID);
        maps.put("UserToken",Constant.userToken);
        maps.put("ApiVersion",Constant.APICODE);
        maps.put("OrderGuid",orderId);
        // The trip guid comes from the "order" extra, so a missing extra makes this line throw.
        maps.put("TripGuid",trainOrderDetailBean.getTrip().getPK_Guid());

        ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderExitActivity.this,
                GetLoadUrl.getUrl("train_exit_orderFee"), maps),new HttpCallback(){

            @Override
            public void onSuccess(String data, String msg) {
                try {
                    JSONObject jso =new JSONObject(data);
                    // If the body does not parse, the exception is printed and the old value
                    // (initially 0) is used for the labels below.
                    goExitFee =jso.getDouble("BackFee");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                proDialog.dismiss();
                // Called after dismissing the dialog, in every success case, including when
                // parsing failed.
                setExitFee();
            }

            @Override
            public void onFail(String code, String data, String msg) {
                proDialog.dismiss();
                DialogUtils.showErrorMessage(TrainOrderExitActivity.this, "获取退票费失败");
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                // A network failure only hides the dialog; the fee labels keep their layout text.
                proDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.tx_sureExit)
    public void click() {
        exitOrder();
    }

    /**
     * 退票
     */
    private void  exitOrder() {
        // A new dialog replaces the field, so the callbacks below dismiss this one, not the fee
        // dialog.
        proDialog = new ProgressDialog(this);
        proDialog.setMessage("退票中");
        if (!proDialog.isShowing()){
            proDialog.show();
        }
        StringBuilder goPgId = new StringBuilder();


        // Passenger ids are joined with commas and no trailing separator, e.g. ids a and b give
        // "a,b"; a null list sends an empty string.
        if (goList != null) {
            for (int i = 0; i < goList.size(); i++) {
                if (goPgId.length() == 0) {
                    goPgId.append(goList.get(i).getPK_Guid());
                } else {
                    goPgId.append(",");
                    goPgId.append(goList.get(i).getPK_Guid());
                }
            }
        }

        maps = new HashMap<>();
        maps.put("UserID",Constant.userID);
        maps.put("UserToken",Constant.userToken);
        maps.put("ApiVersion",Constant.APICODE);
        maps.put("passengerGuids",goPgId.toString());

        ApiClient.getInstance().execute(ApiClient.createTaggedParams(TrainOrderExitActivity.this,
                GetLoadUrl.getUrl("train_exit_order"), maps), new HttpCallback() {
            @Override
            public void onSuccess(String data,String msg){
                proDialog.dismiss();
                // The order id is stored in the shared constant and also sent as the data of event
                // 10028 before the screen closes.
                Constant.Train_Order_GUID = orderId;
                Event<String> event = new Event<>(10028);
                event.setData(orderId);
                EventBusUtil.sendEvent(event);
                TrainOrderExitActivity.this.finish();

            }
            @Override
            public void onFail(String code,String data,String msg){
                proDialog.dismiss();

                // 错误码 "3" 需要先完成 12306 账号核验
                int nCode = -1;
                // Only code "3" is mapped to the verification request code; every other code
                // leaves -1 and falls through to the default branch.
                switch (code) {
                    case "3":
                        nCode = REQUEST_CODE_TRAIN12306_ACCOUNT_VERIFICATION;
                        break;
                }
                switch (nCode) {
                    case REQUEST_CODE_TRAIN12306_ACCOUNT_VERIFICATION:
                        try {
                            // The failure body is parsed as JSON and passed on with request code
                            // 100 and the order id; a body that does not parse is only printed,
                            // and no message is shown.
                            Train12306AccountVerificationUtil.changeOrRefundAccountValidate(
                                    TrainOrderExitActivity.this,
                                    new JSONObject(data),
                                    REQUEST_CODE_TRAIN12306_ACCOUNT_VERIFICATION,
                                    orderId
                            );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Any other failure shows the server's message text.
                        DialogUtils.showErrorMessage(TrainOrderExitActivity.this,msg);
                }
            }
            @Override
            public void onNetFail(HttpCallException exception){
                proDialog.dismiss();
                // Network errors are passed to the shared handler rather than shown here.
                HttpErrorHandler.handleError(TrainOrderExitActivity.this,exception);
            }
        });
    }

    /**
     * 设置退票费
     */
    private void setExitFee() {
        String exitFee = "";
        String backFee = "";
        // With an empty list both labels are set to empty strings.
        if (goList.size() > 0) {
            exitFee = "¥" + goExitFee;
            // The refund is the summed price minus the fee, cast to float; with 200.0 and a fee of
            // 20.0 it shows "¥180.0".
            backFee = "¥" + (float) (goAveragePrice - goExitFee);
        }

        txTrainExitExitMoney.setText(exitFee);
        txTrainExitPrice.setText(backFee);
    }

    /**
     * One row per chosen passenger, showing a numbered label and the passenger's name; item ids
     * are the row positions.
     */
    private class PassengerAdapter extends BaseAdapter {
        List<TrainOrderDetailBean.Passengers> mlist;

        PassengerAdapter(List<TrainOrderDetailBean.Passengers> mlist) {
            this.mlist = mlist;
        }


        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // New rows are inflated and their two text views cached in a holder on the tag;
            // recycled rows reuse the holder.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(TrainOrderExitActivity.this).inflate(R.layout.item_train_exit_passner, null);
                holder.mTxTrainExitPeo = (TextView) view
                        .findViewById(R.id.tx_train_exitPeo);
                holder.mTxReturn = (TextView) view
                        .findViewById(R.id.tx_return);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The label "退票人" with a 1-based number is set only when there is more than one
            // passenger; a single row keeps the layout's own text.
            if (mlist.size() > 1) {
                holder.mTxTrainExitPeo.setText("退票人" + (i + 1));
            }
            holder.mTxReturn.setText(mlist.get(i).getName());

            return view;
        }

        private class ViewHolder {
            TextView mTxTrainExitPeo;
            TextView mTxReturn;
        }
    }
}
