/*
 * Shows the record held in Constant.chuchai_list_details, filling each text view from a key of
 * that map. The approval time, opinion and status line are cut out of the Go_AuditCon text, and
 * Go_Audit chooses which status line is shown. Leaving through the back button or the back key
 * sets Constant.chaichai_list_type to 7, so ChailvWaichuListActivity skips one reload in its next
 * onStart.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.global.Constant;

import java.util.HashMap;
import java.util.Map;

public class ChailvWaichuListDetailActivity extends Activity implements View.OnClickListener{
	private ImageView back;//返回 
	private TextView name,shenpi_time,shenpi_idea,shenpi_state,shenqing_time,shenpi_name,
	date,start_time,end_time,reason;
	private Map<String, Object> map = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chailv_waichu_detail);
		init();
		add_listener();
	}

	private void init() {
		back = (ImageView)findViewById(R.id.back);
		shenpi_name = (TextView)findViewById(R.id.shenpi_name);
		name = (TextView)findViewById(R.id.name);
		shenpi_time = (TextView)findViewById(R.id.shenpi_time);
		shenpi_idea = (TextView)findViewById(R.id.shenpi_idea);
		shenpi_state = (TextView)findViewById(R.id.shenpi_state);
		shenqing_time = (TextView)findViewById(R.id.shenqing_time);
		date = (TextView)findViewById(R.id.date);
		start_time = (TextView)findViewById(R.id.start_time);
		end_time = (TextView)findViewById(R.id.end_time);
		reason = (TextView)findViewById(R.id.reason);
		// Every key read below must be present in this map, because each value is turned into text
		// with toString.
		map = Constant.chuchai_list_details;
		shenqing_time.setText(map.get("Go_Addtimes").toString());
		name.setText(map.get("Go_Mname").toString());
		shenpi_name.setText(map.get("Go_AuditName").toString());
		// Go_AuditCon is split on | and #: for p0|p1|p2|OK|T1 T2#x the time shown is T1 T2 and the
		// opinion is OK. An empty Go_AuditCon leaves both views blank.
		shenpi_time.setText("".equals(map.get("Go_AuditCon").toString())?"":map.get("Go_AuditCon").toString().split("\\|")[4].split("\\#")[0]);
		shenpi_idea.setText("".equals(map.get("Go_AuditCon").toString())?"":map.get("Go_AuditCon").toString().split("\\|")[3]);
		// Go_Audit 1, 3 and 2 give the approved, passed-to-superior and not-approved texts, each
		// prefixed with T1, the part of the time before its first space; 0 shows the pending text,
		// and any other value leaves the view unchanged.
		if("1".equals(map.get("Go_Audit").toString())){
			shenpi_state.setText("".equals(map.get("Go_AuditCon").toString())?"":map.get("Go_AuditCon").toString().split("\\|")[4].split("\\#")[0].split(" ")[0]+" "+map.get("Go_AuditName").toString()+"已批准");
		}else if("3".equals(map.get("Go_Audit").toString())){
			shenpi_state.setText("".equals(map.get("Go_AuditCon").toString())?"":map.get("Go_AuditCon").toString().split("\\|")[4].split("\\#")[0].split(" ")[0]+" "+"已提交上级"+map.get("Go_AuditName").toString()+"审批");
		}else if("2".equals(map.get("Go_Audit").toString())){
			shenpi_state.setText("".equals(map.get("Go_AuditCon").toString())?"":map.get("Go_AuditCon").toString().split("\\|")[4].split("\\#")[0].split(" ")[0]+" "+map.get("Go_AuditName").toString()+"未批准");
		}else if("0".equals(map.get("Go_Audit").toString())){
			shenpi_state.setText("待审批");
		}
		date.setText(map.get("Go_Date").toString());
		start_time.setText(map.get("Go_Stime").toString());
		end_time.setText(map.get("Go_Etime").toString());
		reason.setText(map.get("Go_Content").toString());
	}

	private void add_listener() {
		back.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the key-down event. Returning true keeps the back key from being handled
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			Constant.chaichai_list_type = 7;
			finish();
		} else
			return super.onKeyDown(keyCode, event);
		return true; // 这里应该return true，防止触发其他项目
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			Constant.chaichai_list_type = 7;
			finish();
			break;
		}
	}
}
