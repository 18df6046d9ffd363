/*
 * Form that submits a note, an approver and bank details to a web service. On start it reuses the
 * approver cached in Constant.shenpi_man and Constant.shenpi_man_ID. If none is cached, it fetches
 * the approver list for the user's aid on a background thread and picks the entry whose Department
 * matches the user's. The approver can also be picked in ChailvManagementAlterAddActivity, which
 * returns it with request code 2. Commit builds a JSON item from the form and the launching
 * intent's extras and posts it on another thread. Worker threads only set fields and send
 * messages, and all UI work happens in the Handler.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.VoiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class BillMainAddActivity extends Activity implements View.OnClickListener{
	private ImageView back;
	private LinearLayout voice_recognition_layout,customer_type_layout;
	private TextView voice_recognition;
	private EditText  call_content;
	private TextView client_type;
	private Button commit;
	private PropertyInfo pi;
	/**
	 * Default text for message 2; a submit replaces it with the service's "V" field.
	 */
	private String toast = "出现异常";
	private List<PropertyInfo> pis;
	private Handler handler;
	private List<PropertyInfo> pis2;
	private List<Map<String, Object>> listMap;
	private ProgressDialog pdialog;
	Map<Integer, Object> map;
	/**
	 * The chosen approver's ID, sent as iLastMgr. It comes from the cache, the fetched list or the
	 * picker result.
	 */
	private String ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bill_main_add);
		init();
		add_listener();
	}
	private void init(){
		map = new HashMap<Integer, Object>();
		pis2=new ArrayList<PropertyInfo>();
		listMap = new ArrayList<Map<String,Object>>();
		Intent mIntent = getIntent();
		
		Bundle bundle = mIntent.getExtras();
		pdialog = new ProgressDialog(this);
		pdialog.setTitle("提示");
		voice_recognition_layout = (LinearLayout) findViewById(R.id.voice_recognition_layout);
		voice_recognition = (TextView) findViewById(R.id.voice_recognition);
		
		back = (ImageView)findViewById(R.id.back);
		call_content = (EditText) findViewById(R.id.call_content);
		client_type = (TextView) findViewById(R.id.client_type);
		commit = (Button) findViewById(R.id.commit);
		customer_type_layout = (LinearLayout) findViewById(R.id.customer_type_layout);
		// Message codes: 1 is a network or service error, 2 is a finished submit and 3 is a loaded
		// approver list. The Handler is created here on the main thread, so handleMessage runs
		// there.
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) 
			{
	    	super.handleMessage(msg);
	    	switch(msg.what)
	    	{
	    	case 1:
	    		Toast.makeText(BillMainAddActivity.this, "对不起，网络服务异常", Toast.LENGTH_LONG).show();
	    		dismiss();
	    	break;
	    	case 2:
	    		// The screen finishes after any reply that parsed, showing the service's text
	    		// whatever it says.
	    		Toast.makeText(BillMainAddActivity.this, toast, Toast.LENGTH_LONG).show();
	    		finish();
	    		dismiss();
	    	break;
	    	case 3:
	    		dismiss();
	    		// If several entries match the user's department, the last one wins. If none
	    		// matches, the label stays empty and commit refuses until an approver is picked.
	    		for (int i = 0; i < listMap.size(); i++) {
					if (listMap.get(i).get("Department").toString().equals(SysApplication.getInstance().getLogin_message().getM_Department())) {
						client_type.setText(listMap.get(i).get("Name").toString());
						ID = listMap.get(i).get("ID").toString();
						Constant.shenpi_man = listMap.get(i).get("Name").toString();
						Constant.shenpi_man_ID = listMap.get(i).get("ID").toString();
						
					}
					
				}
	    	default:
	    	break;	
	    	}
	    }
	    };
		
		try {
			
			// The cache is static, so an empty value means no approver has been chosen yet in this
			// process. Later openings skip the fetch.
			if ("".equals(Constant.shenpi_man)) {
				jsonStart();
			}else {
				client_type.setText(Constant.shenpi_man);
				ID = Constant.shenpi_man_ID;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	private void jsonStart() throws Exception {
		pdialog.setMessage("正在加载，请等待...");
		pdialog.show();
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("_aid");
		pi2.setValue(SysApplication.getInstance().getLogin_message().getM_Aid());
		pis2.add(pi2);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result = LoadData.getDatas("Fanj_Apper_List",pis2);
					JSONObject jsonObject = new JSONObject(result);
					// An R value of "0" is treated as failure and routed to message 1. Any other
					// value means E holds the JSON list that fills listMap.
					if ("0".equals(jsonObject.getString("R").toString())) {
						toast=jsonObject.getString("E").toString();
						handler.sendEmptyMessage(1);
					} else {
						// listMap is replaced before message 3 is sent, so handleMessage reads the
						// new list.
						listMap=JsonUtil.jsonListMap(jsonObject.getString("E").toString());
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}).start();

		
	}
	private void json() throws Exception {
		init_pis();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result = LoadData.getDatasBill("Fanj_Clear_Edit",pis);
					JSONObject jsonObject = new JSONObject(result);
					// A reply without V throws here and falls to message 1. That dismisses the
					// dialog but keeps the form open for another try.
					toast=jsonObject.getString("V").toString();
					System.out.println("toast="+toast);
					System.out.println("result="+result);
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}).start();

	}

	private void dismiss() {
		// The guard makes a repeated dismiss harmless.
		if (pdialog.isShowing()) 
		{
			pdialog.dismiss();	
		}
	}
	private void add_listener(){
		back.setOnClickListener(this);
		customer_type_layout.setOnClickListener(this);
		commit.setOnClickListener(this);
		
		voice_recognition_layout.setOnClickListener(this);
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {     
        // This code matches the startActivityForResult call in onClick. If data is null, the
        // previous approver is kept; the result code itself is not checked.
        case 2:       
            if(data == null)
            {
                return;
            }     
            try {
				ID = data.getStringExtra("ID");
				client_type.setText(data.getStringExtra("name"));
				Constant.shenpi_man = data.getStringExtra("name");
				Constant.shenpi_man_ID = data.getStringExtra("ID");
			} catch (Exception e2) {
				e2.printStackTrace();
			}   
           } 
    }  
	
	private void init_pis() 
	{            
		// The list is rebuilt on every commit, so a second submit does not carry an earlier sItem
		// along.
		pis = null; 
		
		pis = new ArrayList<PropertyInfo>();	
		// sId is fixed at "0". sCbIDs and the bank fields come from the launching intent's extras
		// strId, bank_number, bank_name and bank_man_name.
		JSONObject json = new JSONObject();
		try {
			json.put("iMid", SysApplication.getInstance().getLogin_message().getM_ID());
			json.put("sId", "0");
			json.put("sCbIDs", getIntent().getStringExtra("strId"));
			json.put("sApplyMark", call_content.getText().toString());
			json.put("iLastMgr", ID);
			json.put("sBankNo", getIntent().getStringExtra("bank_number"));
			json.put("sBankAddr", getIntent().getStringExtra("bank_name"));
			json.put("sCardName", getIntent().getStringExtra("bank_man_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		} 		
		// The whole object goes to the service as one string property named sItem.
		pi("sItem", json.toString());
		Log.i("json.toString()...",json.toString());
	}
	private void pi(String name, Object value)
	{
		pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);	
		pis.add(pi);			
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		
		// Back is handled on key down rather than key up. It clears SysApplication.refresh and
		// finishes, while other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) 
		{
			SysApplication.refresh=false;		
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			SysApplication.refresh = false;
			finish();
		break;
		case R.id.customer_type_layout:
			Intent intent = new Intent(BillMainAddActivity.this, ChailvManagementAlterAddActivity.class);
			intent.putExtra("Tra_Aid",SysApplication.getInstance().getLogin_message().getM_Aid());
			intent.putExtra("type","2");
			startActivityForResult(intent, 2); 
		break;
		case R.id.voice_recognition_layout:
			VoiceUtil vu = new VoiceUtil(BillMainAddActivity.this, call_content,voice_recognition,true,true);
			vu.click_event();
			break;
		case R.id.commit:
			// The approver label decides whether commit proceeds, so a blank or whitespace label
			// blocks it.
			if ("".equals(client_type.getText().toString().trim())) {
				Toast.makeText(this, "请选择上报人", Toast.LENGTH_LONG).show();
			}else {
				try {
					pdialog.setMessage("正在提交，请等待...");
					pdialog.show();
					// The dialog shown above is dismissed by the Handler when message 1 or 2
					// arrives.
					json();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		break;
		}
	}

}
