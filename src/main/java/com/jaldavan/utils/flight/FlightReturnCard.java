/*
 * Fills a compact flight row from a FlightParam's flight bean: a trip badge, a date line, a route
 * line, and the price and airline-type fields. The constructor stores the root view and flight and
 * looks up the views. showReturnTrip puts the date, day label, first airline and first flight
 * number in the date line and the times with cities in the route line. showReturnTripSimple hides
 * the route line and folds time and cities into the date line. Both clear price and airline type.
 * The static status helpers match FlightGoCard's.
 */
package com.jaldavan.utils.flight;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.utils.DateUtils;

import java.text.ParseException;

import datetime.util.StringUtils;

public class FlightReturnCard {
	public static int tripSingle = 1;// 单程
	public static int tripGo = 2;// 往返 去
	public static int tripReturn = 3;// 往返 返
	public static int stageOne = 4;
	public static int stageTwo = 5;
	public static int stageThree = 6;
	View rootView;
	FlightParam flight;
	Context context;
	private RelativeLayout contentLayout;
	private TextView iconGoView;

	private TextView shipView;
	private TextView priceView;
	private TextView airlineTypeView;
	private TextView dateTimeView;
	public FlightReturnCard(Context context, View rootView, FlightParam flight) {
		this.rootView = rootView;
		this.flight = flight;
		this.context = context;
		findViews();
	}

	/**
	 * Called from the constructor; the show methods rely on these fields being set.
	 */
	public void findViews() {
		dateTimeView = (TextView) rootView.findViewById(R.id.tx_flight_goDateTime);
		airlineTypeView = (TextView) rootView.findViewById(R.id.tx_flight_airline_type);
		priceView = (TextView) rootView.findViewById(R.id.tx_flight_go_price);
		shipView = (TextView) rootView.findViewById(R.id.tx_flight_gShip);
		iconGoView = (TextView) rootView.findViewById(R.id.tx_icon_go);
	}



	public void showReturnTrip(int triptype) {
		if (triptype == tripSingle) {
			// A single trip hides the badge instead of labelling it. No branch sets it back to
			// VISIBLE, so a badge hidden this way stays hidden through later calls on the same
			// view.
			iconGoView.setVisibility(View.GONE);
		} else if (tripGo == triptype) {
			iconGoView.setText("去");
		} else if (tripReturn == triptype) {
			iconGoView.setText("返");
		} else if (stageOne == triptype) {
			iconGoView.setText(" 1 ");
		} else if (stageTwo == triptype) {
			iconGoView.setText(" 2 ");
		} else if (stageThree == triptype) {
			iconGoView.setText(" 3 ");
		}
		try {
			// companyName and flightNumber are comma-separated, and only the first entry of each
			// is used. For example, "A,B" and "1,2" give "A1", and "A1(共享)" when shareCompanyName
			// is non-empty.
			String dateTime = DateUtils.reformatDate("MM-dd",
					flight.getFlightListBean().getDepTimeStr().split(" ")[0], "yyyy-MM-dd") + " "
					+ DateUtils.dayLabel(flight.getFlightListBean().getDepTimeStr().split(" ")[0]) + " "
					+ flight.getFlightListBean().getCompanyName().split(",")[0]
					+ flight.getFlightListBean().getFlightNumber().split(",")[0]
					+ (StringUtils.isEmpty(flight.getFlightListBean().getShareCompanyName()) ? "" : "(共享)");
			dateTimeView.setText(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// In its own try, so a failure in the date line above does not stop the route line, and
		// the reverse. The result reads "depTime depCity-arrTime arrCity".
		try {
			String time = flight.getFlightListBean().getDepTimeStr().split(" ")[1];
			String arrTime = flight.getFlightListBean().getArrTimeStr().split(" ")[1];
			shipView.setText(time + " " + flight.getFlightListBean().getDepCity() + "-" + arrTime + " "
					+ flight.getFlightListBean().getArrCity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Price and airline type are always cleared, whatever the trip type.
		priceView.setText("");
		this.airlineTypeView.setText("");

	}
	/**
	 * Like showReturnTrip, but unpadded stage badges and no route line. The date line becomes
	 * "MM-dd", the day label, the departure time and "depCity-arrCity"; a missing time part in
	 * either time string skips the whole line.
	 */
	public void showReturnTripSimple(int triptype) {
		if (triptype == tripSingle) {
			iconGoView.setVisibility(View.GONE);
		} else if (tripGo == triptype) {
			iconGoView.setText("去");
		} else if (tripReturn == triptype) {
			iconGoView.setText("返");
		} else if (stageOne == triptype) {
			iconGoView.setText( "1");
		} else if (stageTwo == triptype) {
			iconGoView.setText( "2");
		} else if (stageThree == triptype) {
			iconGoView.setText( "3");
		}
		shipView.setVisibility(View.GONE);
		try{
			String time = flight.getFlightListBean().getDepTimeStr().split(" ")[1];
			String arrTime = flight.getFlightListBean().getArrTimeStr().split(" ")[1];
			String dateTime =   DateUtils.reformatDate("MM-dd",
					flight.getFlightListBean().getDepTimeStr().split(" ")[0], "yyyy-MM-dd") + " "+DateUtils.dayLabel( flight.getFlightListBean().getDepTimeStr().split(" ")[0]) + " "
					+ time + " " + flight.getFlightListBean().getDepCity() + "-"
					+ flight.getFlightListBean().getArrCity();
			dateTimeView.setText(dateTime);
		}catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		priceView.setText("");
		this.airlineTypeView.setText("");
	}

	/**
	 * Holds nothing to free; calling it has no effect.
	 */
	public void release() {
	}
	/**
	 * Same code-to-label mapping as FlightGoCard; code 0 or any unknown code leaves the text
	 * unchanged.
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
	 * Each known code sets white text from the timessquare resources along with the label; code 0
	 * or an unknown code changes neither.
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
