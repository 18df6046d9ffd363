/*
 * Shows the trains running between two cities on one date, taken from the extras of the launching
 * intent. onCreate reads those extras and binds views in init, wires clicks, then calls
 * load_train_data. That method sends ksoap2 PropertyInfo parameters to LoadData.getTrainDatas on a
 * worker thread, parses the JSON reply into TrainMessage objects, sorts them and posts a message
 * to handler. On the main thread, handler then attaches the adapter and the train count, or shows
 * a toast. The previous-day and next-day buttons change depart_date and reload; the sort buttons
 * re-sort the list already loaded. trainMessages, adapter and toast_content are written by the
 * worker thread and read by handler, so handler must exist before any load starts.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.adapters.TrainAdapter;
import com.jaldavan.domain.TrainMessage;
import com.jaldavan.entity.TrainSeatmessage;
import com.jaldavan.domain.TrainStationMessage;
import com.jaldavan.utils.ContentComparator;
import com.jaldavan.utils.LoadData;
import com.jaldavan.utils.UtilCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class TrainSelectActivity extends Activity implements View.OnClickListener {
    private TextView train_select_depart_arrive_city;// 出发-到达城市
    private TextView train_select_size;// 票池大小
    private TextView train_select_week_name;// 星期
    private ImageView train_select_tel;// 电话
    private ImageView train_select_back;// 返回
    private RelativeLayout train_select_pre_date;// 前一天
    private RelativeLayout train_select_next_date;// 后一天
    private TextView train_select_depart_date;// 出发日期
    private LinearLayout time_sort;// 时间排序点击控件
    private LinearLayout price_sort;// 价格排序点击控件
    private LinearLayout run_time_sort;// 历时排序点击控件
    private ImageView time_sort_image;// 时间排序标记
    private ImageView price_sort_image;// 价格排序标记
    private ImageView run_time_sort_image;// 历时排序标记
    private TextView time_sort_text;// 时间排序标记文字
    private TextView price_sort_text;// 价格排序标记文字
    private TextView run_time_sort_text;// 历时排序标记文字
    private ListView listview;// 车次信息listview
    private String depart_city;
    private String arrive_city;
    private String depart_date;
    /**
     * Raw reply text of the most recent query, written by the worker thread and then parsed as
     * JSON.
     */
    private String load_result;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Null until the first reply that parses, which sort checks for; each parse assigns a new list
     * rather than clearing the old one.
     */
    private List<TrainMessage> trainMessages;
    /**
     * Default text for message 0. A reply with R below 1 overwrites it with the server's E field,
     * and nothing resets it, so a later exception shows that server text instead.
     */
    private String toast_content = "网络异常，请重试";
    private TrainAdapter adapter;
    /**
     * Code passed to ContentComparator: onClick maps the time button to 2, price to 3 and running
     * time to 4, and each reload reuses the current value.
     */
    private int sort_way = 2;// 排序方式，默认为2，即时间
    /**
     * Read from the intent in init; parse_train_result uses it to decide whether train numbers are
     * filtered.
     */
    private boolean is_gd = false;// false表示全部，true表示高铁动车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with the SysApplication instance before the usual lifecycle
        // setup.
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // Steps run in this order because init creates handler and progressDialog, and the thread
        // started by load_train_data posts to handler.
        setContentView(R.layout.train_select);
        // 初始化控件，获得传递过来的城市和日期
        init();
        // 添加监听
        add_listener();
        // 加载数据
        load_train_data();
    }

    /**
     * Each call starts a new thread and nothing here cancels one started earlier, so rapid date
     * clicks can leave several queries running; every one that ends posts its own message.
     */
    private void load_train_data() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 组织查询条件
                    List<PropertyInfo> pis = new ArrayList<PropertyInfo>();
                    // The service receives three named parameters: _from, _to and _date.
                    PropertyInfo pi = new PropertyInfo();
                    pi.setName("_from");// 出发城市
                    pi.setValue(depart_city);
                    pis.add(pi);
                    PropertyInfo pi1 = new PropertyInfo();
                    pi1.setName("_to");// 到达城市
                    pi1.setValue(arrive_city);
                    pis.add(pi1);
                    PropertyInfo pi2 = new PropertyInfo();
                    pi2.setName("_date");// 日期
                    // The nested calls read depart_date with the pattern yyyy-MM-dd and write it
                    // back with yyyyMMdd, the dash-free form sent as _date.
                    pi2.setValue(UtilCollection.get_format_date("yyyyMMdd",
                            UtilCollection.get_format_date("yyyy-MM-dd",
                                    depart_date)));
                    pis.add(pi2);
                    
                    Log.i("_from", depart_city);
                    Log.i("_to", arrive_city);
                    Log.i("_date", UtilCollection.get_format_date("yyyyMMdd",
                            UtilCollection.get_format_date("yyyy-MM-dd",
                                    depart_date)));
                    // 查询数据
                    load_result = LoadData.getTrainDatas("Fanj_Trains_Search",
                            pis);
                   
                    System.out.println("------>"+ load_result);
                    // The reply must be a JSON object with fields R and E; a non-numeric R makes
                    // Integer.valueOf throw, and that ends in message 0 like any other failure.
                    JSONObject object = new JSONObject(load_result);
                    String r = object.getString("R");
                    // R小于1表示查询失败
                    if (Integer.valueOf(r) < 1) {
                        // On failure E carries a message for the user; on success E is itself a
                        // JSON string that parse_train_result unpacks.
                        toast_content = object.getString("E");
                        handler.sendEmptyMessage(0);
                    } else {
                        // 解析车次结果
                        parse_train_result(object.getString("E"));
                        // 排序，默认时间
                        ContentComparator comparator = new ContentComparator(
                                sort_way);
                        // The list is sorted on the worker thread with the current sort_way, so
                        // after a date change the list keeps the order the user last picked.
                        Collections.sort(trainMessages, comparator);
                        // The adapter is built here but attached only in handler case 1, because
                        // views may be touched only on the main thread.
                        adapter = new TrainAdapter(TrainSelectActivity.this,
                                trainMessages);
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, JSON, missing-key and number errors all arrive here; message 0
                    // dismisses the dialog, clears the list and shows toast_content.
                    handler.sendEmptyMessage(0);
                }
            }

            // 解析车次结果
            private void parse_train_result(String result) throws JSONException {
                // Assigned before parsing starts, so if a later item throws, the field keeps
                // whatever items were added up to that point.
                trainMessages = new ArrayList<TrainMessage>();
                JSONObject object = new JSONObject(result);
                // The train items sit two levels down, at data.item, and data is itself a string
                // that has to be parsed again.
                String data = object.getString("data");
                JSONObject dataObject = new JSONObject(data);
                JSONArray array = dataObject.getJSONArray("item");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    TrainMessage trainMessage = new TrainMessage();
                    // opt returns null for a missing index and the cast throws for an element that
                    // is not an object; both end in the catch block of run.
                    JSONObject trainMessageObject = (JSONObject) array.opt(i);
                    // 若是查询全部 则直接添加
                    if (!is_gd) {
                        add_train_msg(trainMessage, trainMessageObject);
                    } else {
                        // 只查询高铁动车
                        if (trainMessageObject.getString("train_number")
                                .contains("G")
                                | trainMessageObject.getString("train_number")
                                        .contains("D")) {
                            add_train_msg(trainMessage, trainMessageObject);
                        }
                    }

                }
            }

            // Copies one train's fields into trainMessage. Every getString throws JSONException
            // when its key is missing, which aborts the whole parse, except for seat_yupiao.
            private void add_train_msg(TrainMessage trainMessage,
                    JSONObject trainMessageObject) throws JSONException {
                trainMessage.setEnd_station_name(trainMessageObject
                        .getString("end_station_name"));
                trainMessage.setEnd_time(trainMessageObject
                        .getString("end_time"));
                trainMessage.setId(trainMessageObject.getString("id"));
                trainMessage.setKm(trainMessageObject.getString("km"));
                trainMessage.setLast_update(trainMessageObject
                        .getString("last_update"));
                trainMessage.setRun_end_time(trainMessageObject
                        .getString("run_end_time"));
                trainMessage.setRun_str_time(trainMessageObject
                        .getString("run_str_time"));
                trainMessage.setRun_time(trainMessageObject
                        .getString("run_time"));
                trainMessage.setRun_type(trainMessageObject
                        .getString("run_type"));
                trainMessage.setSeat(trainMessageObject.getString("seat"));
                // The seats field is a string holding a nested object whose item array lists the
                // seat classes, so it is parsed a second time.
                String seats = trainMessageObject.getString("seats");
                JSONObject objseats = new JSONObject(seats);
                JSONArray arraynow = objseats.getJSONArray("item");
                int sizeLength = arraynow.length();
                List<TrainSeatmessage> seatmessages = new ArrayList<TrainSeatmessage>();
                for (int j = 0; j < sizeLength; j++) {
                    TrainSeatmessage seatmessage = new TrainSeatmessage();
                    JSONObject trainSeatObject = (JSONObject) arraynow.opt(j);
                    seatmessage.setSeat_bookable(trainSeatObject
                            .getString("seat_bookable"));
                    seatmessage.setSeat_id(trainSeatObject
                            .getString("seat_id"));
                    seatmessage.setSeat_name(trainSeatObject
                            .getString("seat_name"));
                    seatmessage.setSeat_price(trainSeatObject
                            .getString("seat_price"));
                    // seat_yupiao may be absent for a seat class; it then becomes "0" instead of
                    // failing the whole train.
                    try {
                        seatmessage.setSeat_yupiao(trainSeatObject
                                .getString("seat_yupiao"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        seatmessage.setSeat_yupiao("0");
                    }
                    seatmessages.add(seatmessage);
                }
                trainMessage.setSeats(seatmessages);
                trainMessage.setStart_station_name(trainMessageObject
                        .getString("start_station_name"));
                trainMessage.setStart_time(trainMessageObject
                        .getString("start_time"));
                // Station stops are encoded the same way as seats: a string holding an object with
                // an item array.
                String station = trainMessageObject.getString("station");
                JSONObject objstation = new JSONObject(station);
                JSONArray arraynow1 = objstation.getJSONArray("item");
                int sizeLength1 = arraynow1.length();
                List<TrainStationMessage> stationMessages = new ArrayList<TrainStationMessage>();
                for (int k = 0; k < sizeLength1; k++) {
                    TrainStationMessage stationMessage = new TrainStationMessage();
                    JSONObject trainStationObject = (JSONObject) arraynow1.opt(k);
                    stationMessage.setDay(trainStationObject.getString("day"));
                    stationMessage.setFrom_time(trainStationObject
                            .getString("from_time"));
                    stationMessage.setKm(trainStationObject.getString("km"));
                    stationMessage.setStation_num(trainStationObject
                            .getString("station_num"));
                    stationMessage.setSub_train_number(trainStationObject
                            .getString("sub_train_number"));
                    stationMessage.setTo_station_name(trainStationObject
                            .getString("to_station_name"));
                    stationMessage.setTo_station_pinyin(trainStationObject
                            .getString("to_station_pinyin"));
                    stationMessage.setTo_time(trainStationObject
                            .getString("to_time"));
                    stationMessage.setTrain_number(trainStationObject
                            .getString("train_number"));
                    stationMessage.setUpdate_dttm(trainStationObject
                            .getString("update_dttm"));
                    stationMessage.setYmd(trainStationObject.getString("ymd"));
                    stationMessages.add(stationMessage);
                }
                trainMessage.setStations(stationMessages);
                // The raw station string is kept next to the parsed list built from it.
                trainMessage.setStation(trainMessageObject.getString("station"));
                trainMessage.setTrain_number(trainMessageObject
                        .getString("train_number"));
                trainMessage.setTrain_type_name(trainMessageObject
                        .getString("train_type_name"));
                trainMessage.setUse_time(trainMessageObject
                        .getString("use_time"));
                trainMessage.setYmd(trainMessageObject.getString("ymd"));
                // A train is added only after all its fields parse, so the list never holds a
                // half-filled entry.
                trainMessages.add(trainMessage);
            }
        }).start();
    }

    // 添加监听
    private void add_listener() {
        // All seven views share onClick, which tells them apart by view id.
        train_select_tel.setOnClickListener(this);
        train_select_back.setOnClickListener(this);
        train_select_pre_date.setOnClickListener(this);
        train_select_next_date.setOnClickListener(this);
        time_sort.setOnClickListener(this);
        price_sort.setOnClickListener(this);
        run_time_sort.setOnClickListener(this);
        // 设置车次item点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // 跳转界面，查看详细信息
                Intent intent = new Intent(TrainSelectActivity.this,
                        TrainNumberDetailActivity.class);
                Bundle extras = new Bundle();
                // position indexes trainMessages directly; this matches the rows shown because the
                // adapter is always built from the same list after sorting. The cast requires
                // TrainMessage to be Serializable, or it throws ClassCastException.
                extras.putSerializable("train",
                        (Serializable) trainMessages.get(position));
                // The current depart_date is passed on, so after a day change the detail screen
                // gets the new date.
                extras.putString("depart_date", depart_date);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }

    // 初始化控件，获得传递过来的城市和日期
    private void init() {
        // The launching intent must carry extras: a null bundle throws here. is_gd is false when
        // the key is missing.
        Bundle data = getIntent().getExtras();
        depart_city = data.getString("depart_city");
        arrive_city = data.getString("arrive_city");
        depart_date = data.getString("depart_date");
        is_gd = data.getBoolean("is_gd");
        train_select_pre_date = (RelativeLayout) findViewById(R.id.train_select_pre_date);
        train_select_next_date = (RelativeLayout) findViewById(R.id.train_select_next_date);
        time_sort = (LinearLayout) findViewById(R.id.time_sort);
        price_sort = (LinearLayout) findViewById(R.id.price_sort);
        run_time_sort = (LinearLayout) findViewById(R.id.run_time_sort);
        time_sort_text = (TextView) findViewById(R.id.time_sort_text);
        price_sort_text = (TextView) findViewById(R.id.price_sort_text);
        run_time_sort_text = (TextView) findViewById(R.id.run_time_sort_text);
        time_sort_image = (ImageView) findViewById(R.id.time_sort_image);
        price_sort_image = (ImageView) findViewById(R.id.price_sort_image);
        run_time_sort_image = (ImageView) findViewById(R.id.run_time_sort_image);
        train_select_tel = (ImageView) findViewById(R.id.train_select_tel);
        train_select_back = (ImageView) findViewById(R.id.train_select_back);
        train_select_depart_arrive_city = (TextView) findViewById(R.id.train_select_depart_arrive_city);
        train_select_size = (TextView) findViewById(R.id.train_select_size);
        train_select_depart_date = (TextView) findViewById(R.id.train_select_depart_date);
        train_select_week_name = (TextView) findViewById(R.id.train_select_week_name);
        train_select_depart_arrive_city.setText(depart_city + "-" + arrive_city);
        train_select_depart_date.setText(depart_date);// set出发日期
        // If the weekday lookup fails, the label stays empty and setup goes on.
        try {
            // 设置于某一天对应的星期
            train_select_week_name.setText(UtilCollection
                    .get_weekname_by_date(depart_date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown before handler exists and before any load starts; only handler
        // dismisses it, or the back button.
        progressDialog = (ProgressDialog) UtilCollection.createLoadingDialog(this,
                "正在读取车票信息，请稍后...");
        listview = (ListView) findViewById(R.id.listview);

        progressDialog.show();

        // Created in init on the main thread, so it is bound to that thread's looper and
        // handleMessage can safely touch views.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed for both message codes, so every load ends with the dialog closed.
                progressDialog.dismiss();
                switch (msg.what) {
                case 0:
                    // 查询错误
                    train_select_size.setText("共0趟列车");
                    UtilCollection.show_toast(TrainSelectActivity.this,
                            toast_content);
                    // Message 0 installs an empty adapter, so rows from an earlier date disappear
                    // while trainMessages itself is left as it was.
                    adapter = new TrainAdapter(TrainSelectActivity.this,
                            new ArrayList<TrainMessage>());
                    listview.setAdapter(adapter);
                    break;
                case 1:
                    // Message 1 is posted both by a finished load and by sort, and either way it
                    // refreshes the count from trainMessages.
                    listview.setAdapter(adapter);
                    train_select_size
                            .setText("共" + trainMessages.size() + "趟列车");
                    break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.train_select_back:
            // 返回
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
            break;
        case R.id.train_select_tel:
            // 电话联系
            UtilCollection.call(this);
            break;
        case R.id.train_select_pre_date:
            // 前一天
            try {
                // The previous day is computed first and accepted only if it is not before today,
                // as measured by getBetweenDay from today to it; a rejected date leaves
                // depart_date and the list unchanged.
                String depart_date_temp = UtilCollection
                        .get_pre_or_after_date(depart_date, -1);
                if (UtilCollection.getBetweenDay(
                        UtilCollection.get_today_date(), depart_date_temp) < 0) {
                    UtilCollection.show_toast(TrainSelectActivity.this, "请选择正确的日期");
                } else {
                    depart_date = depart_date_temp;
                    train_select_depart_date.setText(depart_date);// set日期
                    train_select_week_name.setText(UtilCollection
                            .get_weekname_by_date(depart_date));// set星期
                    progressDialog.show();
                    load_train_data();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 查询错误
                handler.sendEmptyMessage(0);
            }
            break;
        case R.id.train_select_next_date:
            // 后一天
            try {
                // Moving forward has no upper limit; depart_date is replaced before the reload, so
                // a failure on the weekday line still leaves the new date stored.
                depart_date = UtilCollection.get_pre_or_after_date(
                        depart_date, 1);
                train_select_depart_date.setText(depart_date);// set日期
                train_select_week_name.setText(UtilCollection
                        .get_weekname_by_date(depart_date));// set星期
                progressDialog.show();
                load_train_data();
            } catch (Exception e) {
                e.printStackTrace();
                // 查询错误
                handler.sendEmptyMessage(0);
            }
            break;
        case R.id.time_sort:
            // 设置时间排序方式
            sort_way = 2;
            sort(sort_way);
            break;
        case R.id.price_sort:
            // 设置价格排序方式
            sort_way = 3;
            sort(sort_way);
            break;
        case R.id.run_time_sort:
            // 设置历时排序方式
            sort_way = 4;
            sort(sort_way);
            break;
        }
    }

    // 设置排序方式，并重新加载adapter
    private void sort(int sort_way) {
        // Highlights the chosen sort with colour 0xFF00C0FE and the sort_checked icon and sets the
        // other two to white and sort_notchecked; a code other than 2, 3 or 4 leaves the header as
        // it was but still sorts.
        if (sort_way == 2) {
            time_sort_text.setTextColor(0xFF00C0FE);
            price_sort_text.setTextColor(0xFFFFFFFF);
            run_time_sort_text.setTextColor(0xFFFFFFFF);
            time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_checked));
            price_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
            run_time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
        } else if (sort_way == 3) {
            time_sort_text.setTextColor(0xFFFFFFFF);
            price_sort_text.setTextColor(0xFF00C0FE);
            run_time_sort_text.setTextColor(0xFFFFFFFF);
            time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
            price_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_checked));
            run_time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
        } else if (sort_way == 4) {
            time_sort_text.setTextColor(0xFFFFFFFF);
            price_sort_text.setTextColor(0xFFFFFFFF);
            run_time_sort_text.setTextColor(0xFF00C0FE);
            time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
            price_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_notchecked));
            run_time_sort_image.setImageDrawable(getResources().getDrawable(
                    R.drawable.sort_checked));
        }
        // Nothing is sorted before the first successful load. Sorting happens in place on the main
        // thread, and message 1 also dismisses the loading dialog even if a reload is still
        // running.
        if (trainMessages != null) {
            ContentComparator comparator = new ContentComparator(sort_way);
            Collections.sort(trainMessages, comparator);
            adapter = new TrainAdapter(TrainSelectActivity.this, trainMessages);
            // 更新adapter
            handler.sendEmptyMessage(1);
        }
    }
}
