/*
 * Edits an existing contact passed in as the serializable "contacter" extra, reusing the
 * add-contact layout prefilled with its name and phone. Saving writes both fields into that object
 * and updates it through ContactersDao. On success it returns result code 2 with "add" set to
 * true, while a -1 from the update shows an error toast. The header icons go back, place a call,
 * or return to the main screen.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaldavan.dao.ContactersDao;
import com.jaldavan.domain.Contacter;
import com.jaldavan.utils.UtilCollection;

public class EditContacterActivity extends Activity implements View.OnClickListener {
	private EditText et_name, et_tel;
	private Button btn;

	private Contacter contacter;

	private ContactersDao dao;
	public static final int RESULTCODE = 102;

	private ImageView add_contacter_back, add_contacter_call, add_contacter_mainpage;

	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_contacter);

		Bundle extras = getIntent().getExtras();
		// The starting intent must carry a "contacter" extra, because its fields fill the inputs
		// right away.
		contacter = (Contacter) extras.getSerializable("contacter");

		et_name = (EditText) findViewById(R.id.add_contacter_name);
		et_name.setText(contacter.getName());

		et_tel = (EditText) findViewById(R.id.add_contacter_tel);
		et_tel.setText(contacter.getTel());

		btn = (Button) findViewById(R.id.add_contacter_btn);
		add_contacter_back = (ImageView) findViewById(R.id.add_contacter_back);
		add_contacter_call = (ImageView) findViewById(R.id.add_contacter_call);
		add_contacter_mainpage = (ImageView) findViewById(R.id.add_contacter_mainpage);

		add_contacter_back.setOnClickListener(this);
		add_contacter_call.setOnClickListener(this);
		add_contacter_mainpage.setOnClickListener(this);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString();
				String tel = et_tel.getText().toString();
				// Both values must be non-empty; they are not trimmed, so text made only of spaces
				// counts as filled in.
				if (name != null && !"".equals(name) && tel != null && !"".equals(tel)) {
					dao = new ContactersDao(EditContacterActivity.this);
					contacter.setName(name);
					contacter.setTel(tel);
					long count = dao.update(contacter);
					// Only -1 is treated as a failed update; any other count closes the screen.
					if (count == -1) {
						Toast.makeText(EditContacterActivity.this, "数据编辑失败", Toast.LENGTH_LONG).show();
					} else {

						// Reusing the starting intent returns the caller's own extras plus "add".
						Intent intent = getIntent();
						intent.putExtra("add", true);
						setResult(2, intent);
						finish();
					}

				} else {
					Toast.makeText(EditContacterActivity.this, "姓名和手机号不能为空", Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.add_contacter_back:
			finish();
			break;
		// 拨打电话
		case R.id.add_contacter_call:
			UtilCollection.call(this);
			break;
		// 进入主界面
		case R.id.add_contacter_mainpage:
			Intent mainpage_intent = new Intent(this, MainFragmentActivity.class);
			// With CLEAR_TOP, if the main activity is already in the task, the activities above it
			// are finished.
			mainpage_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;
		default:
			break;
		}
	}
}
