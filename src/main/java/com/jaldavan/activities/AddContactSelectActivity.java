/*
 * Screen for adding a contact. The add button checks that name and phone are filled in, then
 * stores a Contacter tagged with the logged-in user's ID through ContactersDao. On success it
 * returns RESULTCODE with an "add" flag to the caller and finishes. The back, call and home icons
 * share onClick: back finishes, call delegates to UtilCollection.call, and home returns to
 * MainFragmentActivity.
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

public class AddContactSelectActivity extends Activity implements View.OnClickListener {

	private EditText et_name, et_tel;
	private Button btn;
	private ContactersDao dao;
	private ImageView add_contacter_back;
	private ImageView add_contacter_call;
	private ImageView add_contacter_mainpage;
	/**
	 * The caller checks for this code to learn that a contact was added; it is set only after a
	 * successful insert.
	 */
	public static final int RESULTCODE=102;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_contacter);
		et_name = (EditText) findViewById(R.id.add_contacter_name);
		et_tel = (EditText) findViewById(R.id.add_contacter_tel);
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

				Contacter c = new Contacter();
				// Both fields must be non-empty; text made only of spaces still passes this check.
				if (name != null && !"".equals(name) && tel != null
						&& !"".equals(tel)) {
					dao = new ContactersDao(AddContactSelectActivity.this);
					
					c.setAccount(SysApplication.getInstance().getLogin_message()
							.getM_ID());
					c.setName(name);
					c.setTel(tel);
					long id = dao.insert(c);
					// An insert result of -1 is treated as failure, and the screen stays open so
					// the user can retry.
					if (id == -1) {
						Toast.makeText(AddContactSelectActivity.this, "数据插入失败", Toast.LENGTH_LONG).show();
					} else {
					
						// The launching intent is reused as the result data, so any extras it
						// carried go back along with add=true.
						Intent mIntent = getIntent();
						mIntent.putExtra("add", true); 
						setResult(RESULTCODE, mIntent);
                       finish();
						
					}
				} else {
					Toast.makeText(AddContactSelectActivity.this, "姓名和手机号不能为空", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
        Intent mainpage_intent;
		switch (v.getId()) {
		case R.id.add_contacter_back:
			finish();
			break;
		case R.id.add_contacter_call:
			UtilCollection.call(this);
			break;
		case R.id.add_contacter_mainpage:
			mainpage_intent = new Intent(this, MainFragmentActivity.class);
			mainpage_intent
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			break;

		default:
			break;
		}

	}
}
