/*
 * Static helpers shared by the app's screens: toasts and dialogs, list and price popups, date
 * formatting and arithmetic, regex validators, ticket price calculation, and storage of lists and
 * city choices as Java-serialized files in app-private storage. The popup builders write the
 * inflated list container and list view into the class-wide static fields, so those fields only
 * reflect the most recent popup built. Storage works in pairs: each save method picks a file name
 * from its arguments, and the matching read method opens the same name, returning an empty list or
 * null when nothing readable is there. convert_city builds on that pairing by reading and
 * rewriting two adjacent flag slots.
 */
package com.jaldavan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivik.city.CityModel;
import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.DynamicItem;
import com.jaldavan.domain.TicketMessage;
import com.jaldavan.global.Constant;
import com.jaldavan.widget.UserDefinedDialog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 用户工具类,负责共有的工具
 *
 */
@SuppressLint("SimpleDateFormat")
public class UtilCollection {
	/**
	 * Overwritten by every list popup builder below, so after several popups it refers only to the
	 * list view of the last one built.
	 */
	static ListView listView;
	/**
	 * Holds the container inflated from R.layout.dialog by the most recent list popup;
	 * showPopupWindow3 uses a local variable of the same name, so it leaves this field untouched.
	 */
	static LinearLayout layout;
	static LinearLayout layout2;


	public static void show_toast(Context context, String show_content) {
		Toast.makeText(context, show_content, Toast.LENGTH_LONG).show();
	}

	public static void show_dialog_toast(Context context, String message) {
		// Builds a modal alert with only a positive button, and that button just dismisses the
		// dialog, so the user acknowledges the message rather than choosing anything.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("我知道了",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * 获取版本号
	 */
	public static String getPackageVersion(Application context) {
		// Any failure in the package lookup is only printed, so the caller receives null and has
		// to handle it.
		String versionName = null;
		try{
			String pkName = context.getPackageName();
			versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		}catch(Exception e){
			e.printStackTrace();
		}

		return versionName;
	}
	public static int getPackageCode(Application context) {
		// Starts at -1 so that a failed lookup returns -1 instead of a real version code; callers
		// can test for that value.
		int versionCode = -1;
		try{
			String pkName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		}catch(Exception e){
			e.printStackTrace();
		}
		return versionCode;
	}
	/**
	 * 创建加载对话框
	 * @param message
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context, String message) {
		// The dialog is only created and configured here; the caller must call show() and
		// dismiss() itself. Only outside touches are disabled, and the cancelable setting keeps
		// its default.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;

	}
	public static Dialog createLoadingDialog_query(Context context) {
		// Takes the dialog_view FrameLayout out of the inflated loading_dialog layout and makes it
		// the content of a dialog styled with loading_dialog. The result is returned unshown.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		FrameLayout layout = (FrameLayout) v.findViewById(R.id.dialog_view);// 加载布局;
		Dialog loadingDialog = new Dialog(context,R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setContentView(layout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}
	/**
	 * 此方法可以获取当前网络是否是处于连接状态
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context, or no active network, gives false. getActiveNetworkInfo returns null
		// when the device has no default network, and that is why the null check is needed before
		// isAvailable.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}


	/**
	 * 在view下方显示列表弹窗，宽度为屏幕的三分之一
	 */
	@SuppressLint("NewApi")
	public static void showPopupWindow(int x, int y , Context context, Display display, View view, BaseAdapter adapter, String[] pop_data, PopupWindow popupWindow) {

		// Shows the adapter's list in a popup dropped below view, shifted by x and y. Width is a
		// third of the display width with integer division, so a 1080-pixel-wide display gives
		// 360. The static layout and listView fields are replaced on each call.
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog, null);
		listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(adapter);
		// The background drawable, outside-touchable and focusable settings are set together so
		// that a tap outside the window or the back key dismisses the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth() / 3);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);

		popupWindow.showAsDropDown(view, x, y);

	}
	
