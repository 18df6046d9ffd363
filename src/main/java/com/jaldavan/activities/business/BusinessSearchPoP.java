/*
 * Drop-down search panel that collects a start date, an end date, a traveller and a place, and
 * hands all four to the QuadInputListener when Search is pressed. The date fields open
 * CalendarSelectActivity for a result on the supplied activity. That activity must pass the picked
 * dates back through setStartTime and setEndTime, the only methods that change the two dates after
 * construction. show dims the host window to 0.6 alpha, and the dismiss listener restores it to 1.
 */
package com.jaldavan.activities.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.callback.extra.QuadInputListener;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.utils.DateUtils;

import datetime.util.StringUtils;

/**
 *
 *  出差搜索POP
 */

public class BusinessSearchPoP extends PopupWindow {

    private TextView txStartDay, txEndDay;
    private EditText tx_fly_passenger, tx_fly_place;
    private RelativeLayout rela_hotelArriveCity;
    private Button searchButton, cancelButton;
    /**
     * Both dates start empty, and the search button passes them to the listener exactly as stored.
     */
    private String startTime = "";
    private String returnTime = "";
    /**
     * Request codes for the two calendar launches; the supplied activity's onActivityResult
     * receives them.
     */
    private static int FLY_START_TIME = 0X101;
    private static int FLY_END_TIME = 0X102;
    private View conentView;

    public String getReturnTime() {
        return returnTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public BusinessSearchPoP(final Activity context,
                          final QuadInputListener flightClickListner) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(
                R.layout.pop_business_order_search, null);

        rela_hotelArriveCity = (RelativeLayout) conentView
                .findViewById(R.id.rela_hotelArriveCity);
        txStartDay = (TextView) conentView.findViewById(R.id.tx_flight_start_day);
        txEndDay = (TextView) conentView.findViewById(R.id.tx_end_time);
        tx_fly_passenger = (EditText) conentView.findViewById(R.id.tx_fly_passengetr);
        tx_fly_place = (EditText) conentView.findViewById(R.id.tx_fly_place);
        cancelButton = (Button) conentView.findViewById(R.id.btn_flyCancel);
        searchButton = (Button) conentView.findViewById(R.id.btn_flySearch);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        conentView.measure(0, 0);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Being focusable and outside-touchable, with the background set below, lets a tap outside
        // close the window and fire the dismiss listener.
        this.setOutsideTouchable(true);

        this.update();

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.argb(120, 0, 0, 0));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        // 每次消失的时候都执行下backgroundAlpha(1f); 相当于刷新下次进来的时候背景
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                // Undoes the dimming from show, whether the window closed through Cancel, an
                // outside tap or the back key.
                backgroundAlpha(context, 1f);
            }
        });

        startTime = "";
        returnTime = "";

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search does not dismiss the window. The listener receives start, end, traveller
                // and place in that order.
                flightClickListner.onClickOk(startTime, returnTime,
                        tx_fly_passenger.getText().toString(), tx_fly_place.getText().toString());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDilog();
            }
        });

        txStartDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CalendarSelectActivity.class);
                // The calendar opens on the chosen start date, or on today when no start date is
                // set yet.
                intent.putExtra("date_selected",
                        StringUtils.isNotEmpty(startTime) ? startTime : DateUtils.dateAfterDays(0));
                intent.putExtra("type", CalendarSelectActivity.SELECT_ORDER_TIME);
                context.startActivityForResult(intent, FLY_START_TIME);
            }
        });

        txEndDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CalendarSelectActivity.class);
                // The initial date falls back from end date to start date to today. For example,
                // with only a start date picked, the end calendar opens on that start date.
                intent.putExtra("date_selected",
                        StringUtils.isNotEmpty(returnTime) ? returnTime : StringUtils.isNotEmpty(startTime) ? startTime
                                : DateUtils.dateAfterDays(0));
                intent.putExtra("type", CalendarSelectActivity.SELECT_ORDER_TIME);
                // Once a start date exists, it is also passed as the lower bound, together with
                // the message shown for earlier picks.
                if (StringUtils.isNotEmpty(startTime)) {
                    intent.putExtra("beforeDay", startTime);
                    intent.putExtra("beforMessage", "所选日期不得早于"
                            + startTime);
                }

                context.startActivityForResult(intent, FLY_END_TIME);
            }
        });

    }

    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    public void dismissDilog() {
        this.dismiss();
    }

    /**
     * The host calls this and setStartTime with the calendar results. Each one updates the stored
     * value and the visible label together.
     */
    public void setEndTime(String time) {
        this.returnTime = time;
        txEndDay.setText(time);
    }

    public void setStartTime(String time) {
        this.startTime = time;
        txStartDay.setText(time);
    }

    /**
     * Dims first, then anchors the window below the given view.
     */
    public void show(Activity context, View view) {
        backgroundAlpha(context, 0.6f);
        this.showAsDropDown(view);
    }
}
