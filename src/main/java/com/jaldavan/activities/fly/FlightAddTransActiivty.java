/*
 * Adds or edits a passenger, choosing the mode from the launching intent, and offers a popup of
 * three identity document types. Tapping the type row opens the popup at the row's screen height
 * and dims the window. The popup's dismiss callback restores full opacity. The right title button
 * finishes the screen while addChangeSuc is true.
 */
package com.jaldavan.activities.fly;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.widget.MyPopWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class FlightAddTransActiivty extends BasicActivity implements View.OnClickListener ,ItemClickIndexListener,
		PopupWindow.OnDismissListener{

	@ViewInject(R.id.edit_trans_name)
	private EditText edit_trans_name;
	@ViewInject(R.id.edit_flight_num)
	private EditText edit_flight_num;
	@ViewInject(R.id.rela_transType)
	private RelativeLayout rela_transType;
	@ViewInject(R.id.tx_trans_type)
	private TextView tx_trans_type;
	@ViewInject(R.id.img_name_warn)
	private ImageView img_name_warn;
	@ViewInject(R.id.tx_trans_childHint)
	private TextView tx_trans_childHint;

	private MyPopWindow myPopWindow;
	private List<String> stringList;

	private boolean addChangeSuc = true;// 修改或添加是否成功
	private Intent in;
	/**
	 * Set once by initDate: 0 when the "name" extra is missing or empty, otherwise 1, and the
	 * title text follows the same choice.
	 */
	private int type = 0;// 0--新增 1--修改

	/**
	 * 初始化数据
	 */
	private void initDate() {

		in = getIntent();
		if (TextUtils.isEmpty(in.getStringExtra("name"))) {
			type = 0;
			setTitleText("添加乘机人");
			setRightTitle("确定");
		} else {
			type = 1;
			setTitleText("编辑乘机人");
			setRightTitle("确定");
		}
		stringList = new ArrayList<String>();

		stringList.add("身份证");
		stringList.add("护照");
		stringList.add("驾驶证");
		// The activity is both the popup's item listener and its dismiss listener, so onDismiss
		// undoes the dimming however the popup closes.
		myPopWindow = new MyPopWindow(this, stringList, this);
		myPopWindow.setOnDismissListener(this);
	}
	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_flight_add_trans);
		initActionBarView();
		// Injection fills the annotated fields and click bindings before initDate runs and before
		// any click handler can use them.
		ViewUtils.inject(this);
		
		initDate();
		
	}


	/**
	 * popWindow显示
	 */
	private void showPopOnView(PopupWindow popWindow, View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// x is 0 and y is the parent's top edge on screen, so a row at y=400 puts the popup's
		// top-left corner at (0, 400).
		popWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1]);
	}

	@Override
	@OnClick({ R.id.id_7f090360, R.id.id_7f090870, R.id.id_7f0910bf })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rela_transType:
			// The guard stops a second show and a second dimming while the popup is already open.
			if (!myPopWindow.isShowing()) {
				showPopOnView(myPopWindow, rela_transType);
				backgroundAlpha(0.5f);
			}
			break;

		case R.id.img_name_warn:
			break;

		default:
			break;
		}

	}

	/**
	 * 验证输入是否正确
	 * */
	private boolean vorifyInput() {
		return true;

	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Applies to the whole window: 0.5 makes it half transparent and 1 restores it to fully
		// opaque.
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}


	@Override
	public void ClickItem(int position) {
	}

	@Override
	public void rightBtnClick() {
		if (addChangeSuc) {
			finish();
		}
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}

}
