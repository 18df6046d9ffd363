/*
 * Shows a flight search form as a dropdown popup and dims the host activity while it is open,
 * restoring full opacity when it closes. Tapping a date field launches CalendarSelectActivity for
 * a result with request code FLY_START_TIME or FLY_END_TIME. The popup never reads that result
 * itself, so the host activity has to pass the chosen date back through setStartTime or
 * setEndTime. Those setters store the date and display it. Search hands the stored dates and the
 * passenger text to the listener, and cancel only dismisses. Open it with show so that the dimming
 * is paired with the restore in the dismiss listener.
 */
package com.jaldavan.activities.fly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.listeners.InputDialogListener;
import com.jaldavan.utils.DateUtils;

import datetime.util.StringUtils;

public class FlySearchPoP extends PopupWindow {

	private View conentView;
	private RelativeLayout rela_hotelArriveCity;
	private TextView txStartDay, txEndDay;
	private TextView cityText;
	private Button cancelButton, searchButton;
	/**
	 * An empty string means no date has been chosen yet, and the calendar launchers test for
	 * exactly that case.
	 */
	private String startTime = "",returnTime="";
	private EditText tx_fly_passenger;
	/**
	 * These request codes go to startActivityForResult, so the host's onActivityResult can tell
	 * which field a returned date belongs to.
	 */
	public static int FLY_START_TIME = 257;
	public static int FLY_END_TIME = 258;

	@SuppressWarnings("deprecation")
	public FlySearchPoP(final Activity context,
			final InputDialogListener flightClickListner) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater
				.inflate(R.layout.pop_flight_order_search, null);
		rela_hotelArriveCity = (RelativeLayout) conentView.findViewById(R.id.rela_hotelArriveCity);
		txStartDay = (TextView) conentView
				.findViewById(R.id.tx_flight_start_day);

		txEndDay = (TextView) conentView.findViewById(R.id.tx_end_time);
		tx_fly_passenger=(EditText)conentView.findViewById(R.id.tx_fly_passengetr);
		cancelButton = (Button) conentView.findViewById(R.id.btn_flyCancel);
		searchButton = (Button) conentView.findViewById(R.id.btn_flySearch);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		conentView.measure(0, 0);
		// Focusable lets the passenger EditText take keyboard input; with outside touch enabled
		// and a background set, tapping outside the popup dismisses it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(Color.argb(120, 0, 0, 0));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationPreview);

		// Undoes the 0.6 alpha that show applies, however the popup is dismissed.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(context, 1f);
			}
		});
		startTime = "";
		returnTime="";
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reads the fields at click time, so unchosen dates arrive as empty strings; the
				// popup stays open after the callback.
				flightClickListner.onClickOk(startTime, returnTime,tx_fly_passenger.getText().toString());

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismissDilog();
			}
		});

		txStartDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(context, CalendarSelectActivity.class);
				// Preselects the stored start date, or today through dateAfterDays(0) if none is
				// set.
				in.putExtra("date_selected", StringUtils.isNotEmpty(startTime) ? startTime
						: DateUtils.dateAfterDays(0));
				in.putExtra("type", CalendarSelectActivity.SELECT_ORDER_TIME);
				context.startActivityForResult(in, FLY_START_TIME);
			}
		});

		txEndDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, CalendarSelectActivity.class);
				// Falls back in order: the stored return date, then the start date, then today.
				in.putExtra("date_selected",
						StringUtils.isNotEmpty(returnTime) ? returnTime : (StringUtils.isNotEmpty(startTime) ? startTime
								: DateUtils.dateAfterDays(0)));
				in.putExtra("type", CalendarSelectActivity.SELECT_ORDER_TIME);
				// Only when a start date exists does it pass it as the lower bound, with a
				// message, so the return date cannot precede departure.
				if(StringUtils.isNotEmpty(startTime)){
					in.putExtra("beforeDay", startTime);
					in.putExtra("beforMessage", "所选日期不得早于"+startTime);
				}
				context.startActivityForResult(in, FLY_END_TIME);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().setAttributes(lp);
	}

	public void dismissDilog() {

		dismiss();

	}

	public String getReturnTime() {
		return returnTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String returnTime) {

		this.returnTime = returnTime;
		txEndDay.setText(returnTime);
	}

	public void setStartTime(String startTime) {

		this.startTime = startTime;
		txStartDay.setText(startTime);
	}

	/**
	 * Dims the activity to 0.6 before showing the popup anchored below the given view.
	 */
	public void show(Activity context, View view) {
		backgroundAlpha(context, 0.6f);
		showAsDropDown(view);
	}

}
