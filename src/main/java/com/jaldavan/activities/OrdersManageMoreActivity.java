/*
 * Shows an order filter screen for one of three order kinds, set by the btn_type extra (0, 1 or
 * 2), and returns the chosen filters to the caller. Views, label lists and two dropdown popups are
 * built once, on the first window focus, because each popup takes its anchor layout's width.
 * Dropdown picks come back through a Handler that writes the chosen label. Date fields are filled
 * from CalendarSelectActivity results under request codes 1 to 4. Select maps the status label to
 * a code, puts the filters in an Intent and finishes with result code 3, 4 or 5.
 */
package com.jaldavan.activities;

import android.app.Activity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.global.Constant;
import com.jaldavan.utils.UtilCollection;
import com.jaldavan.widget.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Collections;

public class OrdersManageMoreActivity extends Activity implements
        View.OnClickListener {

    private ImageView back, home;
    private RelativeLayout order_status_layout, person_layout,
            department_layout;
    private Button select;
    private TextView book_start_time, book_end_time, flight_number_start_time,
            flight_number_end_time;
    // 接收下拉选项的选择结果
    private Handler handler;
    private EditText traveller;
    private LinearLayout flight_layout;

    /**
     * Set true after the first init() so later focus changes do not rebuild views and popups.
     */
    private boolean flag = false;
    /**
     * Order kind read from the "btn_type" extra. It picks the status labels, which rows are
     * hidden, the status mapper and the result code.
     */
    private int btn_type = 0;

    /**
     * Index of the last status picked in the dropdown, kept as a string. It starts at "0", the
     * first entry.
     */
    private String ord_status = "0";
    private OptionsPopupWindow order_status_popupWindow, department_popupWindow;
    private int order_status_width, department_str_width;
    private String department_data = "";
    private TextView department_text;
    /**
     * Index of the last department picked, as a string. When the list is filled, index 0 is the
     * "无限制" entry.
     */
    private String department = "0";

    private ArrayList<String> order_status_datas = new ArrayList<String>();
    private ArrayList<String> department_datas = new ArrayList<String>();
    private TextView order_status;

    /**
     * Lookup table for orderStatus(): a label's code is its array index minus one. Because of the
     * slot at index 4, "交易关闭" maps to "4" and not "3".
     */
    private String[] status = {"无限制", "未支付", "待出票", "交易成功", "", "交易关闭"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen in the application-wide activity list before the normal setup
        // runs.
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_manage_more);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 视图宽度在获得焦点后才可用，只初始化一次
        while (!flag) {
            init();
            flag = true;
        }
        // Listeners are attached after init(), so every field they use is already set. This runs
        // on each focus change and sets the same listener again.
        add_listener();
    }

    private void add_listener() {
        back.setOnClickListener(this);
        select.setOnClickListener(this);

        book_start_time.setOnClickListener(this);
        book_end_time.setOnClickListener(this);
        flight_layout.setOnClickListener(this);
        flight_number_end_time.setOnClickListener(this);
        order_status_layout.setOnClickListener(this);
        department_layout.setOnClickListener(this);
    }

    private void init() {
        Intent intent = getIntent();
        // Keeps the current value, 0, when the caller sent no "btn_type" extra.
        btn_type = intent.getIntExtra("btn_type", btn_type);

        back = (ImageView) this.findViewById(R.id.back);
        select = (Button) this.findViewById(R.id.select);
        order_status_layout = (RelativeLayout) this
                .findViewById(R.id.order_status_layout);
        department_layout = (RelativeLayout) this
                .findViewById(R.id.department_layout);
        person_layout = (RelativeLayout) this.findViewById(R.id.person_layout);
        flight_layout = (LinearLayout) this.findViewById(R.id.flight_layout);

        traveller = (EditText) this.findViewById(R.id.traveller);
        book_start_time = (TextView) this.findViewById(R.id.book_start_time);
        book_end_time = (TextView) this.findViewById(R.id.book_end_time);
        flight_number_start_time = (TextView) this
                .findViewById(R.id.flight_number_start_time);
        flight_number_end_time = (TextView) this
                .findViewById(R.id.flight_number_end_time);
        order_status = (TextView) this.findViewById(R.id.order_status);
        department_text = (TextView) this.findViewById(R.id.department_text);

        // Kinds 1 and 2 hide the traveller, department and flight rows, so only the booking range
        // and status remain.
        if (btn_type == 1 || btn_type == 2) {
            person_layout.setVisibility(View.GONE);
            department_layout.setVisibility(View.GONE);
            flight_layout.setVisibility(View.GONE);
        }

        book_start_time.setText(UtilCollection.default_get_today_date());
        book_end_time.setText(UtilCollection.get_today_date());

        // A login M_Type of "1" hides the department row for any btn_type.
        if ("1".equals(SysApplication.getInstance().getLogin_message()
                .getM_Type())) {
            department_layout.setVisibility(View.GONE);
        }

        // One handler serves both popups. Message what 1 carries parent_id, the anchor id given to
        // the popup, and selIndex, an index into the list that popup was built from, so the label
        // is read from that same list.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();

                switch (msg.what) {
                    case 1:
                        int parent_id = b.getInt("parent_id");
                        int selIndex = b.getInt("selIndex");
                        if (parent_id == order_status_layout.getId()) {
                            ord_status = "" + selIndex;

                            order_status.setText(order_status_datas
                                    .get(selIndex));
                            order_status_popupWindow.dismiss();
                        } else if (parent_id == department_layout.getId()) {
                            department = "" + selIndex;
                            department_text.setText(department_datas.get(selIndex));
                            department_popupWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        init_popupwindow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 to 4 match the startActivityForResult calls in onClick. A null data
        // Intent leaves the field as it was.
        if (requestCode == 1 && data != null) {
            book_start_time.setText(data.getExtras().getString("date"));
        } else if (requestCode == 2 && data != null) {
            book_end_time.setText(data.getExtras().getString("date"));
        } else if (requestCode == 3 && data != null) {
            flight_number_start_time.setText(data.getExtras().getString("date"));
        } else if (requestCode == 4 && data != null) {
            flight_number_end_time.setText(data.getExtras().getString("date"));
        }
    }

    /**
     * getWidth() returns 0 before the views are measured, which is why init() runs from
     * onWindowFocusChanged and not onCreate.
     */
    private void init_popupwindow() {
        init_datas();
        order_status_width = order_status_layout.getWidth();
        department_str_width = department_layout.getWidth();

        // Both popups get the same handler plus their anchor's id, which handleMessage uses to
        // tell them apart.
        order_status_popupWindow = new OptionsPopupWindow(this,
                order_status_datas, handler, order_status_width,
                order_status_layout.getId());
        department_popupWindow = new OptionsPopupWindow(this, department_datas,
                handler, department_str_width, department_layout.getId());
    }

    /**
     * Fills the status labels for the current btn_type. The department list gets "无限制" plus the
     * login's Adm_Depart entries only for kinds 0 and 1, and only when that string is non-empty.
     * Otherwise the department list stays empty.
     */
    private void init_datas() {
        if (btn_type == 0) {
            order_status_datas.clear();
            order_status_datas.add("无限制");
            order_status_datas.add("未支付");
            order_status_datas.add("待出票");
            order_status_datas.add("交易成功");
            order_status_datas.add("交易关闭");
            if (!"".equals(SysApplication.getInstance().getLogin_message()
                    .getAdm_Depart())) {
                department_datas.clear();
                department_datas.add("无限制");
                factory(department_datas, SysApplication.getInstance()
                        .getLogin_message().getAdm_Depart());
            }
        } else if (btn_type == 1) {
            order_status_datas.clear();
            order_status_datas.add("无限制");
            order_status_datas.add("处理中");
            order_status_datas.add("已确认");
            order_status_datas.add("取消");
            order_status_datas.add("无房");
            if (!"".equals(SysApplication.getInstance().getLogin_message()
                    .getAdm_Depart())) {
                department_datas.clear();
                department_datas.add("无限制");
                factory(department_datas, SysApplication.getInstance()
                        .getLogin_message().getAdm_Depart());
            }
        } else if (btn_type == 2) {
            order_status_datas.clear();
            order_status_datas.add("无限制");
            order_status_datas.add("待支付");
            order_status_datas.add("待出票");
            order_status_datas.add("出票中");
            order_status_datas.add("已出票");
            order_status_datas.add("退款中");
            order_status_datas.add("待退款");
            order_status_datas.add("交易关闭");
        }

    }

    // 部门字符串以"|"分隔
    private void factory(ArrayList<String> datas, String s) {
        String[] ss = new String[count(s) + 1];
        // split takes a regex, so the bar is escaped. For "A|B|C", the entries "A", "B" and "C"
        // are added after those already in datas. Java's split drops trailing empty pieces, so
        // "A|" adds only "A".
        String[] a = s.split("\\|");
        Collections.addAll(datas, a);
    }

    /**
     * Counts '|' characters, for example 2 for "A|B|C".
     */
    private int count(String s) {
        int k = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '|')
                k++;
        }
        return k;
    }

    /**
     * Maps the shown label to a kind 0 code by its position in status. "无限制" gives "-1", "未支付"
     * "0", "待出票" "1", "交易成功" "2" and "交易关闭" "4". A label that is not in the table yields "".
     */
    private String orderStatus() {
        String statusString = "";

        for (int i = 0; i < status.length; i++) {
            if (status[i].equals(order_status.getText().toString())) {
                statusString = Integer.toString(i - 1);
            }
        }
        return statusString;
    }

    /**
     * Kind 1 codes run from "0" for 处理中 to "3" for 无房. "无限制" and any other text give "".
     */
    private String orderStatus2() {
        String statusString = "";
        if ("处理中".equals(order_status.getText().toString())) {
            statusString = "0";
        } else if ("已确认".equals(order_status.getText().toString())) {
            statusString = "1";
        } else if ("取消".equals(order_status.getText().toString())) {
            statusString = "2";
        } else if ("无房".equals(order_status.getText().toString())) {
            statusString = "3";
        } else if ("无限制".equals(order_status.getText().toString())) {
            statusString = "";
        }
        return statusString;
    }

    /**
     * Kind 2 codes. 退款中 maps to "4" and 待退款 to "5", the reverse of their order in the dropdown
     * list. "无限制" and any other text give "".
     */
    private String orderStatus3() {
        String statusString = "";
        if ("待支付".equals(order_status.getText().toString())) {
            statusString = "0";
        } else if ("待出票".equals(order_status.getText().toString())) {
            statusString = "1";
        } else if ("出票中".equals(order_status.getText().toString())) {
            statusString = "2";
        } else if ("已出票".equals(order_status.getText().toString())) {
            statusString = "3";
        } else if ("待退款".equals(order_status.getText().toString())) {
            statusString = "5";
        } else if ("退款中".equals(order_status.getText().toString())) {
            statusString = "4";
        } else if ("交易关闭".equals(order_status.getText().toString())) {
            statusString = "6";
        } else if ("无限制".equals(order_status.getText().toString())) {
            statusString = "";
        }
        return statusString;
    }

    private void popupWindwShowing(View parent, PopupWindow popupwindow) {
        // Opens the popup below the anchor's bottom-left corner, shifted down by 1 pixel.
        popupwindow.showAsDropDown(parent, 0, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean f = true;
        // Acts only on a back key event whose action is not UP. It sets the shared
        // Constant.type_order_more to 7, as the back button does, and returns true to consume the
        // event.
        if (keyCode == event.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            Constant.type_order_more = 7;
            finish();
        } else {
            f = super.onKeyDown(keyCode, event);
        }
        return f;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                Constant.type_order_more = 7;
                finish();
                break;
            case R.id.select:// 执行结果的返回：
                Log.i("requestCode>>>>传",
                        String.valueOf(btn_type));
                // Only kind 0 sends the flight dates, traveller and department. Kinds 1 and 2 send
                // just the booking range and a status code.
                if (btn_type == 0) {
                    intent = new Intent(this, OrdersManageActivity.class);
                    intent.putExtra("start_time_more", book_start_time
                            .getText().toString());
                    intent.putExtra("end_time_more", book_end_time.getText()
                            .toString());
                    intent.putExtra("flight_number_start_time",
                            flight_number_start_time.getText().toString());
                    intent.putExtra("flight_number_end_time",
                            flight_number_end_time.getText().toString());

                    intent.putExtra("order_status", orderStatus());
                    intent.putExtra("traveller", traveller.getText().toString());
                    intent.putExtra("department_text", department());
                    // The caller tells the order kinds apart by result codes 3, 4 and 5.
                    setResult(3, intent);
                } else if (btn_type == 1) {
                    // hotel_status
                    intent = new Intent(this, OrdersManageActivity.class);
                    intent.putExtra("start_time_more", book_start_time
                            .getText().toString());
                    intent.putExtra("end_time_more", book_end_time.getText()
                            .toString());
                    intent.putExtra("order_status", orderStatus2());

                    Log.i("酒店订单状态》》传", orderStatus2());
                    setResult(4, intent);
                } else if (btn_type == 2) {// 火车票的执行结果的返回：
                    intent = new Intent(this, OrdersManageActivity.class);
                    intent.putExtra("start_time_more", book_start_time
                            .getText().toString());
                    intent.putExtra("end_time_more", book_end_time.getText()
                            .toString());
                    intent.putExtra("order_status", orderStatus3());

                    Log.i("火车订单状态》》传", orderStatus3());
                    setResult(5, intent);
                }
                // Runs for every btn_type. For a value outside 0 to 2, no result is set before
                // finishing.
                finish();
                break;
            case R.id.department_layout:
                if (flag) {
                    popupWindwShowing(department_layout, department_popupWindow);
                }
                break;
            case R.id.book_start_time:// 预定时间起始的对话框的填写：
                Intent start_intent = new Intent(this, CalendarSelectActivity.class);
                start_intent.putExtra("type", "9");
                startActivityForResult(start_intent, 1);
                break;
            case R.id.book_end_time:// 预定时间结束的对话框的填写：
                Intent end_intent = new Intent(this, CalendarSelectActivity.class);
                end_intent.putExtra("type", "10");
                startActivityForResult(end_intent, 2);
                break;
            case R.id.flight_layout:// 起飞日期起始的对话框的填写：
                Intent flight_number_start_intent = new Intent(this,
                        CalendarSelectActivity.class);

                flight_number_start_intent.putExtra("type", "11");
                startActivityForResult(flight_number_start_intent, 3);
                break;
            case R.id.flight_number_end_time:// 起飞日期结束的对话框的填写：
                Intent flight_number_end_intent = new Intent(this,
                        CalendarSelectActivity.class);

                flight_number_end_intent.putExtra("type", "12");
                startActivityForResult(flight_number_end_intent, 4);
                break;
            case R.id.order_status_layout:
                if (flag) {
                    popupWindwShowing(order_status_layout,
                            order_status_popupWindow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty string for the "无限制" choice and any other label unchanged.
     */
    private String department() {
        String s = "";
        if ("无限制".equals(department_text.getText().toString())) {
            s = "";
        } else {
            s = department_text.getText().toString();
        }
        return s;
    }
}
