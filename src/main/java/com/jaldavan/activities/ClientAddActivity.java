/*
 * Collects one customer and its main contact in a form, then submits them as a single-quoted,
 * JSON-like string through LoadData.getDatas on a worker thread. The "type" intent extra picks the
 * mode: "0" starts a blank add form, and any other value prefills the form from the shared
 * Constant.chuchai_list_details for editing. A camera photo is written to external storage,
 * Base64-encoded and sent separately through LoadData.getDatasImage; the text the server sends
 * back goes into the photo field, and the next submit sends that text as Cus_HeadPic. Worker
 * threads only set result strings and post message codes, and the Handler does all UI work.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.serialization.PropertyInfo;

public class ClientAddActivity extends Activity implements View.OnClickListener {
	
	private ImageView back;
	private TextView title_name;//标题名称
	private EditText customer_name;//客户名称
	private EditText client_address;//客户地址
	private EditText client_tel;//客户电话
	private EditText client_fax;//客户传真
	private EditText client_mailbox;//客户邮箱
	
	
	private EditText contact_name;//联系人姓名
	private EditText contact_post;//联系人职务
	private EditText contact_birthday;//生日
	private EditText contact_mobile;//手机
	private EditText contact_tel;//电话  	
	private EditText contact_fax;//传真
	private EditText contact_mailbox;//邮箱
	private RadioButton sex_nan;//性别:男
	private RadioButton sex_nv;//性别:女
	
	private EditText client_content;//备注
	private LinearLayout customer_type_layout;
	private TextView client_type;//客户类型
	
	private LinearLayout client_area_layout;
	private TextView client_area;//区域
	
	private TextView camera;//相片
	
	private TextView camera_btn;
	private TextView yes;//提交
	/**
	 * Shown by handler codes 1 and 2; json() replaces it with the server's E text, so the default
	 * only shows when the first request fails before a reply is parsed.
	 */
	private String toast = "出现异常";
	/**
	 * The server's R value as text; in case 2, only "1" opens ClientManagementActivity.
	 */
	private String toastR = "0";
	private String toastImage = "照片上传失败";
	/**
	 * Set in init(): "0" when adding, the loaded record's ID when editing.
	 */
	private String Cus_ID = ""; 
	/**
	 * Cus_Class and Area_InnerCode start from the loaded record when editing and are replaced by
	 * the picker results in onActivityResult; query() sends '0' for either one when it is null or
	 * empty.
	 */
	private String Cus_Class = ""; 
	private String Area_InnerCode = ""; 
	
	/**
	 * "0" means add and any other value means edit; init() replaces this with the intent extra.
	 */
	private String type = "0";
	
	/**
	 * pis and pis2 are rebuilt from scratch by init_pis() and init_pis2() before each request, and
	 * pi()/pi2() append to them in order.
	 */
	private List<PropertyInfo> pis;
	private PropertyInfo pi;
	private List<PropertyInfo> pis2;
	private PropertyInfo pi2;
	private ProgressDialog pdialog;
	private Handler handler;
	/**
	 * In edit mode this is assigned the Constant map itself, so the keys read later in query() and
	 * onClick come from that shared map.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Holds the entry of listMap whose Con_ID matches the customer's Cus_ContactID, and stays
	 * empty if none matches.
	 */
	private Map<String, Object> map_contact = new HashMap<String, Object>();
	private List<Map<String, Object>> listMap = new ArrayList<Map<String,Object>>();
	
	
	/**
	 * The photo PNG is written to this path and then read back for encoding.
	 */
	private String fileName = File.separator + "sdcard" + File.separator
			+ "myImage" + File.separator + "111.png";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);// 动态添加Activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_add);
		
		// init() must run after setContentView, because every findViewById call needs the inflated
		// layout.
		init();
		add_listener();
	}
	
	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交，请等待...");
		
		back = (ImageView) findViewById(R.id.back);
		title_name = (TextView) findViewById(R.id.title_name);
		customer_name = (EditText) findViewById(R.id.customer_name);
		client_address = (EditText) findViewById(R.id.client_address);
		client_tel = (EditText) findViewById(R.id.client_tel);
		
		client_fax = (EditText) findViewById(R.id.client_fax);
		client_mailbox = (EditText) findViewById(R.id.client_mailbox);
		contact_name = (EditText) findViewById(R.id.contact_name);
		
		contact_post = (EditText) findViewById(R.id.contact_post);
		contact_mobile = (EditText) findViewById(R.id.contact_mobile);
		contact_tel = (EditText) findViewById(R.id.contact_tel);
		
		contact_birthday = (EditText) findViewById(R.id.contact_birthday);
		contact_fax = (EditText) findViewById(R.id.contact_fax);
		contact_mailbox = (EditText) findViewById(R.id.contact_mailbox);
		client_content = (EditText) findViewById(R.id.client_content);
		
		client_type = (TextView) findViewById(R.id.client_type);
		client_area = (TextView) findViewById(R.id.client_area);
		
		camera = (TextView) findViewById(R.id.camera);
		camera_btn = (TextView) findViewById(R.id.camera_btn);
		yes = (TextView) findViewById(R.id.yes);
		customer_type_layout = (LinearLayout) findViewById(R.id.customer_type_layout);
		client_area_layout = (LinearLayout) findViewById(R.id.client_area_layout);
		
		sex_nan = (RadioButton) findViewById(R.id.sex_nan);
		sex_nv = (RadioButton) findViewById(R.id.sex_nv);
		
		// This extra decides both the prefill below and which branch query() takes.
		type = getIntent().getStringExtra("type");
		Log.i("type>>>>>>", type);
		if("0".equals(type)){
			Cus_ID ="0";
		}else{
			try {
				title_name.setText("修改客户");
				// The Cus_Contacter value is a JSON list of contacts, and JsonUtil turns it into a
				// list of maps.
				map = Constant.chuchai_list_details;
				Cus_ID = map.get("Cus_ID").toString();
				listMap = JsonUtil.jsonListMap(map.get("Cus_Contacter").toString());
				Log.i("map", map.toString());
				Log.i("listMap", listMap.toString());
				// The loop does not stop at a match, so if several contacts share the ID, the last
				// one wins.
				for (int i = 0; i < listMap.size(); i++) {
					if(map.get("Cus_ContactID").toString().equals(listMap.get(i).get("Con_ID").toString())){
						map_contact = listMap.get(i);
						Log.i("map_contact", map_contact.toString());
					}
				}
				customer_name.setText(map.get("Cus_Name").toString());
				client_address.setText(map.get("Cus_Addr").toString());
				client_tel.setText(map.get("Cus_Tel").toString());
				
				// The picture field is only overwritten when the stored value is not blank, so
				// otherwise it keeps the layout's own text.
				if(!"".equals(map.get("Cus_HeadPic").toString().trim())){
					camera.setText(map.get("Cus_HeadPic").toString());
				}
				client_fax.setText(map.get("Cus_Fax").toString());
				client_mailbox.setText(map.get("Cus_PostCode").toString());
				client_type.setText(map.get("Cus_ClassName").toString());
				client_area.setText(map.get("Cus_AreaName").toString());
				// Keeping these IDs means that a record saved without new picks sends back its
				// existing class and area.
				Cus_Class = map.get("Cus_Class").toString();
				Area_InnerCode = map.get("Cus_Area").toString();
				client_content.setText(map.get("Cus_Content").toString());
				
				
				// If no contact matched, map_contact has no keys, toString throws, and the catch
				// ends the prefill here with the customer fields already filled.
				contact_name.setText(map_contact.get("Con_Name").toString());
				contact_post.setText(map_contact.get("Con_Position").toString());
				contact_mobile.setText(map_contact.get("Con_Mobile").toString());
				contact_tel.setText(map_contact.get("Con_Tel").toString());
				contact_birthday.setText(map_contact.get("Con_BirthDay").toString());
				contact_fax.setText(map_contact.get("Con_Fax").toString());
				contact_mailbox.setText(map_contact.get("Con_Email").toString());
				
				// Any Con_Sex value other than the male string checks the female button.
				if(("男").equals(map_contact.get("Con_Sex").toString())){
					sex_nan.setChecked(true);
				}else{
					sex_nv.setChecked(true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		
		// The Handler is created on the main thread, so the codes that the workers and the yes
		// button post are handled there. Code 1 means the submit failed, 2 means the server
		// replied, 3 asks for validation, and 4 and 5 report the photo upload.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					Toast.makeText(ClientAddActivity.this, toast, Toast.LENGTH_LONG).show();
					
					dismiss();
					break;
				// A call_type of "0" returns result 1 to the caller and finishes. Otherwise, only
				// R equal to "1" moves on to the client list, with CLEAR_TOP; any other R leaves
				// the form open and shows the server's message.
				case 2://添加
					Toast.makeText(ClientAddActivity.this, toast, Toast.LENGTH_LONG).show();
					if("0".equals(getIntent().getStringExtra("call_type"))){
						Intent intent = new Intent(ClientAddActivity.this, CallSelectClientActivity.class);
						setResult(1, intent);
						finish();
					}else if("1".equals(toastR)){
						Intent intent = new Intent(ClientAddActivity.this, ClientManagementActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					dismiss();
					break;
				case 3:
					// The checks run in order, and only the first one that fails shows its
					// message; for example, an empty name with a blank mobile number only reports
					// the name. Nothing is sent until all of them pass.
					if("".equals(customer_name.getText().toString().trim())){
						Toast.makeText(ClientAddActivity.this, "请填写客户名称", Toast.LENGTH_LONG).show();
					}else if("".equals(client_address.getText().toString().trim())){
						Toast.makeText(ClientAddActivity.this, "请填写客户地址", Toast.LENGTH_LONG).show();
					}else if("".equals(contact_name.getText().toString().trim())){
						Toast.makeText(ClientAddActivity.this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
					}else if("".equals(contact_mobile.getText().toString().trim()) || 
							!UtilCollection.is_mobile_number(contact_mobile.getText().toString().trim())){
						Toast.makeText(ClientAddActivity.this, "请正确填写联系人手机", Toast.LENGTH_LONG).show();
					}else{
						try {
							// The dialog shown here is closed by case 1 or case 2 once json()
							// finishes.
							pdialog.show();
							json();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// The text set here is what query() sends as Cus_HeadPic.
				case 4:
					Toast.makeText(ClientAddActivity.this, toastImage, Toast.LENGTH_LONG).show();
					camera.setText(toastImage);
					dismiss();
					break;
				case 5:
					Toast.makeText(ClientAddActivity.this, toastImage, Toast.LENGTH_LONG).show();
					dismiss();
					break;
				}
				
			}
		};
	}
	
	/**
	 * uploadBuffer must already hold the Base64 photo before this runs. Case 4 shows the server's
	 * E text and also puts it into the camera field, which the request later sends as
	 * Cus_HeadPic. Case 5 means the upload failed.
	 */
	private void jsonImage() throws Exception{
		// The parameters are built on the calling thread before the worker starts, so parm4 holds
		// whatever uploadBuffer contains right now.
		init_pis2();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = new String(LoadData.getDatasImage("UpLoadPicsFromString", pis2));
					JSONObject jsonObject = new JSONObject(result);
					// A reply without E makes getString throw, so the catch posts 5 and toastImage
					// keeps its earlier text.
					toastImage = jsonObject.getString("E").toString();
					System.out.println("toastImage=" +toastImage);
					System.out.println("result=" + result);
					// optInt gives 0 when R is missing or not a number, so only a positive R takes
					// the success path.
					handler.sendEmptyMessage(jsonObject.optInt("R") > 0 ? 4 : 5);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}
			}
		}).start();
	}

	
	private void json() throws Exception{
		// init_pis() reads the EditTexts here on the main thread, so the worker thread only does
		// the network call and the parsing.
		init_pis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = new String(LoadData.getDatas("Fanj_MerCusEdit", pis));
					JSONObject jsonObject = new JSONObject(result);
					toast = jsonObject.getString("E").toString();
					// If E or R is missing, getString throws and code 1 follows; the toast then
					// shows whatever text it held before.
					toastR = jsonObject.getString("R").toString();
					System.out.println("toast=" +toast);
					System.out.println("result=" + result);
					// Any reply that parses and has both keys posts 2, whatever its R, and case 2
					// decides from R.
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
				
			}
		}).start();
	}
	
	private void dismiss(){
		// The check lets every handler case call dismiss(), whether or not the dialog is still
		// open.
		if(pdialog.isShowing()){
			pdialog.dismiss();
		}
	}
	
	private void add_listener() {
		back.setOnClickListener(this);
		customer_type_layout.setOnClickListener(this);
		client_area_layout.setOnClickListener(this);
		yes.setOnClickListener(this);
		camera_btn.setOnClickListener(this);
	}
	
	/**
	 * Holds the Base64 text of the latest photo and is null until one is taken; init_pis2() sends
	 * it as parm4.
	 */
	String uploadBuffer = null;	
	byte[] bytePhoto = new byte[1024 * 100];// 声明图片数组
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from any request takes the photo branch. The type and area picker results
		// below are only read when they return some other result code.
		if (resultCode == Activity.RESULT_OK) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			} else {
				Bundle bundle = data.getExtras();
				// ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap under the
				// "data" extra.
				Bitmap bmp = (Bitmap) bundle.get("data");
				FileOutputStream fos = null;
				File file = new File("/sdcard/myImage/");
				file.mkdirs();// 创建文件夹名称
				try {
					// The bitmap is compressed to PNG at fileName, and the bytes read back from
					// that file are what gets encoded.
					fos = new FileOutputStream(fileName);
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					// 将bitmap转换为byte类型的数据
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					BufferedInputStream bis = new BufferedInputStream(
							new FileInputStream(fileName), 1024);
					byte[] bmpbyte = new byte[1024 * 100];
					int i = 0;
					try {
						// Reads in chunks of up to 100 KB until read returns -1, and appends each
						// chunk to baos.
						while ((i = bis.read(bmpbyte)) >= 0) {
							baos.write(bmpbyte, 0, i);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					bytePhoto = baos.toByteArray();
					
					// 将byte转换为base64编码
					uploadBuffer = new String(Base64.encode(bytePhoto));
					
					
					try {
						save(uploadBuffer);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					try {
						// Writes a second copy of the same bytes to 222.png in the same folder.
						InputStream in = new ByteArrayInputStream(baos.toByteArray());
						File myFile = new File("/sdcard/myImage/", "222.png");
						FileOutputStream fos1 = new FileOutputStream(myFile);
						byte[] buffer = new byte[ 1024 ];
						int length = -1;
						while( ( length = in.read( buffer ) ) != -1 )
							fos1.write( buffer, 0, length );
						fos1.flush();
						fos1.close();
						in.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						// The upload runs in the background, and handler case 4 or case 5 closes
						// this dialog.
						pdialog.show();
						jsonImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}else if (requestCode == 2 && data != null) {
			// Request 2 is the type picker: Cla_Cid becomes the class ID that query() sends, and
			// name is shown in the form.
			Cus_Class = data.getStringExtra("Cla_Cid");
			client_type.setText(data.getStringExtra("name"));
			
		}else if (requestCode == 3 && data != null) {
			// Request 3 is the area picker, and its Area_InnerCode is sent as Cus_Area.
			Area_InnerCode = data.getStringExtra("Area_InnerCode");
			client_area.setText(data.getStringExtra("name"));
			
		}
	}

	/**
	 * Builds the three parameters of Fanj_MerCusEdit: the login's aid and ID, and the query
	 * string. query() runs a second time for the log, reading the same form state.
	 */
	private void init_pis(){
		pis=null;
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_query", query());
		Log.i("query条件", query());
		Log.i("map::::", map.toString());
	}
	
	
	
	/**
	 * Builds the eight positional parameters of UpLoadPicsFromString; only parm4 changes between
	 * calls, since it carries the photo.
	 */
	private void init_pis2(){
		pis2=null;
		pis2 = new ArrayList<PropertyInfo>();
		pi2("parm0", "png");
		pi2("parm1", "13780");
		pi2("parm2", "demo_user");
		pi2("parm3", "PASSWORD_PLACEHOLDER");
		pi2("parm4", uploadBuffer);
		pi2("parm5", "baifang");
		pi2("parm6", false);
		pi2("parm7", "");
	}
	
	
	/**
	 * The true flag opens the file in append mode, so each photo adds another gb2312-encoded
	 * Base64 block to the same text file.
	 */
	private void save(String str) throws IOException { 
		try {
			 
			FileOutputStream outStream = new FileOutputStream("/sdcard/myImage/"+"newprint"+".txt",true); 
			OutputStreamWriter writer = new OutputStreamWriter(outStream, "gb2312"); 
			writer.write(str); 
			writer.flush(); 
			writer.close();//记得关闭 
			outStream.close(); 

			Log.i("打印了吗::::》》》", "......................");
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
		} 
		
		} 
	
	
	/**
	 * When type is "0" this builds an add request with Cus_ID '0' and an empty Con_CusID. Any
	 * other type builds an edit request whose IDs come from the map loaded in init(), so that map
	 * must hold Cus_ID, Cus_Aid, Cus_Mid and Cus_ContactID. Both branches send the picked
	 * Cus_Class and Cus_Area, or '0' when none is set.
	 */
	private String query(){
		String query ="";
		// The add branch sends an empty Con_CusID, and the contact is always marked Con_Main '1'.
		if("0".equals(type)){//type =0添加 1修改
			query = "{"+
			"'Cus_ID':'0',"+
			"'Cus_Aid':'"+esc(SysApplication.getInstance().getLogin_message().getM_Aid())+"',"+
			"'Cus_Aname':'"+esc(SysApplication.getInstance().getLogin_message().getM_ComName())+"',"+
			"'Cus_Mid':'"+esc(SysApplication.getInstance().getLogin_message().getM_ID())+"',"+
			"'Cus_Mname':'"+esc(SysApplication.getInstance().getLogin_message().getM_RealName())+"',"+
			"'Cus_Name':'"+esc(customer_name.getText().toString())+"',"+
			"'Cus_QuanPin':'',"+
			"'Cus_JianPin':'',"+
			"'Cus_Class':'"+(Cus_Class == null || "".equals(Cus_Class) ? "0" : esc(Cus_Class))+"',"+
			"'Cus_ClassName':'"+esc(client_type.getText().toString())+"',"+
			"'Cus_Area':'"+(Area_InnerCode == null || "".equals(Area_InnerCode) ? "0" : esc(Area_InnerCode))+"',"+
			"'Cus_AreaName':'"+esc(client_area.getText().toString())+"',"+
			"'Cus_Addr':'"+esc(client_address.getText().toString())+"',"+
			"'Cus_Tel':'"+esc(client_tel.getText().toString())+"',"+
			"'Cus_Fax':'"+esc(client_fax.getText().toString())+"',"+
			"'Cus_HeadPic':'"+esc(camera.getText().toString())+"',"+
			"'Cus_PostCode':'"+esc(client_mailbox.getText().toString())+"',"+
			"'Cus_Url':'',"+
			"'Cus_Content':'"+esc(client_content.getText().toString())+"',"+
			"'Cus_Contacter':{'Con_CusID':'',"+
			"'Con_Main':'1',"+
			"'Con_Name':'"+esc(contact_name.getText().toString())+"',"+
			"'Con_NameQuan':'',"+
			"'Con_NameJian':'',"+
			"'Con_Position':'"+esc(contact_post.getText().toString())+"',"+
			"'Con_Mobile':'"+esc(contact_mobile.getText().toString())+"',"+
			"'Con_Tel':'"+esc(contact_tel.getText().toString())+"',"+
			"'Con_Sex':'"+sex_type()+"',"+
			"'Con_BirthDay':'"+esc(contact_birthday.getText().toString())+"',"+
			"'Con_Fax':'"+esc(contact_fax.getText().toString())+"',"+
			"'Con_Email':'"+esc(contact_mailbox.getText().toString())+"',"+
			"'Con_Content':''}"+
			"}";
		}else{
			// The edit branch also sends Cus_ContactID and a Con_ID, both found by matching
			// listMap against the loaded Cus_ContactID.
			query = "{"+
			"'Cus_ID':'"+esc(map.get("Cus_ID").toString())+"',"+
			"'Cus_Aid':'"+esc(map.get("Cus_Aid").toString())+"',"+
			"'Cus_Aname':'"+esc(SysApplication.getInstance().getLogin_message().getM_ComName())+"',"+
			"'Cus_Mid':'"+esc(map.get("Cus_Mid").toString())+"',"+
			"'Cus_ContactID':'"+esc(map.get("Cus_ContactID").toString())+"',"+
			"'Cus_Mname':'"+esc(SysApplication.getInstance().getLogin_message().getM_RealName())+"',"+
			"'Cus_Name':'"+esc(customer_name.getText().toString())+"',"+
			"'Cus_QuanPin':'',"+
			"'Cus_JianPin':'',"+
			"'Cus_Class':'"+(Cus_Class == null || "".equals(Cus_Class) ? "0" : esc(Cus_Class))+"',"+
			"'Cus_ClassName':'"+esc(client_type.getText().toString())+"',"+
			"'Cus_Area':'"+(Area_InnerCode == null || "".equals(Area_InnerCode) ? "0" : esc(Area_InnerCode))+"',"+
			"'Cus_AreaName':'"+esc(client_area.getText().toString())+"',"+
			"'Cus_Addr':'"+esc(client_address.getText().toString())+"',"+
			"'Cus_Tel':'"+esc(client_tel.getText().toString())+"',"+
			"'Cus_Fax':'"+esc(client_fax.getText().toString())+"',"+
			"'Cus_HeadPic':'"+esc(camera.getText().toString())+"',"+
			"'Cus_PostCode':'"+esc(client_mailbox.getText().toString())+"',"+
			"'Cus_Url':'',"+
			"'Cus_Content':'"+esc(client_content.getText().toString())+"',"+
			"'Cus_Contacter':{'Con_CusID':'"+esc(Con_CusID())+"',"+
			"'Con_Main':'1',"+
			"'Con_ID':'"+esc(Con_ID())+"',"+
			"'Con_Name':'"+esc(contact_name.getText().toString())+"',"+
			"'Con_NameQuan':'',"+
			"'Con_NameJian':'',"+
			"'Con_Position':'"+esc(contact_post.getText().toString())+"',"+
			"'Con_Mobile':'"+esc(contact_mobile.getText().toString())+"',"+
			"'Con_Tel':'"+esc(contact_tel.getText().toString())+"',"+
			"'Con_Sex':'"+sex_type()+"',"+
			"'Con_BirthDay':'"+esc(contact_birthday.getText().toString())+"',"+
			"'Con_Fax':'"+esc(contact_fax.getText().toString())+"',"+
			"'Con_Email':'"+esc(contact_mailbox.getText().toString())+"',"+
			"'Con_Content':''}"+
			"}";
		}
		
		return query;
	}
	
	private static String esc(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'' || c == '"' || c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reads the whole file, Base64-encodes it and also copies the bytes to 222.png. It returns the
	 * trimmed text, or "" when an IOException happens before encoding.
	 */
	public static String BufferStreamForByte(String fileName) {  
		String content = "";
		byte[] b = new byte[1024*100];  
		// 定义一个管道输出对象  
		ByteArrayOutputStream outStream = null;  
		BufferedInputStream bis = null;  
		try {  
			// 创建一个缓冲输入对象  
			bis = new BufferedInputStream(new FileInputStream(fileName),1024);  
			int size = 0;  
			outStream = new ByteArrayOutputStream();  
			// 缓冲输入读入到b
			while ((size = bis.read(b)) >= 0) {  
				// 读取的数据输出到管道
				outStream.write(b, 0, size);  
			}  
			// 关闭  
			bis.close();  
			content = new String(Base64.encode(outStream.toByteArray()));  
			// The decoded bitmap is not kept, so this call has no effect on the result.
			BitmapFactory.decodeFile("/sdcard/myImage/111.png");  

			FileOutputStream fos = null;
			try {
				InputStream in = new ByteArrayInputStream(outStream.toByteArray());
				File myFile = new File("/sdcard/myImage/", "222.png");
				FileOutputStream fos1 = new FileOutputStream(myFile);
				byte[] buffer = new byte[ 1024 ];
				int length = -1;
				while( ( length = in.read( buffer ) ) != -1 )
					fos1.write( buffer, 0, length );
				fos1.flush();
				fos1.close();
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}  finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {  
			e.printStackTrace();  
		}finally{
			try {
				if (bis != null) {  
					bis.close();  
				}  
				if (outStream != null) {  
					outStream.close();  
				}  
			} catch (IOException e) {  
				e.printStackTrace();  
			} 
		}  
		return content.toString().trim(); 
	}  

	
	/**
	 * Returns female whenever the male button is not checked, including when neither button is
	 * checked.
	 */
	private String sex_type(){
		String all = "";
		if(sex_nan.isChecked()){
			all = "男";
		}else{
			all = "女";
		}
		return all;
	}
	
	/**
	 * Returns the Con_CusID of the first contact whose Con_ID matches the customer's
	 * Cus_ContactID, or "" when none matches. The prefill loop in init() keeps the last match
	 * instead, so duplicate IDs could give different contacts.
	 */
	private String Con_CusID(){
		String all = "";
		for (int i = 0; i < listMap.size(); i++) {
			if(map.get("Cus_ContactID").toString().equals(listMap.get(i).get("Con_ID").toString())){
				all = listMap.get(i).get("Con_CusID").toString();
				break;
			}
		}
		return all;
	}
	
	/**
	 * When a match exists, this returns the same text as Cus_ContactID; otherwise it returns "".
	 */
	private String Con_ID(){
		String all = "";
		for (int i = 0; i < listMap.size(); i++) {
			if(map.get("Cus_ContactID").toString().equals(listMap.get(i).get("Con_ID").toString())){
				all = listMap.get(i).get("Con_ID").toString();
				break;
			}
		}
		return all;
	}
	
	
	
	
	/**
	 * Each call appends a new PropertyInfo to pis, so the order of calls is the order in which the
	 * parameters are sent; the pi field only keeps the latest one.
	 */
	private void pi(String name, Object object){
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(object);
		pis.add(pi);
	}
	
	private void pi2(String name, Object object){
		pi2 = new PropertyInfo();
		pi2.setName(name);
		pi2.setValue(object);
		pis2.add(pi2);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// onKeyDown events are not ACTION_UP, so Back here acts like the back image: it sets
		// chaichai_list_type to 7, finishes, and returns true.
		if((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getAction()!=KeyEvent.ACTION_UP)){
			Constant.chaichai_list_type = 7;
			finish();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Constant.chaichai_list_type = 7;
			finish();
			break;
		case R.id.yes:
			// Validation is routed through handler code 3 rather than run directly in onClick.
			handler.sendEmptyMessage(3);
			break;
		case R.id.customer_type_layout:
			Intent intent_type = new Intent(ClientAddActivity.this, ClientTypeAddActivity.class);
			if("0".equals(type)){
				intent_type.putExtra("Cla_Cid", "0");
			}else{
				// In edit mode this passes the class stored in the loaded map, not a class picked
				// later on this screen; the area case below works the same way.
				if(!"".equals(map.get("Cus_Class").toString())){
					intent_type.putExtra("Cla_Cid", map.get("Cus_Class").toString());
				}else{
					intent_type.putExtra("Cla_Cid", "0");
				}
			}
			
			startActivityForResult(intent_type, 2);
			break;
		case R.id.camera_btn:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 1 marks the camera; onActivityResult handles its photo in the RESULT_OK
			// branch.
			startActivityForResult(intent, 1);
			break;
		case R.id.client_area_layout:
			Intent intent_client_area = new Intent(ClientAddActivity.this, ClientAreaAddActivity.class);
			if("0".equals(type)){
				intent_client_area.putExtra("Cus_Area", "");
			}else{
				if(!"".equals(map.get("Cus_Area").toString())){
					intent_client_area.putExtra("Cus_Area", map.get("Cus_Area").toString());
				}else{
					intent_client_area.putExtra("Cus_Area", "");
				}
			}
			startActivityForResult(intent_client_area, 3);
			break;
		default:
			break;
		}
	}

}