	/**
	 * Same construction as showPopupWindow, except the width is half the display width (1080 gives
	 * 540) and the animation style is AnimationPreviewOrder.
	 */
	public static void showPopupWindowOrder(int x, int y ,Context context, Display display, View view, BaseAdapter adapter, String[] pop_data, PopupWindow popupWindow) {
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog, null);
		listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(adapter);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth() / 2);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreviewOrder);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(view, x, y);
	}
	/**
	 * 在屏幕底部显示列表弹窗
	 */
	@SuppressLint("NewApi")
	public static void showPopupWindow2(int x, int y ,Context context, Display display, View view, BaseAdapter adapter, String[] pop_data, PopupWindow popupWindow) {
		// Full display width, shown at the bottom centre of the window that holds view. Gravity
		// sets the placement here with zero offsets, so x and y do not move it.
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog, null);
		listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(adapter);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreviewBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Price breakdown popup: pop_data must hold at least six strings, and indexes 0 to 5 fill the
	 * ticket price, airport build, fuel oil, insure, post price and service price fields in that
	 * order. A shorter array throws ArrayIndexOutOfBoundsException before anything is shown.
	 */
	public static void showPopupWindow3(int x, int y ,Context context, Display display, LinearLayout view, String[] pop_data, PopupWindow popupWindow) {
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.submit_order_item, null);
		TextView ticket_price = (TextView) layout.findViewById(R.id.ticket_price);
		TextView air_build = (TextView) layout.findViewById(R.id.air_build);
		TextView fuel_oil = (TextView) layout.findViewById(R.id.fuel_oil);
		TextView insure = (TextView) layout.findViewById(R.id.insure);
		TextView post_price = (TextView) layout.findViewById(R.id.post_price);
		TextView service_price = (TextView) layout.findViewById(R.id.service_price);
		ticket_price.setText(pop_data[0]);
		air_build.setText(pop_data[1]);
		fuel_oil.setText(pop_data[2]);
		insure.setText(pop_data[3]);
		post_price.setText(pop_data[4]);
		service_price.setText(pop_data[5]);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreviewBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		// Dropped below view with horizontal offset 0 and vertical offset y. The click listener on
		// the content is added after showing, so a tap anywhere on the breakdown closes it.
		popupWindow.showAsDropDown(view, 0, y);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Same as showPopupWindow2 with the anchor view moved to the last parameter: a full-width list
	 * pinned to the bottom centre of the anchor's window.
	 */
	public static void showPopupWindow4(int x, int y ,Context context, Display display, BaseAdapter adapter, String[] pop_data, PopupWindow popupWindow,View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog, null);
		listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(adapter);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreviewBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	
	/**
	 * Same full-width bottom list popup as showPopupWindow4, without the unused string array
	 * parameter.
	 */
	public static void showPopupWindowIbeMore(int x, int y ,Context context, Display display, BaseAdapter adapter, PopupWindow popupWindow,View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.dialog, null);
		listView = (ListView) layout.findViewById(R.id.lv_dialog);
		listView.setAdapter(adapter);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(display.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimationPreviewBottom);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 加载url中的内容
	 *
	 * @param url_str
	 * @return
	 * @throws Exception
	 */
	public static String load_from_url(String url_str) throws Exception {
		// Reads the whole response body as gb2312 text and appends "\n" after every line,
		// including the last one. Only a 5-second connect timeout is set; errors from opening or
		// reading propagate to the caller, and the finally block closes the reader and disconnects
		// once the stream is open.
		String data = "";
		URL url = new URL(url_str);
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setConnectTimeout(5000);
		InputStream inStream = httpConn.getInputStream();
		InputStreamReader inStreamReader = new InputStreamReader(inStream,
				"gb2312");
		BufferedReader bufReader = new BufferedReader(inStreamReader);
		String line = "";
		try {
			while ((line = bufReader.readLine()) != null) {
				String line1 = new String(line);
				data = data + line1 + "\n";
			}
		} finally {
			bufReader.close();
			httpConn.disconnect();
		}
		return data;
	}

	/**
	 * 判断字符串中是否包含数字
	 *
	 * @param content
	 * @return
	 */
	public static boolean hasDigit(String content) {
		// matches() must cover the whole string, and "." does not match line terminators, so "ab1"
		// gives true but "ab\n1" gives false even though it contains a digit. A null content
		// throws NullPointerException.
		boolean flag = false;
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(content);
		if (m.matches())
			flag = true;
		return flag;

	}

	/**
	 * 读取assets中的内容
	 *
	 * @param context
	 * @param file_name
	 * @return
	 * @throws Exception
	 */
	public static String get_from_assets(Context context, String file_name)
			throws Exception {
		// Uses the platform default charset, and the lines are joined with no separator, so line
		// breaks in the asset are dropped: "a\nb" comes back as "ab". A missing asset throws
		// IOException to the caller.
		InputStreamReader streamReader = new InputStreamReader(context
				.getResources().getAssets().open(file_name));
		BufferedReader reader = new BufferedReader(streamReader);
		String line = "";
		String result = "";
		try {
			while ((line = reader.readLine()) != null) {
				result += line;
			}
		} finally {
			reader.close();
		}
		return result;
	}

	public static String get_today_date() {
		// Today's date as yyyy-MM-dd in the device's default time zone.
		Date date = new Date();
		return get_format_date("yyyy-MM-dd", date);

	}

	public static String get_today_date(String pattern) {
		// Same as the overload above, but with a caller-chosen SimpleDateFormat pattern; an
		// invalid pattern throws IllegalArgumentException.
		Date date = new Date();
		return get_format_date(pattern, date);

	}
	//本地接机、送机默认时间
	public static String default_get_today_date(){
		// Despite the name, returns the date one month before today. Calendar clamps the day, so
		// the 31st of a month whose previous month has 30 days becomes the 30th of that month.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		c.add(Calendar.MONTH, -1);//月份减一
		String defaultDate = df.format(c.getTime());
		return defaultDate;
	}
	public static String default_add_get_today_date(int i){
		// Today shifted by i days; Calendar carries across month and year ends, and a negative i
		// goes backwards.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, i);//日期加i天
		String defaultDate = df.format(c.getTime());
		return defaultDate;
	}
	//返回指定日期之后第i天的日期
	public static String default_select_later_date(int i,String date){
		// The input must be yyyy-MM-dd. A string that fails to parse is only logged; newdate stays
		// null and calendar.setTime then throws NullPointerException. Text after a valid date is
		// ignored by parseObject.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date newdate = null;
		try {
			newdate = (Date)df.parseObject(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar =Calendar.getInstance();
		calendar.setTime(newdate);
		calendar.add(Calendar.DAY_OF_MONTH, i);//日期加i天
		String defaultDate = df.format(calendar.getTime());
		return defaultDate;
	}
	/**
	 * 计算两个date之间的时间差，分钟为单位
	 * @param timeStart
	 * @param timeStop
	 * @return
	 */
	public static long time_difference(String timeStart,String timeStop){
		// Returns timeStart minus timeStop in whole minutes, truncated toward zero: start 10:05:30
		// and stop 10:00:00 on the same day give 330000 ms / 60000 = 5. An earlier start gives a
		// negative value, and any parse failure returns 0, the same as equal times.
		long stringTime = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{  
		    Date now = df.parse(timeStart);  
		    Date date= df.parse(timeStop); 
		    stringTime=(now.getTime()-date.getTime())/(60*1000);  
		   Log.i("stringTime", stringTime+"");  
		} catch (Exception e) {  
		    e.printStackTrace();  
		} 
		return stringTime;
	}

	/**
	 * 获取指定日期格式的日期
	 *
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String get_format_date(String pattern, Date date) {
		// A new SimpleDateFormat is built on every call because the class is not thread-safe;
		// sharing one instance across threads could corrupt results.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date get_format_date(String pattern, String date)
			throws ParseException {
		// Parses with the given pattern and throws ParseException when the start of the text does
		// not fit the pattern.
		return new SimpleDateFormat(pattern).parse(date);
	}

	public static String get_format_date_str(String pattern, String date)
			throws ParseException {
		// The source text must be yyyy-MM-dd HH:mm:ss; for example, pattern "HH:mm" on a value
		// ending in 08:30:00 gives "08:30".
		return new SimpleDateFormat(pattern).format(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").parse(date));
	}

	public static String get_format_date_str(String pattern, String date,
			String pre_pattern) throws ParseException {
		// General form: parse date with pre_pattern, then reformat it with pattern.
		return new SimpleDateFormat(pattern).format(new SimpleDateFormat(
				pre_pattern).parse(date));
	}

	/**
	 * 根据日期获取当前是星期几
	 *
	 * @param date_str
	 * @return
	 * @throws Exception
	 */
	public static String get_weekname_by_date(String date_str) throws Exception {
		Calendar calendar = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so after subtracting 1
		// the index is 0 to 6 with Sunday at 0. Constant.week_names must therefore have seven
		// entries in that order.
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(date_str);
		calendar.setTime(date);
		// 一周的第几天
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayOfWeek < 0) {
			dayOfWeek = 0;
		}
		return Constant.week_names[dayOfWeek];
	}

	/**
	 * 返回两个日期之间相差的日期
	 */
	public static double getBetweenDay(String todayStr, String endStr)
			throws Exception {
		// Whole days come out as x.0, for example the next day gives 86400000 / 1000 / 86400.0 =
		// 1.0. A span that crosses a daylight-saving change gives a fraction such as 23 hours / 24
		// = 0.958, and an end date before the start gives a negative value.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// 将字符串形式的时间转化为Date类型的时间
		Date begin = df.parse(todayStr);
		Date end = df.parse(endStr);
		double betweenDay = (end.getTime() - begin.getTime()) / 1000 / 86400.0; // 获取两个日期之间的天数
		System.err.println("..........>>>>>>todayStr，endStr" + todayStr
				+ endStr + "begin，end" + begin + end + "betweenDay"
				+ betweenDay);
		return betweenDay;

	}

	/**
	 * 比较两个时间的“时、分、秒”，第一个较晚时返回true
	 */
	public static boolean getBetweenDay2(String todayStr, String endStr)
			throws Exception {
		// 将字符串形式的时间转化过后获取“时、分、秒”数字
		SimpleDateFormat f = new SimpleDateFormat("HHmmss");
		SimpleDateFormat p = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each time is reduced to its time of day as the integer HHmmss, so 23:05:00 becomes
		// 230500 and 09:10:00 becomes 91000. The dates are ignored and equal times return false.
		int d1Number = Integer.parseInt(f.format(p.parse(todayStr)).toString());
		int d2Number = Integer.parseInt(f.format(p.parse(endStr)).toString());
		if (d1Number > d2Number) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 获取前面或后面的日期
	 *
	 * @param current_date
	 * @param positon
	 * @return
	 * @throws ParseException
	 */
	public static String get_pre_or_after_date(String current_date, int positon)
			throws ParseException {

		Calendar c = Calendar.getInstance();
		// Setting DATE past the month's range is allowed because Calendar is lenient by default
		// and rolls the overflow into the next or previous month: day 30 plus 5 in a 30-day month
		// gives the 5th of the following month.
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(current_date);
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day + positon);
		String date_str = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return date_str;
	}

	//对获取到的机票再进行一次数值上的处理
	/**
	 * @param message    票的基本属性
	 * @param type       票的支付方式
	 * @param is_special 是否是特价票
	 *
	 */
	public static int get_ticket_price(TicketMessage message,int type,boolean is_special) {
		// getDiscountprice must be an integer string, otherwise NumberFormatException is thrown. A
		// special ticket keeps the discount price. Type 0 subtracts the commission price and any
		// other type subtracts the month commission price, truncated: 800 - (int)35.7 = 765.
		int discount_price = new Integer(message.getDiscountprice());
		int price = 0;
		if(is_special) {
			price = discount_price;
		} else if(type == 0) {	//0 表示佣金账户
			price = discount_price - (int)new Float(message.getCommissionprice()).floatValue();
		} else {
			price = discount_price - (int)new Float(message.getCommimonthprice()).floatValue();
		}
		return price;
	}

	public static int get_user_price(TicketMessage ticket_msg) {
		int price = 0;
		// Pay type 0 takes the ticket price on the type-0 path. Otherwise a logged-in member whose
		// M_Type is "0" gets 0, and every other member gets the discount calculation below. That
		// calculation reads the login message from SysApplication, so a user must be logged in.
		if(ticket_msg.getPay_type() == 0) {
			price = get_ticket_price(ticket_msg,0,ticket_msg.isIs_special());
		} else {
			if("0".equals(SysApplication.getInstance().getLogin_message().getM_Type())) {
				price = 0;
			} else {
				//注意下面的各值不要搞反了
				float base_price = Float.valueOf(ticket_msg.getBasicprice()); //票面价
				// The ticket's own discount ratio is the discount price minus the month
				// commission, over the face price: (800 - 40) / 1000 = 0.76.
				float ticket_discount = ((Float.valueOf(ticket_msg.getDiscountprice())
						- Float.valueOf(ticket_msg.getCommimonthprice())) / base_price); //机票折扣
				float user_bao_discount = Float.valueOf(SysApplication.getInstance().getLogin_message().getM_DiscountBao());
				float m_discount_month = Float.valueOf(SysApplication.getInstance().getLogin_message().getM_DiscountMonth()); //自己的折扣(用户自己)
				// The policy point comes from the first comma field of the last '|'-separated
				// segment of the buy URL, divided by 100, so a last segment "350,..." gives 3.5. A
				// non-numeric field throws NumberFormatException.
				String[] url_array = ticket_msg.getBuyurl().split("[|]");
				String[] url_last_spilit = url_array[url_array.length - 1].split(",");
				float policy_point = Float.valueOf(url_last_spilit[0]) / 100;  //政策点
				// A price is only charged when the ticket discount is greater than the member's
				// bao discount; otherwise the result is 0.
				if(ticket_discount > user_bao_discount) {
					float price_temp = 0;
					// With coupon type "1" the deduction is base * bao * month discount. For
					// example, a ticket price of 760, base 1000, bao 0.7 and month 0.05 give 760 -
					// 35 = 725.0. Other coupon types deduct base * bao * (1 - month * policy
					// point).
					if("1".equals(SysApplication.getInstance().getLogin_message().getM_CouponType())) {
						price_temp = (get_ticket_price(ticket_msg,ticket_msg.getPay_type(),ticket_msg.isIs_special())
								- base_price*user_bao_discount*m_discount_month);
					} else {
						price_temp = (get_ticket_price(ticket_msg,ticket_msg.getPay_type(),ticket_msg.isIs_special())
								- base_price*user_bao_discount*(1 - m_discount_month*policy_point));
					}
					price = (int)price_temp;
					// Rounds any positive fractional part up, so 123.2 becomes 124. For negatives,
					// the cast already moves toward zero: -3.5 casts to -3, and the leftover -0.5
					// is not above 0, so the result stays -3.
					if(price_temp - price > 0) price +=1;
				} else { //机票折扣不高于该折扣，直接返回0
					price = 0;
				}
			}
		}
		return price;
	}

	/**
	 * 获取固定电话中的区号信息
	 */

	public static String getZipFromHomephone(String strNumber) {
		// The area code group is 010, 02 followed by one digit, or 0 followed by 3-9 and two
		// digits, and must be followed by 6 to 8 digits up to the end of the string. "02112345678"
		// gives "021"; a number without an area code, or any extra character, gives null.
		Pattern PATTERN_ZIPCODE = Pattern.compile("^(010|02\\d|0[3-9]\\d{2})\\d{6,8}$");
		Matcher matcher = PATTERN_ZIPCODE.matcher(strNumber);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * 此方法可以用来隐藏输入键盘
	 *
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public static boolean is_fixed_tel(String fixed_tel) {
		// Same shape as getZipFromHomephone, but the area code is optional, so a bare "12345678"
		// and a full "0101234567" both pass.
		Pattern p = Pattern.compile("^(010|02\\d|0[3-9]\\d{2})?\\d{6,8}$");
		Matcher m = p.matcher(fixed_tel);

		return m.matches();

	}

	public static boolean is_email(String email) {
		// Local part: letters and digits, optionally separated by single '-', '|' or '.'
		// characters (the class also admits '|'), ending in a letter or digit. Domain labels may
		// contain one hyphenated segment and the last label needs at least two letters. Underscore
		// and '+' are rejected.
		Pattern pattern = Pattern
				.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * @Title: is_mobile_number @Description: 用来判断手机号码是否正确
	 * @param tel

	 * @return boolean 返回类型
	 */
	public static boolean is_mobile_number(String tel) {
		// Accepts exactly 11 digits starting 13x, 14x, 15x other than 154, or 18x; [^4,\D]
		// excludes 4, a comma and any non-digit. "15412345678" and any 17x or 19x number return
		// false.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
		Matcher m = p.matcher(tel);
		return m.matches();

	}

	/**
	 * @Title: check_card_number
	 * @Description: 验证二代身份证号码
	 * @param card_number
	 * @return boolean 返回类型
	 */
	public static boolean check_card_number(String card_number) {
		try {
			// A 16-character input has "19" inserted after its sixth character, making 18
			// characters, and is then checked the same way as an 18-character one. Any other
			// length, and a null input through the catch below, return false.
			if ((card_number.length() == 16) || (card_number.length() == 18)) {
				if (card_number.length() == 16) {
					card_number = card_number.substring(0, 6) + "19"
							+ card_number.substring(6, 16);
				}
				int[] wi = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10,
						5, 8, 4, 2 };
				int[] ai = new int[17];

				int[] vi = new int[] { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 };

				int sum = 0;
				// The first 17 characters must each be a digit; a non-digit throws
				// NumberFormatException, which the catch turns into false.
				for (int i = 0; i < 17; ++i) {
					ai[i] = Integer.parseInt(card_number.substring(i, i + 1));
				}

				for (int i = 0; i < wi.length; ++i) {
					sum += wi[i] * ai[i];
				}

				// The weighted sum mod 11 selects the expected last character from vi, except that
				// remainder 2 yields "X": a sum of 189 gives 189 % 11 = 2, so the number must end
				// in uppercase "X". A lowercase "x" fails, and remainder 0 expects "1".
				int r = sum % 11;

				String temp = new StringBuilder().append(
						r == 2 ? "X" : Integer.valueOf(vi[r])).toString();

				return temp.equals(card_number.substring(17, 18));
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 验证陆地通行证,香港,澳门,台湾
	 *
	 * @param card_number
	 * @return
	 */
	public static boolean is_passport(String card_number) {
		// Only the empty string is rejected; any other text, including null, returns true because
		// "".equals(null) is false.
		if ("".equals(card_number)) {
			return false;
		} else {
			return true;
		}

	}

	// 用正则表达式,依次循环取出判断，取出来的也是一个字符串所以用正则来验证
	public static boolean isNumeric(String str) {
		// The star allows zero digits, so "" returns true, while "-1" and "1.5" return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 银联的手机支付，获取支付签名
	 *
	 * @param user_pay_price
	 * @param order_number
	 * @param time
	 * @throws Exception
	 */

	public static String get_union_sign(float user_pay_price,
			String order_number, String time) throws Exception {
		// Sends the order fields to the payment endpoint with a blocking HTTP GET and returns the
		// response body as the sign when the status is 200, otherwise "". Network errors
		// propagate, and on Android 3.0 or later a call from the main thread throws
		// NetworkOnMainThreadException.
		String sign = "";
		//支付的具体金额
		float totalPrice = user_pay_price;
		String getURL = "http://pay.example/Pay/chinabank/AppChuli.aspx?"
				+ "merchantName="
				+ URLEncoder.encode("示例商户", "utf-8")
				+ "&merchantId=YOUR_MERCHANT_ID&merchantOrderId="
				+ order_number
				+ "&merchantOrderTime="
				+ time.toString().trim()
				+ "&merchantOrderAmt="
				+ "1".toString().trim()
				+ "&merchantOrderDesc="
				+ URLEncoder.encode("充值" + totalPrice + "元钱的新华币",
						"utf-8") + "&transTimeout=";
		System.out.println("time.toString().trim()------->"
				+ time.toString().trim());
		System.out.println("打印url------->" + getURL);

		//获取sign
		HttpGet httpGet = new HttpGet(getURL);
		HttpResponse response = new DefaultHttpClient().execute(httpGet);
		if (response.getStatusLine().getStatusCode() == 200) {
			sign = EntityUtils.toString(response.getEntity());
			System.out.println("打印sign");
		}

		return sign;

	}

	/**
	 * @Title: call
	 * @Description: 电话
	 * @param context
	 * @return void 返回类型
	 */
	public static void call(final Context context) {
		// Asks for confirmation before dialling. ACTION_CALL places the call directly, so the app
		// needs the CALL_PHONE permission or startActivity throws SecurityException. The cancel
		// button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("拨打电话400-000-0000");
		builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent call_intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + "400-000-0000"));
				context.startActivity(call_intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * 自定义Toast
	 */
	public static void Toast_word(Context context,String msg) {
		// Despite the name this is a modal dialog, not a Toast: the ticket_select_dialog layout
		// must contain a textView for the message and a button that closes it.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,
				R.style.ticket_select_dialog);
		dialog.setContentView(R.layout.ticket_select_dialog);
		TextView message = (TextView) dialog.findViewById(R.id.textView);
		message.setText(msg);
		Button cancel = (Button) dialog.findViewById(R.id.button);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * 截取字符串里的所有数字并拼接
	 */
	public static String get_order_id(String param_id){
		// Concatenates every run of digits in order, so "AB12-34C5" gives "12345"; with no digits
		// it returns "". The println traces each partial result.
		String s = "\\d+";
		Pattern pattern = Pattern.compile(s);
		Matcher ma = pattern.matcher(param_id);
		String order_id = "";
		while(ma.find())
		{
			order_id += ma.group();
			System.out.println(order_id);
		}
		return order_id;
	}
	/**
	 * 获取字符串中的第一段数字
	 */
	public static String get_numbers(String content) {
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		// Only the first run of digits is returned: "abc 12 de 34" gives "12". With no digits the
		// result is "0" instead of null.
		return matcher.find() ? matcher.group(0) : "0";
	}

	/**
	 * 将动态和火车票动态出发地和目的地进行存储
	 */
	public static void save_dynamic(List<DynamicItem> items, Context context){
		try {
			// Java serialization into the private file dynamic.ser, replacing its previous
			// contents on every save. The list and its DynamicItem elements must be Serializable,
			// otherwise NotSerializableException (an IOException) is only logged.
			FileOutputStream outStream = context.openFileOutput("dynamic.ser", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(outStream);
			oos.writeObject(items);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void save_train(List<String> items, Context context){
		try {
			// Same pattern as save_dynamic, using train.ser; read_train reads it back.
			FileOutputStream outStream = context.openFileOutput("train.ser",Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(outStream);

			oos.writeObject(items);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Never returns null: a missing file, an unreadable stream or a class mismatch is logged and
	 * turns into a new empty list. The cast is unchecked, so a wrong element type only fails later
	 * when an element is used.
	 */
	public static List<String> read_train(Context context){
		List<String> items = null;
		try {
			FileInputStream inStream = context.openFileInput("train.ser");
			try {
				ObjectInputStream ois = new ObjectInputStream(inStream);
				items = (List<String>)ois.readObject();
			} finally {
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(items == null) items = new ArrayList<String>();
		return items;
	}

	/**
	 * Counterpart of save_dynamic with the same empty-list fallback as read_train.
	 */
	public static List<DynamicItem> read_dynamic(Context context){
		List<DynamicItem> items = null;
		try {
			FileInputStream inStream = context.openFileInput("dynamic.ser");
			try {
				ObjectInputStream ois = new ObjectInputStream(inStream);
				items = (List<DynamicItem>)ois.readObject();
			} finally {
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(items == null) items = new ArrayList<DynamicItem>();
		return items;
	}


	/**
	 * 已选城市的存储
	 */
	public static void save_city_selected(List<CityModel> models, Context context, int flag){
		try {
			FileOutputStream outStream = null;
			// Flag 0 selects citymodels.ser and flag 1 selects train_citymodels.ser. Any other
			// flag leaves outStream null; ObjectOutputStream then fails with a
			// NullPointerException, which neither catch clause handles.
			if(flag == 0) {   //机票火车票本地公用
				outStream = context.openFileOutput("citymodels.ser",Context.MODE_PRIVATE);
			} else if(flag == 1) { //火车票
				outStream = context.openFileOutput("train_citymodels.ser", Context.MODE_PRIVATE);
			}
			ObjectOutputStream oos = new ObjectOutputStream(outStream);

			oos.writeObject(models);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static List<CityModel> read_city_selected(Context context, int flag){
		List<CityModel> models = null;
		FileInputStream inStream = null;
		try {
			// Uses the same flag-to-file mapping as save_city_selected. An unknown flag gives a
			// null stream whose NullPointerException is caught, so like a missing file it yields
			// an empty list; the finally block closes whatever stream was opened.
			if(flag == 0) {
				inStream = context.openFileInput("citymodels.ser");
			} else if(flag == 1) {
				inStream = context.openFileInput("train_citymodels.ser");
			}
			ObjectInputStream ois = new ObjectInputStream(inStream);
			models = (List<CityModel>)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(models == null) models = new ArrayList<CityModel>();
		return models;
	}
	
	

	/**
	 * 保存上一次选择的的城市地址
	 */
	public static void save_present_city(CityModel model, Context context, int flag){
		try {
			FileOutputStream outStream = null;
			// Flags 1 and 2 are the flight departure and arrival cities, 3 and 4 the dynamic pair,
			// and 5 and 6 the train pair. Each departure flag is odd and its arrival flag is one
			// higher, which convert_city depends on. A null model is written as a serialized null.
			if(flag == 1 ) {  //机票出发地
				outStream = context.openFileOutput("present_depart_city.ser", Context.MODE_PRIVATE);
			} else if(flag == 2) {
				outStream = context.openFileOutput("present_arrive_city.ser", Context.MODE_PRIVATE); //机票目的地
			} else if(flag == 3) {
				outStream = context.openFileOutput("dynamic_present_depart_city.ser", Context.MODE_PRIVATE);
			}else if(flag == 4) {
				outStream = context.openFileOutput("dynamic_present_arrive_city.ser", Context.MODE_PRIVATE);
			} else if(flag == 5) {
				outStream = context.openFileOutput("train_present_depart_city.ser", Context.MODE_PRIVATE);
			} else if(flag == 6) {
				outStream = context.openFileOutput("train_present_arrive_city.ser", Context.MODE_PRIVATE);
			}
			ObjectOutputStream oos = new ObjectOutputStream(outStream);
			oos.writeObject(model);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	public static CityModel read_present_city(Context context, int flag){
		CityModel model = null;
		FileInputStream inStream = null;
		try {
			// Returns null when the file is missing or unreadable, or when the flag is outside 1
			// to 6, since the null stream's exception is caught.
			if(flag == 1) {
				inStream = context.openFileInput("present_depart_city.ser");
			} else if(flag == 2) {
				inStream = context.openFileInput("present_arrive_city.ser");
			} else if(flag == 3) {
				inStream = context.openFileInput("dynamic_present_depart_city.ser");
			}else if(flag == 4) {
				inStream = context.openFileInput("dynamic_present_arrive_city.ser");
			} else if(flag == 5) {
				inStream = context.openFileInput("train_present_depart_city.ser");
			} else if(flag == 6) {
				inStream = context.openFileInput("train_present_arrive_city.ser");
			}
			ObjectInputStream ois = new ObjectInputStream(inStream);
			model = (CityModel)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	/**
	 * 出发城市和目的地的转化
	 *
	 * @param context
	 * @param flag
	 */
	public static void convert_city(Context context, int flag) {
		try {
			// Swaps the cities stored under flag and flag + 1, so it must be called with an odd
			// departure flag (1, 3 or 5). The first value is held in temp before the second is
			// read. If a side was never saved it reads as null, and that null is then saved into
			// the other slot.
			CityModel model = read_present_city(context, flag);
			CityModel temp = model;
			model = read_present_city(context, flag + 1);
			save_present_city(model, context, flag);
			save_present_city(temp, context, flag + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static boolean hasShortCut(Context context) {
		boolean result = false;

		// Launcher authority is picked by API level: below 8 (Froyo) the older launcher settings
		// provider, otherwise launcher2's.
		final String AUTHORITY = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? "com.android.launcher.settings": "com.android.launcher2.settings";
		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

		ContentResolver mContentResolver = context.getContentResolver();
		/*
		 * 该查询语句检查 launcher 中是否已经存在该应用程序的快捷方式，
		 * 这里是用字段 “title” 来判断的。
		 */
		final Cursor c = mContentResolver.query(CONTENT_URI, null, "title=?",
				new String[] { context.getString(R.string.app_name) }, null);

		// Looks for a favorites row whose title equals the app name; a null cursor, meaning the
		// provider was not reachable, is treated as no shortcut.
		if (c != null) {
			result = c.moveToFirst();
			c.close();
		}

		return result;
	}

	/**
	 * 判断表中是否存在数据
	 */

	public static boolean dataIsExist(String tabName,SQLiteDatabase db){
		// Despite the name, tests whether the table has at least one row. A null name returns
		// false at once, and a missing table makes rawQuery throw; that exception is logged and
		// also yields false.
		boolean result = false;
		if(tabName == null){
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select * from "+tabName;
			cursor = db.rawQuery(sql, null); 
			if(cursor.getCount()>0){
				result =true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("判断表存在异常");
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}


	/**
	 * 将ScrollView滚动到底部
	 * @param scrollView
	 * @param handler
	 */
	public static void scroll_to_bottom(final ScrollView scrollView,Handler handler){
		// The scroll is posted to the handler instead of run directly, so it executes after
		// pending layout passes and fullScroll sees the new content height; run synchronously
		// after adding views, it would stop at the old bottom.
		handler.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
}
