/*
 * Lets the user type a guest name and returns it when the right title button is pressed.
 */
package com.jaldavan.activities.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EditByHotelPeopleActiivty extends BasicActivity {

	@ViewInject (R.id.edit_hotel_name)private EditText edit_hotel_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_add_person);
		initActionBarView();
		// Injection comes after setContentView so edit_hotel_name is found in the inflated layout.
		ViewUtils.inject(this);
		setTitleText("填写入住人");
		setRightTitle("确定");
	}
	
	@Override
	public void rightBtnClick() {
		super.rightBtnClick();
		// A blank or whitespace-only entry is ignored and the screen stays open; otherwise the
		// untrimmed text is returned under "name" with RESULT_OK.
		if (!edit_hotel_name.getText().toString().trim().equals("")) {
			Intent intent = new Intent();
			intent.putExtra("name", edit_hotel_name.getText().toString());
			setResult(RESULT_OK,intent);
			finish();
		}
	}

}
