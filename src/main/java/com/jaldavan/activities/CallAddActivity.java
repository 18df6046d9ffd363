/*
 * Records a sales visit. The user picks a client from a result screen and may take a photo, which
 * is PNG-encoded, Base64-encoded and uploaded right away. Submitting sends the form as a
 * single-quoted JSON-like string. Network calls run on plain threads that write the shared toast,
 * toastR and Vis_Pics fields and then signal the main-thread handler, which closes the progress
 * dialog and shows the message. Vis_Pics is filled only when an upload reply arrives, so a submit
 * before then sends it empty.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.LoadData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kobjects.base64.Base64;
import org.ksoap2.serialization.PropertyInfo;

/*
 * 功  能：拜访登记
 * The client comes from CallSelectClientActivity (result code 2 with Cus_ID and Cus_Name), the
 * photo from the camera, uploaded to the "baifang" folder. The record is saved through
 * Fanj_MerCusVisitEdit with the Vis_ fields that the visit list and detail screens read. The list
 * screen opens it with type "0" (添加), the only mode, so Vis_ID is always '0'.
 */
public class CallAddActivity extends Activity implements View.OnClickListener {

	private ImageView back, picture;
	private TextView company, camera_btn, yes;
	private EditText location, type, summarize;
	private ProgressDialog pdialog;
	private Handler handler;
	/**
	 * Parameter list being built. pi adds to whichever list was last assigned here, so each
	 * request starts a new one.
	 */
	private List<PropertyInfo> pis;
	private String Cus_ID = "";
	/**
	 * The picture address the upload returns, sent as Vis_Pics.
	 */
	private String Vis_Pics = "";
	/**
	 * Base64 text of the last photo, built in onActivityResult and sent as parm4.
	 */
	private String uploadBuffer = "";
	/**
	 * Message the handler shows. The worker threads set it before they send a message, and it
	 * starts as the network-error text.
	 */
	private String toast = "对不起，网络异常";
	/**
	 * Result text of the last save. "1" closes the screen.
	 */
	private String toastR = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_add);
		init();
		back.setOnClickListener(this);
		company.setOnClickListener(this);
		camera_btn.setOnClickListener(this);
		yes.setOnClickListener(this);
	}

	private void init() {
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		pdialog.setMessage("正在提交，请等待...");
		back = (ImageView) findViewById(R.id.back);
		picture = (ImageView) findViewById(R.id.picture);
		company = (TextView) findViewById(R.id.company);
		camera_btn = (TextView) findViewById(R.id.camera_btn);
		yes = (TextView) findViewById(R.id.yes);
		location = (EditText) findViewById(R.id.location);
		type = (EditText) findViewById(R.id.type);
		summarize = (EditText) findViewById(R.id.summarize);
		// 当前定位地址
		location.setText(Constant.convert_address);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message closes the progress dialog, whether it ends an upload or a save.
				dismiss();
				switch (msg.what) {
				// 1 网络异常或照片上传返回, 2 提交返回
				case 1:
					Toast.makeText(CallAddActivity.this, toast, Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(CallAddActivity.this, toast, Toast.LENGTH_LONG).show();
					// The list screen reloads in onStart, since chaichai_list_type is left at 0.
					if ("1".equals(toastR)) {
						finish();
					}
					break;
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the camera, and without an output file the thumbnail bitmap comes back in
		// the "data" extra.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			Bitmap bmp = (Bitmap) data.getExtras().get("data");
			picture.setImageBitmap(bmp);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			uploadBuffer = new String(Base64.encode(baos.toByteArray()));
			// The dialog stays up until the upload thread's message arrives.
			pdialog.show();
			jsonImage();
		} else if (resultCode == 2 && data != null) {
			Cus_ID = data.getStringExtra("Cus_ID");
			company.setText(data.getStringExtra("Cus_Name"));
		}
	}

	/**
	 * Uploads the photo as ClientAddActivity does; the E text of the reply is the picture address.
	 */
	private void jsonImage() {
		pis = new ArrayList<PropertyInfo>();
		pi("parm0", "png");
		pi("parm1", "13780");
		pi("parm2", "demo_user");
		pi("parm3", "PASSWORD_PLACEHOLDER");
		pi("parm4", uploadBuffer);
		pi("parm5", "baifang");
		pi("parm6", false);
		pi("parm7", "");
		// Held in a final local so the thread keeps this list even if a later request reassigns
		// pis.
		final List<PropertyInfo> upload = pis;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(LoadData.getDatasImage("UpLoadPicsFromString", upload));
					toast = jsonObject.getString("E");
					// A missing or non-positive R leaves Vis_Pics as it was, because optInt gives
					// 0. E is shown either way.
					if (jsonObject.optInt("R") > 0) {
						Vis_Pics = toast;
					}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					toast = "照片上传失败";
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Saves the visit. toast and toastR are set before the message is sent.
	 */
	private void json() {
		pis = new ArrayList<PropertyInfo>();
		pi("_aid", SysApplication.getInstance().getLogin_message().getM_Aid());
		pi("_mid", SysApplication.getInstance().getLogin_message().getM_ID());
		pi("_query", query());
		// Held in a final local, as in jsonImage, so the thread keeps this list.
		final List<PropertyInfo> save = pis;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject(LoadData.getDatas("Fanj_MerCusVisitEdit", save));
					toast = jsonObject.getString("E");
					// getString throws when R is missing, which leads to the network-error message
					// instead.
					toastR = jsonObject.getString("R");
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					toast = "对不起，网络异常";
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private String query() {
		// Vis_ID '0' makes this an add. Vis_Class is always '0', and the typed text goes to
		// Vis_ClassName. Each user value passes through esc, so it's is sent as it\'s.
		return "{'Vis_ID':'0',"
				+ "'Vis_Aid':'" + esc(SysApplication.getInstance().getLogin_message().getM_Aid()) + "',"
				+ "'Vis_Mid':'" + esc(SysApplication.getInstance().getLogin_message().getM_ID()) + "',"
				+ "'Vis_Mname':'" + esc(SysApplication.getInstance().getLogin_message().getM_RealName()) + "',"
				+ "'Vis_CusID':'" + esc(Cus_ID) + "',"
				+ "'Vis_CusName':'" + esc(company.getText().toString()) + "',"
				+ "'Vis_Addr':'" + esc(location.getText().toString()) + "',"
				+ "'Vis_Pics':'" + esc(Vis_Pics) + "',"
				+ "'Vis_Class':'0',"
				+ "'Vis_ClassName':'" + esc(type.getText().toString()) + "',"
				+ "'Vis_Content':'" + esc(summarize.getText().toString()) + "'}";
	}

	/**
	 * 转义反斜杠和单引号
	 */
	private static String esc(String value) {
		// String.valueOf turns null into "null". Backslashes are doubled before quotes are
		// escaped, so a\' becomes a\\\'. Doing the quotes first would double the new backslash and
		// leave the quote bare.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Adds to the current pis list, so it must be called only after pis has been reassigned for
	 * the request.
	 */
	private void pi(String name, Object value) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		pis.add(pi);
	}

	private void dismiss() {
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// 返回时列表不重新加载
			Constant.chaichai_list_type = 7;
			finish();
			break;
		case R.id.company:
			// Request code 2. onActivityResult reads the reply by its result code.
			startActivityForResult(new Intent(this, CallSelectClientActivity.class), 2);
			break;
		case R.id.camera_btn:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.yes:
			// Only the client and the content are required. Photo, location and type may be empty.
			if ("".equals(Cus_ID)) {
				Toast.makeText(this, "请选择客户", Toast.LENGTH_LONG).show();
			} else if ("".equals(summarize.getText().toString().trim())) {
				Toast.makeText(this, "请填写拜访内容", Toast.LENGTH_LONG).show();
			} else {
				pdialog.show();
				json();
			}
			break;
		}
	}
}
