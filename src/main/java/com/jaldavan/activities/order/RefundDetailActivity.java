/*
 * Shows the refund breakdown of a flight, train or hotel order. startActivity puts the type and
 * order id into the intent; onCreate binds the views, sets up the list and calls loadData.
 * loadData picks the endpoint and request keys by type and keeps a wait dialog up until the HTTP
 * callback returns. On success the body goes through the matching transform method into a
 * RefundDetailModel, which holds summary amounts plus one expandable group per passenger or room.
 * setData then writes the summary text and installs a new adapter. The static refundType lives
 * outside the intent and is read both by the flight request and by the adapter.
 */
package com.jaldavan.activities.order;

import app.http.ApiClient;
import app.http.HttpCallback;
import app.ui.dialog.WaitDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.flyorder.FlightRefundDataBean;
import com.jaldavan.activities.order.trainorder.TrainRefundDataBean;
import com.jaldavan.adapters.RefundDetailAdapter;
import com.jaldavan.entity.refund.RefundDetailModel;
import com.jaldavan.entity.refund.RefundPersonModel;
import com.jaldavan.entity.refund.RefundStatusModel;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.order.HotelRefundDataBean;
import com.jaldavan.listeners.Converter;
import com.jaldavan.main.activity.MainTabFrame;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款详情
 */
public class RefundDetailActivity extends BaseActivity {
  /**
   * The three type constants are the switch cases in loadData and covertRefundDetailModel and the
   * bounds of the IntRange hint; FLIGHT_TYPE also doubles as the fallback when the intent has no
   * type.
   */
  public static final int FLIGHT_TYPE = 0;
  public static final int TRAIN_TYPE = 1;
  public static final int HOTEL_TYPE = 2;
  /**
   * Intent extra key shared by startActivity and onCreate.
   */
  private static final String TYPE = "TYPE";
  /**
   * Static, so it is shared by every instance and keeps its value between launches. It stays 0
   * until setRefundType is called, is sent as "RefundType" only for flights, and goes to the
   * adapter's setTicketStatus for all three types.
   */
  private static int refundType;
  @Bind(R.id.tv_refund_total_money_value)
  TextView tvRefundTotalMoneyValue;
  @Bind(R.id.rv_refund_list)
  RecyclerView rvRefundList;
  @Bind(R.id.tv_refund_result)
  TextView tvRefundResult;
  @Bind(R.id.ticketQueryCompany)
  TextView ticketQueryCompany;
  @Bind(R.id.mainPageBtn)
  ImageView mMainpageBtn;

  /**
   * Call before startActivity; the value is not carried in the intent, so whatever was set last
   * applies to the next screen.
   */
  public static void setRefundType(int refundType) {
    RefundDetailActivity.refundType = refundType;
  }

  /**
   * 启动当前页面
   *
   * @param type    机票 火车 酒店 0 ,1,2
   * @param orderId 订单Id
   */
  public static void startActivity(
      Context activity, @IntRange(from = FLIGHT_TYPE, to = HOTEL_TYPE) int type, String orderId) {
    // IntRange is only a lint hint, so any int is stored; a value outside 0 to 2 reaches the
    // default branches, where no URL or keys are chosen.
    Intent intent = new Intent(activity, RefundDetailActivity.class);
    intent.putExtra(TYPE, type);
    // The literal "orderId" key must match the one read in onCreate.
    intent.putExtra("orderId", orderId);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refund_detail);
    // Binding must follow setContentView so that the views it looks up already exist.
    ButterKnife.bind(this);

