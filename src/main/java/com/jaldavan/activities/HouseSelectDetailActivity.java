/*
 * Shows the detail page for one hotel: it reads the hotel code and stay dates from the launching
 * intent and sends a single-availability request on a background thread. The JSON reply is parsed
 * into hotel fields, an image list, room-type groups and the rate plans for each group, which fill
 * the gallery, header texts and an expandable list. Control passes through mHandler messages: the
 * request thread posts 4 or 2, message 4 posts 1 to render, and a chosen plan arrives as message
 * 5. Message 5 calls the five-argument json, which posts 3 to copy the plan into the
 * application-wide house message and open the order screen.
 */
package com.jaldavan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.HouseSelectDetailAdapter;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity whose fields are shared between the request thread and the handler; the handler is also
 * handed to HouseSelectDetailAdapter so it can post messages back here.
 */
@SuppressLint("SimpleDateFormat")
public class HouseSelectDetailActivity extends Activity implements View.OnClickListener{
	private ExpandableListView listview;
	private Gallery gallery;
	private ImageView back,home;
	private TextView image_count,title_detail,start_business,tel,address;
	/**
	 * Static, so these values outlive this instance; init() overwrites them from the intent extras
	 * each time the screen is created.
	 */
	static String InDate="",OutDate="",HotelCode="";
	/**
	 * Filled only while the five-argument json builds pis2 and reset to empty right after, so the
	 * adapter built in message 1 normally receives empty strings.
	 */
	static String VendorCode="",RoomTypeCode="",RoomPlanCode="";
	private List<Map<String,Object>> imageListMap=new ArrayList<Map<String,Object>>();//保存图片集合Map
	/**
	 * Hotel-level fields from the reply's "V" object, replaced as a whole by each successful
	 * response.
	 */
	private Map<String,Object> map4=new HashMap<String, Object>();
	private LinearLayout layoutmain,house_introduce_layout,address_layout;
	private ProgressDialog pdialog;
	private Thread thread;//进行http访问请求
	private PropertyInfo pi;
	private InternetGalleryAdapter mAdapter;
    private List<PropertyInfo> pis=null;
    /**
     * Cleared on the first pass of the request loop, so each started thread sends exactly one
     * request.
     */
    private boolean thread_is_run = true;
	/**
	 * One map per room type; "RoomTypeName" is the group label, and index i matches childs.get(i)
	 * and childss.get(i).
	 */
	private List<Map<String, Object>> groupName = new ArrayList<Map<String,Object>>();
	/**
	 * Rate plans actually shown, built from childss in message 4, with one list per room type even
	 * when filtering empties it.
	 */
	private List<List<Map<String, Object>>> childs =new ArrayList<List<Map<String,Object>>>();
	private HouseSelectDetailAdapter adapter;
	private int groupId = R.layout.house_detail_group_item;
	private int childId = R.layout.house_detail_child_item;
	/**
	 * fromChilds/toChilds and fromGroups/toGroups pair map keys with view ids by position, so the
	 * arrays must keep equal length and order.
	 */
	private int[] toChilds = {R.id.child_bed_type,R.id.child_prices};
	private int[] toGroups = {R.id.group_bed_type};
	private String[] fromChilds = {"RatePlanName","AveragePrice"};
	private String[] fromGroups = {"RoomTypeName"};
	private int groupImageId=R.id.imagetype;
	private Handler mHandler;
	/**
	 * 0 when at least one rate plan in the reply has Payment "S", otherwise 1; recomputed by each
	 * request.
	 */
	private int payflag=1;
	/**
	 * Unfiltered rate plans per room type, as parsed from each room type's "RoomRate".
	 */
	private List<List<Map<String, Object>>> childss =new ArrayList<List<Map<String,Object>>>();
	private String toastStr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);//加载Activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_detail);
		// init() must run first: add_listener uses the views it finds, and json() shows the dialog
		// it creates.
		init();//初始化控件
		add_listener();//添加监听器
		// The handler has to exist before json() at the end of onCreate, because the request
		// thread posts to mHandler.
		mHandler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					if(imageListMap!=null){
						image_count.setText("共"+imageListMap.size()+"张");//Gallery中图片总数
					}
					if(map4.containsKey("HotelName")){
						// Only the part before a full-width "（" is shown, so "X酒店（东店）" becomes
						// "X酒店"; a name that starts with "（" leaves an empty first part, and then
						// the full name is kept.
						if(map4.get("HotelName").toString().contains("（")){
							if("".equals(map4.get("HotelName").toString().split("\\（")[0])){
								title_detail.setText(map4.get("HotelName").toString());
							}else{
								title_detail.setText(map4.get("HotelName").toString().split("\\（")[0]);//酒店名字
							}
						}else{
							title_detail.setText(map4.get("HotelName").toString());
						}
					}
					if(map4.containsKey("Opendate")&&!"".equals(map4.get("Opendate").toString())){
						// Takes the first four characters as the year, so a value such as
						// "2008-05-01" shows 2008; the value needs at least four characters.
						start_business.setText("开业于"+map4.get("Opendate").toString().substring(0, 4)+"年");//开业时间
					}
					if(map4.containsKey("Tel")){
						tel.setText(map4.get("Tel").toString());//酒店电话
					}
					if(map4.containsKey("Address")){
						if(map4.get("Address").toString().contains("（")){
							// Unlike the name, the address is cut at "（" with no empty-part check.
							address.setText(map4.get("Address").toString().split("\\（")[0]);//酒店地址
						}else{
							address.setText(map4.get("Address").toString());
						}
					}
					 if(map4.containsKey("Address")){
						 // The house message gets the full untrimmed address, or "暂无" when the
						 // reply has none.
						 SysApplication.getInstance().getHouseMessage().setAddress(map4.get("Address").toString());
					 }else{
						 SysApplication.getInstance().getHouseMessage().setAddress("暂无");
					 }
					 adapter=new HouseSelectDetailAdapter(groupName, childs, groupId, childId,
						        toChilds, toGroups, HouseSelectDetailActivity.this, fromChilds, fromGroups,groupImageId,map4,
						        VendorCode,RoomTypeCode,RoomPlanCode,listview,mHandler);
					        
						listview.setAdapter(adapter);
						mAdapter =new InternetGalleryAdapter(HouseSelectDetailActivity.this);//Gallery
						gallery.setAdapter(mAdapter);
						layoutmain.setVisibility(View.VISIBLE);//显示布局
					    // Opens the first room type so its rate plans are visible without a tap.
					    listview.expandGroup(0);	//展开第一列
					    pdialog.dismiss();
					break;
				// Error path: toastStr has been set by the request thread, and the screen closes
				// after the toast.
				case 2:
					Toast.makeText(HouseSelectDetailActivity.this, toastStr, Toast.LENGTH_LONG).show();
					pdialog.dismiss();
					finish();
					break;
				// Booking path: _groupPosition and _childPosition were stored by the five-argument
				// json just before it posted this message.
				case 3:
					Log.i("AvailabilityStatus", String.valueOf(childs.get(_groupPosition).get(_childPosition).get("AvailabilityStatus")));
					if(childs.get(_groupPosition).get(_childPosition).containsKey("AvailabilityStatus")){
						Log.i("AvailabilityStatus", childs.get(_groupPosition).get(_childPosition).get("AvailabilityStatus").toString());
						// "noavail" stops the booking; "onRequest" only adds a warning and the
						// booking continues.
						if("noavail".equals(childs.get(_groupPosition).get(_childPosition).get("AvailabilityStatus").toString())){
							Toast.makeText(HouseSelectDetailActivity.this, "该房间不可预订", Toast.LENGTH_SHORT).show();
						}else{
							if(childs.get(_groupPosition).get(_childPosition).containsKey("AvailabilityStatus")
								&&"onRequest".equals(childs.get(_groupPosition).get(_childPosition).get("AvailabilityStatus").toString())
									){
								Toast.makeText(HouseSelectDetailActivity.this, "该房预订提交后，需等待客服确认", Toast.LENGTH_LONG).show();
							}
							if(childs.get(_groupPosition).get(_childPosition).containsKey("StartDate")){
								  SysApplication.getInstance().getHouseMessage().setStartTime(childs.get(_groupPosition).get(_childPosition).get("StartDate").toString().trim());
							 }
							 if(childs.get(_groupPosition).get(_childPosition).containsKey("EndDate")){
								SysApplication.getInstance().getHouseMessage().setEndTime(childs.get(_groupPosition).get(_childPosition).get("EndDate").toString().trim());
							 }
							if(childs.get(_groupPosition).get(_childPosition).containsKey("RatePlanCode")){
								SysApplication.getInstance().getHouseMessage().setRateplancode(childs.get(_groupPosition).get(_childPosition).get("RatePlanCode").toString());
							}
							if(childs.get(_groupPosition).get(_childPosition).containsKey("RatePlanName")){
								SysApplication.getInstance().getHouseMessage().setRateplanname(childs.get(_groupPosition).get(_childPosition).get("RatePlanName").toString());
							}
							if(childs.get(_groupPosition).get(_childPosition).containsKey("VendorCode")){
								SysApplication.getInstance().getHouseMessage().setVendor(childs.get(_groupPosition).get(_childPosition).get("VendorCode").toString());
							}
							if(childs.get(_groupPosition).get(_childPosition).containsKey("Rates")){
								SysApplication.getInstance().getHouseMessage().setRates(childs.get(_groupPosition).get(_childPosition).get("Rates").toString());
							}
							// FreeMeal comes from the first entry of the plan's Rates list; if
							// parsing fails, the meal is left unset and booking continues.
							String str_FreeMeal;
							try {
								str_FreeMeal = JsonUtil.jsonListMap(childs.get(_groupPosition).get(_childPosition).get("Rates").toString()).get(0).get("FreeMeal").toString();
								SysApplication.getInstance().getHouseMessage().setMeal(str_FreeMeal);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(groupName.get(_groupPosition).containsKey("RoomTypeCode")){
								SysApplication.getInstance().getHouseMessage().setRoomtypecode(groupName.get(_groupPosition).get("RoomTypeCode").toString());
							}
							if(groupName.get(_groupPosition).containsKey("RoomTypeName")){
							SysApplication.getInstance().getHouseMessage().setRoomtypename(groupName.get(_groupPosition).get("RoomTypeName").toString());
							}
							//Payment方式
							if( childs.get(_groupPosition).get(_childPosition).containsKey("Payment")){
								// Must be set before totalPrice below, which reads the payment
								// method back from the house message to decide on the surcharge.
								SysApplication.getInstance().getHouseMessage().setPaymentmethod(childs.get(_groupPosition).get(_childPosition).get("Payment").toString());
							}
							//Rank
							if(map4.containsKey("Rank")){
								SysApplication.getInstance().getHouseMessage().setRank(map4.get("Rank").toString());
							}
							
							if(map4.containsKey("HotelName")){
								SysApplication.getInstance().getHouseMessage().setHotelNameCN(map4.get("HotelName").toString());
							}
							if( childs.get(_groupPosition).get(_childPosition).containsKey("BedType")){
								SysApplication.getInstance().getHouseMessage().setBedtype(childs.get(_groupPosition).get(_childPosition).get("BedType").toString());
							}else{
								SysApplication.getInstance().getHouseMessage().setBedtype("");
							}
							//加入总价格
							try {
								SysApplication.getInstance().getHouseMessage().setTotalPrice(totalPrice(_groupPosition,_childPosition));
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(HouseSelectDetailActivity.this, "该房间不可预订", Toast.LENGTH_SHORT).show();
								pdialog.dismiss();
								break;
							}
							//判断担保订房管理
							if(isTotalPrice(_groupPosition,_childPosition)){
								Toast.makeText(HouseSelectDetailActivity.this, "该房间"+totalPriceDate(_groupPosition,_childPosition)+"后暂不能预订", Toast.LENGTH_LONG).show();
							}
							Intent intent=new Intent(HouseSelectDetailActivity.this,HouseWriteOrderActivity.class);
							startActivity(intent);
						}
					}
					pdialog.dismiss();
					break;
				case 4:
					
					Log.i("payflag>>", payflag+"");
					//判断登陆采购方
					if(payflag==0 && !"0".equals(SysApplication.getInstance().getLogin_message().getM_DisplayType())){
						//去掉参考价格,及押金担保
						for(int x=0;x<childss.size();x++){
							List<Map<String, Object>> childs3=new ArrayList<Map<String,Object>>();
							for(int y=0;y<childss.get(x).size();y++){
								if("S".equals(String.valueOf(childss.get(x).get(y).get("Payment")))){
									childs3.add(childss.get(x).get(y));
								}
							}
							childs.add(childs3);
						}
					}else{
						childs.addAll(childss);
					}
					
					mHandler.sendEmptyMessage(1);
					break;
				// msg.obj carries "vendor,roomType,plan" and arg1/arg2 the group and child
				// positions; "V1,R2,P3" becomes json("V1","R2","P3",arg1,arg2). Fewer than three
				// parts throws, and the exception is only logged.
				case 5:
					try {
						Log.i("msg.obj0......", msg.obj.toString().split(",")[0]);
						Log.i("msg.obj1......", msg.obj.toString().split(",")[1]);
						Log.i("msg.arg1......", msg.arg1 + "");
						Log.i("msg.arg2......", msg.arg2 + "");
						json(msg.obj.toString().split(",")[0],msg.obj.toString().split(",")[1],msg.obj.toString().split(",")[2],msg.arg1,msg.arg2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
		
		try {
			json();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends one named SOAP property to pis, which init_pis must have created first.
	 */
	private void pi(String name,Object value){
		pi=new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}
	private List<PropertyInfo> pis2=null;
	private PropertyInfo pi2;
	/**
	 * The request carries a single "sItem" property whose value is a JSON string of hotel code,
	 * both dates, sType "json" and sRe "1".
	 */
	private void init_pis(){
		pis=new ArrayList<PropertyInfo>();
		JSONObject object=new JSONObject();
		try {
			object.put("sHotelCode", HotelCode);
			object.put("dtIn", InDate);
			object.put("dtOut", OutDate);
			object.put("sType", "json");
			object.put("sRe", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("object.........", object.toString());
		pi("sItem",object.toString());
	}
	private void pi2(String name,Object value){
		pi2=new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(value);
		pis2.add(pi2);
	}
	/**
	 * Builds six separate properties from the static codes, so it must run while those codes still
	 * hold the chosen values.
	 */
	private void init_pis2(){
		pis2=new ArrayList<PropertyInfo>();
		pi2("HotelCode",HotelCode);
		pi2("CheckInDate",InDate);
		pi2("CheckOutDate",OutDate);
		pi2("VendorCode",VendorCode);
		pi2("RoomTypeCode",RoomTypeCode);
		pi2("RoomPlanCode",RoomPlanCode);
	}
	/**
	 * 进行webservice请求
	 * @throws Exception
	 */
	public void  json() throws Exception{
		// Shows the loading dialog; it is dismissed only by message 1, 2 or 3.
		pdialog.show();
		thread_is_run=true;
		init_pis();//初始化参数
		// A new thread object is created only when there is none or the previous one has finished.
		if (thread == null || !thread.isAlive()) {//线程
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (thread_is_run) {
						thread_is_run = false;
						try {
							String result;
							result = LoadData.
				        			 getDatasHouse("TH_HotelSingleAvailRQ",pis);//发送请求
							Log.i("result酒店详情>>",result);
							JSONObject jsonObject = new JSONObject(result);
							// "R" equal to "1" means success, and "V" then holds the hotel object;
							// otherwise "V" holds the message text shown by message 2.
							if("1".equals(jsonObject.get("R").toString())){
								JSONObject object = jsonObject.getJSONObject("V");
								// The lists are cleared and then replaced on the request thread.
								// Message 4 filters them and message 1 then reads them on the main thread.
								map4.clear();
								groupName.clear();
								childs.clear();
								childss.clear();
								map4=JsonUtil.jsonMap(object.toString());
								if(map4.containsKey("Tel")){
									SysApplication.getInstance().getHouseMessage().setHotelTel(map4.get("Tel").toString());
								}else{
									SysApplication.getInstance().getHouseMessage().setHotelTel("");
								}
								if(map4.containsKey("Images")){
									imageListMap=JsonUtil.jsonListMap(map4.get("Images").toString());//获取酒店图片列表
								}
								if(map4.containsKey("RoomTypes")){
									groupName = JsonUtil.jsonListMap(map4.get("RoomTypes").toString());//获取房型列表
								}
								for(int i1=0;i1<groupName.size();i1++){
									// Each room type needs a "RoomRate" entry; a missing one
									// throws, and the catch below reports "网络异常" and closes the
									// screen.
									List<Map<String, Object>> child1 =JsonUtil.jsonListMap(groupName.get(i1).get("RoomRate").toString());
									childss.add(child1);
								}
								//判断支付方式
								payflag=1;
								for(int x=0;x<childss.size();x++){
									for(int y=0;y<childss.get(x).size();y++){
										if("S".equals(String.valueOf(childss.get(x).get(y).get("Payment")))){
											payflag=0;//全额支付
										}
									}
								}
								
								Log.i("有没有执行", "..................");
								mHandler.sendEmptyMessage(4);//展示
							}else{
								toastStr=jsonObject.get("V").toString();
								mHandler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
							toastStr="网络异常";
							mHandler.sendEmptyMessage(2);
						}
					}
				}
			});
		}
		thread.start();// 线程启动
	}
	private int _groupPosition=0;
	private int _childPosition=0;
	/**
	 * No request is sent here: it briefly stores the selected codes for init_pis2, clears them
	 * again, records the positions and posts message 3, which dismisses the dialog.
	 */
	public void  json(final String VendoSelectCode,final String RoomTypeSelectCode,final String SelectPlanCode,
			final int groupPosition, final int childPosition) throws Exception{
		pdialog.setMessage("正在预订请稍后...");
		pdialog.show();
		VendorCode=VendoSelectCode;
		RoomTypeCode=RoomTypeSelectCode;
		RoomPlanCode=SelectPlanCode;
		
		thread_is_run2=true;
		init_pis2();//初始化参数
		
		VendorCode="";
		RoomTypeCode="";
		RoomPlanCode="";
		this._groupPosition=groupPosition;
		this._childPosition=childPosition;
		mHandler.sendEmptyMessage(3);
	}
    private boolean thread_is_run2 = true;
    
       
    /**
     * Counts nights as whole days between the house message's check-in and check-out dates
     * ("yyyy-MM-dd"); three nights with only two Rates entries returns true.
     */
    private boolean isTotalPrice(int groupPosition, int childPosition) {
		List<Map<String, Object>> list =null;
		try {
			 list = JsonUtil.jsonListMap(childs.get(groupPosition).get(childPosition).get("Rates").toString());
		} catch (Exception e) {
			e.printStackTrace();
		} 
		Date date1=null;
        Date date2=null;
		try {
			date1 = new SimpleDateFormat("yyyy-MM-dd").parse(SysApplication.getInstance().getHouseMessage().getOutDate());
			date2=new SimpleDateFormat("yyyy-MM-dd").parse(SysApplication.getInstance().getHouseMessage().getInDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long day=(date1.getTime()-date2.getTime())/(24*60*60*1000);
		if(list.size()<day){
			return true;
		}
		return false;
	}
    /**
     * Takes dtDate from the last Rates entry and rewrites "Y-M-D" as "Y年M月D日"; the date needs
     * three dash-separated parts.
     */
    private String totalPriceDate(int groupPosition, int childPosition) {
		List<Map<String, Object>> list =null;
		try {
			 list = JsonUtil.jsonListMap(childs.get(groupPosition).get(childPosition).get("Rates").toString());
		} catch (Exception e) {
			e.printStackTrace();
		} 
		String s=list.get(list.size()-1).get("dtDate").toString();
		String[] ss=s.split("\\-");
		return ss[0]+"年"+ss[1]+"月"+ss[2]+"日";
    }
	/**
	 * Stores the first night's AmountPrice as the first price, then sums AmountPrice over every
	 * night. When the display type is not "0" and payment is "S", M_HotelPer is added per night;
	 * e.g. 300.5 and 280 with 10 gives 600.5, returned as "600".
	 */
	private String totalPrice(int groupPosition, int childPosition) {
		List<Map<String, Object>> list =null;
		try {
			 list = JsonUtil.jsonListMap(childs.get(groupPosition).get(childPosition).get("Rates").toString());
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 float f=0;
		 //添加首日价格
		 SysApplication.getInstance().getHouseMessage().setHotelFirstPrice(list.get(0).get("AmountPrice").toString());
		 for(int i=0;i<list.size();i++){
			 if(!"0".equals(SysApplication.getInstance().getLogin_message().getM_DisplayType())
					 &&( "S".equals(SysApplication.getInstance().getHouseMessage().getPaymentmethod()))){
				 f+=Float.parseFloat(list.get(i).get("AmountPrice").toString())+Float.parseFloat(SysApplication.getInstance().getLogin_message().getM_HotelPer());
			 }else{
				 f+=Float.parseFloat(list.get(i).get("AmountPrice").toString());
			 }
		 }
		// The cast truncates the fraction rather than rounding it.
		return (int)f+"";
	}
	private void add_listener() {
		house_introduce_layout.setOnClickListener(this);
		address_layout.setOnClickListener(this);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
	}
	/**初始化方法
	 */
	private void init() {
		pdialog=new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载该酒店，请等待...");
		listview=(ExpandableListView)findViewById(R.id.listview);
		gallery=(Gallery)findViewById(R.id.gallery);
		title_detail=(TextView)findViewById(R.id.title_detail);
		image_count=(TextView)findViewById(R.id.image_count);
		start_business=(TextView)findViewById(R.id.start_business);
		tel=(TextView)findViewById(R.id.tel);
		address=(TextView)findViewById(R.id.address);
		layoutmain=(LinearLayout)findViewById(R.id.layoutmain);
		house_introduce_layout=(LinearLayout)findViewById(R.id.house_introduce_layout);
		address_layout=(LinearLayout)findViewById(R.id.address_layout);
		// The stay dates and hotel code come only from these extras and feed init_pis.
		Intent intent=getIntent();
		HotelCode=intent.getStringExtra("HotelCode");
		InDate=intent.getStringExtra("InDate");
		OutDate=intent.getStringExtra("OutDate");
		back=(ImageView) findViewById(R.id.back);
		home=(ImageView) findViewById(R.id.home);
		
	}    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.house_introduce_layout:
			 // Room count goes to the shared house message as well as to the intent below, with
			 // "0" when the reply lacks it.
			 if(map4.containsKey("RoomQuantity")){
				 SysApplication.getInstance().getHouseMessage().setRoomCount(map4.get("RoomQuantity").toString());
			 }else{
				 SysApplication.getInstance().getHouseMessage().setRoomCount("0");
			 }
			
			Intent house_introduce_layout_intent=new Intent(HouseSelectDetailActivity.this,HouseIntroduceActivity.class);
			if(map4.containsKey("Floor")){
				house_introduce_layout_intent.putExtra("Floor", map4.get("Floor").toString());
			}else{
				house_introduce_layout_intent.putExtra("Floor", "未知");
			}
			if(map4.containsKey("RoomQuantity")){
				house_introduce_layout_intent.putExtra("RoomQuantity", map4.get("RoomQuantity").toString());
			}else{
				house_introduce_layout_intent.putExtra("RoomQuantity", "0");
			}
			if(map4.containsKey("Opendate")){
				house_introduce_layout_intent.putExtra("OpenDate", map4.get("Opendate").toString());
			}else{
				house_introduce_layout_intent.putExtra("OpenDate", "暂无");
			}
			if(map4.containsKey("HotelName")){
				house_introduce_layout_intent.putExtra("HotelName", map4.get("HotelName").toString());
			}else{
				house_introduce_layout_intent.putExtra("HotelName", "暂无");
			}
			if(map4.containsKey("LongDesc")){
				house_introduce_layout_intent.putExtra("LongDesc", map4.get("LongDesc").toString());
			}else{
				house_introduce_layout_intent.putExtra("LongDesc", "暂无");
			}
			startActivity(house_introduce_layout_intent);
			break;
		case R.id.address_layout:
			Intent address_layout_intent=new Intent(HouseSelectDetailActivity.this,HotelMapActivity.class);
			// The map screen gets the hotel name and coordinates as strings read directly from
			// map4.
			address_layout_intent.putExtra("name",map4.get("HotelName").toString());
			Log.i("getHotelName>>>>>地图名",map4.get("HotelName").toString());
			address_layout_intent.putExtra("lat",map4.get("Latitude").toString());
			address_layout_intent.putExtra("lon",map4.get("Longitude").toString());
			startActivity(address_layout_intent);
			break;
		case R.id.home:
			Intent home_intent=new Intent(HouseSelectDetailActivity.this,MainFragmentActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP lets an existing MainFragmentActivity be reused, with the
			// activities above it closed.
			home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home_intent);
			break;
		}
		
	}
	/**
	 * Gallery adapter that reads the outer imageListMap directly, so its count and items follow
	 * whichever list that field holds.
	 */
	public class InternetGalleryAdapter extends BaseAdapter {
		private Context myContext;
		private LayoutInflater mInflater;
		public InternetGalleryAdapter(Context context) {
			myContext = context;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Images are cached in memory and on disk, honour EXIF orientation and get rounded
			// corners of radius 20, with no placeholder images.
			options=new DisplayImageOptions.Builder()
			.showImageOnLoading(null)
			.showImageForEmptyUri(null)
			.showImageOnFail(null)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
		}
		DisplayImageOptions options;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener2();
		@Override
		public int getCount() {
			return imageListMap.size();
		}
		@Override
		public Object getItem(int position) {
			return imageListMap.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Halves the scale for each step away from the centre: offset 0 gives 1, ±1 gives 0.5, ±2
		 * gives 0.25; focused is ignored.
		 */
		public float getScale(boolean focused, int offset) {
 
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view when one is given and only creates an ImageView otherwise.
			if (convertView == null) {
				convertView = new ImageView(myContext);
			}
			((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((ImageView) convertView).setBackgroundColor(Color.WHITE);
			try {
				// An empty URL loads nothing; a missing "URL" key throws and the view falls back
				// to the bg130 background.
				if (!"".equals(imageListMap.get(position).get("URL").toString())) {
					ImageLoader.getInstance().displayImage(
							imageListMap.get(position).get("URL").toString(),
							(ImageView) convertView, options,
							animateFirstListener);
				}
			} catch (Exception e) {
				((ImageView) convertView)
						.setBackgroundResource(R.drawable.bg130);
				e.printStackTrace();
			}
			return convertView;
		}
		
		/**
		 * Fades an image in over 500 ms only the first time its URI completes, tracked in a
		 * synchronized list kept by this listener.
		 */
		private class AnimateFirstDisplayListener2 extends
				SimpleImageLoadingListener {
			final List<String> displayedImages2 = Collections.synchronizedList( new LinkedList<String>());
 			@Override
 			public void onLoadingComplete(String imageUri, View view,
 					Bitmap loadedImage) {
 				if (loadedImage != null) {
 					ImageView imageView = (ImageView) view;
 					boolean firstDisplay = !displayedImages2.contains(imageUri);
 					if (firstDisplay) {
 						FadeInBitmapDisplayer.animate(imageView, 500);
 						displayedImages2.add(imageUri);
 					}
 				}
 			}
 		}
		
	}
	
}
