/*
 * Shows the chosen flights as one row for the outbound leg and, when a return is booked, a second
 * row for the return. Both legs are read from static FlightParam objects in Constant at
 * construction. Each row is filled from the leg's FlightMsg: airports with terminals, dates as
 * MM-dd with weekday, flight number, aircraft type, meal flag, and either a tip or the leg's
 * reason. Every bind also starts a PauseTask, given a single sItem JSON parameter from initPis,
 * which fills the stopover time and airport views.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.domain.FlightCabin;
import com.jaldavan.domain.FlightMsg;
import com.jaldavan.domain.FlightParam;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.PauseTask;
import com.jaldavan.utils.UtilCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 航班详情显示
 */
public class FlightDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FlightParam> flightParams;

	/**
	 * The outbound leg is always added first, so position 0 is outbound and the count is 1 or 2;
	 * the statics are read once, so later changes to them are not picked up.
	 */
	public FlightDetailAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		flightParams = new ArrayList<FlightParam>();
		flightParams.add(Constant.depart_param);
		if (Constant.has_return) {
			flightParams.add(Constant.return_param);
		}
	}

	@Override
	public int getCount() {
		return flightParams.size();
	}

	@Override
	public Object getItem(int position) {
		return flightParams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		TextView depart_airport;
		TextView depart_time;
		TextView depart_date;
		TextView depart_week;
		TextView pause_time;
		TextView pause_airport;
		TextView arrive_airport;
		TextView arrive_time;
		TextView arrive_date;
		TextView arrive_week;
		TextView flight_number;
		TextView meal;
		TextView plane_type;
		TextView lowest_price;
		TextView save_money;
		TextView tip;
		TextView reason;
		LinearLayout lowest_flight_msg;
		TextView image1;
		TextView image2;
	}

	private ViewHolder holder;
	private Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.flight_detail, null);
			holder = new ViewHolder();
			holder.image1 = (TextView) convertView.findViewById(R.id.image1);
			holder.image2 = (TextView) convertView.findViewById(R.id.image2);
			holder.depart_airport = (TextView) convertView
					.findViewById(R.id.depart_airport);
			holder.depart_time = (TextView) convertView
					.findViewById(R.id.depart_time);
			holder.depart_date = (TextView) convertView
					.findViewById(R.id.depart_date);
			holder.depart_week = (TextView) convertView
					.findViewById(R.id.depart_week);
			holder.pause_time = (TextView) convertView
					.findViewById(R.id.pause_time);
			holder.pause_airport = (TextView) convertView
					.findViewById(R.id.pause_airport);
			holder.arrive_airport = (TextView) convertView
					.findViewById(R.id.arrive_airport);
			holder.arrive_time = (TextView) convertView
					.findViewById(R.id.arrive_time);
			holder.arrive_date = (TextView) convertView
					.findViewById(R.id.arrive_date);
			holder.arrive_week = (TextView) convertView
					.findViewById(R.id.arrive_week);
			holder.flight_number = (TextView) convertView
					.findViewById(R.id.flight_number);
			holder.meal = (TextView) convertView.findViewById(R.id.meal);
			holder.plane_type = (TextView) convertView
					.findViewById(R.id.plane_type);
			holder.tip = (TextView) convertView.findViewById(R.id.tip);
			holder.lowest_flight_msg = (LinearLayout) convertView
					.findViewById(R.id.lowest_flight_msg);
			holder.lowest_price = (TextView) convertView
					.findViewById(R.id.lowest_price);
			holder.save_money = (TextView) convertView
					.findViewById(R.id.save_money);
			holder.reason = (TextView) convertView.findViewById(R.id.reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 is labelled outbound and any other position return; the second badge is
		// hidden in both cases.
		if (position == 0) {
			holder.image1.setText("去程");
			holder.image2.setVisibility(View.GONE);
		} else {
			holder.image1.setText("返程");
			holder.image2.setVisibility(View.GONE);
		}
		FlightMsg flightMsg = flightParams.get(position).getFlight_msg();
		String depart_tower = "";
		String arrive_tower = "";
		// Term holds the departure and arrival terminals separated by a space, such as "T2 T3".
		// "--" means no terminal and is not shown. A value with one part has no arrival
		// terminal.
		if (!"".equals(flightMsg.getTerm())) {
			String[] tower_array = flightMsg.getTerm().split(" ");
			depart_tower = tower_array[0];
			arrive_tower = tower_array.length > 1 ? tower_array[1] : "";
		}
		holder.depart_airport.setText(flightMsg.getFName()
				+ ("--".equals(depart_tower) ? "" : depart_tower));
		holder.depart_time.setText(flightMsg.getFTime());
		// Dates arrive as yyyy-MM-dd and are reformatted, e.g. "2015-03-08" becomes "03-08". If
		// any step throws, only the departure date is cleared, and the fields already set keep
		// their values.
		try {
			holder.depart_date
					.setText(UtilCollection.get_format_date_str("MM-dd",
							flightMsg.getFDate(), "yyyy-MM-dd"));
			holder.depart_week.setText(UtilCollection
					.get_weekname_by_date(flightMsg.getFDate()));
			holder.arrive_date
					.setText(UtilCollection.get_format_date_str("MM-dd",
							flightMsg.getTDate(), "yyyy-MM-dd"));
			holder.arrive_week.setText(UtilCollection
					.get_weekname_by_date(flightMsg.getTDate()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.depart_date.setText("");
		}
		holder.arrive_airport.setText(flightMsg.getTName()
				+ ("--".equals(arrive_tower) ? "" : arrive_tower));
		holder.arrive_time.setText(flightMsg.getTTime());
		holder.flight_number.setText(flightMsg.getEzmName() + "  "
				+ flightMsg.getFlightNum());
		holder.plane_type.setText(flightMsg.getPlan() + "("
				+ flightMsg.getPlanName() + ")");
		// An empty reason shows the tip; otherwise the reason text is shown. The lowest-fare block
		// stays hidden either way.
		String flight_reason = flightParams.get(position).getFlight_reason();
		if ("".equals(flight_reason)) {
			holder.tip.setVisibility(View.VISIBLE);
			holder.lowest_flight_msg.setVisibility(View.GONE);
		} else {
			holder.tip.setVisibility(View.GONE);
			holder.lowest_flight_msg.setVisibility(View.GONE);
			holder.reason.setText(flight_reason);
			// The construction fee, the fuel fee and the product price must parse as floats, or
			// Float.valueOf throws out of getView.
			float con = Float.valueOf(flightMsg.getConsCosts());
			float fuel = Float.valueOf(flightMsg.getFuelCosts());
			float totalPrice = Float.valueOf(flightMsg.getIbeProduct().getP_Price())
					+ con + fuel;
		}
		// A food flag of "1" means no meal; any other value, including empty, is shown as having a
		// meal.
		if ("1".equals(flightMsg.getFood())) {
			holder.meal.setText("无餐饮");
		} else {
			holder.meal.setText("有餐饮");
		}
		// A new task is started each time a row is bound, and it writes the stopover result into
		// this row's views once it completes.
		PauseTask task = new PauseTask(holder.pause_time,
				holder.pause_airport);
		try {
			task.execute(initPis(flightMsg, flightMsg.getPosition()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Packs airline code, origin and destination codes, departure date, cabin code and flight
	 * number into one JSON string, sent as the single parameter "sItem".
	 */
	private List<PropertyInfo> initPis(FlightMsg flightMsg, int childPosition)
			throws JSONException {
		List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
		JSONObject object = new JSONObject();
		object.put("sAir", flightMsg.getEzm());
		object.put("sFrom", flightMsg.getFCode());
		object.put("sTo", flightMsg.getTCode());
		object.put("dtDate", flightMsg.getFDate());
		// childPosition indexes the flight's cabin list and must be within its range; each entry
		// must be a FlightCabin.
		object.put("sCabin", ((FlightCabin) flightMsg.getCabin().get(childPosition)).getC());
		object.put("sFlightNumber", flightMsg.getFlightNum());
		PropertyInfo pi = new PropertyInfo();
		pi.setName("sItem");
		pi.setValue(object.toString().trim());
		pis.add(pi);
		return pis;
	}

}