    Intent intent = getIntent();
    String orderId = intent.getStringExtra("orderId");
    // A missing type extra falls back to 0, so the request is treated as a flight.
    int type = intent.getIntExtra(TYPE, 0);
    // initView runs first so the layout manager and decoration are in place before setData
    // attaches an adapter.
    initView();
    loadData(type, orderId);
  }

  private void initView() {
    ticketQueryCompany.setText("退款详情");
    mMainpageBtn.setVisibility(View.VISIBLE);
    rvRefundList.setLayoutManager(new LinearLayoutManager(this));
    // 10dp is converted to pixels once and captured by the decoration; at density 3.0 this gives a
    // 30px gap.
    final int topOffset = DensityUtils.dip2px(this, 10.0F);
    // Items of view type 0 get a top spacing, all others none
    rvRefundList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        // The child's adapter position maps to its view type, which decides whether the gap
        // applies.
        int position = parent.getLayoutManager().getPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(position);
        if (itemViewType == 0) {
          outRect.set(0, topOffset, 0, 0);
        } else {
          outRect.set(0, 0, 0, 0);
        }
      }
    });
  }

  private void loadData(int type, String orderId) {
    Map<String, Object> params = new HashMap<>(16);
    // Each of the three callback paths dismisses this dialog as its first step.
    WaitDialog.showLoading(this);

    String url = null;
    // Hotel sends the order id as "Id", while train and flight send it as "OrderGuid". Flight also
    // adds IsClient=true and the static refundType. An unknown type leaves url null and params
    // empty.
    switch (type) {
      case HOTEL_TYPE:
        url = GetLoadUrl.getUrl(GetLoadUrl.GET_HOTEL_REFUND_DETAIL);
        params.put("Id", orderId);
        break;
      case TRAIN_TYPE:
        url = GetLoadUrl.getUrl(GetLoadUrl.GET_TRAIN_REFUND_DETAIL);
        params.put("OrderGuid", orderId);
        break;
      case FLIGHT_TYPE:
        url = GetLoadUrl.getUrl(GetLoadUrl.GET_FLIGHT_REFUND_DETAIL);
        params.put("OrderGuid", orderId);
        params.put("IsClient", true);
        params.put("RefundType", refundType);
        break;
      default:
        break;
    }
    RequestParams requestParams = ApiClient.createTaggedParams(this, url, params);

    ApiClient.getInstance().execute(requestParams, new HttpCallback() {
      @Override
      public void onFail(String s, String s1, String s2) {
        WaitDialog.dismissLoading();
        HttpErrorHandler.showToast(RefundDetailActivity.this, s2);
      }

      @Override
      public void onNetFail(HttpCallException e) {
        WaitDialog.dismissLoading();
        HttpErrorHandler.handleError(RefundDetailActivity.this, e);
      }

      @Override
      public void onSuccess(String body, String s1) {
        WaitDialog.dismissLoading();
        // The body is parsed with the same type that chose the endpoint, so each response meets
        // the bean class of its own order kind.
        RefundDetailModel refundDetailModel = covertRefundDetailModel(type, body);
        setData(refundDetailModel, type);
      }
    });
  }

  /**
   * Only forward is used: it switches on the captured type and parses the captured data, not its
   * own argument, though both are the same string here. backward just returns null. An unknown
   * type yields an empty RefundDetailModel.
   */
  private RefundDetailModel covertRefundDetailModel(int type, String data) {
    return new Converter<String, RefundDetailModel>() {
      @Override
      public String backward(RefundDetailModel refundDetailModel) {
        return null;
      }

      @Override
      public RefundDetailModel forward(String s) {
        RefundDetailModel refundDetailModel = new RefundDetailModel();
        switch (type) {
          case HOTEL_TYPE:
            refundDetailModel = transformHotel(data);
            break;
          case TRAIN_TYPE:
            refundDetailModel = transformTrain(data);
            break;
          case FLIGHT_TYPE:
            refundDetailModel = transformFlight(data);
            break;
          default:
            break;
        }
        return refundDetailModel;
      }
    }.forward(data);
  }

  /**
   * 设置数据
   */
  private void setData(RefundDetailModel refundDetailModel, int type) {
    // The total is shown with a ¥ prefix, e.g. "120.5" becomes "¥120.5".
    tvRefundTotalMoneyValue.setText(String.format("¥%s", refundDetailModel.getRefundTotalMoney()));
    String refundProcessMoney = refundDetailModel.getRefundProcessMoney();
    String alreadyRefundMoney = refundDetailModel.getAlreadyRefundMoney();

    // Only an empty or exactly "0" processing amount counts as fully refunded; "0.00" takes the
    // else branch. With processing "50" and already "70" the text is "已退款:¥70,处理中:¥50"; with
    // processing "50" and already empty it is "处理中:¥50".
    if (TextUtils.isEmpty(refundProcessMoney) || "0".equals(refundProcessMoney)) {
      tvRefundResult.setText("已全部成功退款,请注意查收!");
    } else {
      if (TextUtils.isEmpty(alreadyRefundMoney)) {
        tvRefundResult.setText(String.format("处理中:¥%s", refundProcessMoney));
      } else {
        tvRefundResult.setText(
            String.format("已退款:¥%s,处理中:¥%s", alreadyRefundMoney, refundProcessMoney));
      }
    }
    // A new adapter is built on every call and gets both the order type and the static refundType.
    RefundDetailAdapter refundDetailAdapter = new RefundDetailAdapter(this);
    refundDetailAdapter.setData(refundDetailModel.getExpandGroupItemEntities());
    refundDetailAdapter.setRefundType(type);
    refundDetailAdapter.setTicketStatus(refundType);
    rvRefundList.setAdapter(refundDetailAdapter);
  }

  @OnClick(R.id.mainPageBtn)
  public void turnToMain() {
    // The main screen is opened and this one finished, so Back from the main screen does not
    // return here.
    Intent it = new Intent(RefundDetailActivity.this, MainTabFrame.class);
    startActivity(it);
    finish();
  }

  @OnClick(R.id.ll_back)
  public void onBack() {
    finish();
  }

  /**
   * 转换机票退款详情bean
   */
  private RefundDetailModel transformFlight(String data) {
    // Flight: each passenger becomes one expanded group holding exactly one open status row with
    // that passenger's amounts, fees and times. An empty passenger list gives no groups.
    FlightRefundDataBean flightRefundDataBean = GsonUtils.fromJson(data, FlightRefundDataBean.class);
    RefundDetailModel refundDetailModel = new RefundDetailModel();
    refundDetailModel.setRefundTotalMoney(flightRefundDataBean.getTotalMoney());
    refundDetailModel.setRefundProcessMoney(flightRefundDataBean.getProcessingMoney());
    refundDetailModel.setAlreadyRefundMoney(flightRefundDataBean.getPaidMoney());

    List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> expandGroupItemEntities =
        new ArrayList<>();

    List<FlightRefundDataBean.PassengerRefundDetailData> passengerRefundDetailDataList =
        flightRefundDataBean.getPassengerRefundDetailList();

    for (int i = 0; i < passengerRefundDetailDataList.size(); i++) {
      List<RefundStatusModel> refundStatusModels = new ArrayList<>();
      ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel> expandGroupItemEntity =
          new ExpandGroupItemEntity<>();
      RefundPersonModel refundPersonModel = new RefundPersonModel();
      FlightRefundDataBean.PassengerRefundDetailData passengerRefundDetailData =
          passengerRefundDetailDataList.get(i);
      refundPersonModel.setPersonName(passengerRefundDetailData.getPassengerName());

      expandGroupItemEntity.setParent(refundPersonModel);
      expandGroupItemEntity.setExpand(true);

      RefundStatusModel refundStatusModel = new RefundStatusModel();
      refundStatusModel.setOpen(true);
      refundStatusModel.setRefundCompanyPrice(passengerRefundDetailData.getCompanyBackMoney());
      refundStatusModel.setRefundPersonagePrice(passengerRefundDetailData.getCashBackMoney());
      refundStatusModel.setRefundStatus(passengerRefundDetailData.getRefundStatus());
      refundStatusModel.setRefundProcessTime(
          passengerRefundDetailData.getRefundApplicationTime());
      refundStatusModel.setRefundInsurancePrice(passengerRefundDetailData.getInsurancePrice());
      refundStatusModel.setRefundTotalMoney((passengerRefundDetailData.getTotalMoney()));
      refundStatusModel.setTicketPrice(passengerRefundDetailData.getSalePrice());
      refundStatusModel.setRefundTicketPrice(passengerRefundDetailData.getBackFee());
      refundStatusModel.setTax(passengerRefundDetailData.getTax());
      refundStatusModel.setUpgradeFee(passengerRefundDetailData.getUpgradeFee());
      refundStatusModel.setServiceFee(passengerRefundDetailData.getServiceFee());
      refundStatusModels.add(refundStatusModel);
      expandGroupItemEntity.setChildList(refundStatusModels);

      expandGroupItemEntities.add(expandGroupItemEntity);
    }

    refundDetailModel.setExpandGroupItemEntities(expandGroupItemEntities);

    return refundDetailModel;
  }

  /**
   * 转换酒店退款详情bean
   */
  private RefundDetailModel transformHotel(String data) {
    // Hotel: each room becomes one expanded group named by its check-in guest and tagged with its
    // room id. Each refund detail of that room adds one open status row.
    HotelRefundDataBean hotelRefundDataBean = GsonUtils.fromJson(data, HotelRefundDataBean.class);
    RefundDetailModel refundDetailModel = new RefundDetailModel();
    refundDetailModel.setRefundTotalMoney(hotelRefundDataBean.getRefoundTotal());
    refundDetailModel.setRefundProcessMoney(hotelRefundDataBean.getProcessRefound());
    refundDetailModel.setAlreadyRefundMoney(hotelRefundDataBean.getDealedRefound());

    List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> expandGroupItemEntities =
        new ArrayList<>();
    List<HotelRefundDataBean.RoomRefoundInfoesBean> roomRefoundInfoes =
        hotelRefundDataBean.getRoomRefoundInfoes();
    for (int i = 0; i < roomRefoundInfoes.size(); i++) {
      ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel> expandGroupItemEntity =
          new ExpandGroupItemEntity<>();
      RefundPersonModel refundPersonModel = new RefundPersonModel();
      refundPersonModel.setPersonName(roomRefoundInfoes.get(i).getCheckInName());
      refundPersonModel.setRoomId(roomRefoundInfoes.get(i).getRoomId());
      expandGroupItemEntity.setParent(refundPersonModel);
      expandGroupItemEntity.setExpand(true);
      List<RefundStatusModel> refundStatusModels = new ArrayList<>();
      List<HotelRefundDataBean.RoomRefoundInfoesBean.RefundDetailInfoesBean> refundDetailInfoesBeens =
          roomRefoundInfoes.get(i).getRefundDetailInfoes();
      for (int j = 0; j < refundDetailInfoesBeens.size(); j++) {
        RefundStatusModel refundStatusModel = new RefundStatusModel();
        refundStatusModel.setOpen(true);
        refundStatusModel.setRefundCompanyPrice(refundDetailInfoesBeens.get(j).getCompanyRefound());
        refundStatusModel.setRefundPersonagePrice(refundDetailInfoesBeens.get(j).getPersonnelRefound());
        // Room fee and night count are merged into one text, e.g. "300" and 2 give "300(共2晚)".
        refundStatusModel.setTicketPrice(
            refundDetailInfoesBeens.get(j).getRoomFee() + "(共" + refundDetailInfoesBeens.get(j).getNightCount() + "晚)");
        // The penalty is stored in the insurance-price field of the row.
        refundStatusModel.setRefundInsurancePrice(refundDetailInfoesBeens.get(j).getPenalty());
        // The row total is room fee minus penalty as floats, turned into text by concatenation.
        // For example "300" and "50" give "250.0". Text that is not a number throws
        // NumberFormatException inside onSuccess.
        refundStatusModel.setRefundTotalMoney(
            Float.parseFloat(refundDetailInfoesBeens.get(j).getRoomFee()) - Float.parseFloat(
                refundDetailInfoesBeens.get(j).getPenalty()) + "");
        refundStatusModel.setRefundStatus(refundDetailInfoesBeens.get(j).getRefundStatus());
        refundStatusModel.setRefundProcessTime(refundDetailInfoesBeens.get(j).getRefundProposeTime());
        refundStatusModels.add(refundStatusModel);
      }
      expandGroupItemEntity.setChildList(refundStatusModels);
      expandGroupItemEntities.add(expandGroupItemEntity);
    }

    refundDetailModel.setExpandGroupItemEntities(expandGroupItemEntities);
    return refundDetailModel;
  }

  /**
   * 转换火车票退款详情bean
   */
  private RefundDetailModel transformTrain(String data) {
    // Train: each passenger becomes one expanded group, with one status row per refund-money
    // entry, so a passenger can have several rows.
    TrainRefundDataBean trainRefundDataBean = GsonUtils.fromJson(data, TrainRefundDataBean.class);
    RefundDetailModel refundDetailModel = new RefundDetailModel();
    refundDetailModel.setRefundTotalMoney(trainRefundDataBean.getRefundMoneySum());
    refundDetailModel.setRefundProcessMoney(trainRefundDataBean.getRefundingMoneySum());
    refundDetailModel.setAlreadyRefundMoney(trainRefundDataBean.getRefundedMoneySum());

    List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> expandGroupItemEntities =
        new ArrayList<>();

    List<TrainRefundDataBean.PassengerRefundMoneyBean> passengerRefundMoneysList =
        trainRefundDataBean.getPassengerRefundMoneys();
    for (int i = 0; i < passengerRefundMoneysList.size(); i++) {
      ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel> expandGroupItemEntity =
          new ExpandGroupItemEntity<>();
      TrainRefundDataBean.PassengerRefundMoneyBean passenger = passengerRefundMoneysList.get(i);
      RefundPersonModel refundPersonModel = new RefundPersonModel();
      // Passenger type 2 gets "(儿童票)" appended to the name; every other type shows the plain name.
      if (passenger.getPassengerType() == 2) {
        refundPersonModel.setPersonName(passenger.getPassengerName() + "(儿童票)");
      } else {
        refundPersonModel.setPersonName(passenger.getPassengerName());
      }
      expandGroupItemEntity.setParent(refundPersonModel);
      expandGroupItemEntity.setExpand(true);
      List<RefundStatusModel> refundStatusModels = new ArrayList<>();
      List<TrainRefundDataBean.PassengerRefundMoneyBean.RefundMoneyBean> refundMoneys =
          passenger.getRefundMoneys();
      for (int j = 0; j < refundMoneys.size(); j++) {
        RefundStatusModel refundStatusModel = new RefundStatusModel();
        TrainRefundDataBean.PassengerRefundMoneyBean.RefundMoneyBean refundMoneyBean = refundMoneys.get(j);
        // Rows whose type name is exactly "线下退款" are closed (open false), and all other rows are
        // open. The type name is also kept on the row below.
        if ("线下退款".equals(refundMoneyBean.getRefundMoneyTypeName())) {
          refundStatusModel.setOpen(false);
        } else {
          refundStatusModel.setOpen(true);
        }
        refundStatusModel.setRefundStatus(refundMoneyBean.getRefundStatus());
        refundStatusModel.setRefundTotalMoney(refundMoneyBean.getSumAmount());
        refundStatusModel.setRefundCompanyPrice(refundMoneyBean.getCompanyAmount()); // 对公账户退款
        refundStatusModel.setRefundPersonagePrice(refundMoneyBean.getCashAmount()); // 个人账户退款
        refundStatusModel.setTicketPrice(refundMoneyBean.getTicketAmount()); // 车票款
        refundStatusModel.setRefundInsurancePrice(refundMoneyBean.getInsuranceAmount()); // 保险费
        refundStatusModel.setRefundTicketPrice(refundMoneyBean.getFee()); // 退票费
        refundStatusModel.setRefundProcessTime(refundMoneyBean.getAddTime()); // 申请时间
        // The seat prices and refund-money type name are filled only for train rows; flight and
        // hotel rows never set them.
        refundStatusModel.setSeatPriceBuy(refundMoneyBean.getSeatPriceBuy());
        refundStatusModel.setSeatPriceDraw(refundMoneyBean.getSeatPriceDraw());
        refundStatusModel.setRefundMoneyTypeName(refundMoneyBean.getRefundMoneyTypeName());
        refundStatusModels.add(refundStatusModel);
      }
      expandGroupItemEntity.setChildList(refundStatusModels);
      expandGroupItemEntities.add(expandGroupItemEntity);
    }

    refundDetailModel.setExpandGroupItemEntities(expandGroupItemEntities);
    return refundDetailModel;
  }
}
