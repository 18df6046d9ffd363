/*
 * Shows the details of one business-trip request, read from the shared static map
 * Constant.chuchai_list_details, which must be filled before this activity starts. onCreate
 * registers the activity with SysApplication, inflates the layout, then calls init and
 * add_listener. init binds every view and fills them from the map: the outbound and return flight
 * strings, the trip-type code, the pipe-separated audit record, and the trip's registration and
 * report records, which are sorted by time and shown in a ListView. Leaving through the back icon
 * or the back key sets Constant.chaichai_list_type to 7 before finishing.
 */
package com.jaldavan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.adapters.ChailvChuchaiListDetailAdapter;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.JsonUtil;
import com.jaldavan.utils.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:ChailvChuchaiListDetailActivity.java</p>
 * <p>Description:出差详情</p>
 */
public class ChailvChuchaiListDetailActivity extends Activity implements View.OnClickListener {

    private ImageView back;//返回
    private TextView name;//申请人
    private TextView shenqing_time;//申请时间
    private TextView depart, arrive, traffic_tool, details_addr;//出发地、目的地、交通工具、详细地址
    private TextView depart_time, arrive_time;//出发时间、抵达时间
    private TextView reason;//出差事由
    private TextView shenpi_name, shenpi_time, shenpi_idea, shenpi_state;//审批人、审批时间、审批意见、审批状态
    /**
     * Starts empty but is replaced in init by the shared map. Every key read below is read with
     * toString(), so a missing or null key throws outside any try block.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private ChailvChuchaiListDetailAdapter adapter;
    private ListView listview;//出差记录
    
    private LinearLayout total_state_layout;//状态表
    
    /**
        * 去程
        * */
    private LinearLayout chailv_apply_flight_layout_go;
    private TextView go_time;//月份日期
    private TextView go_depart_time, go_arrive_time;//出发时间 到达时间
    private TextView go_depart_airport;//出发机场
    private TextView go_arrive_airport;//到达机场
    private TextView go_depart_airplane_number;//航班号
    private TextView go_cabin_type;//舱位类型
    private TextView go_discount;//折扣
    private TextView go_pay_price;//支付价格
    private TextView go_reason;//原因
    /**
     * Outbound flight text with "||/" removed. A value of "{}" or blank means no outbound flight,
     * and its layout is hidden.
     */
    private String Bust_Go_FlightInfo = "";
    /**
        * 返程
        * */
    private LinearLayout chailv_apply_flight_layout_back;
    private TextView back_time;//月份日期
    private TextView back_depart_time, back_arrive_time;//出发时间 到达时间
    private TextView back_depart_airport;//出发机场
    private TextView back_arrive_airport;//到达机场
    private TextView back_depart_airplane_number;//航班号
    private TextView back_cabin_type;//舱位类型
    private TextView back_discount;//折扣
    private TextView back_pay_price;//支付价格
    private TextView back_reason;//原因
    /**
     * Return flight text, cleaned and tested the same way as the outbound one.
     */
    private String Bust_Back_FlightInfo = "";

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chailv_chuchai_detail);
        // init must run before add_listener, because init assigns the back view that add_listener
        // registers.
        init();
        add_listener();
    }

    /**
     * 解析数据
     */
    private void init() {
        traffic_tool = (TextView) findViewById(R.id.traffic_tool);
        details_addr = (TextView) findViewById(R.id.details_addr);
        listview = (ListView) findViewById(R.id.listview);
        back = (ImageView) findViewById(R.id.back);
        shenpi_name = (TextView) findViewById(R.id.shenpi_name);
        name = (TextView) findViewById(R.id.name);
        shenpi_time = (TextView) findViewById(R.id.shenpi_time);
        shenpi_idea = (TextView) findViewById(R.id.shenpi_idea);
        shenpi_state = (TextView) findViewById(R.id.shenpi_state);
        shenqing_time = (TextView) findViewById(R.id.shenqing_time);
        depart = (TextView) findViewById(R.id.depart);
        arrive = (TextView) findViewById(R.id.arrive);
        depart_time = (TextView) findViewById(R.id.depart_time);
        arrive_time = (TextView) findViewById(R.id.arrive_time);
        reason = (TextView) findViewById(R.id.reason);
        go_reason=(TextView) findViewById(R.id.go_reason);
        back_reason=(TextView) findViewById(R.id.back_reason);
        total_state_layout=(LinearLayout) findViewById(R.id.total_state_layout);
        //去程
        chailv_apply_flight_layout_go=(LinearLayout) findViewById(R.id.chailv_apply_flight_layout_go);
        chailv_apply_flight_layout_back=(LinearLayout) findViewById(R.id.chailv_apply_flight_layout_back);
        go_depart_airplane_number=(TextView) findViewById(R.id.go_depart_airplane_number);
        go_time=(TextView) findViewById(R.id.go_time);
        go_depart_time=(TextView) findViewById(R.id.go_depart_time);
        go_depart_airport=(TextView) findViewById(R.id.go_depart_airport);
        go_arrive_time=(TextView) findViewById(R.id.go_arrive_time);
        go_arrive_airport=(TextView) findViewById(R.id.go_arrive_airport);
        go_cabin_type=(TextView) findViewById(R.id.go_cabin_type);
        go_pay_price=(TextView) findViewById(R.id.go_pay_price);
        go_discount=(TextView) findViewById(R.id.go_discount);
        
        //返程
        back_depart_airplane_number=(TextView) findViewById(R.id.back_depart_airplane_number);
        back_time=(TextView) findViewById(R.id.back_time);
        back_depart_time=(TextView) findViewById(R.id.back_depart_time);
        back_depart_airport=(TextView) findViewById(R.id.back_depart_airport);
        back_arrive_time=(TextView) findViewById(R.id.back_arrive_time);
        back_arrive_airport=(TextView) findViewById(R.id.back_arrive_airport);
        back_cabin_type=(TextView) findViewById(R.id.back_cabin_type);
        back_pay_price=(TextView) findViewById(R.id.back_pay_price);
        back_discount=(TextView) findViewById(R.id.back_discount);
        
        // This is a reference to the shared map, not a copy, so whatever the list screen stored
        // there is what gets displayed.
        map = Constant.chuchai_list_details;
        //机票申请明细
        Bust_Go_FlightInfo = map.get("Bust_Go_FlightInfo").toString().replace("||/", "");
        Bust_Back_FlightInfo = map.get("Bust_Back_FlightInfo").toString().replace("||/", "");
        // Only visibility is decided here. The same blank test is repeated inside the try block to
        // decide whether to fill the fields.
        if("{}".equals(Bust_Go_FlightInfo.trim()) || "".equals(Bust_Go_FlightInfo.trim())) {//去程
        	chailv_apply_flight_layout_go.setVisibility(View.GONE);
        }else {
        	chailv_apply_flight_layout_go.setVisibility(View.VISIBLE);
        }
        if("{}".equals(Bust_Back_FlightInfo.trim()) || "".equals(Bust_Back_FlightInfo.trim())) {//返程
        	chailv_apply_flight_layout_back.setVisibility(View.GONE);
        }else {
        	chailv_apply_flight_layout_back.setVisibility(View.VISIBLE);
        }
        
        // Errors in either flight block are caught and printed. A failure in the outbound block
        // also skips the return block, so those views keep their layout defaults.
        try {
            if("{}".equals(Bust_Go_FlightInfo.trim()) || "".equals(Bust_Go_FlightInfo.trim())) {//去程
            }else {
                Map<String, Object> mapGo = new HashMap<String, Object>();
                mapGo = JsonUtil.jsonMap(Bust_Go_FlightInfo);
                // flightInfo is pipe-separated and read by position. Fields 0 and 1 are joined
                // into the flight number, 2 is the date, 3 and 4 are the departure and arrival
                // times, 5 and 6 are the airports, 8 is the price and 9 is the discount; 7 is not
                // read. Fewer than ten fields throws, and the catch below handles it.
                String[] flightInfo = mapGo.get("flightInfo").toString().split("\\|");
                String[] flight = mapGo.get("flight").toString().split("\\|");
                System.out.println("go ------- > "+flight[flight.length - 1]);
                // The last field of "flight" holds the reason for not taking the lowest fare. It
                // is shown only when the split gives more than 17 fields and that field is not
                // blank. Because split drops trailing empty strings, an empty last field shortens
                // the array rather than leaving a blank entry.
                if(flight.length>17 && !"".equals(flight[flight.length - 1].toString().trim())) {
                	go_reason.setVisibility(View.VISIBLE);
                	go_reason.setText("因"+flight[flight.length - 1]+"原因，选择此非最低价航班");
                }
                go_depart_airplane_number.setText(flightInfo[0] + flightInfo[1]);
                go_time.setText(flightInfo[2]);
                go_depart_time.setText(flightInfo[3]);
                go_arrive_time.setText(flightInfo[4]);
                go_depart_airport.setText(flightInfo[5]);
                go_arrive_airport.setText(flightInfo[6]);
                go_pay_price.setText(flightInfo[8]);
                go_discount.setText(flightInfo[9]);
                // The cabin type is always blanked; no field of the flight data is shown there.
                go_cabin_type.setText("");
            }
            
            if("{}".equals(Bust_Back_FlightInfo.trim()) || "".equals(Bust_Back_FlightInfo.trim())) {//返程
            }else {
                Map<String, Object> mapBack = new HashMap<String, Object>();
                mapBack = JsonUtil.jsonMap(Bust_Back_FlightInfo);
                //原因
                String[] flight = mapBack.get("flight").toString().split("\\|");
                System.out.println("back ------- > "+flight[flight.length - 1]);
                if(flight.length>17 && !"".equals(flight[flight.length - 1].toString().trim())) {
                	back_reason.setVisibility(View.VISIBLE);
                	back_reason.setText("因"+flight[flight.length - 1]+"原因，选择此非最低价航班");
                }
                String[] flightInfo_back = mapBack.get("flightInfo").toString().split("\\|");
                back_depart_airplane_number.setText(flightInfo_back[0] + flightInfo_back[1]);
                back_time.setText(flightInfo_back[2]);
                back_depart_time.setText(flightInfo_back[3]);
                back_arrive_time.setText(flightInfo_back[4]);
                back_depart_airport.setText(flightInfo_back[5]);
                back_arrive_airport.setText(flightInfo_back[6]);
                back_pay_price.setText(flightInfo_back[8]);
                back_discount.setText(flightInfo_back[9]);
                back_cabin_type.setText("");
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        // Bust_TripType codes 0 to 7 each map to a transport label. Any other value leaves
        // traffic_tool with its layout text.
        if ("0".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("飞机");
        } else if ("1".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("火车");
        } else if ("2".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("汽车");
        } else if ("3".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("其他");
        } else if ("4".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("轮船");
        } else if ("5".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("出租车");
        } else if ("6".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("公交车");
        } else if ("7".equals(map.get("Bust_TripType").toString())) {
            traffic_tool.setText("自助交通工具");
        }
        details_addr.setText(map.get("Bust_EndAddress").toString());
        shenqing_time.setText(map.get("Bust_Addtimes").toString());
        name.setText(map.get("Bust_Mname").toString());
        shenpi_name.setText(map.get("Bust_AuditName").toString());
        // Bust_AuditCon is pipe-separated: field 3 is the approver's opinion, and field 4 up to
        // its first '#' is the audit time. For example, "a|b|c|OK|T1#x" gives the opinion "OK" and
        // the time "T1". An empty record blanks both, but fewer than five fields throws.
        shenpi_time.setText("".equals(map.get("Bust_AuditCon").toString()) ? "" : map.get("Bust_AuditCon").toString().split("\\|")[4].split("\\#")[0]);
        Log.i("审批时间", map.get("Bust_AuditCon").toString());
        shenpi_idea.setText("".equals(map.get("Bust_AuditCon").toString()) ? "" : map.get("Bust_AuditCon").toString().split("\\|")[3]);
        // Bust_Audit 1 means approved, 3 forwarded to a superior, 2 not approved and 0 pending.
        // States 1, 3 and 2 prefix the audit time taken from field 4; any other code leaves the
        // state text unchanged.
        if ("1".equals(map.get("Bust_Audit").toString())) {
            shenpi_state.setText("".equals(map.get("Bust_AuditCon").toString()) ? "" : map.get("Bust_AuditCon").toString().split("\\|")[4].split("\\#")[0] + " " +map.get("Bust_AuditName").toString() + "已批准" );
        } else if("3".equals(map.get("Bust_Audit").toString())){
            shenpi_state.setText("".equals(map.get("Bust_AuditCon").toString()) ? "" : map.get("Bust_AuditCon").toString().split("\\|")[4].split("\\#")[0] + " " +"已提交上级"+ map.get("Bust_AuditName").toString() +"审批");
        }else if("2".equals(map.get("Bust_Audit").toString())){
            shenpi_state.setText("".equals(map.get("Bust_AuditCon").toString()) ? "" : map.get("Bust_AuditCon").toString().split("\\|")[4].split("\\#")[0] + " " +map.get("Bust_AuditName").toString() + "未批准" );
        }else if ("0".equals(map.get("Bust_Audit").toString())) {
            shenpi_state.setText("待审批");
        }
        depart.setText(map.get("Bust_StartAddr").toString());
        arrive.setText(map.get("Bust_EndAddr").toString());
        // The last three characters of each time are cut off. For example, "09:30:00" becomes
        // "09:30". A value shorter than three characters throws.
        depart_time.setText(map.get("Bust_Stimes").toString().substring(0, (map.get("Bust_Stimes").toString().length() - 3)) + "");
        arrive_time.setText(map.get("Bust_Etimes").toString().substring(0, (map.get("Bust_Etimes").toString().length() - 3)));
        reason.setText(map.get("Bust_Content").toString());
        // The record list is built if any of these six fields is non-empty. Otherwise the whole
        // status table is hidden.
        if(!("".equals(map.get("Bust_SetOutTimes").toString())) || !("".equals(map.get("Bust_SetOutInfo").toString())) || !("".equals(map.get("Bust_ALInfo").toString())) || !("".equals(map.get("Bust_LeaveInfo").toString())) || !("".equals(map.get("Bust_BackTimes").toString())) || !("".equals(map.get("Bust_BackInfo").toString()))) {
            List<String> data = new ArrayList<String>();
            if(!("".equals(map.get("Bust_SetOutTimes").toString())) && !("".equals(map.get("Bust_SetOutInfo").toString()))) {
                // The departure entry needs both the time and the info. It shows the time, the
                // label, and the third pipe field of the info, and every '#' in the whole entry is
                // then removed.
                data.add((map.get("Bust_SetOutTimes").toString() + "  出发登记"+"("+map.get("Bust_SetOutInfo").toString().split("\\|")[2]+")").replaceAll("#", ""));
            }
            
            if(!("".equals(map.get("Bust_ALInfo").toString()))) {
                // Report records are separated by '#', and each is "time|content". A limit of -1
                // keeps trailing empty fields, so index 1 exists even when the content is empty. A
                // record with no '|' still throws.
                String[] strdataArrived = map.get("Bust_ALInfo").toString().split("\\#");
                for(int idx = 0;idx < strdataArrived.length; idx++) {
                    data.add(strdataArrived[idx].split("\\|", -1)[0] + "  汇报内容："+strdataArrived[idx].split("\\|", -1)[1]);
                }
            }
            
            if(!("".equals(map.get("Bust_LeaveInfo").toString()))) {
                // Leave records are split without a limit, and index 3 is read as the place left.
                // Trailing empty fields are dropped, so a record with fewer than four fields, or
                // with an empty fourth field, throws.
                String[] strdataLeave = map.get("Bust_LeaveInfo").toString().split("\\#");
                for(int idx = 0;idx < strdataLeave.length; idx++) {
                    data.add(strdataLeave[idx].split("\\|")[0] + "  离开"+strdataLeave[idx].split("\\|")[3]);
                }
            }
            
            if(!("".equals(map.get("Bust_BackTimes").toString())) && !("".equals(map.get("Bust_BackInfo").toString()))) {
                // The return entry mirrors the departure entry: it needs both fields and has every
                // '#' removed.
                data.add((map.get("Bust_BackTimes").toString() + "  出差归来"+"("+map.get("Bust_BackInfo").toString().split("\\|")[2]+")").replaceAll("#", ""));
            }
            //日期排序(升序)
            for(int i = 0; i < data.size(); i++) {
                for(int j = i + 1; j < data.size(); j++) {
                    if(isLater(data.get(i), data.get(j))) {
                        String temp = data.get(i);
                        data.set(i, data.get(j));
                        data.set(j, temp);
                    }
                }
            }
            // The adapter receives the sorted strings. The list's height is set only after the
            // adapter is attached.
            adapter = new ChailvChuchaiListDetailAdapter(this,data,R.layout.chailv_chuchai_detail_item);
            listview.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(listview);
        }else {
            total_state_layout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Compares the text before the first double space in each entry, parsed as "yyyy/MM/dd
     * HH:mm:ss". It returns true only when the first time is strictly later. Equal times, or a
     * parse failure (which is printed), give false. For example, "2000/01/02 00:00:00  x" against
     * "2000/01/01 00:00:00  y" gives true.
     */
    private boolean isLater(String i, String j) {
        boolean flag=false;
        String stri = i.split("  ")[0];
        String strj = j.split("  ")[0];
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dt1;
        try {
            dt1 = df.parse(stri);
            Date dt2 = df.parse(strj);
            if (dt1.getTime() > dt2.getTime()) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 响应监听事件
     */
    private void add_listener() {
        back.setOnClickListener(this);
    }

    /**
     * 重写物理键事件，返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back-key action other than key-up sets the list type to 7, finishes, and consumes
        // the event. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP) {
            Constant.chaichai_list_type = 7;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Uses the same flag value as the back key, so both ways out leave the list type
                // at 7 for the screen that is returned to.
                Constant.chaichai_list_type = 7;
                finish();
                break;
            default:
                break;
        }
    }
}
