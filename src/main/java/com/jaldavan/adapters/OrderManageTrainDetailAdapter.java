/*
 * Binds one row per passenger ticket of a train order and lets the user return a ticket that
 * qualifies. getView fills a cached ViewHolder from the row map and from the order-level seat name
 * and status passed to the constructor. Tapping the return button asks for confirmation, shows the
 * progress dialog and calls json_cancel_order. That method fills the shared pis list and posts the
 * return request on a background thread. The thread stores the server's R and E values in fields
 * and signals the Handler built in the constructor, which dismisses the dialog and reports the
 * outcome on the thread that created the adapter.
 */
package com.jaldavan.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.TrainOrderManageDetailActivity;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.MyDialog;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class OrderManageTrainDetailAdapter extends SimpleAdapter{

	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> mData;
	/**
	 * Overwritten on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private String Train_SeatName = "";
	private String Train_Aid = "";
	private String Train_Mid = "";
	private String Train_Status = "";
	private Handler handler;
	private Context context;
	private ProgressDialog progressDialog;
	private MyDialog isCancelDialog;
	
	/**
	 * Written by the worker thread before it sends message 4, and read by the handler only after
	 * that message arrives.
	 */
	private String stringR="";
	private String stringE="";
	/**
	 * Request parameters for the return call; rebuilt by json_cancel_order and read by the worker
	 * thread it starts.
	 */
	private List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
	
	@SuppressLint("HandlerLeak")
	public OrderManageTrainDetailAdapter(final Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to,String Train_SeatName,String Train_Aid,String Train_Mid,String Train_Status) {
		super(context, data, resource, from, to);
		mData = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.Train_SeatName = Train_SeatName;
		this.Train_Aid = Train_Aid;
		this.Train_Mid = Train_Mid;
		this.Train_Status = Train_Status;
		this.context = context;
		progressDialog = new ProgressDialog(context);
		
		// Every message first dismisses the progress dialog. Message 3 means no usable reply and
		// shows a network-error toast. Message 4 means the server answered.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				switch (msg.what) {
				case 3:
					UtilCollection.show_toast(context, "网络加载异常");
					break;
				case 4:
					// An R of "1" makes the host activity reload through Json(), so the context
					// must be a TrainOrderManageDetailActivity or the cast throws. The server's E
					// text is shown whether or not R is "1".
					if("1".equals(stringR)){
						((TrainOrderManageDetailActivity)context).Json();
					}
					UtilCollection.show_toast(context, stringE);
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Sends four parameters: the order and ticket IDs from the tapped row, and the mid and aid
	 * values given to the constructor. A missing Tra_Oid or Tra_ID throws here, before any thread
	 * starts, and the caller's catch absorbs it.
	 */
	private void json_cancel_order(final int position) throws Exception{
		// each request carries only the parameters of this ticket
		pis.clear();
		PropertyInfo pi = new PropertyInfo();
		pi.setName("_order_id");
		pi.setValue(mData.get(position).get("Tra_Oid").toString());
		pis.add(pi);
		
		pi = new PropertyInfo();
		pi.setName("_mid");
		pi.setValue(Train_Mid);
		pis.add(pi);
		
		pi = new PropertyInfo();
		pi.setName("_aid");
		pi.setValue(Train_Aid);
		pis.add(pi);
		
		pi = new PropertyInfo();
		pi.setName("_tra_id");
		pi.setValue(mData.get(position).get("Tra_ID").toString());
		pis.add(pi);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null or empty reply sends message 3. Unparseable JSON or a missing R or E
					// key throws into the catch, which also sends message 3.
					String result = LoadData.getTrainDatas("Fanj_Trains_Order_ReturnTicket",pis);
					if (result != null && !"".equals(result)) {
						System.out.println("取消车票resultresultresult>>>"+result);
						JSONObject jsonObject = new JSONObject(result);
						stringR = jsonObject.getString("R").toString();
						stringE = jsonObject.getString("E").toString();
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.train_order_passager_item,
					null);
			holder = new ViewHolder();
			holder.tuipiao_state = (TextView) convertView
					.findViewById(R.id.tuipiao_state);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.seat_number = (TextView) convertView
					.findViewById(R.id.seat_number);
			holder.card_number = (TextView) convertView
					.findViewById(R.id.card_number);
			holder.seat_name = (TextView) convertView
					.findViewById(R.id.seat_name);
			holder.return_ticket = (TextView) convertView
					.findViewById(R.id.return_ticket);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Log.i("Tra_Status>>>>>", mData.get(position).get("Tra_Status").toString());
		// The return button replaces the status text only when the whole order has status "3" and
		// this ticket has status "0". In every other case the status text is shown instead.
		if("3".equals(Train_Status) && "0".equals(mData.get(position).get("Tra_Status").toString())){
			holder.return_ticket.setVisibility(View.VISIBLE);
			holder.tuipiao_state.setVisibility(View.GONE);
		}else{
			holder.return_ticket.setVisibility(View.GONE);
			holder.tuipiao_state.setVisibility(View.VISIBLE);
		}
		
		// The listener is set again on every bind, so a recycled row's button always acts on its
		// current position.
		holder.return_ticket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isCancelDialog = new MyDialog(context);
				isCancelDialog.comAlertDialog("您确认退掉"+ mData.get(position).get("Tra_Name").toString()+ "的车票吗");
				isCancelDialog.setAlertDialog(new MyDialog.IAlertDialog() {
					@Override
					public void exe() {
						try {
							progressDialog.setMessage("正在提交申请...");
							progressDialog.show();
							json_cancel_order(position);
							Log.i("_position..........", position+"");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		// Tra_Status indexes this array; for example, "2" shows "退票中". A value outside 0–4 throws
		// ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
		String[] stateNames = { "未取票", "已取票", "退票中", "退款中", "已退票" };
		int status = Integer.parseInt(mData.get(position).get("Tra_Status")
				.toString());
		holder.tuipiao_state.setText(stateNames[status]);
		holder.name.setText(mData.get(position).get("Tra_Name").toString());
		holder.seat_number.setText(mData.get(position).get("Tra_SeatNumber")
				.toString());
		holder.card_number.setText(mData.get(position).get("Tra_Number")
				.toString());

		// Upper, middle and lower hard-sleeper berths all show as "硬卧", and the soft-sleeper
		// berths as "软卧". Any other seat name is shown unchanged. The seat name belongs to the
		// order, so every row shows the same value.
		if ("硬卧下".equals(Train_SeatName) || "硬卧上".equals(Train_SeatName)
				|| "硬卧中".equals(Train_SeatName)) {
			holder.seat_name.setText("硬卧");
		} else if ("软卧下".equals(Train_SeatName)
				|| "软卧上".equals(Train_SeatName)
				|| "软卧中".equals(Train_SeatName)) {
			holder.seat_name.setText("软卧");
		} else {
			holder.seat_name.setText(Train_SeatName);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tuipiao_state;
		TextView name;
		TextView seat_number;
		TextView card_number;
		TextView seat_name;
		TextView return_ticket;
	}
}
