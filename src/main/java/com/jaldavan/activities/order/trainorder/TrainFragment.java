/*
 * Shows one status page of the user's train orders in a pull-to-refresh list and lets each row
 * pay, cancel, delete or check its linked account. sendPost sends the status tag and page number.
 * Its callback parses the JSON page into jsonList and posts a message to mHandler, which replaces
 * or appends useList and notifies the adapter. The adapter holds that same useList, and cancel and
 * delete change it in place before posting their own messages. pagerIndex and pagers drive paging.
 * A pending Constant.Train_Order_GUID makes the list reload on resume and scroll to that order.
 */
package com.jaldavan.activities.order.trainorder;

import app.ui.dialog.HintDialog2;
import app.http.ApiClient;
import app.http.HttpCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.order.BaseFragment;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.login.activity.LoginActivity;
import com.jaldavan.train.Train12306AccountVerificationActivity;
import com.jaldavan.train.Train12306LoginActivity;
import com.jaldavan.train.TrainOrderDetailActivityNew;
import com.jaldavan.train.TrainPayActivityNew;
import com.jaldavan.train.bean.Train12306UserModel;
import com.jaldavan.train.util.TrainAuthHelper;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.PullToRefreshView;
import com.jaldavan.widget.time.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself is the list's item-click listener and both refresh listeners of the
 * PullToRefreshView.
 */
