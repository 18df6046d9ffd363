/*
 * Fills a departure summary card from a FlightParam's flight bean: a trip-type badge, the
 * departure and arrival cities, and the departure date, weekday and time. The constructor stores
 * the root view and flight and looks up the text views. showGoTrip or showGoTripSpaced then writes
 * them; the two differ only in whether the stage badges 1–3 are padded with spaces. Two static
 * helpers map status codes 1–8 to refund or change labels, and the color variant also turns the
 * text white.
 */
package com.jaldavan.utils.flight;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.utils.DateUtils;

import java.text.ParseException;

public class FlightGoCard {
	/**
	 * Trip-type codes accepted by the show methods; any code outside 1–6 leaves the badge text
	 * unchanged.
	 */
	public static int tripSingle = 1;// 单程
	public static int tripGo = 2;// 往返 去
	public static int tripReturn = 3;// 往返 返
	public static int stageOne = 4;
	public static int stageTwo = 5;
	public static int stageThree = 6;
	View rootView;
	FlightParam flight;
	Context context;
	private LinearLayout contentLayout;
	private TextView goTimeView;
	private TextView startCityView;
	private TextView endCityView;
	private TextView iconGoView;

	public FlightGoCard(Context context, View rootView, FlightParam flight) {
		this.rootView = rootView;
		this.flight = flight;
		this.context = context;
		findViews();
	}

	/**
	 * Runs from the constructor and must come before any show call, which writes to these views.
	 */
	public void findViews() {
		goTimeView = (TextView) rootView.findViewById(R.id.tv_go_time);
		endCityView = (TextView) rootView.findViewById(R.id.tv_end_city);
		startCityView = (TextView) rootView.findViewById(R.id.tv_start_city);
		iconGoView = (TextView) rootView.findViewById(R.id.tx_icon_go);
	}

	public void showGoTrip(int triptype) {
		if (triptype == tripSingle) {
			iconGoView.setText("单程");
		} else if (tripGo == triptype) {
			iconGoView.setText("去程");
		} else if (tripReturn == triptype) {
			iconGoView.setText("返程");
		} else if (stageOne == triptype) {
			iconGoView.setText(" 1 ");
		} else if (stageTwo == triptype) {
			iconGoView.setText(" 2 ");
		} else if (stageThree == triptype) {
			iconGoView.setText(" 3 ");
		}
		// Every exception is caught and printed, so a missing bean or a malformed depTimeStr
		// leaves the cities or time partly filled without throwing.
		try {
			startCityView.setText(flight.getFlightListBean().getDepCity());
			endCityView.setText(flight.getFlightListBean().getArrCity());

			// depTimeStr is split on a single space; index 1 is the time part, so a value with no
			// space throws and skips the date line.
			String time = flight.getFlightListBean().getDepTimeStr().split(" ")[1];

			// date part of depTimeStr is "yyyy-MM-dd", shown as "MM-dd"
			String deptDateTime = DateUtils.reformatDate("MM-dd",
					flight.getFlightListBean().getDepTimeStr().split(" ")[0], "yyyy-MM-dd") + " "
					+ DateUtils.weekdayOf(flight.getFlightListBean().getDepTimeStr().split(" ")[0]) + " " + time;
			// The result is the "MM-dd" date, the weekday from DateUtils and the time, joined by
			// single spaces.
			goTimeView.setText(deptDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same flow as showGoTrip; only the stage badges differ, written as "1", "2", "3" without
	 * surrounding spaces.
	 */
	public void showGoTripSpaced(int triptype) {
		if (triptype == tripSingle) {
			iconGoView.setText("单程");
		} else if (tripGo == triptype) {
			iconGoView.setText("去程");
		} else if (tripReturn == triptype) {
			iconGoView.setText("返程");
		} else if (stageOne == triptype) {
			iconGoView.setText( "1");
		} else if (stageTwo == triptype) {
			iconGoView.setText( "2");
		} else if (stageThree == triptype) {
			iconGoView.setText( "3");
		}
		try {
			startCityView.setText(flight.getFlightListBean().getDepCity());
			endCityView.setText(flight.getFlightListBean().getArrCity());

			String time = flight.getFlightListBean().getDepTimeStr().split(" ")[1];

			String deptDateTime = DateUtils.reformatDate("MM-dd",
					flight.getFlightListBean().getDepTimeStr().split(" ")[0], "yyyy-MM-dd") + " "
					+ DateUtils.weekdayOf(flight.getFlightListBean().getDepTimeStr().split(" ")[0]) + " " + time;
			goTimeView.setText(deptDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds nothing to free; calling it has no effect.
	 */
	public void release() {
	}

	/**
	 * Codes 1–4 are refund states and 5–8 change states. Code 0 or any unknown code leaves the
	 * text as it was. The context is not read.
	 */
	public static void setRefundStatusText(Context context, TextView textView, int type) {
		switch (type) {
		case 0:
			break;
		case 1:
			textView.setText("退票中");
			break;
		case 2:
			textView.setText("已退票");
			break;
		case 3:
			textView.setText("退票待审批");
			break;
		case 4:
			textView.setText("退票驳回");
			break;
		case 5:
			textView.setText("改签中");
			break;
		case 6:
			textView.setText("已改签");
			break;
		case 7:
			textView.setText("改签待审批");
			break;
		case 8:
			textView.setText("改签驳回");
			break;
		}
	}

	/**
	 * Same labels as setRefundStatusText, and each known code also sets the text color to tx_white
	 * from the timessquare library's resources. Code 0 or an unknown code changes neither.
	 */
	public static void setRefundStatusColor(Context context, TextView textView, int type) {
		switch (type) {
		case 0:
			break;
		case 1:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("退票中");
			break;
		case 2:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("已退票");
			break;
		case 3:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("退票待审批");
			break;
		case 4:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("退票驳回");
			break;
		case 5:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("改签中");
			break;
		case 6:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("已改签");
			break;
		case 7:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("改签待审批");
			break;
		case 8:
			textView.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_white));
			textView.setText("改签驳回");
			break;
		}
	}
}
