/*
 * Popup that shows the outbound and return legs of a round trip together. The constructor sizes
 * the window, then initView inflates the layout and looks up every TextView. initDate then fills
 * those views from the flight beans in Constant.flight_depart_param and
 * Constant.flight_return_param and from Constant.start_date and Constant.return_date, so those
 * statics must be set before the popup is built. Each leg is read in one try block and written in
 * another, so a failure only logs and leaves that leg partly filled. Tapping the view with id view
 * dismisses the popup.
 */
package com.jaldavan.activities.fly;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.DateUtils;

/**
 * 点击显示去程和往返详情
 */
public class FlightGoReturnPop extends PopupWindow implements View.OnClickListener{

	/**
	 * Context used for resource colors and for layout inflation.
	 */
	private Context mCtx;
	// 根布局
	private View view, parent;

	private TextView tx_flight_airline_type;// 航空公司
	private TextView tx_flight_date;// 出发日期
	private TextView tx_flight_goTime;
	private TextView tx_flight_goAirStation;// 机场名称
	private TextView tx_flight_city;// 含有经停时 显示经停城市
	private TextView tx_flight_siteType;// 经停标识
	private TextView tx_flight_arriveTime;
	private TextView tx_flight_useDay;
	private TextView tx_flight_arriveStation;// 到达机场名称
	private TextView tx_flight_msg;// 准点率、机型、餐食
	private TextView tx_flight_airline_returnType;// 航空公司
	private TextView tx_flight_returnDate;// 出发日期
	private TextView tx_flight_goReturnTime;
	private TextView tx_flight_goreturnAirStation;// 机场名称
	private TextView tx_flight_returnCity;// 含有经停时 显示经停城市
	private TextView tx_flight_siteReturnType;// 经停标识
	private TextView tx_flight_arriveReturnTime;
	private TextView tx_flight_useReturnDay;//+N天
	private TextView tx_flight_arriveReturnStation;// 到达机场名称
	private TextView tx_flight_returnMsg;// 准点率、机型、餐食

