/*
 * Shows one train's timetable and seat classes for a departure date, starting from the
 * TrainMessage and date passed in the launching Intent. onCreate fills the header from that
 * message, builds the Handler, then calls load_seat_data, which queries the service on a worker
 * thread. The worker parses the reply into adapters and reports back with message codes 0
 * (failure), 1 (success) or 2 (footer refresh done). The Handler binds those adapters to the two
 * lists on the UI thread. The previous-day and next-day buttons and the pull-down header change
 * depart_date or reload, and a sequence counter makes any older, slower reply be dropped.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.adapters.TrainDetailStationAdapter;
import com.jaldavan.adapters.TrainSeatAdapter;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.entity.TrainSeatmessage;
import com.jaldavan.domain.TrainStationMessage;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.utils.Utility;
import com.jaldavan.widget.PullToRefreshView;
import com.jaldavan.widget.PullToRefreshView.OnFooterRefreshListener;
import com.jaldavan.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 车次详情
 *
 */
public class TrainNumberDetailActivity extends Activity implements OnClickListener,
												OnHeaderRefreshListener,OnFooterRefreshListener{
	private ImageView back;
	/**
	 * Train summary received from the Intent; getStations() index 0 is read as the departure stop
	 * and index 1 as the arrival stop, so it needs at least two entries.
	 */
	private TrainMessage trainMessage_param;
	/**
	 * Detail rebuilt from each successful reply, or set to an empty message with no seats on
	 * failure; the seat adapter reads from it.
	 */
	private TrainMessage trainMessage;
	private ProgressDialog progressDialog;
	private Handler handler;
	private ListView seat_listview;
	private ListView station_listview;
	private List<TrainStationMessage> station_datas;
	private TrainDetailStationAdapter stationAdapter;
	private TrainSeatAdapter seatAdapter;
	private String depart_date;
	/**
	 * Raw reply text, written by the worker under the activity lock just before
	 * parse_train_detail_result reads it.
	 */
	private String load_result;
	/**
	 * Counts load_seat_data calls so that a worker can tell whether a newer load started after it;
	 * volatile so the worker sees increments made on the UI thread.
	 */
	private volatile int load_seq;
	private PullToRefreshView pull_refresh_view;
	private TextView train_detail_depart_date;
	private TextView train_detail_week_name;
	private RelativeLayout train_detail_pre_date;
	private RelativeLayout train_detail_next_date;
	

	private TextView train_query_title;

	private TextView user_time;

	private TextView start_station_name;
	private TextView depart_station_name;
	private TextView depart_time;

	private TextView arrive_station_name;
	private TextView arrive_time;

	private TextView end_station_name;
	private LinearLayout start_station_layout;
	private LinearLayout end_station_layout;
	/**
	 * Text of the failure toast: the service's "E" message when it reports R < 1, otherwise the
	 * default network-error text.
	 */
	private String toast_content="网络异常，请重试";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_number_detail);
		
		// init must run before load_seat_data, because it reads the Intent into trainMessage_param
		// and creates the handler that the worker reports through.
		init();
		add_listener();
		
		
		load_seat_data();
		
	}
	
	/*
	 * 读取车次详情 的网络数据
	 */
	private void load_seat_data() {
		// Each load takes a new number. If the user taps next day twice, the loads get 1 and 2;
		// when load 1 finishes after load_seq became 2, it returns without touching shared fields
		// or sending a message.
		final int seq = ++load_seq;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
			
					PropertyInfo pi = new PropertyInfo();
					pi.setName("_from");
					// The departure and arrival names from the incoming summary become the _from
					// and _to request properties.
					pi.setValue(trainMessage_param.getStations().get(0).getTo_station_name());
					pis.add(pi);
					
					PropertyInfo pi1 = new PropertyInfo();
					pi1.setName("_to");
					pi1.setValue(trainMessage_param.getStations().get(1).getTo_station_name());
					pis.add(pi1);
					
					PropertyInfo pi2 = new PropertyInfo();
					pi2.setName("_date");
					// depart_date is passed through UtilCollection.get_format_date twice: first
					// with the yyyy-MM-dd pattern it is stored in, then with yyyyMMdd for the
					// request.
					pi2.setValue(UtilCollection.get_format_date("yyyyMMdd", UtilCollection.get_format_date("yyyy-MM-dd",depart_date)));
					pis.add(pi2);
					
					PropertyInfo pi3 = new PropertyInfo();
					pi3.setName("_checi");
					pi3.setValue(trainMessage_param.getTrain_number());
					pis.add(pi3);
					
					
					// Writes each request property name and value to standard output.
					for(PropertyInfo pi0: pis){
						System.out.println(pi0.name+"--- > "+pi0.getValue());
					}
					
					
					String result = LoadData.getTrainDatas("Fanj_Trains_Info", pis);
					// The sequence check and the writes to load_result, the adapters and
					// toast_content happen under the activity monitor, so a stale worker cannot
					// interleave with the current one.
					synchronized (TrainNumberDetailActivity.this) {
					if(seq != load_seq){
						return;
					}
					load_result = result;
					
					JSONObject object = new JSONObject(load_result);
					String r = object.getString("R");
					// "R" must parse as an integer. A value below 1 shows "E" as the toast; text
					// that is not a number throws, which takes the catch path with the default
					// message.
					if(Integer.valueOf(r)<1){
						toast_content = object.getString("E");
						handler.sendEmptyMessage(0);
						return;
					}
					// parse_train_detail_result stores the adapters in fields; message 1 then only
					// attaches them to the lists on the UI thread.
					parse_train_detail_result();
					handler.sendEmptyMessage(1);
					}
				
				} catch (Exception e) {
					// Reached on network failure, JSON errors or a missing key. The failure
					// message is sent only if this is still the newest load, so an old error
					// cannot wipe newer results.
					e.printStackTrace();
					// toast_content is reset here, so the toast shows the default text.
					if(seq == load_seq){
						toast_content = "网络异常，请重试";
						handler.sendEmptyMessage(0);
					}
				}
			}
			/*
			 * 解析车次详情结果
			 */
			private void parse_train_detail_result() throws JSONException {
				// Station list for the station adapter comes from the "T" object, and seat data
				// from E.data.item[0]. That first item's own "station" list is parsed separately
				// and kept only on trainMessage.
				JSONObject object = new JSONObject(load_result);
				String t = object.getString("T");
				
				station_datas = parse_t(t);
				
				// The adapter is given the departure name currently shown in the header.
				stationAdapter = new TrainDetailStationAdapter(TrainNumberDetailActivity.this, station_datas,depart_station_name.getText().toString().trim());
				
				String json = object.getString("E");
				JSONObject object_E = new JSONObject(json);
				String data = object_E.getString("data");
				String item = new JSONObject(data).getString("item");
				trainMessage = new TrainMessage();
				
				JSONArray seat_array = new JSONArray(item);
				// Only the first entry of the item array is used; opt returns null when the array
				// is empty.
				JSONObject seat_object = seat_array.opt(0)==null?null:(JSONObject)seat_array.opt(0);
				
				trainMessage.setEnd_station_name(seat_object.getString("end_station_name"));
				trainMessage.setEnd_time(seat_object.getString("end_time"));
				trainMessage.setId(seat_object.getString("id"));
				trainMessage.setKm(seat_object.getString("km"));
				trainMessage.setLast_update(seat_object.getString("last_update"));
				trainMessage.setRun_end_time(seat_object.getString("run_end_time"));
				trainMessage.setRun_str_time(seat_object.getString("run_str_time"));
				trainMessage.setRun_time(seat_object.getString("run_time"));
				trainMessage.setRun_type(seat_object.getString("run_type"));
				trainMessage.setSeat(seat_object.getString("seat"));
				
				String seats = seat_object.getString("seats");
				JSONObject seats_object = new JSONObject(seats);
				JSONArray seat_item_array = seats_object.getJSONArray("item");
				List<TrainSeatmessage> seatmessages = new ArrayList<TrainSeatmessage>();
				for(int j=0;j<seat_item_array.length();j++){
					
					TrainSeatmessage seatmessage = new TrainSeatmessage();
					// Entries whose seat_name contains either berth label in the next check are
					// left out, so the seat list can be shorter than the reply's array.
					JSONObject seat_item_object = (JSONObject)seat_item_array.opt(j);
					//跳过卧中和卧上.
					if(seat_item_object.getString("seat_name").toString().trim().contains("卧中")||
							seat_item_object.getString("seat_name").toString().trim().contains("卧上")){
						continue;
					}
					seatmessage.setSeat_bookable(seat_item_object.getString("seat_bookable"));
					seatmessage.setSeat_id(seat_item_object.getString("seat_id"));
					seatmessage.setSeat_name(seat_item_object.getString("seat_name"));
					seatmessage.setSeat_price(seat_item_object.getString("seat_price"));
					// org.json's getString throws when the key is missing; in that case remaining
					// tickets default to "0" rather than failing the whole parse.
					try {
						seatmessage.setSeat_yupiao(seat_item_object.getString("seat_yupiao"));
					} catch (Exception e) {
						e.printStackTrace();
						seatmessage.setSeat_yupiao("0");
					}
					seatmessages.add(seatmessage)	;
				}
				trainMessage.setSeats(seatmessages);
				

				// The adapter holds trainMessage itself, so the start-station fields set just
				// below are on the same object it reads.
				seatAdapter = new TrainSeatAdapter(TrainNumberDetailActivity.this, trainMessage,depart_date);
				
				trainMessage.setStart_station_name(seat_object.getString("start_station_name"));
				trainMessage.setStart_time(seat_object.getString("start_time"));
				
				String station = seat_object.getString("station");
				JSONObject station_object = new JSONObject(station);
				JSONArray item_array = station_object.getJSONArray("item");
				
				List<TrainStationMessage> stationMessages = new ArrayList<TrainStationMessage>();
				for(int j=0;j<item_array.length();j++){
					TrainStationMessage stationMessage = new TrainStationMessage();
					
					JSONObject item_object = (JSONObject)item_array.opt(j);
					stationMessage.setDay(item_object.getString("day"));
					stationMessage.setFrom_time(item_object.getString("from_time"));
					stationMessage.setKm(item_object.getString("km"));
					stationMessage.setStation_num(item_object.getString("station_num"));
					stationMessage.setSub_train_number(item_object.getString("sub_train_number"));
					stationMessage.setTo_station_name(item_object.getString("to_station_name"));
					stationMessage.setTo_station_pinyin(item_object.getString("to_station_pinyin"));
					stationMessage.setTo_time(item_object.getString("to_time"));
					stationMessage.setTrain_number(item_object.getString("train_number"));
					stationMessage.setUpdate_dttm(item_object.getString("update_dttm"));
					stationMessage.setYmd(item_object.getString("ymd"));
					
					stationMessages.add(stationMessage);
					
				}
				trainMessage.setStations(stationMessages);
				
				
				// The raw "station" JSON text is also stored next to the parsed list set above.
				trainMessage.setStation(seat_object.getString("station"));
				trainMessage.setTrain_number(seat_object.getString("train_number"));
				trainMessage.setTrain_type_name(seat_object.getString("train_type_name"));
				trainMessage.setUse_time(seat_object.getString("use_time"));
				trainMessage.setYmd(seat_object.getString("ymd"));
				
			}
		}).start();
		
	}

	/**
	 * Turns the JSON text under "T" into station rows. "station" is a JSON string holding an
	 * object whose "item" array lists the stops in reply order, and each field is copied as text.
	 * An empty array gives an empty list, and a missing key throws JSONException.
	 */
	protected List<TrainStationMessage> parse_t(String t) throws JSONException {
		String station = new JSONObject(t).getString("station");
		JSONObject station_object = new JSONObject(station);
		JSONArray item_array = station_object.getJSONArray("item");
		
		List<TrainStationMessage> stationMessages = new ArrayList<TrainStationMessage>();
		for(int j=0;j<item_array.length();j++){
			TrainStationMessage stationMessage = new TrainStationMessage();
			
			JSONObject item_object = (JSONObject)item_array.opt(j);
			stationMessage.setDay(item_object.getString("day"));
			stationMessage.setFrom_time(item_object.getString("from_time"));
			stationMessage.setKm(item_object.getString("km"));
			stationMessage.setStation_num(item_object.getString("station_num"));
			stationMessage.setSub_train_number(item_object.getString("sub_train_number"));
			stationMessage.setTo_station_name(item_object.getString("to_station_name"));
			stationMessage.setTo_station_pinyin(item_object.getString("to_station_pinyin"));
			stationMessage.setTo_time(item_object.getString("to_time"));
			stationMessage.setTrain_number(item_object.getString("train_number"));
			stationMessage.setUpdate_dttm(item_object.getString("update_dttm"));
			stationMessage.setYmd(item_object.getString("ymd"));
			
			stationMessages.add(stationMessage);
			
		}
		return stationMessages;
	}

	/*
	 * 监听器
	 */
	private void add_listener() {
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Pulling the header reloads the current date; pulling the footer only ends the footer
		// animation.
		pull_refresh_view.setOnHeaderRefreshListener(this);
		pull_refresh_view.setOnFooterRefreshListener(this);
		train_detail_pre_date.setOnClickListener(this);
		train_detail_next_date.setOnClickListener(this);
	}

	/*
	 * 初始化
	 */
	private void init() {
		back = (ImageView)findViewById(R.id.back);
	    // getExtras() must contain "train", and "depart_date" must be yyyy-MM-dd text, because
	    // get_format and the request both depend on it.
	    trainMessage_param = (TrainMessage) getIntent().getExtras().get("train");
	    depart_date = getIntent().getStringExtra("depart_date");
		
		progressDialog = (ProgressDialog) UtilCollection.createLoadingDialog(TrainNumberDetailActivity.this, "正在读取车票详情，请稍后...");
		seat_listview = (ListView)findViewById(R.id.seat_listview);
		station_listview = (ListView)findViewById(R.id.station_listview);
		
		pull_refresh_view = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
		
		// Sets the initial last-updated label before any load finishes.
		pull_refresh_view.onHeaderRefreshComplete("最近更新:"+UtilCollection.get_format_date("MM-dd HH:mm", new Date()));
		
		train_detail_pre_date = (RelativeLayout)findViewById(R.id.train_detail_pre_date);
		train_detail_next_date = (RelativeLayout)findViewById(R.id.train_detail_next_date);
		train_detail_depart_date = (TextView)findViewById(R.id.train_detail_depart_date);
		train_detail_week_name = (TextView)findViewById(R.id.train_detail_week_name);
		train_detail_depart_date.setText(get_format(depart_date));
		// If the weekday lookup fails, the label keeps its layout text and the screen still opens.
		try {
			train_detail_week_name.setText(UtilCollection.get_weekname_by_date(depart_date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		train_query_title = (TextView)findViewById(R.id.train_query_title);
		user_time = (TextView)findViewById(R.id.user_time);
		start_station_name = (TextView)findViewById(R.id.start_station_name);
		depart_station_name = (TextView)findViewById(R.id.depart_station_name);
		depart_time = (TextView)findViewById(R.id.depart_time);
		arrive_station_name = (TextView)findViewById(R.id.arrive_station_name);
		arrive_time = (TextView)findViewById(R.id.arrive_time);
		end_station_name = (TextView)findViewById(R.id.end_station_name);
		
		
		train_query_title.setText(""+trainMessage_param.getTrain_number()+trainMessage_param.getTrain_type_name()); //车次和车次类型.
		// use_time is read as whole minutes. For 125, h = 2 and m = 5, and single digits get a
		// leading zero, giving 02 hours and 05 minutes; 100 hours or more prints unpadded.
		int minute = Integer.valueOf(trainMessage_param.getUse_time());
		int h = minute/60;
		int m = minute%60;
		user_time.setText("耗时"+(((h+"").trim().length()==1)?("0"+h):h)+"时"+(((m+"").trim().length()==1)?("0"+m):m)+"分");
		start_station_name.setText(trainMessage_param.getStart_station_name()); //始发站.
		depart_station_name.setText(trainMessage_param.getStations().get(0).getTo_station_name()); //出发站.
		depart_time.setText("出发 "+trainMessage_param.getStations().get(0).getFrom_time()); //出发站的时间.
		
		arrive_station_name.setText(trainMessage_param.getStations().get(1).getTo_station_name()); //到达站
		arrive_time.setText("到达 "+trainMessage_param.getStations().get(1).getTo_time()); //到达站点时间
		
		end_station_name.setText(trainMessage_param.getEnd_station_name()); //终点站
		//当出发站和始发站相同时  隐藏图标.
		start_station_layout = (LinearLayout)findViewById(R.id.start_station_layout);
		end_station_layout = (LinearLayout)findViewById(R.id.end_station_layout);
		// Names are compared after trimming. INVISIBLE hides the marker but keeps its space, so
		// the row layout does not shift.
		if(trainMessage_param.getStart_station_name().toString().trim().equals(trainMessage_param.getStations().get(0).getTo_station_name().toString().trim())){
			start_station_layout.setVisibility(View.INVISIBLE);
		}
		if(trainMessage_param.getStations().get(1).getTo_station_name().toString().trim().equals(trainMessage_param.getEnd_station_name().toString().trim())){
			end_station_layout.setVisibility(View.INVISIBLE);
		}
		
		// Shown before any load starts; every handler message dismisses it, whatever its code.
		progressDialog.show();
		
		// Created in onCreate on the UI thread, so handleMessage runs there; that is why the
		// worker sends codes instead of touching views.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				// Every message, including a failure, stamps a new last-updated time and ends the
				// header refresh animation.
				pull_refresh_view.post(new Runnable() {
					@Override
					public void run() {
						pull_refresh_view.onHeaderRefreshComplete("最近更新:"+UtilCollection.get_format_date("MM-dd HH:mm", new Date()));
						pull_refresh_view.onHeaderRefreshComplete();
					}
				});
				switch(msg.what){
				// Failure: besides the toast, both lists get empty adapters so that results from
				// an earlier date are not left showing.
				case 0:
					UtilCollection.show_toast(TrainNumberDetailActivity.this,toast_content );
					trainMessage = new TrainMessage();
					trainMessage.setSeats(new ArrayList<TrainSeatmessage>());
					seatAdapter = new TrainSeatAdapter(TrainNumberDetailActivity.this, trainMessage,depart_date);
					stationAdapter = new TrainDetailStationAdapter(TrainNumberDetailActivity.this, new ArrayList<TrainStationMessage>(),depart_station_name.getText().toString().trim());
					seat_listview.setAdapter(seatAdapter);
					station_listview.setAdapter(stationAdapter);
					// The lists sit inside the pull-to-refresh container, so their heights are set
					// from their rows after each adapter change.
					Utility.setListViewHeightBasedOnChildren(seat_listview);
					Utility.setListViewHeightBasedOnChildren(station_listview);
					break;
				case 1:
					seat_listview.setAdapter(seatAdapter);
					station_listview.setAdapter(stationAdapter);	
					Utility.setListViewHeightBasedOnChildren(seat_listview);
					Utility.setListViewHeightBasedOnChildren(station_listview);
					break;
				case 2:
					
					pull_refresh_view.post(new Runnable() {
						@Override
						public void run() {
							pull_refresh_view.onFooterRefreshComplete();
						}
					});
					break;
				}
			};
		};
		
	}

	/**
	 * Splits yyyy-MM-dd on dashes and joins month and day with their Chinese units, keeping
	 * leading zeros as written. Input with fewer than two dashes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String get_format(String ymd) {
		String[] y_m_d = ymd.split("-");
		return y_m_d[1]+"月"+y_m_d[2]+"日";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.train_detail_pre_date:
			try {
				// The previous day is computed first and only stored if it passes the check below,
				// so a rejected tap leaves depart_date unchanged.
				String depart_date_temp = UtilCollection.get_pre_or_after_date(depart_date, -1);
				
				double day = UtilCollection.getBetweenDay(UtilCollection.get_today_date(), depart_date_temp);
				
				// A negative day count from today to the candidate means it falls before today, so
				// earlier dates are refused. The next-day button has no upper limit.
				if(day<0){
					UtilCollection.show_toast(TrainNumberDetailActivity.this, "请选择正确的日期");
					return;
				}
				depart_date = depart_date_temp;
				train_detail_depart_date.setText(get_format(depart_date));
				train_detail_week_name.setText(UtilCollection.get_weekname_by_date(depart_date));
				progressDialog.show();
				load_seat_data();
			} catch (Exception e) {
				e.printStackTrace();
				// A date-utility error shows the failure toast with whatever toast_content
				// currently holds and clears both lists.
				handler.sendEmptyMessage(0);
			}
			break;
		case R.id.train_detail_next_date:
			try {
				depart_date = UtilCollection.get_pre_or_after_date(depart_date, 1);
				train_detail_depart_date.setText(get_format(depart_date));
				train_detail_week_name.setText(UtilCollection.get_weekname_by_date(depart_date));
				progressDialog.show();
				load_seat_data();
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads without showing the progress dialog; the handler still dismisses it and ends the
		// header animation.
		load_seat_data();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No data is fetched for the footer; message 2 only ends the footer animation.
		handler.sendEmptyMessage(2);
	}
	
	
	
}
