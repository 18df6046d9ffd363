/*
 * Shows the booking result for a paid hotel order and returns to MainTabFrame after a countdown.
 * onCreate fills the hotel name, room and date from intent extras and starts a Timer whose task
 * posts message 1 to a main-thread Handler every second. The handler shows the seconds left, then
 * opens MainTabFrame with FLAG_ACTIVITY_CLEAR_TOP and finishes. The action bar back button does
 * the same at once.
 */
package com.jaldavan.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.main.activity.MainTabFrame;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类作用描述 酒店支付成功
 */
public class HotelPaySucActivity
				extends BasicActivity {

  @Override protected boolean back_actionBar() {
    mainTabIntent = new Intent(this, MainTabFrame.class);
    mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mainTabIntent);
    // Cancelling here stops further ticks so the countdown does not open MainTabFrame again.
    timer.cancel();
    finish();
    return true;
  }

  @ViewInject(R.id.tx_flight_timer) private TextView tx_flight_timer;
  @ViewInject(R.id.tx_hotel_name) private TextView tx_hotel_name;
  @ViewInject(R.id.tx_hotel_type) private TextView tx_hotel_type;
  @ViewInject(R.id.tx_hotel_inDateMsg) private TextView tx_hotel_inDateMsg;

  private Intent mainTabIntent;

  private Timer timer;

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        // With num starting at 5, the ticks at 1 to 5 seconds show 5 down to 1. The tick at 6
        // seconds finds 0 and leaves the screen.
        if (num >= 1) {
          tx_flight_timer.setText("系统将在" + num + "秒内返回主页");
        }
        else {
          mainTabIntent = new Intent(HotelPaySucActivity.this, MainTabFrame.class);
          mainTabIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(mainTabIntent);
          finish();
          timer.cancel();
        }
        num--;
      }
    }
  };

  private int num = 5;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hotel_pay_suc);
    ViewUtils.inject(this);
    initActionBarView();

    setTitleText("预订结果");

    tx_hotel_name.setText(getIntent().getStringExtra("hotelname"));
    tx_hotel_type.setText(getIntent().getStringExtra("roomname"));
    tx_hotel_inDateMsg.setText(getIntent().getStringExtra("hoteldate"));
    TimerTask task = new TimerTask() {
      @Override public void run() {
        //发送消息到handler   执行handleMessage数据处理
        handler.sendEmptyMessage(1);
        // num is read and decremented on the main thread in handleMessage.
      }
    };
    timer = new Timer();
    timer.schedule(task, 1000, 1000);
  }

  @Override protected void onDestroy() {
    timer.cancel();
    // Removes ticks that are already queued but not yet handled, so handleMessage does not run
    // after the activity is gone.
    handler.removeMessages(1);
    super.onDestroy();
  }

}