	/**
	 * initView must run before initDate, because initDate writes into TextViews that stay null
	 * until initView finds them.
	 */
	public FlightGoReturnPop(Context context) {
		this.mCtx = context;
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置显示的高度宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		initView();
		initDate();
	}
	/**
	 * Builds a transparent oval used as the window background in initView, so the popup has a
	 * background drawable that draws nothing visible.
	 */
	private Drawable getDrawable(){
		ShapeDrawable shap=new ShapeDrawable(new OvalShape());
		shap.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
		return shap;
	}
	/**
	 * Fills the return leg first, then the outbound leg, reusing the same local variables; the
	 * empty arrays and nulls are the defaults that remain when a lookup throws.
	 */
	private void initDate() {
		String[] depTimeStrs=new String[0];
		String[] arrTimeStrs=new String[0];
		String haveMeal=null;
		String flightName=null;
		String goDateTime=null;
		FlightListBean flightListBean=null;
// 	      返程			
		try {
			flightListBean = Constant.flight_return_param.getFlightListBean();
			flightName=flightListBean.getCompanyName()+" "+flightListBean.getFlightNumber();
			goDateTime = DateUtils.reformatDate("MM月dd日", Constant.return_date, "yyyy-MM-dd") + "  " + DateUtils.dayLabel(Constant.return_date);
			// Time strings are split on spaces. A value made of a date part, a space and 08:30
			// gives 08:30 at index 1, while a string with no space is shown whole.
			depTimeStrs=flightListBean.getDepTimeStr().split(" ");
			arrTimeStrs=flightListBean.getArrTimeStr().split(" ");
			if (flightListBean.getHaveMeal()){
				haveMeal="有餐食";
			} else{
				haveMeal="无餐食";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tx_flight_airline_returnType.setText(flightName);
			tx_flight_returnDate.setText(goDateTime);
			// If the lookup failed before the split, the arrays are still empty, so this branch
			// reads the bean directly; a null bean throws here, and the catch skips the rest of
			// this leg.
			if (depTimeStrs.length>1){
				tx_flight_goReturnTime.setText(depTimeStrs[1]);
			}else{
				tx_flight_goReturnTime.setText(flightListBean.getDepTimeStr());
			}
			if (arrTimeStrs.length>1){
				tx_flight_arriveReturnTime.setText(arrTimeStrs[1]);
			}else{
				tx_flight_arriveReturnTime.setText(flightListBean.getArrTimeStr());
			}
			// Any positive day difference shows a badge, so a difference of 1 shows +1天. Zero or
			// less hides the badge with INVISIBLE, which keeps its space in the layout.
			int daysBetween = DateUtils.daysBetween(flightListBean.getDepTimeStr(),flightListBean.getArrTimeStr());
			if (daysBetween>0){
				tx_flight_useReturnDay.setVisibility(View.VISIBLE);
				tx_flight_useReturnDay.setText("+"+daysBetween+"天");
			}else{
				tx_flight_useReturnDay.setVisibility(View.INVISIBLE);
				tx_flight_useReturnDay.setText("");
			}
			// Every 国际 and 机场 is removed to shorten the airport name before the terminal is
			// appended, so a name ending in 国际机场 keeps only the part before them.
			String departAirportName = flightListBean.getDepAirportName().replace("国际", "").replace("机场", "");
			String arrivalAirportName=flightListBean.getArrAirportName().replace("国际", "").replace("机场", "");
			tx_flight_goreturnAirStation.setText(departAirportName+ flightListBean.getDepTerm());
			tx_flight_arriveReturnStation.setText(arrivalAirportName + flightListBean.getArrTerm());

			// The stop marker shows only when stopCitys is non-null and non-empty; otherwise the
			// marker is hidden and the city text cleared, so null and empty are handled the same
			// way.
			if (flightListBean.getStopCitys() != null) {
				if (flightListBean.getStopCitys().length() > 0) {
					tx_flight_siteReturnType.setVisibility(View.VISIBLE);
					tx_flight_returnCity.setText(flightListBean.getStopCitys());
				} else {
					tx_flight_siteReturnType.setVisibility(View.INVISIBLE);
					tx_flight_returnCity.setText("");
				}
			} else {
				tx_flight_siteReturnType.setVisibility(View.INVISIBLE);
				tx_flight_returnCity.setText("");
			}
			String onTimeRate="";
			// A non-empty rate gets a percent sign, so 85 becomes 85%; a null or empty rate falls
			// back to the 暂无 placeholder.
			if (flightListBean.getOnTimeRate()!=null&&flightListBean.getOnTimeRate().length()>0){
				onTimeRate=flightListBean.getOnTimeRate()+"%";
			}else{
				onTimeRate="暂无";
			}
			// Builds one line such as 准点率:85% | name(type) | meal label, using the haveMeal text
			// chosen during the lookup.
			tx_flight_returnMsg.setText("准点率:" +onTimeRate+" | "  + flightListBean.getAircraftName() + "(" + flightListBean.getAircraftType() + ") | " + haveMeal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 去程
		try {
			// These variables carry over from the return block. If this lookup throws partway,
			// the return values remain for the display block below.
			flightListBean = Constant.flight_depart_param.getFlightListBean();
			flightName=flightListBean.getCompanyName()+" "+flightListBean.getFlightNumber();
			// The outbound date comes from Constant.start_date, where the return leg used
			// Constant.return_date.
			goDateTime = DateUtils.reformatDate("MM月dd日", Constant.start_date, "yyyy-MM-dd") + "  " + DateUtils.dayLabel(Constant.start_date);
			depTimeStrs=flightListBean.getDepTimeStr().split(" ");
			arrTimeStrs=flightListBean.getArrTimeStr().split(" ");
			if (flightListBean.getHaveMeal()){
				haveMeal="有餐食";
			} else{
				haveMeal="无餐食";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs the same display steps as the return leg, but writes into the outbound views.
		try {
			tx_flight_airline_type.setText(flightName);
			tx_flight_date.setText(goDateTime);
			if (depTimeStrs.length>1){
				tx_flight_goTime.setText(depTimeStrs[1]);
			}else{
				tx_flight_goTime.setText(flightListBean.getDepTimeStr());
			}
			if (arrTimeStrs.length>1){
				tx_flight_arriveTime.setText(arrTimeStrs[1]);
			}else{
				tx_flight_arriveTime.setText(flightListBean.getArrTimeStr());
			}
			int daysBetween = DateUtils.daysBetween(flightListBean.getDepTimeStr(),flightListBean.getArrTimeStr());
			if (daysBetween>0){
				tx_flight_useDay.setVisibility(View.VISIBLE);
				tx_flight_useDay.setText("+"+daysBetween+"天");
			}else{
				tx_flight_useDay.setVisibility(View.INVISIBLE);
				tx_flight_useDay.setText("");
			}
			String departAirportName = flightListBean.getDepAirportName().replace("国际", "").replace("机场", "");
			String arrivalAirportName=flightListBean.getArrAirportName().replace("国际", "").replace("机场", "");
			tx_flight_goAirStation.setText(departAirportName+ flightListBean.getDepTerm());
			tx_flight_arriveStation.setText(arrivalAirportName + flightListBean.getArrTerm());

			if (flightListBean.getStopCitys() != null) {
				if (flightListBean.getStopCitys().length() > 0) {
					tx_flight_siteType.setVisibility(View.VISIBLE);
					tx_flight_city.setText(flightListBean.getStopCitys());
				} else {
					tx_flight_siteType.setVisibility(View.INVISIBLE);
					tx_flight_city.setText("");
				}
			} else {
				tx_flight_siteType.setVisibility(View.INVISIBLE);
				tx_flight_city.setText("");
			}
			String onTimeRate="";
			if (flightListBean.getOnTimeRate()!=null&&flightListBean.getOnTimeRate().length()>0){
				onTimeRate=flightListBean.getOnTimeRate()+"%";
			}else{
				onTimeRate="暂无";
			}
			tx_flight_msg.setText("准点率:" +onTimeRate+" | "  + flightListBean.getAircraftName() + "(" + flightListBean.getAircraftType() + ") | " + haveMeal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Focusable lets the popup take key and touch input, and outside touches are enabled along
	 * with the background drawable.
	 */
	private void initView() {
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(getDrawable());
		setOutsideTouchable(true);
		parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_flight_goreturn, null);
		view = parent.findViewById(R.id.view);
		parent.getMeasuredHeight();
		this.setContentView(parent);
		view.setOnClickListener(this);
		tx_flight_airline_type = (TextView) parent.findViewById(R.id.tx_flight_airline_type);
		tx_flight_date = (TextView) parent.findViewById(R.id.tx_flight_date);
		tx_flight_goTime = (TextView) parent.findViewById(R.id.tx_flight_goTime);
		tx_flight_goAirStation = (TextView) parent.findViewById(R.id.tx_flight_goAirStation);
		tx_flight_city = (TextView) parent.findViewById(R.id.tx_flight_city);
		tx_flight_arriveTime = (TextView) parent.findViewById(R.id.tx_flight_arriveTime);
		tx_flight_useDay = (TextView) parent.findViewById(R.id.tx_flight_useDay);
		tx_flight_arriveStation = (TextView) parent.findViewById(R.id.tx_flight_arriveStation);
		tx_flight_msg = (TextView) parent.findViewById(R.id.tx_flight_msg);
		tx_flight_siteType=(TextView) parent.findViewById(R.id.tx_flight_siteType);
		tx_flight_airline_returnType = (TextView) parent.findViewById(R.id.tx_flight_airline_returnType);
		tx_flight_returnDate = (TextView) parent.findViewById(R.id.tx_flight_returnDate);
		tx_flight_goReturnTime = (TextView) parent.findViewById(R.id.tx_flight_goReturnTime);
		tx_flight_goreturnAirStation = (TextView) parent.findViewById(R.id.tx_flight_goreturnAirStation);
		tx_flight_returnCity = (TextView) parent.findViewById(R.id.tx_flight_returnCity);
		tx_flight_arriveReturnTime = (TextView) parent.findViewById(R.id.tx_flight_arriveReturnTime);
		tx_flight_useReturnDay = (TextView) parent.findViewById(R.id.tx_flight_useReturnDay);
		tx_flight_arriveReturnStation = (TextView) parent.findViewById(R.id.tx_flight_arriveReturnStation);
		tx_flight_returnMsg = (TextView) parent.findViewById(R.id.tx_flight_returnMsg);
		tx_flight_siteReturnType=(TextView) parent.findViewById(R.id.tx_flight_siteReturnType);
	}

	/**
	 * Only the view with id view has this listener, so any click that arrives here dismisses the
	 * window.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view:
				dismiss();
				break;
		}
	}
}
