/*
 * Backs a list of a customer's contacts and lets the user delete a contact or open one for
 * editing. Each row's name and mobile come from its map in mData. The row whose Con_ID equals the
 * customer's Cus_ContactID in Constant.chuchai_list_details is marked as the main contact and
 * offers no delete. A confirmed delete shows a progress dialog, builds SOAP parameters, and calls
 * the web service on a worker thread. The reply is passed back through the fields toast and toastR
 * and a Handler message, which shows the message, refreshes the activity on success and closes the
 * dialog.
 */
package com.jaldavan.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.ClientAddContactActivity;
import com.jaldavan.activities.ClientManageDetailActivity;
import com.jaldavan.activities.R;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ClientContactAdapter extends SimpleAdapter {
	/**
	 * The same list given to the base class, so positions here match the rows it reports; each map
	 * must hold Con_ID, Con_CusID, Con_Name and Con_Mobile, or toString() on a missing key throws.
	 */
	private List<? extends Map<String, Object>> mData;

	int mResource;

	private LayoutInflater mInflater;

	private PropertyInfo pi;

	private List<PropertyInfo> pis;

	private ProgressDialog pdialog;
	private Context context;

	private Handler handler;
	/**
	 * The worker thread overwrites toast and toastR from the reply's E and R fields, and the
	 * handler reads them. Until a reply arrives, the defaults stand, so message 2 shows whatever
	 * toast last held.
	 */
	private String toast = "出现异常";
	private String toastR = "0";
	private TextView typezhuyao;

	private TextView name;

	private TextView tel;

	private TextView post;

	private TextView delete;

	private ClientContactAdapter clientContactAdapter;
	/**
	 * Holds the row whose delete was confirmed, so the handler can tell the activity which row to
	 * refresh after the worker thread finishes.
	 */
	int selectedPosition = 0;

	/**
	 * @param context
	 * @param data
	 *            A List of Maps. Each entry in the List corresponds to one row
	 *            in the list. The Maps contain the data for each row, and
	 *            should include all the entries specified in "from"
	 * @param resource
	 *            Resource identifier of a view layout that defines the views
	 *            for this list item. The layout file should include at least
	 *            those named views defined in "to"
	 * @param from
	 *            A list of column names that will be added to the Map
	 *            associated with each item.
	 * @param to
	 *            The views that should display column in the "from" parameter.
	 *            These should all be TextViews. The first N views in this list
	 *            are given the values of the first N columns in the from
	 *            parameter.
	 */
	public ClientContactAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		pdialog = new ProgressDialog(context);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载数据，请等待...");
		// A Handler built with no Looper binds to the thread that constructs it, so the adapter
		// must be created on the main thread for these toasts and dialog calls to run there.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Only a result code of "1" refreshes the list; the context must be a
					// ClientManageDetailActivity, or this cast throws.
					if ("1".equals(toastR)) {
						((ClientManageDetailActivity) context)
								.flush(selectedPosition);
					}
					Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
					dismiss();
					break;
				case 2:
					Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
					dismiss();
					break;

				default:
					break;
				}
			}

		};
	}

	/**
	 * Both handler branches call this, so the check keeps a dialog that was never shown, or was
	 * already closed, from being dismissed again.
	 */
	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	/**
	 * 添加WebService参数
	 *
	 * @param position
	 */
	private void init_pis(int position) {
		// A fresh list for each request, so parameters from an earlier deletion are not sent
		// again.
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		// The customer id comes from the shared static detail map and must be present there.
		pi("_cusid", Constant.chuchai_list_details.get("Cus_ID").toString());
		pi("_type", "1");
		pi("_query", query(position));
		Log.i("删除联系人query(position)", query(position));

	}

	/**
	 * Each call makes a new PropertyInfo, so every list entry is distinct even though the pi field
	 * keeps only the last one; parameters are sent in the order of these calls.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	/**
	 * Builds a single-quoted object in which only Con_ID and Con_CusID carry values and every
	 * other key is empty; for example, ids 5 and 9 give
	 * "{'Con_ID':'5','Con_CusID':'9','Con_Main':'',…".
	 */
	private String query(int position) {
		StringBuilder sb = new StringBuilder();
		sb.append("{'Con_ID':'");
		sb.append(mData.get(position).get("Con_ID").toString());
		sb.append("','Con_CusID':'");
		sb.append(mData.get(position).get("Con_CusID").toString());
		sb.append("','Con_Main':'");
		sb.append("','Con_Name':'");
		sb.append("','Con_NameQuan':'");
		sb.append("','Con_NameJian':'");
		sb.append("','Con_Position':'");
		sb.append("','Con_Mobile':'");
		sb.append("','Con_Tel':'");
		sb.append("','Con_Sex':'");
		sb.append("','Con_BirthDay':'");
		sb.append("','Con_Fax':'");
		sb.append("','Con_Email':'");
		sb.append("','Con_Content':'");
		sb.append("'}}");
		return sb.toString();
	}

	/**
	 * 后台提交删除联系人请求
	 *
	 * @throws Exception
	 */
	private void json(final int position) throws Exception {
		// Parameters are built on the calling thread before the worker starts, so the thread sees
		// a complete list.
		init_pis(position);
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// The request goes to "Fanj_MerCusContacterAdd" with _type "1". Any failure,
					// including a reply that is not JSON or lacks E or R, ends in message 2.
					String result = LoadData.getDatas(
							"Fanj_MerCusContacterAdd",
							pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					toastR = jsonObject.getString("R").toString();
					System.out.println("toast=" + toast);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}

		}).start();

	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView != null) {
			v = convertView;
		} else {
			v = mInflater.inflate(mResource, parent, false);

		}
		// With no view holder, the views are looked up again on every call, and these fields end
		// up pointing at the most recently bound row.
		typezhuyao = (TextView) v.findViewById(R.id.typezhuyao);
		name = (TextView) v.findViewById(R.id.name);

		tel = (TextView) v.findViewById(R.id.tel);

		delete = (TextView) v.findViewById(R.id.delete);
		// The main contact gets the marker and loses its delete control; every other row shows
		// delete and hides the marker.
		if (Constant.chuchai_list_details.get("Cus_ContactID").toString()
				.equals(mData.get(position).get("Con_ID").toString())) {
			typezhuyao.setVisibility(View.VISIBLE);
			delete.setVisibility(View.GONE);
		} else {
			typezhuyao.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
		}

		name.setText(mData.get(position).get("Con_Name").toString());
		tel.setText(mData.get(position).get("Con_Mobile").toString());

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("提示")
						.setMessage("确认删除该信息")
						.setPositiveButton("确认",
								new AlertDialog.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											pdialog.show();
											// The position is recorded and the dialog shown before
											// the request starts; the handler closes the dialog on
											// both success and failure.
											selectedPosition = position;
											json(position);
										} catch (Exception e) {
											e.printStackTrace();
											handler.sendEmptyMessage(2);
										}
									}
								})

						.setNegativeButton("取消",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();

			}
		});
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent add_intent = new Intent(context,
						ClientAddContactActivity.class);
				// Only the flag type "1" travels in the Intent; the row's map is handed over
				// through the static Constant.chuchai_list_details_childmap.
				Constant.chuchai_list_details_childmap = (Map) mData.get(position);
				add_intent.putExtra("type", "1");
				context.startActivity(add_intent);

			}
		});

		return v;
	}
}
