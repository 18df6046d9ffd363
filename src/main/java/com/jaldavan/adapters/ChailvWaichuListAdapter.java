/*
 * Drives an expandable list of outing requests: each group row shows one request's audit state,
 * content and time, and each child row offers check-in actions (start, arrive, leave, back), edit
 * and delete. A check-in or delete click shows the shared progress dialog, then submitTripState or
 * json builds a PropertyInfo list in a field and starts a worker thread that calls a LoadData web
 * method. The worker stores the reply's message in toast, and for delete also its result code in
 * toastR, then posts message 1 to handler. The handler runs on the constructing thread, shows the
 * toast, dismisses the dialog and, when toastR is "1", asks the owning ChailvWaichuListActivity to
 * refresh. Each row's Go_Audit code decides which actions are allowed and how their buttons look.
 */
package com.jaldavan.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.ChailvWaichuApplyActivity;
import com.jaldavan.activities.ChailvWaichuListActivity;
import com.jaldavan.activities.ChailvWaichuListDetailActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ChailvWaichuListAdapter extends BaseExpandableListAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String,Object>> groupName;
	private List<List<Map<String,Object>>> childs;
	private int groupId;//groupId是行布局ID	
	private int groupImageId;
	private int childId;//childId是子布局ID
	/**
	 * Message text written by the worker threads and read by handler on the UI thread; it holds
	 * the reply's "E" value or a fixed failure text.
	 */
	private String toast="";
	/**
	 * Result code of the last delete reply; a failed delete resets it to "0".
	 */
	private String toastR="0";
	/**
	 * Argument passed to flushWaichu; nothing in this class reassigns it, so the refresh always
	 * receives 0.
	 */
	private int position0=0;
	private Handler handler;

	private ProgressDialog pdialog;
	/**
	 * Request parameter lists rebuilt by init_pis and init_pis2; the worker threads read these
	 * fields when they run, so each list must be complete before its thread starts.
	 */
	private List<PropertyInfo> pis,pis2;
	private PropertyInfo pi,pi2;
	/**
	 * The no-argument Handler binds to the Looper of the thread running this constructor, so the
	 * adapter must be created on the UI thread for the toast and dialog calls in handleMessage.
	 * context must be a ChailvWaichuListActivity, because a reply with toastR "1" casts it to call
	 * flushWaichu.
	 */
	@SuppressWarnings("deprecation")
	public ChailvWaichuListAdapter(List<Map<String, Object>> groupName,  
			List<List<Map<String, Object>>> childs,int groupId,int childId,
			int[] toChilds, int[] toGroups,final Context context,
			String[] fromChilds,String[] fromGroups,final ProgressDialog pdialog) {
		this.groupName = groupName;
		this.childs = childs;
		this.groupId = groupId;
		this.childId = childId;
		this.context = context;
		this.pdialog=pdialog;
		mInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
					Log.i("toastR>>>>", toastR);
					// Only a result of "1" reloads the list; any other value just shows the
					// message.
					if("1".equals(toastR)){
						((ChailvWaichuListActivity) context).flushWaichu(position0);
					}
					pdialog.dismiss();
					break;				
				default:
					break;
				}
			}	
		};
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view keeps whatever its previous binding set, so bindGroupView overwrites
			// the fields it shows.
			convertView = mInflater.inflate(groupId, null);
		}
		bindGroupView(groupPosition, convertView);// 将数据设置到组布局上
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(childId, null);
		}		
		bindChildView(groupPosition, childPosition, isLastChild,convertView);// 将数据设置到子布局上
		return convertView;		
	}

	/**
	 * Each listener captures this row's map, so a click acts on the request shown when the view
	 * was last bound. Edit and delete look active only in the states where their click handlers
	 * allow them.
	 */
	private void bindChildView(final int groupPosiiton,final int childPosition,boolean isLastChild,View childview){
		final Map<String, Object> dataSet = childs.get(groupPosiiton).get(childPosition);
		if (dataSet != null) {		
			LinearLayout register_layout=(LinearLayout)childview.findViewById(R.id.register_layout);
			LinearLayout arrive_layout=(LinearLayout)childview.findViewById(R.id.arrive_layout);
			LinearLayout leave_layout=(LinearLayout)childview.findViewById(R.id.leave_layout);
			LinearLayout back_layout=(LinearLayout)childview.findViewById(R.id.back_layout);
			LinearLayout alter_layout=(LinearLayout)childview.findViewById(R.id.alter_layout);
			LinearLayout delete_layout=(LinearLayout)childview.findViewById(R.id.delete_layout);
			TextView alter_image=(TextView)childview.findViewById(R.id.alter_image);
			TextView delete_image=(TextView)childview.findViewById(R.id.delete_image);
			// Go_Audit picks the button images: "0" (pending) shows edit and delete active, "2"
			// (returned) only edit, "1" and "3" neither. A missing Go_Audit throws
			// NullPointerException from toString, and any other code leaves the backgrounds from
			// the view's previous use.
			if("1".equals(dataSet.get("Go_Audit").toString())){
				alter_image.setBackgroundResource(R.drawable.btn_chailv_child_item5_2);
				delete_image.setBackgroundResource(R.drawable.btn_chailv_child_item6_2);
			}else if("3".equals(dataSet.get("Go_Audit").toString())){
				alter_image.setBackgroundResource(R.drawable.btn_chailv_child_item5_2);
				delete_image.setBackgroundResource(R.drawable.btn_chailv_child_item6_2);
			}else if("2".equals(dataSet.get("Go_Audit").toString())){
				alter_image.setBackgroundResource(R.drawable.btn_chailv_child_item5);
				delete_image.setBackgroundResource(R.drawable.btn_chailv_child_item6_2);
			}else if("0".equals(dataSet.get("Go_Audit").toString())){
				alter_image.setBackgroundResource(R.drawable.btn_chailv_child_item5);
				delete_image.setBackgroundResource(R.drawable.btn_chailv_child_item6);
			}

			//注册
			register_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						pdialog.show();
						// pdialog is shown first so the call can dismiss it. If submitTripState throws
						// before its thread starts, for example on a malformed Constant.lat_lon,
						// it is dismissed here.
						submitTripState(dataSet.get("Go_ID").toString(),"start");
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
					}				
				}
			});
			//到达
			arrive_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						pdialog.show();
						submitTripState(dataSet.get("Go_ID").toString(),"arrive");
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
					}				
				}
			});
			//离开
			leave_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						pdialog.show();
						submitTripState(dataSet.get("Go_ID").toString(),"leave");
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
					}				
				}
			});
			//返回
			back_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						pdialog.show();
						submitTripState(dataSet.get("Go_ID").toString(),"back");
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
					}				
				}
			});
			//修改
			alter_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Edits are allowed only for pending ("0") or returned ("2") requests; the row
					// map reaches the edit screen through Constant.chuchai_list_details, with
					// Go_ID and the two type flags as extras.
					if("0".equals(dataSet.get("Go_Audit").toString())||"2".equals(dataSet.get("Go_Audit").toString())){
						Intent intent =new Intent(context,ChailvWaichuApplyActivity.class);
						intent.putExtra("type","0");
						intent.putExtra("type2","1");
						intent.putExtra("Go_ID",dataSet.get("Go_ID").toString());
						Constant.chuchai_list_details=dataSet;
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "只有待审批和打回状态可修改", Toast.LENGTH_SHORT).show();
					}								
				}
			});
			//删除
			delete_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Only pending ("0") requests can be deleted, and the request starts only
					// after the user confirms in the dialog.
					if("0".equals(dataSet.get("Go_Audit").toString())){
						new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("确认删除该信息")
						.setPositiveButton("确认",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {								
								try {
									pdialog.show();
									// The dialog shown just before is closed by handler once the
									// worker posts its message.
									json(dataSet.get("Go_ID").toString());
								} catch (Exception e) {
									e.printStackTrace();
									pdialog.dismiss();
								}
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
					}else{
						Toast.makeText(context, "只有待审批状态可删除", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}	
	}

	/**
	 * Builds one named PropertyInfo and appends it to pis2, so init_pis2 must have created the
	 * list first.
	 */
	private void pi2(String pi2_name,Object pi2_value)
	{
		pi2=new PropertyInfo();
		pi2.setName(pi2_name);
		pi2.setValue(pi2_value);
		pis2.add(pi2);
	}
	// 拼接请求参数
	private void init_pis2(String Go_ID,String typeState) {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();	
		pi2("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
		pi2("_mid",SysApplication.getInstance().getLogin_message().getM_ID());
		pi2("_bustid",Go_ID);
		pi2("_type",typeState);
		pi2("_query",query2(Go_ID,typeState));
	}
	/**
	 * type="start" 注册   type="arrive" 到达
	 * type="leave" 离开   type="back"返回
	 * */
	private String query2(String Go_ID,String typeState) {
		String query = "";
		if(typeState.equals("start")){
			query = "{'Start_Latitude':'" + Constant.lat_lon.split(",")[0] +
					"','Start_Longitude':'" + Constant.lat_lon.split(",")[1] +
					"','Start_Addr':'" + LoadData.escapeQuoted(Constant.convert_address) +					
					"'}";
		}else if(typeState.equals("arrive")){
			query = "{'Arrive_Latitude':'" + Constant.lat_lon.split(",")[0] +
					"','Arrive_Longitude':'" + Constant.lat_lon.split(",")[1] +
					"','Arrive_Addr':'" + LoadData.escapeQuoted(Constant.convert_address) +					
					"'}";
		}else if(typeState.equals("leave")){
			query = "{'Leave_Latitude':'" + Constant.lat_lon.split(",")[0] +
					"','Leave_Longitude':'" + Constant.lat_lon.split(",")[1] +
					"','Leave_Addr':'" + LoadData.escapeQuoted(Constant.convert_address) +					
					"'}";
		}else{
			query = "{'Back_Latitude':'" + Constant.lat_lon.split(",")[0] +
					"','Back_Longitude':'" + Constant.lat_lon.split(",")[1] +
					"','Back_Addr':'" + LoadData.escapeQuoted(Constant.convert_address) +					
					"'}";
		}

		return query;
	}
	/**
	 * Parameters are built on the calling thread, so a failure in query2 reaches the click handler
	 * before any thread starts. The worker calls Fanj_MerCusBusTripType; a reply that is not JSON
	 * or lacks "E" lands in the catch.
	 */
	private void submitTripState(String Go_ID,String typeState) throws Exception {
		init_pis2(Go_ID,typeState);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_MerCusBusTripType",
							pis2);
					JSONObject jsonObject = new JSONObject(result);
					// "E" holds the message shown in the toast. On failure toast is set to a
					// generic error text.
					toast=jsonObject.getString("E").toString();
					System.out.println("toast="+toast);
					System.out.println("result=" + result);
				} catch (Exception e) {
					e.printStackTrace();
					toast="请求失败";
					pdialog.dismiss();
				}
				// Sent after the try and catch, so the handler shows a message and dismisses the
				// dialog whether the call succeeded or failed.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void pi(String pi_name,Object pi_value)
	{
		pi=new PropertyInfo();
		pi.setName(pi_name);
		pi.setValue(pi_value);
		pis.add(pi);
	}

	// 拼接请求参数
	private void init_pis(String Go_ID) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();	
		pi("_aid",SysApplication.getInstance().getLogin_message().getM_Aid());
		pi("_mid",SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_type","1");
		pi("_query",query(Go_ID));
	}

	/**
	 * Go_ID "12" gives {'Go_ID':'12','Go_Aid':'<M_Aid>','Go_Mid':'<M_ID>'} with the login's values
	 * filled in.
	 */
	private String query(String Go_ID) {
		String query = "";
		query = "{'Go_ID':'" + Go_ID +
				"','Go_Aid':'"+SysApplication.getInstance().getLogin_message().getM_Aid()+
				"','Go_Mid':'"+SysApplication.getInstance().getLogin_message().getM_ID()+
				"'}";
		return query;
	}
	/**
	 * Same threading pattern as submitTripState, but against Fanj_MerGoEdit, and it also stores
	 * the reply's "R" code so the handler can reload the list after a successful delete.
	 */
	private void json(String Go_ID) throws Exception {
		init_pis(Go_ID);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_MerGoEdit",
							pis);
					JSONObject jsonObject = new JSONObject(result);
					toast=jsonObject.getString("E").toString();
					System.out.println("toast="+toast);
					// A reply without "R" goes to the catch, which replaces the already-read "E"
					// text with the failure text.
					toastR=jsonObject.getString("R").toString();
					System.out.println("result=" + result);
				} catch (Exception e) {
					e.printStackTrace();
					toast="请求失败";
					toastR="0";
					pdialog.dismiss();
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {  
		// Null observers are skipped rather than passed to the base class.
		if(observer != null)  
		{  
			super.unregisterDataSetObserver(observer);  
		}  
	}  

	private void bindGroupView(int groupPosition, View view) {
		final Map<String, Object> dataSet = groupName.get(groupPosition);
		if (dataSet != null) {				
			TextView state =(TextView)view.findViewById(R.id.state);
			TextView journey =(TextView)view.findViewById(R.id.journey);
			TextView reason =(TextView)view.findViewById(R.id.reason);
			TextView chuchai_time =(TextView)view.findViewById(R.id.chuchai_time);	
			LinearLayout details_layout=(LinearLayout)view.findViewById(R.id.details_layout);

			// Go_Audit labels: "1" approved, "3" under approval, "2" sent back, "0" awaiting
			// approval; other codes keep the label from the view's earlier use.
			if("1".equals(dataSet.get("Go_Audit").toString())){
				state.setText("已批准");
				state.setBackgroundResource(R.drawable.qvchen_bg);
			}else if("3".equals(dataSet.get("Go_Audit").toString())){
				state.setText("批准中");
				state.setBackgroundResource(R.drawable.fanchen_bg);
			}else if("2".equals(dataSet.get("Go_Audit").toString())){
				state.setText("打回");
				state.setBackgroundResource(R.drawable.refuse);
			}else if("0".equals(dataSet.get("Go_Audit").toString())){
				state.setText("待审批");
				state.setBackgroundResource(R.drawable.fanchen_bg);
			}
			journey.setVisibility(View.GONE);
			reason.setText(dataSet.get("Go_Content").toString());
			// Date, a space, then start-end: Go_Stime "09:00" and Go_Etime "17:00" give "<Go_Date>
			// 09:00-17:00".
			chuchai_time.setText(new StringBuilder(dataSet.get("Go_Date").toString())
			.append(" ").append(dataSet.get("Go_Stime").toString()).append("-")
			.append(dataSet.get("Go_Etime").toString()).toString());

			details_layout.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					// The detail intent carries no extras; the row's map is handed over in
					// Constant.chuchai_list_details.
					Intent intent =new Intent(context, ChailvWaichuListDetailActivity.class);
					Constant.chuchai_list_details=dataSet;
					context.startActivity(intent);
				}
			});
		}

	}

	@Override
	public int getGroupCount() {
		return groupName.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childs needs one list per group index, or this throws IndexOutOfBoundsException.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupName.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so child ids repeat across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
