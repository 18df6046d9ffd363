/*
 * Shows a two-level list of business-trip records: each group row shows a trip's route, reason,
 * dates and approval state, and each child row offers departure registration, report, return, edit
 * and delete actions, colored by the record's Bust_Audit code. Departure and return clicks start a
 * location-upload service and build a request from the coordinates in Constant.lat_lon. The
 * request runs on a worker thread held in the static thread field, started at once if coordinates
 * already exist, otherwise by the static broadcast receiver when the location broadcast arrives.
 * Deletion runs its own worker against a different remote method. Both workers store the reply in
 * toast and toastR and post to the handler, which shows it, rewrites the login's trip info, and
 * asks the hosting activity to refresh when the result code is "1".
 */
package com.jaldavan.adapters;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.activities.ChailvChuchaiListActivity;
import com.jaldavan.activities.ChailvChuchaiListDetailActivity;
import com.jaldavan.activities.ChailvManagementApplyActivity;
import com.jaldavan.activities.ChailvReportActivity;
import com.jaldavan.activities.IBEQueryResultActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ChailvChuchaiListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Pending-submission flag shared by the static receiver and the adapter: true while a built
	 * departure or return thread waits for a location fix.
	 */
	private static boolean isDingWeiStart = false;
    private List<Map<String, Object>> groupName;
    private List<List<Map<String, Object>>> childs;
    private LayoutInflater mInflater;
    /**
     * groupId and childId are layout resource ids inflated for group rows and child rows
     * respectively.
     */
    private int groupId,childId,groupImageId;
    private List<PropertyInfo> pis ;
	private PropertyInfo pi;
	private Handler handler;
	/**
	 * toast holds the server's "E" message and toastR its "R" result code from the last request;
	 * worker threads write them and the handler reads them after the message arrives.
	 */
	private String toast = "",toastR="0";
	private Context context;
	/**
	 * Static so the static receiver can reach it; it holds only the most recently built submit
	 * thread, replaced on each submitTripState call.
	 */
	static Thread thread;
	// 定位完成后启动等待中的上传线程
	public static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Acts only on this exact action string, and only while a submission is pending;
			// clearing the flag right after start keeps a later broadcast from starting the same
			// Thread object a second time.
			if (arg1.getAction().equals("已经获得经纬度")){
				if (isDingWeiStart){
					thread.start();
					isDingWeiStart=false;
				}
			}
		}
	};
	private List<PropertyInfo> pis2;
	private PropertyInfo pi2;
	private ProgressDialog pdialog;
	/**
	 * Group index passed to flushChailv; only the delete confirmation sets it, so departure and
	 * return refreshes use the last deleted group or the initial 0.
	 */
	private int position0=0;
	/**
	 * Login trip info split on "|", or null when the stored string is empty; read once when the
	 * adapter is built. The handler overwrites field 5 and joins the fields back with a trailing
	 * "|", e.g. "a|b|c|d|e|1" becomes "a|b|c|d|e|2|", which splits back into the same six fields.
	 */
	private String[] M_BustInfo = "".equals(SysApplication.getInstance().getLogin_message().getM_BustInfo())?null:SysApplication.getInstance().getLogin_message().getM_BustInfo().split("\\|");
	
    /**
     * The context must be a ChailvChuchaiListActivity because the handler casts it to call
     * flushChailv. The pdialog is shared by every action and is shown before each request and
     * dismissed on the result.
     */
    public ChailvChuchaiListAdapter(List<Map<String, Object>> groupName,
            List<List<Map<String, Object>>> childs,
            int groupId, int childId,int[] toChilds, int[] toGroups,Context context,
			String[] fromChilds,String[] fromGroups,ProgressDialog pdialog) {
    		
    	this.groupName=groupName;
    	this.childs=childs;
    	this.groupId=groupId;
    	this.childId=childId;
    	
    	this.context=context;
    	this.pdialog = pdialog;
    	
    	
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
        // The no-argument Handler binds to the looper of the constructing thread, so building the
        // adapter on the UI thread lets worker results update views and show toasts there.
        handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				
				// what 1 is posted after a departure registration or a delete; what 2 only after a
				// return submission.
				switch (msg.what) {
				case 1://出发登记或删除结果
					// toast and toastR are written by the worker thread. If the request threw,
					// they are reset to "" and "0".
					if(!"".equals(toast)){
						Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
					}
					pdialog.dismiss();
					String m_BustInfo = "";
					if (M_BustInfo != null) {
						// Field 5 of the trip info is set to "2" after a departure or delete, and
						// to "5" after a return.
						M_BustInfo[5] = "2";
						
						for (int i=0;i<M_BustInfo.length;i++) {
							m_BustInfo += M_BustInfo[i]+"|";
						}
						SysApplication.getInstance().getLogin_message().setM_BustInfo(m_BustInfo);
					}
					Log.i("toastR>>>>", toastR);
					// The list is refreshed only when the server's result code is exactly "1"; a
					// failed request leaves toastR at "0".
					if("1".equals(toastR)){
						((ChailvChuchaiListActivity)context).flushChailv(position0);
					}
					Constant.can_destroy = false;
					pdialog.dismiss();
					break;
				case 2://出差归来结果
					if(!"".equals(toast)){
		        		Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
		        	}
		        	pdialog.dismiss();
		        	String m_BustInfoBack = "";
		        	if (M_BustInfo != null) {
		        		M_BustInfo[5] = "5";
						
						for (int i=0;i<M_BustInfo.length;i++) {
							m_BustInfoBack += M_BustInfo[i]+"|";
						}
						SysApplication.getInstance().getLogin_message().setM_BustInfo(m_BustInfoBack);
					}
					if("1".equals(toastR)){
						((ChailvChuchaiListActivity)context).flushChailv(position0);
					}
					Constant.can_destroy = true;
					// Stops the location-upload service that the return click started, since the
					// trip is finished.
					Intent intent_back = new Intent("com.jaldavan.activities.UploadLocationService");
					intent_back.setPackage(context.getPackageName());
					context.stopService(intent_back);
					break;

				default:
					break;
				}
			}
        };
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
            return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                    View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one and inflates the child layout only when
            // convertView is null.
            if(convertView == null)
            {
                    convertView=mInflater.inflate(childId, null);
            }
            bindChildView(groupPosition,childPosition,isLastChild,convertView);
            return convertView;
    }
    /**
     * Colors are only a hint: 0xff0abef9 marks an action as available and gray as unavailable, and
     * each click listener repeats the same status checks before acting. Every key read with
     * get(...).toString() must be present in the maps, or the call throws.
     */
    private void bindChildView(final int groupPosition,final int childPosition,boolean isLastChild,View view)
    {
    	final Map<String, Object> dataSetGroup = groupName.get(groupPosition);
    	final Map<String, Object> dataSet=childs.get(groupPosition).get(childPosition);
    	
        if (dataSet != null) {
        	LinearLayout register_layout = (LinearLayout)view.findViewById(R.id.register_layout);
        	LinearLayout report_layout = (LinearLayout)view.findViewById(R.id.report_layout);
        	LinearLayout back_layout = (LinearLayout)view.findViewById(R.id.back_layout);
        	LinearLayout alter_layout = (LinearLayout)view.findViewById(R.id.alter_layout);
        	LinearLayout delete_layout = (LinearLayout)view.findViewById(R.id.delete_layout);
        	
        	
        	TextView register = (TextView)view.findViewById(R.id.register);
        	TextView report = (TextView)view.findViewById(R.id.report);
        	TextView back = (TextView)view.findViewById(R.id.back);
        	TextView alter = (TextView)view.findViewById(R.id.alter);
        	TextView delete = (TextView)view.findViewById(R.id.delete);
        	
        	//已批准
        	if("1".equals(dataSet.get("Bust_Audit").toString())){
        		// Departure counts as registered only when both the set-out time and the set-out
        		// info are non-empty; one empty field keeps registration available.
        		if(!"".equals(dataSet.get("Bust_SetOutTimes").toString()) 
        				&&!"".equals(dataSet.get("Bust_SetOutInfo").toString())){
        			register.setTextColor(Color.GRAY);
        			
        		}else{
        			register.setTextColor(0xff0abef9);
        		}
        		// For an approved trip the report action stays available either way; only the
        		// return action is grayed once both return fields are filled.
        		if(!"".equals(dataSet.get("Bust_BackTimes").toString()) 
        				&&!"".equals(dataSet.get("Bust_BackInfo").toString())){
        			report.setTextColor(0xff0abef9);
            		back.setTextColor(Color.GRAY);
        		}else{
        			report.setTextColor(0xff0abef9);
            		back.setTextColor(0xff0abef9);
        		}
        		alter.setTextColor(Color.GRAY);
            	delete.setTextColor(Color.GRAY);
        	}
        	//审批中
        	else if("3".equals(dataSet.get("Bust_Audit").toString())){
        		register.setTextColor(Color.GRAY);
            	report.setTextColor(Color.GRAY);
            	back.setTextColor(Color.GRAY);
            	alter.setTextColor(Color.GRAY);
            	delete.setTextColor(Color.GRAY);
        	}
        	//打回
        	else if("2".equals(dataSet.get("Bust_Audit").toString())){
        		register.setTextColor(Color.GRAY);
            	report.setTextColor(Color.GRAY);
            	back.setTextColor(Color.GRAY);
            	alter.setTextColor(0xff0abef9);
            	delete.setTextColor(Color.GRAY);
        	}
        	//待审批
        	else if("0".equals(dataSet.get("Bust_Audit").toString())){
        		register.setTextColor(Color.GRAY);
            	report.setTextColor(Color.GRAY);
            	back.setTextColor(Color.GRAY);
            	alter.setTextColor(0xff0abef9);
            	delete.setTextColor(0xff0abef9);
        	}
            
            
            // Registration needs approval, no earlier departure, and a network connection before
            // the location service starts and the request is built.
            register_layout.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					if("1".equals(dataSet.get("Bust_Audit").toString())){
  						if(!"".equals(dataSet.get("Bust_SetOutTimes").toString()) 
  		        				&&!"".equals(dataSet.get("Bust_SetOutInfo").toString())){
  							Toast.makeText(context, "已提交过出发登记，不能重复提交", Toast.LENGTH_SHORT).show();
  		        		}else{
  		        			try {
  		        				if (!UtilCollection.isNetworkConnected(context)) {
									UtilCollection.show_toast(context, "网络未连接");
  		        				}else{
  		        					// Set before submitTripState on purpose. submitTripState clears the flag if a fix
  		        					// already exists; otherwise the receiver starts the thread
  		        					// when the location broadcast arrives.
  		        					isDingWeiStart=true;
  		        					if (isDingWeiStart) {
  		        						Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");				
  		        						intent.setPackage(context.getPackageName());
  		        						context.startService(intent);
										pdialog.show();
										submitTripState(dataSet.get("Bust_ID").toString(),"start");
  		        					}
  		        				
  		        				}
  		        			} catch (Exception e) {
  		        				e.printStackTrace();
								pdialog.dismiss();
  		        			}
  		        		}
  					}else{
  						Toast.makeText(context, "请等待审批", Toast.LENGTH_SHORT).show();
  					}
  				}
  			});
            
            // The report needs approval and a registered departure. It passes the route as
            // "start-end" and the date range from the text before the first space of each time
            // value, e.g. "D1 T1" and "D2 T2" give "D1至D2".
            report_layout.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					if("1".equals(dataSet.get("Bust_Audit").toString())){
  						try {
							if (!UtilCollection.isNetworkConnected(context)) {
								UtilCollection.show_toast(context, "网络未连接");
							}else{
								if(!"".equals(dataSet.get("Bust_SetOutTimes").toString()) 
		    		        				&&!"".equals(dataSet.get("Bust_SetOutInfo").toString())){
									Intent intent = new Intent(context, ChailvReportActivity.class);
									intent.putExtra("list_type", "1");
									intent.putExtra("Bust_ID", dataSet.get("Bust_ID").toString());
									intent.putExtra("addr",dataSetGroup.get("Bust_StartAddr").toString()+"-"+dataSetGroup.get("Bust_EndAddr").toString());
									intent.putExtra("reason",dataSetGroup.get("Bust_Content").toString());
									intent.putExtra("time",dataSet.get("Bust_Stimes").toString().split(" ")[0]+"至"+dataSet.get("Bust_Etimes").toString().split(" ")[0]);
									context.startActivity(intent);
								}else{
									Toast.makeText(context, "没有出发登记", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							pdialog.dismiss();
						}
  					}else{
  						Toast.makeText(context, "请等待审批", Toast.LENGTH_SHORT).show();
  					}
  				}
  			});
            
            // Return uses the same location flow as departure but is allowed only after departure
            // was registered and while no return has been recorded.
            back_layout.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View v) {
  					if("1".equals(dataSet.get("Bust_Audit").toString())){
  						if(!"".equals(dataSet.get("Bust_BackTimes").toString()) 
  		        				&&!"".equals(dataSet.get("Bust_BackInfo").toString())){
  							Toast.makeText(context, "已提交过出差归来，不能重复提交", Toast.LENGTH_SHORT).show();
  		        		}else{
  		        			try {
  		        				if (!UtilCollection.isNetworkConnected(context)) {
  		        					UtilCollection.show_toast(context, "网络未连接");
  		        				}else{
  		        					if(!"".equals(dataSet.get("Bust_SetOutTimes").toString()) 
    		    		        				&&!"".equals(dataSet.get("Bust_SetOutInfo").toString())){
  		        						isDingWeiStart=true;
  		        						Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");				
  		        						intent.setPackage(context.getPackageName());
  		        						context.startService(intent);
  		        						pdialog.show();
  		        						submitTripState(dataSet.get("Bust_ID").toString(),"back");
  		        					
								}else{
									Toast.makeText(context, "没有出发登记", Toast.LENGTH_SHORT).show();
								}
  		        				}
  		        			} catch (Exception e) {
  		        				e.printStackTrace();
  		        				pdialog.dismiss();
  		        			}
  		        		}
  					}else{
  						Toast.makeText(context, "请等待审批", Toast.LENGTH_SHORT).show();
  					}
  				}
  			});
  			
  			// Editing is allowed for the awaiting-approval ("0") and sent-back ("2") states. The
  			// record and its id go through static Constant fields, not intent extras, so they must
  			// be set before startActivity.
  			alter_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("0".equals(dataSet.get("Bust_Audit").toString()) 
							||"2".equals(dataSet.get("Bust_Audit").toString())){
						Intent intent = new Intent(context, ChailvManagementApplyActivity.class);
						Constant.chaichai_apply_type_parameter = "0";
						Constant.chaichai_apply_type = "1";
						Constant.chuchai_list_details = dataSet;
						Constant.Bust_ID = dataSet.get("Bust_ID").toString();
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "只有待审批和打回状态可修改", Toast.LENGTH_SHORT).show();
					}
				}
			});
  			
  			// Deletion is allowed only while awaiting approval and asks for confirmation.
  			// position0 is set before json so the handler refreshes the affected group.
  			delete_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("0".equals(dataSet.get("Bust_Audit").toString())){
						new AlertDialog.Builder(context).setTitle("提示")
							.setMessage("确认删除该信息")
							.setPositiveButton("确认", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									try {
										pdialog.show();
										position0=groupPosition;
										json(dataSet.get("Bust_ID").toString());
									} catch (Exception e) {
										e.printStackTrace();
										pdialog.dismiss();
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							}).show();
					}else{
						Toast.makeText(context, "只有待审批状态可删除", Toast.LENGTH_SHORT).show();
					}
				}
			});
            	
        }
    }
    
    
    /**
     * Compares the class name of every running service, fetching up to Integer.MAX_VALUE entries,
     * and returns true on the first exact match.
     */
    private static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
        mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList 
               = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i=0; i<serviceList.size(); i++) {
        	if (className.equals(serviceList.get(i).service.getClassName()) == true) {
	                isRunning = true;
	                Log.i("service已经关闭", "......");
	                break;
        	}
        }
        if(!isRunning){
        	Log.i("service正在运行", "......");
        }
        return isRunning;
    }
    
    /**
     * Appends one named SOAP property to pis2; init_pis2 must create pis2 first.
     */
    private void pi2(String name, Object val) {
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(val);
		pis2.add(pi2);
	}

    /**
     * Rebuilds the parameter list for the trip-state request in this order: account id, member id,
     * trip id, "start" or "back" type, then the query string.
     */
    private void init_pis2(String Bust_ID,String typeState) {
		pis2 = null;
		pis2 = new ArrayList<PropertyInfo>();
		pi2("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		pi2("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi2("_bustid", Bust_ID);
		pi2("_type", typeState);
		pi2("_query", query2(Bust_ID,typeState));
	}
	/**
	 * Builds a single-quoted JSON-like string from Constant.lat_lon in "lat,lon" form. For
	 * example, "30.5,114.3" with type "start" gives Start_Latitude '30.5' and Start_Longitude
	 * '114.3', and any other type uses the Back_ keys. The address passes through
	 * LoadData.escapeQuoted before it goes inside the quotes.
	 */
	private String query2(String Bust_ID,String typeState) {
		Log.i("Constant.lat_lon0",Constant.lat_lon);
		if("".equals(Constant.lat_lon)){
			Intent intent = new Intent("com.jaldavan.activities.UploadLocationService");				
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		}
		return typeState.equals("start")?("{'Start_Latitude':'" + Constant.lat_lon.split(",")[0]
				+ "','Start_Longitude':'"
				+ Constant.lat_lon.split(",")[1]
				+ "','Start_Addr':'"
				+ LoadData.escapeQuoted(Constant.convert_address)
				+ "'}") : 
				("{'Back_Latitude':'" + Constant.lat_lon.split(",")[0]
				+ "','Back_Longitude':'"
				+ Constant.lat_lon.split(",")[1]
				+ "','Back_Addr':'"
				+ LoadData.escapeQuoted(Constant.convert_address)
				+ "'}");
	}
    // 已有经纬度时立即上传，否则等定位广播再启动线程
    private void submitTripState(final String Bust_ID,final String typeState) throws Exception {
		
		// The thread only prepares the request; building the parameters inside run() means query2
		// reads Constant.lat_lon at the time the thread runs, after a fix has arrived.
		thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
			try {
				init_pis2(Bust_ID,typeState);
				for (PropertyInfo pi : pis2) {
					System.out.println(pi.name + "--->" + pi.getValue());
				}
				// The reply must be a JSON object with "E" and "R" string members; a missing
				// member or bad JSON ends in the catch block.
				String result = LoadData.getDatas("Fanj_MerCusBusTripType", pis2);
				JSONObject jsonObject = new JSONObject(result);
				toast = jsonObject.getString("E").toString();
				System.out.println("toast=" + toast);
				toastR = jsonObject.getString("R").toString();
				System.out.println("result="+ result);
			} catch (Exception e) {
				e.printStackTrace();
				toast = "";
				toastR = "0";
				pdialog.dismiss();
			}
			// The message code is chosen by type: "back" posts 2 and anything else posts 1.
			if("back".equals(typeState)){
				handler.sendEmptyMessage(2);
			}else{
				handler.sendEmptyMessage(1);
			}
		}
				});
				// With coordinates already known, the flag is cleared before starting so the
				// receiver cannot start this thread again on a later broadcast.
				if(!"".equals(Constant.lat_lon)){
					isDingWeiStart=false;
					thread.start();
				}
	}
    
    /**
     * Appends one named SOAP property to pis, which init_pis creates first.
     */
    private void pi(String name, Object val) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(val);
		pis.add(pi);
	}

    /**
     * Builds the delete request parameters with _type fixed to "1" and a query that carries the
     * trip id together with the account and member ids.
     */
    private void init_pis(String Bust_ID) {
		pis = null;
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_type", "1");
		pi("_query", query(Bust_ID));
	}
	private String query(String Bust_ID) {
		return "{'Bust_ID':'" + Bust_ID
				+ "','Bust_Aid':'"
				+ SysApplication.getInstance().getLogin_message().getM_Aid()
				+ "','Bust_Mid':'"
				+ SysApplication.getInstance().getLogin_message().getM_ID()
				+ "'}";
	}
    /**
     * Parameters are built on the calling thread before the worker starts. The result goes through
     * message 1, the same handler path as a departure, so a delete also sets trip-info field 5 to
     * "2".
     */
    private void json(final String Bust_ID) throws Exception {
		init_pis(Bust_ID);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					for (PropertyInfo pi : pis) {
						System.out.println(pi.name + "--- > " + pi.getValue());
					}
					String result = LoadData.getDatas("Fanj_MerCusBusTripEdit", pis);
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					System.out.println("toast=" + toast);
					toastR = jsonObject.getString("R").toString();
					System.out.println("result="+ result);
				} catch (Exception e) {
					e.printStackTrace();
					toast = "";
					toastR = "0";
					pdialog.dismiss();
				}
				handler.sendEmptyMessage(1);
				
			}
		}).start();
	}
    
    /**
     * A null observer is ignored, so only non-null observers reach the base class.
     */
    @Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
    	if(observer!=null){
    		super.unregisterDataSetObserver(observer);
    	}
		
	}
    /**
     * The whole binding sits in one try block, so a missing key or bad value only logs the
     * exception and leaves the row partly bound.
     */
    private void bindGroupView(int groupPosition,View view)
    {
    	try {
    		
    	
    	final Map<String, Object> dataSet=groupName.get(groupPosition);
        if (dataSet != null) {
        	TextView  state,journeyStart, journeyEnd,reason, chuchai_time;
        	RelativeLayout details_layout;
        	ImageView type_ticket_image;
        	TextView type_btn;
        	
        	state = (TextView)view.findViewById(R.id.state);
        	journeyStart = (TextView)view.findViewById(R.id.journeyStart);
        	journeyEnd = (TextView)view.findViewById(R.id.journeyEnd);
        	reason = (TextView)view.findViewById(R.id.reason);
        	chuchai_time = (TextView)view.findViewById(R.id.chuchai_time);
        	details_layout = (RelativeLayout)view.findViewById(R.id.details_layout);
        	//机票
        	type_ticket_image = (ImageView)view.findViewById(R.id.type_ticket_image);
        	type_btn = (TextView)view.findViewById(R.id.type_btn);
    		
        	if("1".equals(dataSet.get("Bust_Audit").toString())){
        		state.setText("已批准");
        		state.setTextColor(0xff18b27e);
        	}else if("3".equals(dataSet.get("Bust_Audit").toString())){
        		state.setText("审批中");
        		state.setTextColor(0xff00a6dd);
        	}else if("2".equals(dataSet.get("Bust_Audit").toString())){
        		state.setText("打回");
        		state.setTextColor(0xffff0000);
        	}else if("0".equals(dataSet.get("Bust_Audit").toString())){
        		state.setText("待审批");
        		state.setTextColor(0xffff6000);
        	}
        	// Every "||/" sequence is removed from the stored flight info; the result "{}" means
        	// no flight for that leg.
        	final String go=dataSet.get("Bust_Go_FlightInfo").toString().replace("||/","");;
        	final String back=dataSet.get("Bust_Back_FlightInfo").toString().replace("||/","");
    		if("1".equals(dataSet.get("Bust_Audit").toString())){
        		// The non-short-circuit | evaluates both tests. The booking button appears only
        		// for approved trips with at least one leg, while the ticket icon below appears
        		// for any state with a leg.
        		if(!"{}".equals(go)|!"{}".equals(back)){
        			type_btn.setVisibility(View.VISIBLE);
        		}else{
        			type_btn.setVisibility(View.INVISIBLE);
        		}
        	}else{
        		type_btn.setVisibility(View.INVISIBLE);
        	}
        	
        	if(!"{}".equals(go)|!"{}".equals(back)){
        		type_ticket_image.setVisibility(View.VISIBLE);
        	}else{
        		type_ticket_image.setVisibility(View.INVISIBLE);
        	}
        	journeyStart.setText(dataSet.get("Bust_StartAddr").toString());
        	journeyEnd.setText(dataSet.get("Bust_EndAddr").toString());
        	reason.setText(dataSet.get("Bust_Content").toString());
        	chuchai_time.setText(dataSet.get("Bust_Stimes").toString().split(" ")[0]
        						+"至"
        						+dataSet.get("Bust_Etimes").toString().split(" ")[0]);
        	type_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// With both legs present, a dialog lets the user pick outbound or return.
					// Otherwise the one non-empty leg is booked directly, and with neither nothing
					// happens.
					if(!"{}".equals(go.trim())&&!"".equals(go.trim())
							&& !"{}".equals(back.trim())&&!"".equals(back.trim())){
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("请选择");
						builder.setPositiveButton("预订去程", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									String s=go;
									book_convert(s);
									dialog.dismiss();
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							}


							
						});
						 builder.setNegativeButton("预订返程", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										String s=back;
										book_convert(s);
										dialog.dismiss();
									} catch (Exception e) {
										
										e.printStackTrace();
									}
								}
							});
						 builder.create().show();
					}else if(!"{}".equals(go.trim())&&!"".equals(go.trim())){
						try {
							book_convert(go);
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					}else if(!"{}".equals(back.trim())&&!"".equals(back.trim())){
						try {
							book_convert(back);
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					}
				}

				// Splits the leg's "flightInfo" value on "|" and reads fields 10, 11, 2, 1 and 12
				// as labelled, so the value needs at least 13 fields.
				private void book_convert(String data) throws Exception {
					String[] flightInfo = JsonUtil.jsonMap(data).get("flightInfo").toString().split("\\|");
					Intent ticket_select_intent = new Intent(context,IBEQueryResultActivity.class);
					ticket_select_intent.putExtra("depart_city",flightInfo[10]);//出发城市
					ticket_select_intent.putExtra("arrive_city",flightInfo[11]);//到达城市
					ticket_select_intent.putExtra("depart_date",flightInfo[2]);//出发日期
					ticket_select_intent.putExtra("depart_time",flightInfo[1]);//出发时间
					ticket_select_intent.putExtra("cabin",flightInfo[12]);//舱位
					context.startActivity(ticket_select_intent);
				}
			});
        	// The detail screen gets the group record through the static
        	// Constant.chuchai_list_details field.
        	details_layout.setOnClickListener(new View.OnClickListener() {
  				
  				@Override
  				public void onClick(View arg0) {
  					Intent intent = new Intent(context,ChailvChuchaiListDetailActivity.class);
	  				Constant.chuchai_list_details = dataSet;
	  				context.startActivity(intent);
					
				}
			});
        	
        }
    	} catch (Exception e) {
    		
    		e.printStackTrace();
    	}
    }

    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                    ViewGroup parent) {
            // Reuses a recycled group row when given one and inflates groupId only when
            // convertView is null.
            if(convertView==null)
            {
                    convertView=mInflater.inflate(groupId, null);
            }
            bindGroupView(groupPosition,convertView);
            return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
            // Reads the size of the child list stored at the same index as the group, so the two
            // lists must stay aligned.
            return childs.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
            return groupName.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
            return groupName.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
            // Positions serve as ids, and hasStableIds returns true on that basis.
            return groupPosition;
    }

    @Override
    public boolean hasStableIds()
    {
            return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
    }
}
