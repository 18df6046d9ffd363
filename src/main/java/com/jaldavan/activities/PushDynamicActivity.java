/*
 * Shows a notification's title and text from the launching intent in a padded vertical layout
 * built in code, with no layout resource.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 推送通知详情: the title and text of the notification that was tapped. */
public class PushDynamicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// 16 dp in pixels: density 2.0 gives 32 px, cut down to an int.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(this);
		// 18 is in sp, the unit setTextSize uses by default.
		title.setTextSize(18);
		// A missing extra leaves the TextView empty.
		title.setText(getIntent().getStringExtra("notification_title"));
		layout.addView(title);
		TextView content = new TextView(this);
		content.setText(getIntent().getStringExtra("notification_content"));
		layout.addView(content);
		setContentView(layout);
	}
}
