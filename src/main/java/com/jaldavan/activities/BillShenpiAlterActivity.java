/*
 * Shows one bill-clearing approval record and lets the user approve, reject, or approve and
 * forward it, optionally with a handwritten signature. onCreate builds the views and a main-thread
 * Handler, then startJson fetches the record on a worker thread into map and posts message 3,
 * which fills the screen. Submitting goes through json(), whose init_pis packs the chosen action,
 * remark, next approver and uploaded signature key into one sItem JSON property, and the reply
 * comes back as message 2. The fields pis, map, toast and toastImage are shared between worker
 * threads and the Handler, and each network call assigns a fresh pis before adding to it.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.adapters.BillShenpiDetailAdapter;
import com.jaldavan.adapters.BillShenqingShenpiContentAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.Utility;
import com.jaldavan.widget.DialogListener;
import com.jaldavan.widget.WritePadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillShenpiAlterActivity extends Activity implements OnClickListener {
	private ImageView back;
	private LinearLayout commit;
	private CheckBox agree, refuse, agree_add_commit;
	private LinearLayout select_agree_layout,sign_layout;
	/**
	 * toast keeps the reply text that message 2 shows. appname and ID hold the next approver,
	 * either picked on the result screen or restored from Constant. number holds the raw bank card
	 * number before masking.
	 */
	private String toast = "", mid = "", appname = "", ID = "",number ="";
	/**
	 * pis is the parameter list for the current web call. startJson, init_pis and the upload
	 * thread each replace it with a new list, and pi() then appends to it.
	 */
	private List<PropertyInfo> pis, pis2;
	private PropertyInfo pi;
	private TextView select_agree; // 审批人
	private TextView name,bank_number,bank_name,bank_man_name, pay_count, remark,
			department;// 申请人，发放现金，部门
	private ProgressDialog pdialog;
	private EditText remark_agree_edit;// 审批备注
	private BillShenpiDetailAdapter adapter;
	private BaseAdapter adapter2;
	private ListView listview, listview2,listview_sign;
	/**
	 * map holds the record fields decoded from the V member of the Fanj_Clear_Info reply. It is
	 * assigned on the worker thread and read by message 3 and by init_pis, which takes Cc_Mid from
	 * it.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
	private LinearLayout operate_layout,tv_sign;
	private Handler handler;
	private String toastImage = "";
	private SharedPreferences preferences;
	private Bitmap mSignBitmap;
	private ImageView edit_sign,iv_sign;
	private String signPath;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 添加Activity到堆栈
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill_shenpi_alter);
		// init must run first because it creates pdialog and handler, which the listeners and
		// startJson's worker thread rely on.
		init();
		add_listener();
		try {
			startJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在加载，请等待...");
		listview_sign = (ListView) findViewById(R.id.listview_sign);
		edit_sign= (ImageView) findViewById(R.id.edit_sign);
		iv_sign = (ImageView) findViewById(R.id.iv_sign);
		tv_sign = (LinearLayout) findViewById(R.id.tv_sign);
		sign_layout = (LinearLayout) findViewById(R.id.sign_layout);
		sign_layout.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		commit = (LinearLayout) findViewById(R.id.commit);
		pay_count = (TextView) findViewById(R.id.pay_count);
		name = (TextView) findViewById(R.id.name);
		department = (TextView) findViewById(R.id.department);
		select_agree = (TextView) findViewById(R.id.select_agree);
		agree = (CheckBox) findViewById(R.id.agree);
		agree_add_commit = (CheckBox) findViewById(R.id.agree_add_commit);
		refuse = (CheckBox) findViewById(R.id.refuse);
		remark_agree_edit = (EditText) findViewById(R.id.remark_agree_edit);
		select_agree_layout = (LinearLayout) findViewById(R.id.select_agree_layout);
		operate_layout = (LinearLayout) findViewById(R.id.operate_layout);
		listview = (ListView) findViewById(R.id.listview);
		listview2 = (ListView) findViewById(R.id.listview2);
		remark = (TextView) findViewById(R.id.remark);
		bank_number = (TextView) findViewById(R.id.bank_number);
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_man_name = (TextView) findViewById(R.id.bank_man_name);
		
		// Reuses the approver chosen last time, which onActivityResult copies into Constant, so
		// the forward target is prefilled.
		if(!"".equals(Constant.shenpi_man)){
			appname =Constant.shenpi_man ;
			select_agree.setText(Constant.shenpi_man);
			ID =Constant.shenpi_man_ID ;	
		}

		// The Handler is created on the main thread, so every message is handled there and may
		// touch views; worker threads only send codes 1 to 4.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Code 1 covers any network or parse failure: it reports the error and hides the
				// progress dialog.
				case 1:
					Toast.makeText(BillShenpiAlterActivity.this, "对不起，网络连接异常", Toast.LENGTH_LONG).show();
					dismiss();
					break;
				// Code 2 means the submit finished: it shows the server's reply text, sets the
				// list-type flag to 7 and closes this screen.
				case 2:
					Toast.makeText(BillShenpiAlterActivity.this, toast, Toast.LENGTH_LONG).show();
					Constant.chaichai_list_type2=7;
					finish();
					dismiss();
					break;
				// Code 3 means the record is loaded into map, and the lists and text fields are
				// built from it.
				case 3:
					try {
						listMap = JsonUtil.jsonListMap(map.get("Ex_BillList")
								.toString());
						// The total is the float sum of each row's Cb_Money, so rows of 12.5 and
						// 7.5 show ￥20.0.
						float f = 0;
						for (int i = 0; i < listMap.size(); i++) {
							f = f
									+ Float.parseFloat(listMap.get(i)
											.get("Cb_Money").toString());
						}
						pay_count.setText("￥" + f);
						adapter = new BillShenpiDetailAdapter(
								BillShenpiAlterActivity.this, listMap
										, R.layout.bill_shenpi_detail_item, (String[]) null,
										(int[]) null);
						listview.setAdapter(adapter);
						Utility.setListViewHeightBasedOnChildren(listview);
						
						List<String[]> strr = new ArrayList<String[]>() ;
						// Cc_Log holds entries separated by '#', each made of fields separated by
						// '|', so "a|b#c|d" becomes rows {a,b} and {c,d}. An empty log hides the
						// sign list and leaves strr empty.
						if(!"".equals(map.get("Cc_Log").toString())){
							listview_sign.setVisibility(View.VISIBLE);
						String[] logEntries =map.get("Cc_Log").toString().split("\\#");
				
						for(int i =0;i<logEntries.length;i++)
						{
						strr.add(i, logEntries[i].split("\\|"));
						}						
				        adapter2 = new BillShenqingShenpiContentAdapter(
								BillShenpiAlterActivity.this, strr);
				        listview_sign.setAdapter(adapter2);
						}
						else //隐藏listview
						{
						listview_sign.setVisibility(View.GONE);
						}
						// 签名入口
						if("1".equals(map.get("Cc_State").toString())){
						// A Cc_State of "1" hides the signature entry; any other state shows it.
						tv_sign.setVisibility(View.GONE);
						}
						else
						{
							tv_sign.setVisibility(View.VISIBLE);
						}
						
						// State "0" hides the second list; otherwise it gets its own adapter over
						// the same log rows as listview_sign.
						if("0".equals(map.get("Cc_State").toString())){
							listview2.setVisibility(View.GONE);
						}
						else
						{
						adapter2 = new BillShenqingShenpiContentAdapter(
								BillShenpiAlterActivity.this, strr);
						listview2.setAdapter(adapter2);
						}
						Utility.setListViewHeightBasedOnChildren(listview2);
						Utility.setListViewHeightBasedOnChildren(listview_sign);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// These fields are set outside the try, so they still fill in when building
					// the lists throws.
					name.setText(map.get("Cc_Name").toString());
					department.setText(map.get("Cc_Depart").toString());
					remark.setText(map.get("Cc_ApplyMark").toString());
					number =map.get("Cc_BankNo").toString();
					
					// 卡号中间部分用*遮盖
					StringBuffer buffer = new StringBuffer();
					// Keeps the first three and last four characters and puts stars in between. A
					// 16-digit "6222021234567890" gets 16-7 = 9 stars and shows as
					// "622*********7890". A non-empty number shorter than four characters leaves
					// the buffer empty.
					if (number.length() >= 4) {
						buffer.append(number.substring(0, 3));
						for(int i=0;i<number.length()-7;i++){
							buffer.append("*");
						}
						buffer.append(number.substring(number.length()-4,number.length()));
					}
					bank_number.setText(""
							.equals(number) || number==null ? "未选择银行卡":buffer);
					bank_name.setText(""
							.equals(map.get("Cc_BankAddr").toString()) ? "未选择银行卡":map.get("Cc_BankAddr").toString());
					bank_man_name.setText(""
							.equals(map.get("Cc_CardName").toString()) ? "未选择银行卡":map.get("Cc_CardName").toString());
					// State "1" also hides the approval options and the commit button, which
					// leaves the record read-only.
					if ("1".equals(map.get("Cc_State").toString())) {
						operate_layout.setVisibility(View.GONE);
						commit.setVisibility(View.GONE);
					}
					dismiss();
					break;
				// Code 4 means the signature upload ended, whatever the outcome, and it only hides
				// the progress dialog.
				case 4:
					dismiss();
					break;

				default:
					break;
				}

			};
		};
	}

	// 主要数据
	private void startJson() throws Exception {
		// The dialog is shown before the thread starts and is dismissed by message 1 or 3.
		pdialog.show();
		pis =null;
		pis = new ArrayList<PropertyInfo>();
		JSONObject json =new JSONObject();
		try {
			// The request is a single sItem property holding JSON built from the iMid and sId
			// extras this screen was started with.
			json.put("iMid", getIntent().getStringExtra("iMid"));
			json.put("sId", getIntent().getStringExtra("sId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi = new PropertyInfo();
		pi.setName("sItem");
		pi.setValue(json.toString());
		pis.add(pi);
		
		new Thread(new Runnable() {

					public void run() {
						try {
							String result = LoadData.getDatasBill("Fanj_Clear_Info",
									pis);
							JSONObject jsonObject = new JSONObject(result);
							System.out.println("result=" + result);

							// map is assigned here, off the main thread, and the handler reads it
							// only after message 3 arrives.
							map = JsonUtil
									.jsonMap(jsonObject.getString("V")
											.toString());

							handler.sendEmptyMessage(3);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}

					}
				}).start();

	};
	// 处理申请
	private void json() throws Exception {
		// pis must be rebuilt from the current checkbox state before the worker thread reads it.
		init_pis();
		new Thread(new Runnable() {
			public void run() {
				try {
					String result = LoadData.getDatasBill(
							"Fanj_Clear_Chuli", pis);
					JSONObject jsonObject = new JSONObject(result);
					// The V member of the reply is the text that message 2 shows.
					toast = jsonObject.getString("V").toString();
					System.out.println("toast=" + toast);
					System.out.println("result=" + result);

					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}

			}
		}).start();

	};
	/**
	 * Checks isShowing first, so messages that arrive after the dialog has closed do nothing.
	 */
	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
	//获取审批人员返回的Id和名字
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 3 comes from select_agree_layout. The pick is stored in fields for this
		// submit and in Constant for the next time this screen opens. A null intent keeps the
		// previous approver.
		case 3:
		if(data!=null){
			appname =data.getStringExtra("name");
			ID =data.getStringExtra("ID");
			select_agree.setText(appname);
			Constant.shenpi_man =data.getStringExtra("name");
			Constant.shenpi_man_ID =data.getStringExtra("ID");
		}
			break;

		}
	}
		

	private void init_pis() {
		pis =null;
		pis =new ArrayList<PropertyInfo>();
		JSONObject json =new JSONObject();
		try {
			// iMid comes from the loaded record, so this needs message 3 to have filled map first.
			// iState and sContent follow the checked box, iAid is the logged-in user, and iMgr is
			// set only when forwarding.
			json.put("iMid", map.get("Cc_Mid").toString());
			json.put("iState", checkbox_select());
			json.put("sId", getIntent().getStringExtra("sId"));
			json.put("iAid", SysApplication.getInstance().getLogin_message()
					.getM_ID());
			json.put("sContent", remark_select());
			json.put("iMgr", ID());
			// Holds the "E" field of the last successful signature upload (R above 0). It stays
			// "" until one succeeds, and a failed upload leaves the previous value in place.
			json.put("sQm", toastImage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pi("sItem", json.toString());
	}
	
	/**
	 * The approver ID is sent only with approve-and-forward; the other choices send "".
	 */
	private String ID(){
		return agree_add_commit.isChecked()?ID :"";
	}
	private String appname(){
		return agree_add_commit.isChecked()?appname:"";
	}

	/**
	 * Maps the checked box to a state code: agree gives 2, refuse gives 3, approve-and-forward
	 * gives 1, and none gives "". onClick keeps at most one box checked.
	 */
	private String checkbox_select() {
		return agree.isChecked() ? "2" : refuse.isChecked() ? "3" 
				: agree_add_commit.isChecked() ? "1" : "";
	}
	/**
	 * Any checked box sends the remark text; with none checked the remark is "".
	 */
	private String remark_select(){
		return agree.isChecked() ? remark_agree_edit.getText().toString() 
				: refuse.isChecked() ? remark_agree_edit.getText().toString()
				:  agree_add_commit.isChecked() ? remark_agree_edit.getText().toString() : "";													
	}

	/**
	 * Appends to whatever list pis currently points at, so callers reset pis first.
	 */
	private void pi(String name, Object value) {
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);

	}

	private void add_listener() {
		back.setOnClickListener(this);
		commit.setOnClickListener(this);
		refuse.setOnClickListener(this);
		agree.setOnClickListener(this);
		agree_add_commit.setOnClickListener(this);
		select_agree_layout.setOnClickListener(this);
		// Both the pencil icon and the sign entry open the write pad, while iv_sign goes through
		// onClick to show the signature enlarged.
		edit_sign.setOnClickListener(signListener);
		tv_sign.setOnClickListener(signListener);
		iv_sign.setOnClickListener(this);
	}
	public Dialog getDialog() {
		// Shows the signature's current drawable in a dialog, and tapping the image closes it.
		final Dialog dialog = new Dialog(this,R.style.MyDialog);
		dialog.setContentView(R.layout.camaradialog_white);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
		imageView.setImageDrawable(iv_sign.getDrawable());
		imageView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Writes mSignBitmap as a quality-100 PNG to the root of external storage, named by the
	 * current time in milliseconds. It returns that path whether or not the write succeeded.
	 */
	private String createFile() {
		String _path = null;
		ByteArrayOutputStream baos = null;
		String sign_dir = Environment.getExternalStorageDirectory()
				+ File.separator;
		_path = sign_dir + System.currentTimeMillis() + ".png";
		try {
			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				new FileOutputStream(new File(_path)).write(photoBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}

	//响应返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on the key-down event and consumes it, so the default back handling does not run.
		// Like the back button, it sets the list-type flag to 7 before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
        Constant.chaichai_list_type =7 ;  
		finish();
		return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 将Bitmap转换成String
	 */
	public String Bitmap2StrByBase64(Bitmap bit){
		 ByteArrayOutputStream bos=new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 40 has no effect. Base64.DEFAULT output
		// includes line breaks.
		bit.compress(Bitmap.CompressFormat.PNG, 40, bos);
		byte[] bytes=bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	private void upload_bitmap(Bitmap bitmap) {
		final String upload_str = Bitmap2StrByBase64(bitmap);
		// This message is not reset afterwards, so a later agree or refuse submit shows the upload
		// text.
		pdialog.setMessage("正在上传图片");
		pdialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// pis is rebuilt on the worker thread, and the eight parm values are added in this
				// order.
				pis =null;
				pis =new ArrayList<PropertyInfo>();
				
				 pi("parm0","png");
				 pi("parm1","YOUR_APP_ID");
				 pi("parm2","sample_user");
				 pi("parm3","YOUR_PASSWORD");
				 pi("parm4",upload_str);
				 pi("parm5","AccountSign");
				 pi("parm6",false);
				 pi("parm7","");
				 
					try {
						String result = LoadData.getDatasImage(
								"UpLoadPicsFromString", pis);
						JSONObject jsonObject = new JSONObject(result);
						// Both the success path and the exception path end with message 4.
						if (jsonObject.optInt("R") > 0) {
							toastImage = jsonObject.getString("E").toString();
						}
						System.out.println("toastImage=" + toastImage);
						System.out.println("result=" + result);
							
						handler.sendEmptyMessage(4);					
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(4);
					}
					
			}
		}).start();
		
	};
	// 监听事件
	@Override
	public void onClick(View v) {
		Intent list_intent ;
		
		switch (v.getId()) {
		case R.id.back:
			Constant.chaichai_list_type =7 ;  
			finish();
			break;
		// At least one box must be checked. Forwarding also needs both an approver ID and a name;
		// otherwise a toast is shown and nothing is sent.
		case R.id.commit:
			if (!agree_add_commit.isChecked() && !refuse.isChecked()
					&& !agree.isChecked()) {
				Toast.makeText(this, "请选择审批项", Toast.LENGTH_LONG).show();
				break;
			}
			if (agree_add_commit.isChecked()) {
				if(!"".equals(ID) && !"".equals(appname)){
				try {
					pdialog.setMessage("正在提交审批，请等待...");
					pdialog.show();
					json();
				} catch (Exception e1) {
					e1.printStackTrace();
					dismiss();
				}
				}
				else
				{
					Toast.makeText(this, "请选择审批人", Toast.LENGTH_LONG).show();
				}
			} else {
				// Agree and refuse submit directly, and the dialog keeps whatever message was last
				// set.
				try {
					pdialog.show();
					json();
				} catch (Exception e) {
					e.printStackTrace();
					dismiss();
				}
			}
			break;
		// Each choice unchecks the other two. Only approve-and-forward shows the approver picker,
		// and unchecking it hides the picker again.
		case R.id.agree:
			agree_add_commit.setChecked(false);
			refuse.setChecked(false);
			select_agree_layout.setVisibility(View.GONE);
			break;
		case R.id.agree_add_commit:
			agree.setChecked(false);
			refuse.setChecked(false);
			select_agree_layout.setVisibility(View.VISIBLE);
			if (!agree_add_commit.isChecked()) {
				select_agree_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.refuse:
			agree.setChecked(false);
			agree_add_commit.setChecked(false);
			select_agree_layout.setVisibility(View.GONE);
			break;
		case R.id.select_agree_layout:
			// Opens the approver list with the user's Aid and type 3, and the choice comes back
			// through onActivityResult with request code 3.
			list_intent =new Intent(this,ChailvManagementAlterAddActivity.class);
			list_intent.putExtra("Tra_Aid", SysApplication.getInstance().getLogin_message().getM_Aid());
			list_intent.putExtra("type", "3");
			startActivityForResult(list_intent, 3);
			break;
			case R.id.iv_sign:
				dialog = getDialog();
				dialog.show();
				break;
			

		default:
			break;
		}
	}
	/**
	 * The write pad returns the drawn bitmap through refreshActivity. A non-null bitmap is shown
	 * and uploaded at once, and the signature area then replaces the sign entry even when the
	 * bitmap is null.
	 */
	private OnClickListener signListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			WritePadDialog writeTabletDialog = new WritePadDialog(
					BillShenpiAlterActivity.this,
					new DialogListener() {			
						@Override
						public void refreshActivity(Object object) {
							mSignBitmap = (Bitmap) object;
							iv_sign.setImageBitmap(mSignBitmap);
							if (mSignBitmap != null) {
								upload_bitmap(mSignBitmap);
							}
							sign_layout.setVisibility(View.VISIBLE);
							tv_sign.setVisibility(View.GONE);
						}
					}, getWindowManager().getDefaultDisplay());
			writeTabletDialog.show();
		}
	};

}
