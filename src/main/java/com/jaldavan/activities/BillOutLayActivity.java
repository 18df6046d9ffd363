/*
 * Lets the user create a new expense bill, or view and edit one passed in as a serialized map. It
 * fills the form from that map, loads the user's custom categories from a web service, uploads
 * camera photos, and submits the bill. Each network call runs on a new thread and finishes through
 * send_msg_to_handler. The UI-thread handler turns that message code into a toast, a grid refresh,
 * a rebuilt category or photo grid, or closing the screen. Picture URLs live both in urls (local
 * grid) and SysApplication.bill_url, which insert_bill joins into the request and onDestroy
 * clears; a passed-in bill is editable only when Cb_State is "0" and Cb_Source is "1".
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.adapters.BillImageAdapter;
import com.jaldavan.domain.BillCategory;
import com.jaldavan.domain.SerializableMap;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.car.adapter.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillOutLayActivity extends Activity {

	@ViewInject(R.id.back)
	private Button back;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottom_layout;
	@ViewInject(R.id.date)
	private TextView date;
	@ViewInject(R.id.category_name)
	private TextView category_name;
	@ViewInject(R.id.amount)
	private EditText amount;
	@ViewInject(R.id.remark)
	private EditText remark;
	@ViewInject(R.id.take_photo)
	private Button take_photo;
	@ViewInject(R.id.grid_view)
	private MyGridView grid_view;
	@ViewInject(R.id.photo_gridView)
	private MyGridView photo_gridView;

	/** 获取到的所有值 */
	private Map<String,Object> map;

	/**
	 * Path of the JPEG most recently written to /sdcard/myImage by onActivityResult.
	 */
	private String fileName;
	private CategoryAdapter adapter;
	/**
	 * Grid list ordered as nine built-in categories, then custom ones, then a trailing "添加类别"
	 * entry that must stay last; CategoryAdapter holds this same list reference.
	 */
	private List<BillCategory> categories;
	private BillImageAdapter billImageAdapter;

	/**
	 * Category whose C_ID is sent as iClass; defaults to the first built-in one, replaced by the
	 * map's Cb_ClassID match or by a grid tap.
	 */
	private BillCategory category_selected;
	private ProgressDialog progressDialog;
	private PropertyInfo propertyInfo;
	/**
	 * Shared by every background request; each request replaces it with a new list before filling
	 * it.
	 */
	private List<PropertyInfo> propertyInfos;
	Dialog dialog_add;
	private Handler handler;

	/**
	 * Custom categories from the server, set by load_category_list before message 2 makes
	 * get_categories merge them in.
	 */
	private List<BillCategory> defines;

	/**
	 * Selected-state icons: indexes 0 to 8 match the nine built-in categories by position, the
	 * next-to-last serves every custom category, the last serves the add entry.
	 */
	int[] iconArray = { R.drawable.flight_ticket_down_icon,
			R.drawable.grogshop_down_icon, R.drawable.train_ticket_down_icon,
			R.drawable.taxi_down_icon, R.drawable.dining_down_icon,
			R.drawable.present_down_icon, R.drawable.pullman_down_icon,
			R.drawable.bus_down_icon, R.drawable.subway_down_icon,
			R.drawable.mew_down_icon, R.drawable.add_type_down_icon };
	/**
	 * Unselected counterparts of iconArray, in the same order.
	 */
	int[] iconArrayLoose = { R.drawable.flight_ticket_up_icon,
			R.drawable.grogshop_up_icon, R.drawable.train_ticket_up_icon,
			R.drawable.taxi_up_icon, R.drawable.dining_up_icon,
			R.drawable.present_up_icon, R.drawable.pullman_up_icon,
			R.drawable.bus_up_icon, R.drawable.subway_up_icon,
			R.drawable.mew_up_icon, R.drawable.add_type_up_icon };

	/**
	 * Picture URLs shown in photo_gridView, both those loaded from Cb_Pics and those uploaded
	 * here.
	 */
	private List<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.bill_out_lay);
		ViewUtils.inject(this);
		// Cleared on entry and set to true only by message 4 after a successful save, so it
		// records whether this visit saved a bill.
		SysApplication.refresh = false;
		SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("map");
		if(serializableMap!=null){
			map = serializableMap.getMap();
			// Any passed-in bill not in state "0" with source "1" is read-only; TYPE_NULL plus
			// non-focusable keeps the keyboard from editing amount and remark.
			if(!"0".equals(map.get("Cb_State").toString().trim()) || !"1".equals(map.get("Cb_Source").toString().trim())){
				amount.setInputType(InputType.TYPE_NULL); 
				amount.setFocusable(false);
				remark.setInputType(InputType.TYPE_NULL);
				remark.setFocusable(false);
			}
		}
		
		// Created in onCreate on the main thread, so handleMessage runs there. Codes: 0 toast of
		// msg.obj, 1 refresh after a category is added, 2 rebuild categories from defines, 3
		// rebuild the photo grid, 4 flag refresh and close.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Each background task ends by sending one message, so dismissing here closes the
				// dialog that task showed.
				progressDialog.dismiss();
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					UtilCollection.show_toast(BillOutLayActivity.this,msg.obj.toString());
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 2:
					categories = init_category_data();
					adapter = new CategoryAdapter(categories,BillOutLayActivity.this);
					grid_view.setAdapter(adapter);
					break;
				case 3:
					billImageAdapter = new BillImageAdapter(urls, BillOutLayActivity.this,0);
					photo_gridView.setAdapter(billImageAdapter);
					break;
				case 4:
					SysApplication.refresh = true;
					finish();
					break;
				}
			}
		};

		// Must exist before load_category_list, which sets its message and shows it.
		progressDialog = new ProgressDialog(this);
		load_category_list();
		// Default for new bills; an edited bill overwrites it with Ex_TimeStr just below.
		date.setText(UtilCollection.get_today_date());
		if(map!=null){
			date.setText(map.get("Ex_TimeStr").toString().trim());
			category_name.setText(map.get("Cb_Title").toString().trim());
			amount.setText(map.get("Cb_Money").toString().trim());
			remark.setText(map.get("Cb_Mark").toString().trim());
			// Cb_Pics is pipe-separated; "[|]" matches a literal pipe because a bare "|" is regex
			// alternation. "a.jpg||b.jpg" splits to ["a.jpg","","b.jpg"] and the empty piece is
			// skipped.
			String[] url_array = map.get("Cb_Pics").toString().trim().split("[|]");
			for(int i=0;i<url_array.length;i++){
				if(!"".equals(url_array[i])){
					urls.add(url_array[i]);
					// Also stored in bill_url so saving an edit without new photos resubmits the
					// existing pictures.
					SysApplication.bill_url.add(url_array[i]);
				}
			}
			billImageAdapter = new BillImageAdapter(urls, BillOutLayActivity.this,0);
			photo_gridView.setAdapter(billImageAdapter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared URL list so the next bill screen does not inherit these pictures.
		SysApplication.bill_url.clear();
	}

	/**
	 * 加载自定义的种类
	 */
	private void load_category_list() {
		progressDialog.setMessage("正在加载数据");
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					propertyInfos = null;
					propertyInfos = new ArrayList<PropertyInfo>();
					propertyInfo = new PropertyInfo();
					propertyInfo.setName("sItem");
					JSONObject object = new JSONObject();
					// The request is a single sItem property holding the JSON text {"iMid": member
					// id}.
					object.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
					propertyInfo.setValue(object.toString());
					propertyInfos.add(propertyInfo);
					String load_category_result = LoadData.getBillDatas("Fanj_Class_List",propertyInfos);
					JSONObject jsonObject = new JSONObject(load_category_result);
					// A missing or non-numeric R throws here and leads to the network-error toast;
					// the number itself is not compared.
					Integer.valueOf(jsonObject.getString("R"));
					Gson gson = new Gson();
					Type listType = new TypeToken<List<BillCategory>>() {}.getType();
					// V holds the JSON array of categories, mapped to BillCategory through the
					// generic TypeToken.
					defines = gson.fromJson(jsonObject.getString("V"), listType);
					// Message 2 makes the UI thread build the full category list, custom
					// categories included.
					send_msg_to_handler(2, "");
				} catch (Exception e) {
					e.printStackTrace();
					send_msg_to_handler(0, "网络异常，请重试");
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and calendar both use request code 1, so the branch is chosen by result code:
		// RESULT_OK from the camera, 1 carrying a "date" extra from the calendar.
		if (resultCode == RESULT_OK) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				DateFormat df = new DateFormat();
				Calendar calendar = Calendar.getInstance(Locale.CHINA);
				String date = df.format("yyyyMMdd_hhmmss", calendar) + ".jpg";
				Bundle bundle = data.getExtras();
				Bitmap bitmap = null;
				try {
					// The camera's thumbnail is read from the "data" extra; if that throws, the
					// image is loaded from the result's data URI instead.
					bitmap = (Bitmap) bundle.get("data");
				} catch (Exception e) {
					e.printStackTrace();
					Uri mUri = Uri.parse(data.getDataString());
					 try {
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				FileOutputStream out = null;
				// A full-quality local copy is written first; the upload below re-encodes the
				// bitmap itself, not this file.
				File file = new File("/sdcard/myImage/");
				file.mkdirs();
				fileName = "/sdcard/myImage/" + date;
				try {
					out = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// the stream stays null when the file could not be opened
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Uploads only when some bitmap was obtained from either source.
				if(bitmap!=null){
					upload_bitmap(bitmap);
				}
			}
		}else if(data!=null&&resultCode==1){
			// CalendarSelectActivity returns the chosen date as text, which insert_bill later
			// sends as sTime.
			date.setText(data.getStringExtra("date"));
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param bitmap
	 */
	private void upload_bitmap(Bitmap bitmap) {
		// Encoding happens on the calling thread before the worker starts, so only the final
		// String is handed to the thread.
		final String upload_str = Bitmap2StrByBase64(bitmap);
		progressDialog.setMessage("正在上传图片");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				propertyInfos = null;
				propertyInfos = new ArrayList<PropertyInfo>();
				// UpLoadPicsFromString takes eight positional arguments, parm0 to parm7, in this
				// order; parm4 carries the Base64 image.
				addProperty("parm0", "png");
				addProperty("parm1", "YOUR_UPLOAD_ACCOUNT_ID");
				addProperty("parm2", "upload_user");
				addProperty("parm3", "YOUR_UPLOAD_PASSWORD");
				addProperty("parm4", upload_str);
				addProperty("parm5", "zhangdan");
				addProperty("parm6", false);
				addProperty("parm7", "");
				try {
					String result = LoadData.getDatasImage("UpLoadPicsFromString",propertyInfos);
					JSONObject jsonObject = new JSONObject(result);
					int flag = Integer.valueOf(jsonObject.getString("R"));
					// A positive R means success and E holds the stored picture's URL; otherwise E
					// holds the error text shown as a toast.
					if (flag > 0) {
						// 说明上传成功，获取到图片的路径
						urls.add(jsonObject.getString("E"));
						SysApplication.bill_url.add(jsonObject.getString("E"));
						// Message 3 replaces the photo adapter so the grid shows the grown urls
						// list.
						send_msg_to_handler(3, "");
					} else {
						send_msg_to_handler(0, jsonObject.getString("E"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					send_msg_to_handler(0, "网络异常，请重试");
				}
			}
		}).start();
	}

	/**
	 * Appends one named SOAP value to the current propertyInfos; the caller must reset that list
	 * first.
	 */
	private void addProperty(String name, Object value) {
		propertyInfo = new PropertyInfo();
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		propertyInfos.add(propertyInfo);
	}

	/**
	 * JPEG quality 40 keeps the upload small; Base64.DEFAULT inserts line breaks into the encoded
	 * text.
	 */
	public String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * Builds a fresh dialog on each call and stores it in dialog_add without showing it; callers
	 * call show. Title "添加类别" validates 1 to 4 characters and creates a category on the server;
	 * any other title just sets the displayed category name.
	 */
	private Dialog showDialog(final String strTitle) {
		dialog_add = new Dialog(this, R.style.MyDialog);
		dialog_add.setContentView(R.layout.bill_dialog);
		RelativeLayout layout_main = (RelativeLayout) dialog_add.findViewById(R.id.layout_main);
		final EditText editText = (EditText) layout_main.findViewById(R.id.editText);
		TextView yes = (TextView) layout_main.findViewById(R.id.yes);
		TextView no = (TextView) layout_main.findViewById(R.id.no);
		TextView title = (TextView) layout_main.findViewById(R.id.title);
		title.setText(strTitle);
		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_add.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					if ("添加类别".equals(strTitle)) {
						if ("".equals(editText.getText().toString().trim())) {
							UtilCollection.show_toast(BillOutLayActivity.this,"类别不能为空");
						} else if (editText.getText().toString().trim().length() > 4) {
							UtilCollection.show_toast(BillOutLayActivity.this,"类别长度不能大于4");
						} else {
							insert_define_category(editText.getText().toString().trim());
							dialog_add.dismiss();
						}
					} else {
						if ("".equals(editText.getText().toString().trim())) {
							UtilCollection.show_toast(BillOutLayActivity.this,"类别不能为空");
						} else {
							// Changes only the displayed text sent as sTitle; category_selected,
							// and so iClass, stays as it was.
							category_name.setText(editText.getText().toString().trim());
							dialog_add.dismiss();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog_add.dismiss();
				}
			}
		});
		return dialog_add;
	}

	/**
	 * Sends Fanj_Class_Edit with the member id and new name; a positive R is used as the new
	 * category's id.
	 */
	protected void insert_define_category(final String category) {
		progressDialog.setMessage("正在添加...");
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					propertyInfos = null;
					propertyInfos = new ArrayList<PropertyInfo>();
					propertyInfo = new PropertyInfo();
					propertyInfo.setName("sItem");

					JSONObject object = new JSONObject();
					object.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
					object.put("sClassName", category);
					propertyInfo.setValue(object.toString());
					propertyInfos.add(propertyInfo);
					String insert_result = LoadData.getBillDatas("Fanj_Class_Edit", propertyInfos);
					JSONObject jsonObject = new JSONObject(insert_result);
					int flag = Integer.valueOf(jsonObject.getString("R"));
					if (flag > 0) {
						BillCategory insert = new BillCategory(flag+"", SysApplication.getInstance().getLogin_message().getM_ID(), category, false);
						// Inserting at size-1 keeps the add entry last: in a 10-item list the new
						// category takes index 9 and the add entry moves to 10.
						categories.add(categories.size() - 1, insert);
						send_msg_to_handler(1, "");
					} else {
						// Failure text comes from V for this service, unlike the upload, which
						// uses E.
						send_msg_to_handler(0, jsonObject.getString("V"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					send_msg_to_handler(0, "网络异常，请重试");
				}
			}
		}).start();
	}

	/**
	 * Adapts the list given to it; because that is the activity's own list, items added elsewhere
	 * appear after notifyDataSetChanged.
	 */
	class CategoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<BillCategory> categories;

		public CategoryAdapter(List<BillCategory> categories, Context context) {
			this.categories = categories;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Reuses recycled rows by keeping the injected ViewHolder in the view's tag, so
			// injection runs once per inflated row.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bill_category_item,null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(categories.get(position).getC_Name());
			// The final icon comes from the isSelect branch below, which overrides this unselected
			// default.
			set_icon(position, holder,0);
			if (categories.get(position).isSelect()) {
				set_icon(position, holder,1);
			} else {
				set_icon(position, holder,0);
			}
			return convertView;
		}

		/**
		 * type 0 picks the unselected set, type 1 the selected set. Positions 0 to 8 use their own
		 * icon, the last position the add icon, any other the custom icon; with two custom
		 * categories, positions 9 and 10 get index 9 and position 11 gets index 10.
		 */
		private void set_icon(int position, ViewHolder holder, int type) {
			if(type==0){
				if (position > -1 && position < 9) {
					holder.icon.setImageDrawable(getResources().getDrawable(iconArrayLoose[position]));
				} else {
					if (position == categories.size() - 1) {
						holder.icon.setImageDrawable(getResources().getDrawable(iconArrayLoose[iconArrayLoose.length-1]));
					} else {
						holder.icon.setImageDrawable(getResources().getDrawable(iconArrayLoose[iconArrayLoose.length-2]));
					}
				}
			}else if(type==1){
				if (position > -1 && position < 9) {
					holder.icon.setImageDrawable(getResources().getDrawable(iconArray[position]));
				} else {
					if (position == categories.size() - 1) {
						holder.icon.setImageDrawable(getResources().getDrawable(iconArray[iconArray.length-1]));
					} else {
						holder.icon.setImageDrawable(getResources().getDrawable(iconArray[iconArray.length-2]));
					}
				}
			}
		}
	}

	/**
	 * Row views for bill_category_item, filled by ViewUtils.inject in getView.
	 */
	public class ViewHolder {
		@ViewInject(R.id.icon)
		ImageView icon;
		@ViewInject(R.id.name)
		TextView name;
	}

	/**
	 * Taps are handled for new bills and for editable ones; read-only bills ignore them.
	 */
	@OnItemClick(R.id.grid_view)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(map==null){
			item_exrea_click(position);
		}else{
			if("0".equals(map.get("Cb_State").toString().trim()) && "1".equals(map.get("Cb_Source").toString().trim())){
				item_exrea_click(position);
			}
		}
	}

	private void item_exrea_click(int position) {
		// The last item is the add entry, which opens the name dialog; isFinishing avoids showing
		// a dialog on a closing activity.
		if(position == categories.size()-1){
			showDialog("添加类别");
			if(!isFinishing()){
				dialog_add.show();
			}
		}else {
			category_name.setText(categories.get(position).getC_Name());
			category_selected = categories.get(position);
			// Keeps a single selection: only the tapped item ends up selected.
			for (int i = 0; i < categories.size(); i++) {
				if (position == i) {
					categories.get(i).setSelect(true);
				} else {
					categories.get(i).setSelect(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化类别
	 */
	private List<BillCategory> init_category_data() {
		// Also assigns the field, so the caller's assignment and the adapter see the same list.
		categories = get_categories();
		return categories;
	}

	/**
	 * 获取所有的种类数据
	 */
	private List<BillCategory> get_categories() {
		// Builds nine built-in categories with fixed ids, the first selected by default. Custom
		// categories follow, then the add entry.
		List<BillCategory> temp = new ArrayList<BillCategory>();
		BillCategory category = new BillCategory("1", SysApplication.getInstance().getLogin_message().getM_ID(),
				"机票", true);
		category_selected = category;
		BillCategory category1 = new BillCategory("2", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "酒店", false);
		BillCategory category2 = new BillCategory("3", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "火车", false);
		BillCategory category3 = new BillCategory("4", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "出租车", false);
		BillCategory category5 = new BillCategory("6", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "餐饮", false);
		BillCategory category6 = new BillCategory("7", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "礼品", false);
		BillCategory category7 = new BillCategory("8", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "汽车", false);
		BillCategory category8 = new BillCategory("80", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "公交", false);
		BillCategory category9 = new BillCategory("81", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "地铁", false);
		temp.add(category);
		temp.add(category1);
		temp.add(category2);
		temp.add(category3);
		temp.add(category5);
		temp.add(category6);
		temp.add(category7);
		temp.add(category8);
		temp.add(category9);
		if (defines != null) {
			// Walks defines backwards, so server order [A, B, C] appears as C, B, A.
			for (int i = defines.size() - 1; i >-1; i--) {
				temp.add(defines.get(i));
			}
		}
		temp.add(new BillCategory("", SysApplication.getInstance()
				.getLogin_message().getM_ID(), "添加类别", false));
		// For an edited bill, selects only the item whose C_ID equals Cb_ClassID; with no match
		// nothing is shown selected, yet category_selected keeps the first built-in category.
		if(map!=null){
			for(int i=0;i<temp.size();i++){
				if(map.get("Cb_ClassID").toString().trim().equals(temp.get(i).getC_ID())){
					temp.get(i).setSelect(true);
					category_selected = temp.get(i);
				}else{
					temp.get(i).setSelect(false);
				}
			}
		}
		return temp;
	}

	/**
	 * Wired by xUtils annotations. The date, photo and category actions run only for new or
	 * editable bills, while back always closes.
	 */
	@OnClick({ R.id.back, R.id.bottom_layout, R.id.take_photo,
		R.id.category_name, R.id.date })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.date:
			if(map==null){
				Intent intent = new Intent(this,CalendarSelectActivity.class);
				intent.putExtra("type", "17");
				// Request code 1 is shared with the camera; onActivityResult tells them apart by
				// result code.
				startActivityForResult(intent, 1);
			}else{
				if("0".equals(map.get("Cb_State").toString().trim()) && "1".equals(map.get("Cb_Source").toString().trim())){
					Intent intent = new Intent(this,CalendarSelectActivity.class);
					intent.putExtra("type", "17");
					startActivityForResult(intent, 1);
				}
			}
			break;
		case R.id.bottom_layout:
			// An empty amount stops the save before any request is made.
			if ("".equals(amount.getText().toString().trim())) {
				UtilCollection.show_toast(this, "请输入金额");
			} else {
				if(map==null){
					// sId "0" asks Fanj_Bill_Add to create a bill; an editable bill sends its
					// Cb_ID so the same service updates it.
					insert_bill("0",category_name.getText().toString().trim());
				}else{
					if("0".equals(map.get("Cb_State").toString().trim()) && "1".equals(map.get("Cb_Source").toString().trim())){
						insert_bill(map.get("Cb_ID").toString().trim(),category_name.getText().toString().trim());
					}else{
						UtilCollection.show_toast(this, "此账单不可以修改");
					}
				}
			}
			break;
		case R.id.take_photo:
			if(map==null){
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivityForResult(intent, 1);
			}else{
				if("0".equals(map.get("Cb_State").toString().trim()) && "1".equals(map.get("Cb_Source").toString().trim())){
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivityForResult(intent, 1);
				}
			}
			break;
		case R.id.category_name:// 请输入类别名称
			// The dialog is built even for read-only bills, but shown only for new or editable
			// ones.
			showDialog("请输入类别名称");
			if(map==null){
				if(!isFinishing()){
					dialog_add.show();
				}
			}else{
				if("0".equals(map.get("Cb_State").toString().trim()) && "1".equals(map.get("Cb_Source").toString().trim())){
					dialog_add.show();
				}
			}
			break;
		}
	}

	/**
	 * Saves the bill through Fanj_Bill_Add, reading the form fields and bill_url on the worker
	 * thread; success sends message 4, failure a toast.
	 */
	private void insert_bill(final String sID,final String category_name) {
		if("0".equals(sID)){
			progressDialog.setMessage("正在增加账单...");
		}else{
			progressDialog.setMessage("正在修改账单...");
		}
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					propertyInfos = null;
					propertyInfos = new ArrayList<PropertyInfo>();
					propertyInfo = new PropertyInfo();
					propertyInfo.setName("sItem");
					JSONObject object = new JSONObject();
					object.put("sId", sID);
					// The category id comes from category_selected, not from the possibly
					// hand-typed title sent as sTitle.
					object.put("iClass", category_selected.getC_ID());
					object.put("sMark", remark.getText().toString().trim());
					object.put("iMid", SysApplication.getInstance()
							.getLogin_message().getM_ID());
					object.put("iMoney", amount.getText().toString().trim());
					String sPics = "";
					// Joins URLs with "|" and no trailing pipe: [a, b, c] gives "a|b|c", an empty
					// list gives "", matching the split in onCreate.
					for (int i = 0; i < SysApplication.bill_url.size(); i++) {
						if (i != SysApplication.bill_url.size() - 1) {
							sPics = sPics + SysApplication.bill_url.get(i)
									+ "|";
						} else {
							sPics = sPics + SysApplication.bill_url.get(i);
						}
					}
					object.put("sPics", sPics);
					object.put("sTitle", category_name);
					object.put("sTime", date.getText().toString().trim());
					propertyInfo.setValue(object.toString().replace("\\", ""));
					propertyInfos.add(propertyInfo);
					String insert_bill_result = LoadData.getBillDatas(
							"Fanj_Bill_Add", propertyInfos);
					JSONObject jsonObject = new JSONObject(insert_bill_result);
					int flag = Integer.valueOf(jsonObject.getString("R"));
					if (flag > 0) {
						// Message 4 flags SysApplication.refresh and closes the screen.
						send_msg_to_handler(4, "");
					}else{
						send_msg_to_handler(0, jsonObject.getString("V"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					send_msg_to_handler(0, "网络异常，请重试");
				}
			}
		}).start();
	}

	/**
	 * Callable from any thread; the handler delivers the message to handleMessage on the main
	 * thread, with msg.obj carrying the toast text for code 0.
	 */
	private void send_msg_to_handler(int what,String obj) {
		Message msg = handler.obtainMessage(what);
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
