/*
 * Fills a list of own-car orders, one row each, with trip status, start time, addresses and cost.
 * It also offers cancellation for orders still unsubmitted-for-trip and pending approval. The
 * cancel path runs from the row button to a confirmation dialog, then an encrypted request. On
 * success it posts an EmptyBean on the default EventBus and redraws. The adapter itself does not
 * remove the cancelled order from its list.
 */
package com.jaldavan.adapters.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.bean.EmptyBean;
import com.jaldavan.entity.car.OwnCarOrderItem;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

import app.ui.dialog.HintDialog2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnCarOrderAdapter extends BaseAdapter {

	private Context context;
	private List<OwnCarOrderItem> orders;

	public OwnCarOrderAdapter(Context context, List<OwnCarOrderItem> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View v = null;
		CarOrderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CarOrderViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.car_orders_list_item,
					null);
			viewHolder.bottomDivider = v.findViewById(R.id.item_car_orders_list_bottom_view);
			viewHolder.titleLayout = v.findViewById(R.id.ll_private_order_title);
			viewHolder.statusText = v
					.findViewById(R.id.tv_private_order_status);
			viewHolder.startTimeText = v
					.findViewById(R.id.tv_start_time);
			viewHolder.completeText = v.findViewById(R.id.tv_complete);
			viewHolder.locationText = v.findViewById(R.id.tv_location);
			viewHolder.specificLocationText = v
					.findViewById(R.id.tv_specific_location);
			viewHolder.priceText = v.findViewById(R.id.tx_price_order);
			viewHolder.moneyText = v.findViewById(R.id.tx_order_money);
			viewHolder.cancelButton = v.findViewById(R.id.tx_order_cancel);
			v.setTag(viewHolder);
		} else {
			v = convertView;
			viewHolder = (CarOrderViewHolder) convertView.getTag();
		}
		//申请单号和火机头隐藏
		v.findViewById(R.id.square_view).setVisibility(View.GONE);
		v.findViewById(R.id.ll_title).setVisibility(View.GONE);
		// The title layout is forced visible on every bind, because rows are recycled.
		viewHolder.titleLayout.setVisibility(View.VISIBLE);
		bindItem(i, viewHolder, orders.get(i));
		return v;
	}

	public void setOrders(List<OwnCarOrderItem> orders) {
		this.orders = orders;
	}
	
	private class CarOrderViewHolder {
		TextView statusText, startTimeText, completeText,
		locationText, specificLocationText, priceText;
		TextView moneyText,cancelButton;
		View bottomDivider;
		View titleLayout;
	}

	private void bindItem(int position, CarOrderViewHolder viewHolder, OwnCarOrderItem item) {
		// Only the last row shows the bottom divider; every other row hides it so that recycled
		// rows drop it.
		if (position == (getCount() - 1)) {
			viewHolder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomDivider.setVisibility(View.GONE);
		}

		// trip status
		bindTripStatus(item, viewHolder, position);

		//cancelButton
		bindCancelButton(item,viewHolder,position);

		try {
			// Splits the start time at "T" into a date part and a time part joined by a space; if
			// there is no "T", index 1 throws, the error is only printed, and the field keeps
			// whatever text the recycled row held.
			viewHolder.startTimeText.setText(item.getStartTime().split("T")[0]+" "+item.getStartTime().split("T")[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.locationText.setText(item.getFromAddress());
		viewHolder.specificLocationText.setText(item.getToAddress());
		viewHolder.priceText.setText("行程补贴:");
		viewHolder.moneyText.setText("¥" + item.getTotalCost());
	}

	private void cancelOrder(final OwnCarOrderItem item, final int position) {
		Map<String, Object> map = new HashMap<>();
		map.put("UserID", Constant.userID);
		map.put("UserToken", Constant.userToken);
		map.put("ApiVersion", Constant.APICODE);
		// The order is identified by its trip order value, sent alongside the global user
		// credentials and API version.
		map.put("OrderId", item.getTripOrder());
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在取消订单");
		// Not cancelable, so the user cannot dismiss it while the request runs; each callback
		// below dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		HttpRequestUtils.requestEncrypted(
				GetLoadUrl.getUrl(GetLoadUrl.OWN_CAR_CANCEL), map,
				new HttpRequestUtils.RequestCallback() {
					@Override
					public void onSuccess(String rs, int i) {
						try {
							progressDialog.dismiss();
							//订单取消成功，发送EmptyBean事件
							EventBus.getDefault().post(new EmptyBean());
							// Redraws from the current orders list, which this method does not
							// change.
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String a, String b, String resultMsg) {
						// Server-reported failures show the result message; the network-error path
						// below only closes the progress dialog.
						DialogUtils
								.showErrorMessage(context, resultMsg);
						progressDialog.dismiss();
					}

					@Override
					public void onFailVolleyError(String result) {
						progressDialog.dismiss();
					}
				});
	}

	private void bindCancelButton(final OwnCarOrderItem item, CarOrderViewHolder viewHolder, final int position) {
		// The cancel button appears only when both status and approval status are 0; every other
		// combination hides it, which also clears it on recycled rows.
		if (item.getStatus() == 0 && item.getApprovalStatus() == 0){
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCancelConfirm(item,position);
				}
			});
		}else {
			viewHolder.cancelButton.setVisibility(View.GONE);
		}
	}

	private void bindTripStatus(OwnCarOrderItem item, CarOrderViewHolder viewHolder, int position){
		// Status 0 defers to the approval status. Values other than 0, 1 or 2 leave the status
		// text and color as the recycled row had them.
		int status = item.getStatus();
		switch (status) {
			case 0:
				bindApprovalStatus(item, viewHolder, position);
				break;
			case 1:
				viewHolder.statusText.setText("进程中");
				viewHolder.statusText
						.setTextColor(context.getResources()
								.getColor(R.color.C333333));
				break;
			case 2:
				viewHolder.statusText.setText("已取消");
				viewHolder.statusText
						.setTextColor(context.getResources()
								.getColor(R.color.C333333));
				break;
		}
	}

	private void bindApprovalStatus(final OwnCarOrderItem item, CarOrderViewHolder viewHolder, final int position){
		int approvalStatus = item.getApprovalStatus();
		// Only pending approval (0) is shown in the highlight color CFF6E00; cases 1, 2 and 100
		// use C333333, and any other value changes nothing.
		switch (approvalStatus) {
			// 待审核
			case 0:
				viewHolder.statusText.setText(context.getResources()
						.getString(R.string.approving));
				viewHolder.statusText
						.setTextColor(context.getResources().getColor(
								R.color.CFF6E00));
				break;
			// 审核通过
			case 1:
				viewHolder.statusText.setText(context.getResources()
						.getString(R.string.approve_ok));
				viewHolder.statusText
						.setTextColor(context.getResources()
								.getColor(R.color.C333333));
				break;
			// 审核未通过
			case 2:
				viewHolder.statusText.setText(context.getResources()
						.getString(R.string.approve_reject));
				viewHolder.statusText
						.setTextColor(context.getResources()
								.getColor(R.color.C333333));
				break;
			// 未提交
			case 100:
				viewHolder.statusText.setText(context.getResources()
						.getString(R.string.uncommitted));
				viewHolder.statusText
						.setTextColor(context.getResources()
								.getColor(R.color.C333333));
				break;
		}
	}

	private void showCancelConfirm(final OwnCarOrderItem item, final int position){
		final HintDialog2 dialog = new HintDialog2(context);
		dialog.setTitleVisibility(View.GONE);
		dialog.setContent("是否确定取消申请?");
		// The dialog's "cancel" button is labelled yes and performs the cancellation, while the
		// "ensure" button is labelled no and only closes the dialog.
		dialog.setCancelText("是");
		dialog.setCancelTextColor(R.color.C333333);
		dialog.setEnsureText("否");
		dialog.setEnsureTextColor(R.color.C2A86E8);
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder(item,position);
				dialog.dismiss();
			}
		});
		dialog.setEnsureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public List<OwnCarOrderItem> getOrders() {
		return orders;
	}

	public void addOrders(List<OwnCarOrderItem> orders) {
		// Appends to the list held by the adapter, which may be the caller's own list, so it must
		// be mutable; no redraw is triggered.
		this.orders.addAll(orders);
	}
}
