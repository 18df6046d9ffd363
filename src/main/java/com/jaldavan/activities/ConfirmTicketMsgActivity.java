/*
 * Shows the confirmation screen for one flight ticket, which arrives as the Serializable intent
 * extra "ticket_msg". onCreate binds the views and click listeners. onResume fills them from the
 * TicketMessage on every return to the foreground. It also computes the total price, keeping it
 * both in the price field and on the ticket itself. The next button sends the ticket and the total
 * on to SubmitOrderActivity. A main-thread Handler closes the loading dialog and fills the refund
 * and change rules text, depending on the message code it receives.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.domain.TicketMessage;
import com.jaldavan.utils.UtilCollection;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class ConfirmTicketMsgActivity extends Activity implements View.OnClickListener {

	private ImageView confirm_ticket_tel;
	private TicketMessage ticket_msg;
	private TextView confirm_ticket_msg_city;
	private TextView confirm_ticket_msg_date;
	private TextView confirm_ticket_msg_depart_time;
	private TextView confirm_ticket_msg_depart_port;
	private TextView confirm_ticket_msg_arrive_time;
	private TextView confirm_ticket_msg_arrive_port;
	private TextView confirm_ticket_msg_price;
	private TextView confirm_ticket_msg_price_content;
	private ImageView confirm_ticket_msg_back;
	private ImageView confirm_ticket_msg_mainpage;
	private Button confirm_ticket_msg_next;
	private TextView flight_number_key;
	private TextView flight_number_value;
	private TextView confirm_ticket_msg_title_display;
	private TextView airline_name_key;
	private TextView airline_name_value;
	private TextView plane_type_key;
	private TextView plane_type_value;
	private TextView cabin_name_key;
	private TextView cabin_name_value;
	private TextView rules_key;
	private TextView rules_value;
	private TextView type;
	private TextView space_type;
	private TextView build_price;
	private TextView fuel_price;
	private Dialog progressDialog;
	private PropertyInfo pi;
	private List<PropertyInfo> pis;
	private String rules_describe;
	private Handler handler;
	private int price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with the application-wide SysApplication instance before the
		// framework's own onCreate runs.
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_ticket_msg);
		// init must run before add_listener, because add_listener uses the views that init looks
		// up. Both run before onResume, which reads ticket_msg.
		init();
		add_listener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		confirm_ticket_msg_city.setText(ticket_msg.getDepart_city() + "-"
				+ ticket_msg.getArrive_city());
		// The button is enabled again on each resume, so the price block below starts clean and
		// may disable it again.
		confirm_ticket_msg_next.setEnabled(true);
		try {
			
			// The date shows as "yyyy-MM-dd" followed by the weekday name from the same leave
			// time.
			confirm_ticket_msg_date.setText(UtilCollection.get_format_date_str("yyyy-MM-dd",ticket_msg.getLeavetimes()) + UtilCollection.get_weekname_by_date(ticket_msg.getLeavetimes()));
			confirm_ticket_msg_depart_time.setText(UtilCollection.get_format_date_str("HH:mm",ticket_msg.getLeavetimes()));
			// The tower string holds the departure and arrival terminals separated by one space,
			// e.g. "T1 T2". An empty string leaves both suffixes blank. A single token or a null
			// string throws, and the catch below takes it, so the departure port and the arrival
			// time and port are left unset.
			String porttower = ticket_msg.getAirporttower();		
			String depart_tower = "";
			String arrive_tower = "";
			if(!"".equals(porttower)){
				String[] tower_array = porttower.split(" ");
				depart_tower = tower_array[0];
				arrive_tower = tower_array[1];
			}
			// The route name is split on "-". With "A-B" and towers "T1 T2", the departure shows
			// "AT1" and the arrival shows "BT2".
			confirm_ticket_msg_depart_port.setText(ticket_msg.getFromtoname().split("-")[0]+depart_tower);
			confirm_ticket_msg_arrive_time.setText(UtilCollection.get_format_date_str("HH:mm",ticket_msg.getArrivetimes()));
			confirm_ticket_msg_arrive_port.setText(ticket_msg.getFromtoname().split("-")[1]+arrive_tower);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Total is ticket price + construction fee + fuel fee, with both fees parsed from
			// strings, e.g. 800 + 50 + 110 = 960. Fee text that is not an integer throws, and the
			// next button stays disabled.
			price = UtilCollection.get_ticket_price(ticket_msg, ticket_msg.getPay_type(),ticket_msg.isIs_special()) + new Integer(ticket_msg.getConscosts()).intValue() + new Integer(ticket_msg.getFuelcosts()).intValue();
			// Shows the whole sum after the yuan sign, e.g. "￥960".
			confirm_ticket_msg_price.setText("￥"+price);
			// The total is also stored as text on the ticket, so the next screen receives it
			// inside the serialized TicketMessage as well as in the "price" extra.
			ticket_msg.setTotal_prices(String.valueOf(price));
			// The breakdown calls get_ticket_price again with the same arguments and prints the
			// two fees as their raw strings.
			confirm_ticket_msg_price_content.setText("(含机费￥"+ UtilCollection.get_ticket_price(ticket_msg, ticket_msg.getPay_type(),ticket_msg.isIs_special()) + "机建费￥"+ticket_msg.getConscosts() + "燃油￥" + ticket_msg.getFuelcosts() + ")");
			build_price.setText(ticket_msg.getConscosts());
			fuel_price.setText(ticket_msg.getFuelcosts());		
		} catch (Exception e) {
			e.printStackTrace();
			// Only a price failure disables the next button. A failure in the date and port block
			// above leaves it enabled.
			confirm_ticket_msg_next.setEnabled(false);
		} 
		
		flight_number_key.setText("航班号");
		flight_number_value.setText(ticket_msg.getFlightnum());
		airline_name_key.setText("航空公司");
		airline_name_value.setText(ticket_msg.getAir_shorname());
		plane_type_key.setText("机型");
		plane_type_value.setText(ticket_msg.getPlane());
		// The compact type label shows the plane model, the same value as the plane-type row.
		type.setText(ticket_msg.getPlane());
		cabin_name_key.setText("舱位类型");
		// Cabin codes F, C and P, in any case, get the first-class label. Every other code, null
		// included, gets the economy label, since equalsIgnoreCase(null) returns false. The
		// non-short-circuit | evaluates all three checks.
		if("F".equalsIgnoreCase(ticket_msg.getCabinname()) | "C".equalsIgnoreCase(ticket_msg.getCabinname()) | "P".equalsIgnoreCase(ticket_msg.getCabinname())){
			cabin_name_value.setText("头等舱");
			space_type.setText("头等舱");
		}else{
			cabin_name_value.setText("经济舱");
			space_type.setText("经济舱");
		}			
		rules_key.setText("退改签");
		// The title joins the flight number and the airline name with no separator.
		confirm_ticket_msg_title_display.setText(ticket_msg.getFlightnum()+ticket_msg.getAir_company());
	}

	private void add_listener() {		
		confirm_ticket_msg_back.setOnClickListener(this);
		confirm_ticket_msg_mainpage.setOnClickListener(this);
		confirm_ticket_tel.setOnClickListener(this);
		confirm_ticket_msg_next.setOnClickListener(this);
	}

	private void init() {
		confirm_ticket_msg_back = (ImageView) findViewById(R.id.confirm_ticket_msg_back);
		confirm_ticket_msg_mainpage = (ImageView) findViewById(R.id.confirm_ticket_msg_mainpage);
		confirm_ticket_tel = (ImageView) findViewById(R.id.confirm_ticket_tel); 
		confirm_ticket_msg_next = (Button) findViewById(R.id.confirm_ticket_msg_next);
	
		// Precondition: the launching intent must carry extras that hold a TicketMessage under
		// "ticket_msg". With no extras, getExtras() returns null and this line throws.
		ticket_msg = (TicketMessage) getIntent().getExtras().getSerializable(
				"ticket_msg");
		confirm_ticket_msg_city = (TextView) findViewById(R.id.confirm_ticket_msg_city);
		confirm_ticket_msg_date = (TextView) findViewById(R.id.confirm_ticket_msg_date);
		confirm_ticket_msg_depart_time = (TextView) findViewById(R.id.confirm_ticket_msg_depart_time);
		confirm_ticket_msg_depart_port = (TextView) findViewById(R.id.confirm_ticket_msg_depart_port);
		confirm_ticket_msg_arrive_time = (TextView) findViewById(R.id.confirm_ticket_msg_arrive_time);
		confirm_ticket_msg_arrive_port = (TextView) findViewById(R.id.confirm_ticket_msg_arrive_port);
		confirm_ticket_msg_price = (TextView) findViewById(R.id.confirm_ticket_msg_price);
		confirm_ticket_msg_price_content = (TextView) findViewById(R.id.confirm_ticket_msg_price_content);
		confirm_ticket_msg_title_display = (TextView) findViewById(R.id.confirm_ticket_msg_title_display);
		
		// Each detail row is a child layout with its own "key" and "value" views. The lookups are
		// scoped to the row because those ids repeat across rows.
		View confirm_ticket_msg_flight_number = findViewById(R.id.confirm_ticket_msg_flight_number);
		flight_number_key = (TextView) confirm_ticket_msg_flight_number.findViewById(R.id.key);
		flight_number_value = (TextView) confirm_ticket_msg_flight_number.findViewById(R.id.value);
		
		View confirm_ticket_msg_airline_name = findViewById(R.id.confirm_ticket_msg_airline_name);
		airline_name_key = (TextView) confirm_ticket_msg_airline_name.findViewById(R.id.key); 
		airline_name_value = (TextView) confirm_ticket_msg_airline_name.findViewById(R.id.value);		
		
		View confirm_ticket_msg_plane_type = findViewById(R.id.confirm_ticket_msg_plane_type);
		plane_type_key = (TextView) confirm_ticket_msg_plane_type.findViewById(R.id.key);
		plane_type_value = (TextView) confirm_ticket_msg_plane_type.findViewById(R.id.value);
		
		View confirm_ticket_msg_cabin_name = findViewById(R.id.confirm_ticket_msg_cabin_name);
		cabin_name_key = (TextView) confirm_ticket_msg_cabin_name.findViewById(R.id.key);
		cabin_name_value = (TextView) confirm_ticket_msg_cabin_name.findViewById(R.id.value);
		View confirm_ticket_msg_rules = findViewById(R.id.confirm_ticket_msg_rules);
		rules_key = (TextView) confirm_ticket_msg_rules.findViewById(R.id.key);
		rules_value = (TextView) confirm_ticket_msg_rules.findViewById(R.id.value);
		
		type = (TextView) findViewById(R.id.type);
		space_type = (TextView) findViewById(R.id.space_type);
		build_price = (TextView) findViewById(R.id.build_price);
		fuel_price = (TextView) findViewById(R.id.fuel_price);
		
		// The loading dialog is created once with an empty message and is only dismissed here, in
		// the handler.
		progressDialog = UtilCollection.createLoadingDialog(this, "");
		
		// A no-argument Handler binds to the looper of the thread that creates it, the main thread
		// here, so handleMessage may touch views directly.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				
				// Code 0 shows the text for "no refund or change rules", and code 1 shows
				// rules_describe. Any other code only closes the dialog.
				switch (msg.what) {
				case 0:
					rules_value.setText("暂无退改规定"); 
					
					break;
                
				case 1:
					rules_value.setText(rules_describe);
					break;
				}
				
			}
			
		};	
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_ticket_msg_back:
			finish();
			break;
		case R.id.confirm_ticket_tel:
			UtilCollection.call(this);
			break;
		case R.id.confirm_ticket_msg_mainpage:
			
			Intent mainpage_intent = new Intent(this,MainFragmentActivity.class);
			// With CLEAR_TOP, if MainFragmentActivity is already in the task, every activity above
			// it is finished, so the booking screens are not left on the back stack.
			mainpage_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainpage_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		
		case R.id.confirm_ticket_msg_next:
			Intent intent = new Intent(this, SubmitOrderActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("ticket_msg", ticket_msg);
			intent.putExtras(data);
			// price holds the total computed in the last onResume. The button that triggers this
			// is disabled whenever that computation failed.
			intent.putExtra("price", price);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
			break;

		}

	}

}
