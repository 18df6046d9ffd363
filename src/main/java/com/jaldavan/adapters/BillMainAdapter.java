/*
 * Groups bill rows into date sections for a sectioned list, and binds each row's title, signed
 * amount, category icon and checkbox. The constructor splits the incoming list into runs of
 * consecutive rows with equal Cb_Time, and every view callback reads from those runs in listDate.
 * Checking an eligible row records its Cb_ID in the shared Constant.billMap, which the constructor
 * empties first. A tap opens BillOutLayActivity with the row's map. A long press may send a delete
 * request on a background thread, and the result is reported through the supplied handler and
 * progress dialog.
 */
package com.jaldavan.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.BillOutLayActivity;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.SerializableMap;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.SectionedBaseAdapter;
import com.jaldavan.utils.UtilCollection;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillMainAdapter extends SectionedBaseAdapter {
	
	private Context context;
	private Handler handler ;
	private ProgressDialog pdialog ;
	/**
	 * Rows in server order; grouping relies on rows with the same Cb_Time being adjacent.
	 */
	private List<Map<String, Object>> mData ;
	private LayoutInflater mInflater ;
	/**
	 * Zero hides the row checkboxes; any other value shows them.
	 */
	private int type_baoxiao ;
	/**
	 * Index of the section being filled while the constructor groups rows.
	 */
	private int section_count =0 ;
	/**
	 * Next key for Constant.billMap; it only grows, so unchecking a row leaves a gap in the keys
	 * rather than renumbering them.
	 */
	private int checkedIndex = 0 ;
	/**
	 * One inner list per section, each holding consecutive rows with equal Cb_Time.
	 */
	private List<List<Map<String, Object>>> listDate = new ArrayList<List<Map<String,Object>>>() ;
	private List<Map<String, Object>> list0 = new ArrayList<Map<String,Object>>() ;
	/**
	 * Last V and R fields from the delete response, written by the background thread.
	 */
	private String toast = "" ;
	private String toastR = "0" ;
	/**
	 * Request parameters for the delete call, rebuilt by init_pis before each request.
	 */
	private List<PropertyInfo> propertyInfos ;
	private PropertyInfo  propertyInfo ;
	
	public BillMainAdapter(Context context, 
			List<Map<String, Object>> data, int resource , int type_baoxiao ,Handler handler , ProgressDialog pdialog) {
		this.pdialog = pdialog ;
		this.context = context ;
		this.handler = handler ;
		this.type_baoxiao = type_baoxiao ;
		this.mData = data;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Emptied so that selections made under an earlier adapter don't carry over into this
		// list.
		Constant.billMap.clear() ;
		// An empty list yields no sections. Example: times A, A, B give [[A, A], [B]]. Rows 0 and
		// 1 share list0, row 2 closes section 0 and starts a new list0, and because it is the last
		// row it is added as section 1.
		if(mData.size() > 0){
			for (int i = 0; i < mData.size(); i++) {
				// A single row never reaches the last-row check below, which only runs for i above
				// zero, so it is added here.
				if(mData.size()==1){
					list0.add(mData.get(0)) ;
					listDate.add(section_count, list0) ;
				}else if(i==0){
					list0.add(mData.get(0)) ;
				}else {
					if(mData.get(i-1).get("Cb_Time").toString().equals(mData.get(i).get("Cb_Time").toString())){
						list0.add(mData.get(i)) ;
					}else {
						// A time change closes the current run and starts a new one at the next
						// section index.
						listDate.add(section_count, list0) ;
						list0 = new ArrayList<Map<String,Object>>() ;
						list0.add(mData.get(i)) ;
						section_count++ ;
					}
					// The final run is only added here, since no later time change will close it.
					if(i==mData.size()-1){
						listDate.add(section_count, list0) ;
					}
				}
			}
		}
		Log.i("listDate........", listDate.toString());
	}
	
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return listDate.size();
	}

	@Override
	public int getCountForSection(int section) {
		return listDate.get(section).size();
	}

	
	/**
	 * Appends to propertyInfos, so init_pis must have created the list first.
	 */
	private void addProperty(String name, Object value) {
		propertyInfo = new PropertyInfo() ;
		propertyInfo.setName(name) ;
		propertyInfo.setValue(value) ;
		propertyInfos.add(propertyInfo) ;
	}
	
	/**
	 * Rebuilds the parameter list with one property, sItem, holding a JSON object with the
	 * logged-in member's ID as iMid and the bill ID as sId.
	 */
	private void init_pis(String sId){
		propertyInfos = null ;
		propertyInfos = new ArrayList<PropertyInfo>() ;
		JSONObject json = new JSONObject() ;
		try {
			json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID()) ;
			json.put("sId", sId) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		addProperty("sItem", json.toString()) ;
		Log.i("sItem...", json.toString());
	}
	
	/**
	 * Builds the parameters on the calling thread, then calls the Fanj_Bill_Del service on a new
	 * thread that reads the propertyInfos field.
	 */
	private void json(final String sId) throws Exception {
		init_pis(sId) ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null ;
				try {
					result = LoadData.getDatasBill("Fanj_Bill_Del", propertyInfos) ;
					JSONObject jsonObject = new JSONObject(result) ;
					toast = jsonObject.getString("V").toString() ;
					System.out.println("toast="+toast);
					toastR = jsonObject.getString("R").toString() ;
					System.out.println("result="+result);
					// R equal to "0" sends message 7 to the handler, and any other value sends
					// message 2.
					if("0".equals(toastR)){
						handler.sendEmptyMessage(7) ;
					}else{
						handler.sendEmptyMessage(2) ;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed call or an unparseable reply sends no message, so only the dialog
					// is closed here.
					pdialog.dismiss() ;
				}
			}
		}).start();
	}
	
	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their ViewHolder in the view tag, so inflation and injection happen
		// once per row view.
		ViewHolder holder = null ;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bill_main_item, null) ;
            holder = new ViewHolder() ;
            ViewUtils.inject(holder, convertView) ;
            convertView.setTag(holder)  ;
        } else {
            holder = (ViewHolder) convertView.getTag() ;
        }
		try {
			if(type_baoxiao==0){
				holder.check.setVisibility(View.INVISIBLE) ;
			}else{
				holder.check.setVisibility(View.VISIBLE) ;
			}
			// Only rows whose Cb_InOut is not "1" and whose Cb_State is "0" get the selectable
			// checkbox drawable; all others show the not-checkable icon.
			if(!"1".equals(listDate.get(section).get(position).get("Cb_InOut").toString())){
				if("0".equals(listDate.get(section).get(position).get("Cb_State").toString())){
					holder.check.setButtonDrawable(R.drawable.bill_chioce_checkbox) ;
				}else{
					holder.check.setButtonDrawable(R.drawable.checked_not_icon) ;
				}
			}else{
				holder.check.setButtonDrawable(R.drawable.checked_not_icon) ;
			}
			holder.content.setText(listDate.get(section).get(position).get("Cb_Title").toString());
			
			String strPay = "" ;
			// Cb_InOut "0" is shown as an outgoing amount with a minus sign, and any other value
			// with a plus sign.
			if("0".equals(listDate.get(section).get(position).get("Cb_InOut").toString())){
				strPay = "-￥"+listDate.get(section).get(position).get("Cb_Money").toString() ;
			}else{
				strPay = "+￥"+listDate.get(section).get(position).get("Cb_Money").toString() ;
			}
			holder.pay_count.setText(strPay);
			int[] img = new int[]{R.drawable.mew_red_icon,R.drawable.flight_ticket_red_icon,R.drawable.grogshop_red_icon,
							R.drawable.train_ticket_red_icon,R.drawable.taxi_red_icon,R.drawable.credits_red_icon,
							R.drawable.dining_red_icon,R.drawable.present_red_icon,R.drawable.pullman_red_icon,
							R.drawable.bus_red_icon,R.drawable.subway_red_icon} ;
			// Outgoing rows pick an icon by Cb_ClassID. 81 maps to the last icon and 80 to the one
			// before it, any other value above 8 to the first, and 0 through 8 index the array
			// directly, so class 3 uses img[3]. Incoming rows show the green credits icon.
			if("0".equals(listDate.get(section).get(position).get("Cb_InOut").toString())){
				if(Integer.parseInt(listDate.get(section).get(position).get("Cb_ClassID").toString())==81){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[10])) ;
				}else
				if(Integer.parseInt(listDate.get(section).get(position).get("Cb_ClassID").toString())==80){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[9])) ;
				}else
				if(Integer.parseInt(listDate.get(section).get(position).get("Cb_ClassID").toString())>8){
					holder.image.setImageDrawable(context.getResources().getDrawable(img[0])) ;
				}else{
					holder.image.setImageDrawable(context.getResources().getDrawable(img[Integer.parseInt(listDate.get(section).get(position).get("Cb_ClassID").toString())])) ;
				}
			}else{
				holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.credits_green_icon)) ;
			}
			// Listeners are set again on every bind because a recycled view would otherwise keep
			// the section and position of the row it last showed.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
					Log.i("isChecked......", ""+isChecked);
					if(!"1".equals(listDate.get(section).get(position).get("Cb_InOut").toString())){
						if("0".equals(listDate.get(section).get(position).get("Cb_State").toString())){
							if(isChecked){
								// Only rows eligible under the same Cb_InOut and Cb_State rules as
								// the drawable choice above are recorded.
								Constant.billMap.put(checkedIndex, listDate.get(section).get(position).get("Cb_ID").toString()) ;
								checkedIndex++ ;
							}else{
								// Removes one entry whose value equals this Cb_ID, whatever key it
								// was stored under.
								Constant.billMap.values().remove(listDate.get(section).get(position).get("Cb_ID").toString()) ;
							}
						}
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,BillOutLayActivity.class) ;
					Bundle bundle = new Bundle() ;
					SerializableMap serializableMap = new SerializableMap() ;
					// The row's map is wrapped in SerializableMap so it can travel in the Intent
					// extras under "map".
					serializableMap.setMap((Map<String, Object>) listDate.get(section).get(position));
					bundle.putSerializable("map", serializableMap) ;
    				intent.putExtras(bundle) ;
    				context.startActivity(intent) ;
				}
			});
			
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Deletion is offered only for rows with Cb_Source "1" and Cb_State "0"; other
					// rows get a dialog saying the entry cannot be deleted.
					if("1".equals(listDate.get(section).get(position).get("Cb_Source").toString())
						&&"0".equals(listDate.get(section).get(position).get("Cb_State").toString())){
						new AlertDialog.Builder(context).setTitle("提示")
	    					.setMessage("确认删除该信息").setPositiveButton("确认", new DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(DialogInterface dialog,	int which) {
	    							try {
										// The progress dialog is shown before the request starts,
										// and it is closed here only if starting the request
										// throws.
										pdialog.show() ;
										json(listDate.get(section).get(position).get("Cb_ID").toString()) ;
									} catch (Exception e) {
										e.printStackTrace();
										pdialog.dismiss() ;
									}
	    						}
	    					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	    						@Override
	    						public void onClick(DialogInterface dialog, int which) {
	    							dialog.dismiss() ;
	    						}
	    					}).show();
					}else{
						new AlertDialog.Builder(context).setTitle("提示")
	                    	.setMessage("该订单不能删除").setNegativeButton("确认", new DialogInterface.OnClickListener() {
	                    		@Override
	                    		public void onClick(DialogInterface dialog, int which) {
	                    			dialog.dismiss() ;
	                    		}
	                    	}).show();
					}
					// Returning true consumes the long press.
					return true ;
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// A header view is reused when one is given, so only the date text is rewritten.
		LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bill_header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
		try {
			TextView textView = (TextView) layout.findViewById(R.id.date);
	        // Uses the section's first row: the third part of Ex_TimeStr after splitting on "-" is
	        // shown as the day, followed by the weekday name from UtilCollection. A value with
	        // fewer than three parts throws and is caught, leaving the header text unchanged.
	        textView.setText(listDate.get(section).get(0).get("Ex_TimeStr").toString().trim().split("-")[2]+"日  "+
	        		UtilCollection.get_weekname_by_date(listDate.get(section).get(0).get("Ex_TimeStr").toString().trim()));
		}catch (Exception e) {
			e.printStackTrace();
		}
        return layout;
	}
	
	public class ViewHolder{
		@ViewInject(R.id.pay_count)TextView pay_count ;
		@ViewInject(R.id.content)TextView content ;
		@ViewInject(R.id.image)ImageView image ;
		@ViewInject(R.id.check)CheckBox check ;
	}
}