public class TrainFragment extends BaseFragment implements AdapterView.OnItemClickListener
		, PullToRefreshView.OnHeaderRefreshListener
        , PullToRefreshView.OnFooterRefreshListener {
	/**
	 * These status values are sent as OrderStatus and matched in setOrderStatus. Each is a
	 * separate bit: 1, 2, 4, 8, 16, 32 and 64.
	 */
	public static final int NEED_PAY_TAG = 0x1; //待支付
	public static final int CANCEL_TAG = 0x2; //交易取消
	public static final int MANAGER_TAG = 1<<2; //出票中
	public static final int PAY_TAG = 1<<3; //出票完成
	public static final int FAIL_TAG = 1<<4; //出票失败
	public static final int LOCK_TAG = 1<<5; //已锁定
	public static final int DEL_TAG = 1<<6; //已删除

	/**
	 * Request code handed to the verification screen when a row's account reports verify state 2.
	 */
	public static final int REQUEST_CODE_12306_VERIFICATION = 64;
	/**
	 * Sent as pageSize, and also used as the divisor when jsonParamsDate works out the total
	 * number of pages.
	 */
	private static final int PAGER_SIZE = 10;
	/**
	 * Message codes for mHandler: first page loaded, later page loaded, load failed, and the
	 * success or failure of cancel and delete.
	 */
	private static final int TYPE_UPDATE = 1;
	private static final int TYPE_ADD = 2;
	private static final int TYPE_FAIL = 3;
	private static final int TYPE_CANCEL_SUC = 4;
	private static final int TYPE_CANCEL_FAIL = 5;
	private static final int TYPE_DELETE_SUC = 6;
	private static final int TYPE_DELETE_FAIL = 7;

	/**
	 * Status requested from the server. onCreate sets it from the "type" argument and remaps some
	 * of those values.
	 */
	private int tag = NEED_PAY_TAG;
	private Intent in;
	private ListView lst;
	private OrderAdapter mAdapter;
	/**
	 * This exact list instance is given to OrderAdapter, so changes made here appear once
	 * notifyDataSetChanged runs.
	 */
	private List<TrainOrderListBean> useList = new ArrayList<>();
	/**
	 * The page parsed most recently. mHandler copies it into useList, and setPosition searches it
	 * for the pending order.
	 */
	private List<TrainOrderListBean> jsonList; //解析的集合

	/**
	 * Set only after the views exist, so lazyLoad does nothing before that point.
	 */
	private boolean isPrepare = false;
	private boolean isLoad=false;
	private ProgressDialog proDialog; //加载提示框
	/**
	 * Each request builds a new map here, so parameters never carry over from one request to the
	 * next.
	 */
	private Map<String, Object> maps = new HashMap<>(); //发请求的参数
	/**
	 * The 1-based page to request. It returns to 1 for a full reload, and TYPE_FAIL steps it back
	 * when a later page fails.
	 */
	private int pagerIndex = 1;
	/**
	 * Recomputed from every successful response; the starting value only applies until the first
	 * response arrives.
	 */
	private int pagers = 4; //总页数
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Adapter over the list given to its constructor, which is useList. Item ids are simply
	 * positions.
	 */
	public class OrderAdapter extends BaseAdapter {
		private List<TrainOrderListBean> dataList;
		/**
		 * Holds the most recent delete-confirmation dialog so that its button lambdas can dismiss
		 * it.
		 */
		private HintDialog2 easyHintDialog;

		public OrderAdapter(List<TrainOrderListBean> list) {
			this.dataList = list;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_train_list,null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			bindData(viewHolder,position);
			return convertView;
		}

		/**
		 * 绑定数据
		 */
		private void bindData(final ViewHolder viewHolder, final int position) {
			// Only resource-lookup failures are caught and logged; any other exception from
			// binding propagates.
			try {
				final TrainOrderListBean orderBean = dataList.get(position);
				//非本人订单不显示操作区域
                if (orderBean.getIsSelfOrder() == 0) {
                    // On another person's order the action area is hidden. The bottom bar shows
                    // only when there is a linked account, and the check button shows unless that
                    // account's verify state is 0.
                    viewHolder.llOperationContainer.setVisibility(View.GONE);
                    if (orderBean.getAccount12306() == null) {
                        viewHolder.ll_bottom.setVisibility(View.GONE);
                        viewHolder.tv_check_12306.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_bottom.setVisibility(View.VISIBLE);
                        if (orderBean.getAccount12306().getNeedLoginVerify() == 0) {
                            viewHolder.tv_check_12306.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_check_12306.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On the user's own order, the bottom bar and the action area always show, and
                    // the check button again depends on the account's verify state.
                    viewHolder.ll_bottom.setVisibility(View.VISIBLE);
                    viewHolder.llOperationContainer.setVisibility(View.VISIBLE);
                    if (orderBean.getAccount12306() == null) {
                        viewHolder.tv_check_12306.setVisibility(View.GONE);
                    } else {
                        if (orderBean.getAccount12306().getNeedLoginVerify() == 0) {
                            viewHolder.tv_check_12306.setVisibility(View.GONE);
                        } else {
                            viewHolder.tv_check_12306.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Pay, cancel and delete start hidden on every bind, because a recycled row may
                // still show buttons from another order. setOrderStatus then reveals only the
                // buttons the status allows.
                viewHolder.mTxOrderPay.setVisibility(View.GONE);
                viewHolder.mTxOrderCancel.setVisibility(View.GONE);
                viewHolder.mTxOrderDelete.setVisibility(View.GONE);
                setOrderStatus(viewHolder, orderBean);

                // 设置订单公私类型
                if (orderBean.getTripType() == 0) {
                    viewHolder.mTxOrderType.setText("公");
                    viewHolder.mTxOrderType.setBackground(getResources().getDrawable(R.drawable.bg_cancel_gray_blue));
                } else {
                    viewHolder.mTxOrderType.setText("私");
                    viewHolder.mTxOrderType.setBackground(getResources().getDrawable(R.drawable.bg_type_order_self));
                }
                // For account types 2 and 4 the type badge becomes INVISIBLE, so it still takes up
                // its space in the row.
                if (Constant.AccountType == 2 || Constant.AccountType == 4) {
                    viewHolder.mTxOrderType.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTxOrderType.setVisibility(View.VISIBLE);
                }

                // 车次以---分隔则表示为往返
                orderBean.setIsGoReturn(orderBean.getTripNumber() != null && orderBean.getTripNumber().contains("---"));
                viewHolder.mTxOrderMoney.setText(NumberUtils.formatPrice(orderBean.getOrderFee()));
                viewHolder.mTxOrderIntro.setText(orderBean.getFromStation() + "-" + orderBean.getToStation());

                final String fromTime = orderBean.getFromTime();
                String toTime = orderBean.getToTime();
                // The train number and seat name are joined with a space. For a round trip the
                // train number still holds both legs.
                String tripNo = orderBean.getTripNumber() + " " + orderBean.getSeatName();

                viewHolder.mTxGoInfoNo.setText(tripNo);
                try {
                    // Drops each time up to and including its first '-'. When there is no '-',
                    // indexOf gives -1 and the whole string is kept. A null time throws, and the
                    // row then shows the raw values joined together.
                    viewHolder.mTxGoInfoTime.setText(fromTime.substring(fromTime.indexOf("-") + 1, fromTime.length()) + "至" + toTime.substring(toTime.indexOf("-") + 1, toTime.length()));
                } catch (Exception e) {
                    viewHolder.mTxGoInfoTime.setText(fromTime + "至" + toTime);
                    e.printStackTrace();
                }
                // The sign of the difference between now and departure sets the refundable flag: a
                // positive result clears it, and zero or a negative result sets it.
                long dffTime = DateUtils.diffSeconds(DateUtils.nowDateTime(), fromTime);
                if (dffTime > 0) {
                    orderBean.setReturnAble(false); //是否可以退款
                } else {
                    orderBean.setReturnAble(true);
                }
                //设置退票状态
                if (orderBean.getHasRefundTicket() == 1 && orderBean.getHasRescheduleTicket() == 1) {
                    // If both the refund flag and the reschedule flag are 1, the row shows a
                    // combined label. Either flag alone shows its own label, and neither hides the
                    // label.
                    viewHolder.mTxOrderHaveExit.setVisibility(View.VISIBLE);
                    viewHolder.mTxOrderHaveExit.setText("有退改");
                } else {
                    if (orderBean.getHasRefundTicket() == 1) {
                        viewHolder.mTxOrderHaveExit.setVisibility(View.VISIBLE);
                        viewHolder.mTxOrderHaveExit.setText("有退票");
                    } else if (orderBean.getHasRescheduleTicket() == 1) {
                        viewHolder.mTxOrderHaveExit.setVisibility(View.VISIBLE);
                        viewHolder.mTxOrderHaveExit.setText("有改签");
                    } else {
                        viewHolder.mTxOrderHaveExit.setVisibility(View.GONE);
                    }

                }
                //设置订单改签状态
                if (!TextUtils.isEmpty(orderBean.getChangeTips())) {
                    // The change tip comes from the server and is shown exactly as given; an empty
                    // or null tip hides the view.
                    viewHolder.mTxOrderChangeStatus.setVisibility(View.VISIBLE);
                    viewHolder.mTxOrderChangeStatus.setText(orderBean.getChangeTips());
                } else {
                    viewHolder.mTxOrderChangeStatus.setVisibility(View.GONE);
                }

                // 点击取消订单
                viewHolder.mTxOrderCancel.setTag(orderBean);
                // Cancelling runs inside the callback given to TrainAuthHelper.showCancelOrderDialog, which
                // returns null. The bean is read from the view tag, reset on every bind, so a
                // recycled row acts on the order it currently shows.
                viewHolder.mTxOrderCancel.setOnClickListener(v -> TrainAuthHelper.showCancelOrderDialog((Activity) mContext, () -> {
                    cancelOrder((TrainOrderListBean) v.getTag());
                    return null;
                }));

                // 点击支付
                viewHolder.mTxOrderPay.setTag(orderBean);
                // Pay reads its bean from the view tag, just like cancel, so it always acts on the
                // order the row shows now.
                viewHolder.mTxOrderPay.setOnClickListener(v -> pay((TrainOrderListBean) v.getTag()));

                // 点击删除
                viewHolder.mTxOrderDelete.setTag(orderBean);
                // Delete first opens a confirmation dialog, and only the dialog's confirm button
                // sends the request.
                viewHolder.mTxOrderDelete.setOnClickListener(v -> showHintDialog((TrainOrderListBean) v.getTag(), "确定删除吗？"));

                // This listener captures orderBean directly and is replaced on every bind, so it
                // also follows the current row. Verify state 1 opens the login screen for the
                // account, and state 2 opens the verification page for a result. Any other state
                // does nothing.
                viewHolder.tv_check_12306.setOnClickListener(v -> {
                    if (orderBean.getAccount12306() != null) {
                        if (orderBean.getAccount12306().getNeedLoginVerify() == 1) {
                            // 跳转到登录
                            Train12306UserModel train12306UserModel = new Train12306UserModel();
                            train12306UserModel.setAccountId(orderBean.getAccount12306().getAccountId());
                            Train12306LoginActivity.launch(getActivity(),
                                    train12306UserModel, false, orderBean.getOrderGuid());
                        } else if (orderBean.getAccount12306().getNeedLoginVerify() == 2) {
                            //跳到验证页面
                            Train12306AccountVerificationActivity.start(getActivity(),
                                    GetLoadUrl.TRAIN_12306_ACCOUNT_VERIFICATION_URL, null,
                                    orderBean.getAccount12306().getAccountId(), REQUEST_CODE_12306_VERIFICATION);
                        }
                    }
                });

                if (!TextUtils.isEmpty(orderBean.getPassengers())) {
                    // Passenger names are joined with '、'. The count suffix appears only when the
                    // full text is wider than the view's maximum width. For example, three names
                    // that overflow show the suffix with 3.
                    int peopleNumInt = orderBean.getPassengers().split("、").length;
                    if (peopleNumInt > 1) {
                        if (viewHolder.mTxPeople.getPaint().measureText(orderBean.getPassengers()) > viewHolder.mTxPeople.getMaxWidth()) {
                            viewHolder.mTxPeopleNum.setVisibility(View.VISIBLE);
                            viewHolder.mTxPeopleNum.setText("等" + peopleNumInt + "人");
                        } else {
                            viewHolder.mTxPeopleNum.setVisibility(View.GONE);
                        }
                    } else {
                        // A single name that overflows still shows the suffix, with a count of 1.
                        if (viewHolder.mTxPeople.getPaint().measureText(orderBean.getPassengers()) > viewHolder.mTxPeople.getMaxWidth()) {
                            viewHolder.mTxPeopleNum.setVisibility(View.VISIBLE);
                            viewHolder.mTxPeopleNum.setText("等" + 1 + "人");
                        } else {
                            viewHolder.mTxPeopleNum.setVisibility(View.GONE);
                        }
                    }
                    // Turned visible here because another order may have hidden this recycled
                    // view.
                    viewHolder.mTxPeople.setVisibility(View.VISIBLE);
                    viewHolder.mTxPeople.setText(orderBean.getPassengers());
                } else {
                    viewHolder.mTxPeople.setVisibility(View.GONE);
                    viewHolder.mTxPeopleNum.setVisibility(View.GONE);
                }
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 删除火车票订单
		 */
		private void showHintDialog(final TrainOrderListBean trainOrderListBean,String title) {
			// The content gets 26dp margins above and below, converted to pixels for this screen
			// density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DensityUtils.dpToPx(mContext,26.0F);
			layoutParams.bottomMargin = DensityUtils.dpToPx(mContext,26.0F);
			// A new dialog is built on every tap. The field is overwritten, which is why the
			// lambdas below dismiss the newest dialog.
			easyHintDialog = new HintDialog2(mContext);
			easyHintDialog.setContent(title);
			easyHintDialog.setCancelListener(v -> easyHintDialog.dismiss())
					.setEnsureListener(v -> {
						// The dialog closes first, and then deleteOrder shows its own progress
						// dialog.
						easyHintDialog.dismiss();
						deleteOrder(trainOrderListBean);
					}).setTitleVisibility(View.GONE)
					.setCancelTextColor(R.color.C2A86E8)
					.setContentTextSize(16)
					.setEnsureTextColor(R.color.C2A86E8)
					.setContentLayoutParams(layoutParams)
					.setEnsureText("确定")
					.setCancelText("取消");
			easyHintDialog.show();

		}
		/**
		 * 设置订单状态
		 */
		private void setOrderStatus(ViewHolder viewHolder,TrainOrderListBean orderBean) {
			// Sets the status label and reveals buttons by status. A status not listed here leaves
			// the label text from this row's previous binding.
			switch (orderBean.getOrderStatus()) {
			case PAY_TAG:
				viewHolder.mTxOrderState.setText("出票完成");
				break;
			// A cancelled order can be deleted. An approval status of 4 changes the label while
			// keeping the delete button.
			case CANCEL_TAG:
				viewHolder.mTxOrderState.setText("交易取消");
				viewHolder.mTxOrderDelete.setVisibility(View.VISIBLE);
				if (orderBean.getApprovalStatus() == 4) {
					viewHolder.mTxOrderState.setText("已驳回");
				}
				break;
			case FAIL_TAG:
				viewHolder.mTxOrderState.setText("出票失败");
				break;
			case MANAGER_TAG:
				viewHolder.mTxOrderState.setText("出票中");
				break;
			case LOCK_TAG:
				viewHolder.mTxOrderState.setText("已锁定");
				break;
			case DEL_TAG:
				viewHolder.mTxOrderState.setText("已删除");
				break;
			// With seat status 1, pay and cancel stay hidden. Otherwise approval status 0 or 2
			// shows both, and 1 changes the label and hides them. Any other approval status keeps
			// the hidden state set in bindData.
			case NEED_PAY_TAG:
				viewHolder.mTxOrderState.setText("待支付");
				if (1 == orderBean.getSeatStatus()) {
					viewHolder.mTxOrderState.setText("占座中");
					viewHolder.mTxOrderPay.setVisibility(View.GONE);
					viewHolder.mTxOrderCancel.setVisibility(View.GONE);
				} else {
					switch (orderBean.getApprovalStatus()) {
					case 0:
					case 2:
						viewHolder.mTxOrderPay.setVisibility(View.VISIBLE);
						viewHolder.mTxOrderCancel.setVisibility(View.VISIBLE);
						break;
					case 1:
						viewHolder.mTxOrderState.setText("待审批");
						viewHolder.mTxOrderPay.setVisibility(View.GONE);
						viewHolder.mTxOrderCancel.setVisibility(View.GONE);
						break;
					}
				}
				break;
			}
		}

		/**
		 * 去支付
		 */
		private void pay(TrainOrderListBean bean) {
			// Copies the order's dates, times, stations and train number into shared Constant
			// fields and Constant.train_depart_param. It then opens the pay screen with the fee
			// and order GUID as extras. If any split fails, the error is only logged and no screen
			// opens.
			try {
				TrainTickenBean ticket = new TrainTickenBean();
				TrainSeatBean seat = new TrainSeatBean();
				// Any trip type other than 0 is treated as private, matching the badge logic in
				// bindData.
				Constant.isSelf = bean.getTripType() != 0;
				if (bean.isGoReturn()) {//往返
					TrainTickenBean ticket_re = new TrainTickenBean();
					TrainSeatBean seat_re = new TrainSeatBean();
					// Round-trip strings hold two legs joined by '---', each written as "date
					// time". For example, with "D1 T1---D2 T2", leg 0 gives start date D1 and time
					// T1, and leg 1 gives return date D2 and time T2.
					Constant.return_date = bean.getToTime().split("---")[1].split(" ")[0];
					Constant.start_date = bean.getFromTime().split("---")[0].split(" ")[0];
					Constant.has_return = true;
					ticket.setFromTime(bean.getFromTime().split("---")[0].split(" ")[1]);
					ticket.setToTime(bean.getToTime().split("---")[0].split(" ")[1]);
					ticket.setFromStation(bean.getFromStation());
					ticket.setToStation(bean.getToStation());
					ticket.setTrainNumber(bean.getTripNumber().split("---")[0]);
					seat.setSeatName("");
					ticket_re.setFromTime(bean.getFromTime().split("---")[1].split(" ")[1]);
					ticket_re.setToTime(bean.getToTime().split("---")[1].split(" ")[1]);
					// The return leg swaps the stations, so it runs from the order's destination
					// back to its origin.
					ticket_re.setFromStation(bean.getToStation());
					ticket_re.setToStation(bean.getFromStation());
					ticket_re.setTrainNumber(bean.getTripNumber().split("---")[1]);
					seat_re.setSeatName("");
				} else {//单程
					Constant.has_return = false;
					// A one-way time is a single "date time" string. The part before the space is
					// the date and the part after it is the time.
					Constant.start_date = bean.getFromTime().split(" ")[0];
					ticket.setFromTime(bean.getFromTime().split(" ")[1]);
					ticket.setToTime(bean.getToTime().split(" ")[1]);
					ticket.setFromStation(bean.getFromStation());
					ticket.setToStation(bean.getToStation());
					ticket.setTrainNumber(bean.getTripNumber());
					seat.setSeatName("");
				}
				in = new Intent(getActivity(), TrainPayActivityNew.class);
				Constant.train_depart_param.setTickenBean(ticket);
				Constant.train_depart_param.setTickenSeatBean(seat);
                in.putExtra("orderFee", "" + bean.getOrderFee());
                in.putExtra("orderNumber", bean.getPK_Guid());
				in.putExtra("isOrder", true);
				startActivity(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 取消订单
		 */
		private void cancelOrder(final TrainOrderListBean orderBean) {
			// Sends the user credentials and the order GUID. On success the bean is marked
			// CANCEL_TAG in place, so the row changes label when the handler notifies the adapter.
			proDialog = DialogUtils.createProgressDialog(getActivity(), "正在取消订单...");
			proDialog.show();
			maps = new HashMap<>(16);
			maps.put("UserID", Constant.userID);
			maps.put("UserToken", Constant.userToken);
			maps.put("ApiVersion", Constant.APICODE);
			maps.put("OrderGuid", orderBean.getPK_Guid());
			ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_listCancel"),maps), new HttpCallback() {
				@Override
				public void onSuccess(String respCode, String respMsg) {
					proDialog.dismiss();
					try {
						// dataList is useList, so indexOf gives the position within useList. A
						// bean that is no longer in the list gives -1, get throws, and the failure
						// message is sent.
						TrainOrderListBean bean = useList.get(dataList.indexOf(orderBean));
						bean.setOrderStatus(CANCEL_TAG);
						mHandler.sendEmptyMessage(TYPE_CANCEL_SUC);
					} catch (Exception e) {
						mHandler.sendEmptyMessage(TYPE_CANCEL_FAIL);
					}
				}

				@Override
				public void onFail(String respCode, String reason, String json) {
					proDialog.dismiss();
	                // The JSON body goes to the toast helper, which shows the server's error to
	                // the user.
	                HttpErrorHandler.showToast(mContext, json);
				}

				@Override
				public void onNetFail(HttpCallException e) {
					proDialog.dismiss();
					HttpErrorHandler.handleError(mContext, e);
				}
			});

		}

		/**
		 * Row view holder. Its constructor fills every field through ButterKnife before bindData
		 * reads any of them.
		 */
		class ViewHolder {
			@Bind(R.id.tx_order_type)
			TextView mTxOrderType;
			@Bind(R.id.tx_order_intro)
			TextView mTxOrderIntro;
			@Bind(R.id.tx_order_money)
			TextView mTxOrderMoney;
			@Bind(R.id.tx_go_info_time)
			TextView mTxGoInfoTime;
			@Bind(R.id.tx_go_info_no)
			TextView mTxGoInfoNo;
			@Bind(R.id.tx_people)
			TextView mTxPeople;
			@Bind(R.id.tx_people_num)
			TextView mTxPeopleNum;
			@Bind(R.id.tx_order_state)
			TextView mTxOrderState;
			@Bind(R.id.tx_order_haveExit)
			TextView mTxOrderHaveExit;
			@Bind(R.id.tx_order_change_status)
			TextView mTxOrderChangeStatus;
			@Bind(R.id.tx_order_pay)
			TextView mTxOrderPay;
			@Bind(R.id.tx_order_cancel)
			TextView mTxOrderCancel;
			@Bind(R.id.tx_order_exit)
			TextView mTxOrderExit;
			@Bind(R.id.tx_order_update)
			TextView mTxOrderUpdate;
			@Bind(R.id.tx_order_delete)
			TextView mTxOrderDelete;
			@Bind(R.id.ll_operation_container)
			View llOperationContainer;
			@Bind(R.id.ll_bottom)
			LinearLayout ll_bottom;
			@Bind(R.id.tv_check_12306)
			TextView tv_check_12306;

			ViewHolder(View view) {
				ButterKnife.bind(this,view);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            Activity activity = TrainFragment.this.getActivity();
		    if (activity==null){return;}
            if (activity.isDestroyed()) {
                return;
            }
			if (proDialog != null && proDialog.isShowing()) proDialog.dismiss();
			switch (msg.what) {
			// First page: the parsed page replaces useList. An empty result hides the list and
			// shows the no-data state.
			case TYPE_UPDATE:
				useList.clear();
				useList.addAll(jsonList);
				mAdapter.notifyDataSetChanged();
                setPosition();
				mPullToRefreshView.onHeaderRefreshComplete();
				if (useList.size()==0){
					misNoWorkOrData(NO_ORDER_DATA);
					mPullToRefreshView.setVisibility(View.GONE);
				}else {
					misNoWorkOrData(HASNETWORK);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				break;
			// Later page: the parsed page is appended. The emptiness check covers the whole list,
			// so an empty later page keeps the list visible.
			case TYPE_ADD:
				useList.addAll(jsonList);
				mAdapter.notifyDataSetChanged();
				setPosition();
				mPullToRefreshView.onFooterRefreshComplete();
				if (useList.size()==0){
					misNoWorkOrData(NO_ORDER_DATA);
					mPullToRefreshView.setVisibility(View.GONE);
				}else {
					misNoWorkOrData(HASNETWORK);
					mPullToRefreshView.setVisibility(View.VISIBLE);
				}
				break;
			// A failed later page steps pagerIndex back, so the next footer pull asks for the same
			// page again. A failed first page shows the no-network state instead.
			case TYPE_FAIL:
				if (pagerIndex>1){
					pagerIndex -- ;
					mPullToRefreshView.onFooterRefreshComplete();
				}else {
					misNoWorkOrData(NONETWORK);
					mPullToRefreshView.setVisibility(View.GONE);
					mPullToRefreshView.onHeaderRefreshComplete();
				}
				break;
			// useList was already changed by the cancel or delete callback, so this only redraws
			// and checks again for an empty list.
			case TYPE_CANCEL_SUC:
				mAdapter.notifyDataSetChanged();
				if (useList.size() == 0) {
                    misNoWorkOrData(NO_ORDER_DATA);
                    mPullToRefreshView.setVisibility(View.GONE);
                } else {
                    misNoWorkOrData(HASNETWORK);
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                }
				break;
			case TYPE_CANCEL_FAIL:
                DialogUtils.showErrorMessage(getActivity(), "取消订单失败");
				break;
			case TYPE_DELETE_SUC:
				mAdapter.notifyDataSetChanged();
				if (useList.size() == 0) {
                    misNoWorkOrData(NO_ORDER_DATA);
                    mPullToRefreshView.setVisibility(View.GONE);
                } else {
                    misNoWorkOrData(HASNETWORK);
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                }
				break;
			case TYPE_DELETE_FAIL:
                DialogUtils.showErrorMessage(getActivity(), "删除订单失败");
				break;
			}
		}
	};

	/**
	 * 刷新页面
	 */
	public void refreshPage() {
		// Restarts from page 1, so the result replaces the list rather than being appended.
		pagerIndex = 1;
		sendPost();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFragment = this;
		// Requires arguments with a "type" key. A value of 2, which equals CANCEL_TAG, becomes
		// MANAGER_TAG (4), and 3 becomes PAY_TAG (8). Other values are used as they are.
		tag = getArguments().getInt("type");
		if (CANCEL_TAG == tag) {
			tag = MANAGER_TAG;
		} else if (3 == tag) {
			tag = PAY_TAG;
		}
		proDialog = DialogUtils.createProgressDialog(getActivity(), "查询中...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
		// The adapter is built on useList, and the refresh listeners are attached before isPrepare
		// is set. lazyLoad uses these views.
		View view = inflater.inflate(R.layout.fragment_order_list, null);
        initNoNetOrData(view);
		lst = (ListView) view.findViewById(R.id.lst_order);
		mAdapter = new OrderAdapter(useList);
		lst.setAdapter(mAdapter);
		lst.setOnItemClickListener(this);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + DateUtils.formatDate("MM-dd HH:mm",new Date()));
		isPrepare = true;
		lazyLoad();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// While an order GUID is pending, every resume reloads from page 1, until setPosition
		// finds that order and clears the GUID.
		if (!TextUtil.isEmpty(Constant.Train_Order_GUID)){
			pagerIndex = 1;
			sendPost();
		}
	}

	@Override
	protected void lazyLoad() {
		// Loads only when the fragment is visible and its views are ready. isVisible comes from
		// BaseFragment.
		if (!isVisible||!isPrepare){
			return;
		}
		if (!HttpRequestUtils.isNetworkConnected(getActivity())) {
			mPullToRefreshView.setVisibility(View.GONE);
			misNoWorkOrData(NONETWORK);
		}else {
			sendPost();
		}
	}

	/**
	 * 网络请求
	 */
	private void sendPost() {
		// An open dialog is closed before the field is replaced, so a later request never leaves
		// the old dialog on screen.
		if (proDialog != null && proDialog.isShowing())
			proDialog.dismiss();
		proDialog = DialogUtils.createProgressDialog(getActivity(), "正在查询中...");
		proDialog.show();
		maps = new HashMap<>(16);
		// pagerIndex is read again when the response arrives, and there it decides between
		// replacing and appending.
		maps.put("OrderStatus", tag + "");
		maps.put("pageSize", PAGER_SIZE);
		maps.put("PageNo", pagerIndex);
		ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_list"),maps), new HttpCallback() {
			@Override
			public void onSuccess(String respCode, String respMsg) {
			    isLoad = true;
				proDialog.dismiss();
				// In this callback respCode carries the JSON array and respMsg the total order
				// count, which is how jsonParamsDate uses them.
				jsonParamsDate(respCode, Integer.parseInt(respMsg));
			}

			@Override
			public void onFail(String respCode,
					String reason, String json) {
                proDialog.dismiss();
				failParamsData(respCode);
			}

			@Override
			public void onNetFail(HttpCallException e) {
                proDialog.dismiss();
				mHandler.sendEmptyMessage(TYPE_FAIL);
			}
		});
	}

	/**
	 * 解析数据
	 */
	private void jsonParamsDate(String json, int size) {
		try {
			// This is ceiling division. For example, 25 orders with a page size of 10 give 2 + 1 =
			// 3 pages, 20 orders give exactly 2, and 0 orders give 0.
			pagers = size / PAGER_SIZE + (size % PAGER_SIZE == 0 ? 0 : 1);
            Type listType = new TypeToken<List<TrainOrderListBean>>(){}.getType();
			jsonList = new Gson().fromJson(json, listType);
            // pagerIndex still holds the page that was requested, so any page after the first is
            // appended.
            if(pagerIndex != 1){
                mHandler.sendEmptyMessage(TYPE_ADD);
            }  else {
                mHandler.sendEmptyMessage(TYPE_UPDATE);
            }
		} catch (Exception e) {
			e.getMessage();
			// A parse error takes the same path as a network failure, including stepping back a
			// later page.
			mHandler.sendEmptyMessage(TYPE_FAIL);
		}
	}

    /**
     * 失败的时候的处理
     */
    private void failParamsData(String respCode) {
        // This code opens a dialog that cannot be dismissed without its button, and the button
        // returns to the login screen with CLEAR_TOP. Any other code is reported as a load
        // failure.
        if (respCode.equals("LE005")){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("账号已在其他地点登录，请重新登录！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }else {
            mHandler.sendEmptyMessage(TYPE_FAIL);
        }
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			// The position indexes useList, which backs the adapter. The whole bean is passed as
			// an extra to the detail screen.
			TrainOrderListBean orderBean = useList.get(position);
			in = new Intent(getActivity(), TrainOrderDetailActivityNew.class);
			in.putExtra("orderBean", orderBean);
			startActivity(in);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
        // Dropping queued messages means a late response cannot update views after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pagerIndex = 1;
		sendPost();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page is requested only while pages remain. For example, with pagers at 3, a
		// pull on page 3 shows the "all loaded" message instead.
		if (pagerIndex<pagers){
			pagerIndex ++;
			sendPost();
		}else {
			mPullToRefreshView.onFooterRefreshComplete();
			DialogUtils.showErrorMessage(getActivity(), "全部订单已加载完毕！");
		}
	}

	/**
	 * 删除订单
	 */
	private void deleteOrder(final TrainOrderListBean orderBean) {
		proDialog = DialogUtils.createProgressDialog(getActivity(), "正在删除订单...");
		proDialog.show();
		maps = new HashMap<>(16);
		maps.put("UserID", Constant.userID);
		maps.put("UserToken", Constant.userToken);
		maps.put("OrderGuid", orderBean.getPK_Guid());
		maps.put("ApiVersion", Constant.APICODE);
		// Sends the user credentials and the order GUID. Success removes the bean locally instead
		// of reloading the page.
		ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl("train_order_listDelete"),maps), new HttpCallback() {
			@Override
			public void onSuccess(String respCode, String respMsg) {
				proDialog.dismiss();
				try {
					// Removes the first element equal to the bean the row was bound to, and then
					// redraws through the handler.
					useList.remove(orderBean);
					mHandler.sendEmptyMessage(TYPE_DELETE_SUC);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(TYPE_CANCEL_FAIL);
				}
			}

			@Override
			public void onFail(String respCode, String reason, String json) {
				proDialog.dismiss();
                HttpErrorHandler.showToast(mContext, json);
			}

			@Override
			public void onNetFail(HttpCallException e) {
				proDialog.dismiss();
				HttpErrorHandler.handleError(mContext, e);
			}
		});

	}
	@Override
	public void resetData(){
		super.resetData();
		// Reloads the page that pagerIndex currently points to, without resetting it to 1. When
		// offline it shows the no-network state instead.
		if (!HttpRequestUtils.isNetworkConnected(getActivity())) {
			mPullToRefreshView.setVisibility(View.GONE);
			misNoWorkOrData(NONETWORK);
		} else {
			sendPost();
		}
    }

    private void setPosition() {
		// Acts once per pending GUID, which is cleared after a match. The selected index is the
		// position within useList, which ends with jsonList.
		if (TextUtil.isEmpty(Constant.Train_Order_GUID))return;
		if (jsonList==null)return;
		for (int i = 0; i< jsonList.size();i++){
			if (jsonList.get(i).getPK_Guid().equals(Constant.Train_Order_GUID)){
				// The match is offset by the rows that came before this page. For example, if
				// useList has 25 rows after a 5-row page and the match is at i = 2, the selection
				// is 25 - 5 + 2 = 22.
				lst.setSelection(useList.size() - jsonList.size() + i);
				Constant.Train_Order_GUID = "";
				return;
			}
		}
	}
}
