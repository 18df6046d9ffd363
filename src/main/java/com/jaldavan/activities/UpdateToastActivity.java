/*
 * Shows an update notice and then either downloads and installs a new package or continues into
 * the app. The message text comes from the launching intent's "update_content" extra. The update
 * button shows a progress dialog and starts load_apk_file on a background thread. That thread
 * streams the file to external storage and reports to the main-thread handler with message codes 2
 * (progress), 1 (done) and 0 (failure); code 1 leads to update_application opening the installer.
 * The later button routes to LoginActivity or MainFragmentActivity, and the back key sends the
 * user to the home screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新提示
 */
public class UpdateToastActivity extends Activity implements View.OnClickListener {
	
	private TextView update_toast_content;
	private Button update_toast_now,update_toast_next;
	private Handler handler;
	private ProgressDialog progressDialog;
	/**
	 * File name shared by the download target and the install intent, so both always refer to the
	 * same file in the external storage root.
	 */
	private static final String UPDATE_APK = "flight_ticket.apk";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_toast);
		init();
		add_listener();
	}
	
	private void add_listener() {
		update_toast_now.setOnClickListener(this);
		update_toast_next.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume; assumes the launching intent has extras.
		update_toast_content.setText(getIntent().getExtras().getString("update_content"));
	}
	
	private void init(){
		update_toast_content = (TextView) findViewById(R.id.update_toast_content);
		update_toast_now = (Button) findViewById(R.id.update_toast_now);
		update_toast_next = (Button) findViewById(R.id.update_toast_next);
		
		// Created during onCreate, so the handler is bound to the main thread; its callbacks can
		// touch the dialog while the download thread only sends messages.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					// arg1 carries the percentage computed by the download loop.
					progressDialog.setProgress(msg.arg1);
					break;
				case 1:
					progressDialog.setProgress(100);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					//安装下载好的apk
					update_application();
					break;
				case 0:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					UtilCollection.show_toast(UpdateToastActivity.this, "抱歉，更新失败，请重新下载或者选择下次更新");
					break;
				default:
					break;
				}
				
			}
		};
	}
	
	/**
	 * 更新apk包
	 */
	protected void update_application() {
		Intent update_intent = new Intent(Intent.ACTION_VIEW);
		update_intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),UPDATE_APK)),
		                         "application/vnd.android.package-archive");
		// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the system
		// installer.
		startActivity(update_intent);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_toast_now:
			// A new dialog is made on each press; the handler dismisses it on message 1 or 0.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("正在下载");
			progressDialog.setMessage("请稍后...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
			load_apk_file("https://downloads.example/Download/App_Android_Install.apk");
			break;
		case R.id.update_toast_next:
			// Equivalent to having no login message or not being logged in; either way this screen
			// finishes after starting the next one.
			boolean is_open_app = SysApplication.getInstance().getLogin_message() == null ||
					(SysApplication.getInstance().getLogin_message() != null && !Constant.is_login);
			if (is_open_app) {
				Intent main_function_intent = new Intent(this, LoginActivity.class);
				startActivity(main_function_intent);
			}else{
				Intent next_intent = new Intent(this,MainFragmentActivity.class);
				startActivity(next_intent);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the key-down event of Back is handled: it sets Constant.is_login, sends the user to
		// the home screen, finishes, and returns true to consume the event; other keys fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			Constant.is_login = true;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * 加载apk文件
	 */
	private void load_apk_file(final String url){
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					
					HttpResponse httpResponse = httpClient.execute(get);
					// Any status other than 200 becomes an exception, so the catch block reports
					// failure with message 0.
					if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new java.io.IOException("HTTP " + httpResponse.getStatusLine().getStatusCode());
					}
					HttpEntity httpEntity = httpResponse.getEntity();
					// Can be negative when the server sends no content length.
					long length = httpEntity.getContentLength();
					
					inputStream = httpEntity.getContent();
					if (inputStream != null) {
						File file = new File(Environment
								.getExternalStorageDirectory(), UPDATE_APK);
						
						// Overwrites any earlier download with the same name.
						fileOutputStream = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int charb = -1;
						int count = 0;
						
						while ((charb = inputStream.read(b)) != -1) {
							fileOutputStream.write(b, 0, charb);
							count += charb;
							Message message = handler.obtainMessage(2, (count*100L/length));
							message.what = 2;
							// The long multiply avoids int overflow for large files; for example
							// 512000 of 1024000 bytes gives 51200000/1024000 = 50. A non-positive
							// length reports 0.
							message.arg1 = length > 0 ? (int)(count*100L/length) : 0;
							handler.sendMessage(message);
						}
					}
					fileOutputStream.flush();
					if(fileOutputStream != null){
						fileOutputStream.close();
					}
					if(inputStream != null){
						inputStream.close();
					}
					// Sent only after the streams are closed, so the installer opens the complete
					// file.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} finally {
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
					} catch (Exception ignored) {
					}
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception ignored) {
					}
				}
			}
		}).start();
	}
}
