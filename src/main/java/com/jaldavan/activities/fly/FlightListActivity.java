/*
 * Shows flight search results for domestic one-way trips, domestic round trips, rebooking and
 * international journeys of one or more legs, and lets the user filter, sort and pick one flight.
 * onCreate clones the launching intent into lastIntent, initDate reads cities and dates from that
 * intent and from static Constant fields and builds the filter categories, and queryTicket sends
 * the search. onSuccessForJsonObject keeps the raw result in mFlightList, rebuilds the filter
 * options through filteMsgInfo, and shows the screened and sorted copy in flightList through a new
 * FlightListAdapter. The filter panel state lives in lists of maps with "title", "tag" and "flag"
 * keys plus one selected-value string per category, where "不限" means no restriction. Tapping a
 * flight runs goShipPage, which opens the next international leg, the international product list
 * once every leg is chosen, or the cabin page after storing the chosen bean in a Constant flight
 * parameter.
 */
package com.jaldavan.activities.fly;

import app.ui.dialog.WaitDialog;
import app.http.ApiClient;
import app.http.HttpCallback;

import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.Logger;
import com.jaldavan.utils.NoDataHelper;
import com.jaldavan.utils.TicketSortComparator;
import com.jaldavan.utils.api.TripSubmitter;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightReturnCard;
import com.jaldavan.utils.flight.FlightSegmentView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.ext.ApiResult;
import com.daldavel.commonlib.ext.UiEventKt;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.business.BusinessUtil;
import com.jaldavan.activities.dialog.TravelStandardPop;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.adapters.PriceSimpleAdapter;
import com.jaldavan.adapters.TagSelectAdapter;
import com.jaldavan.adapters.flight.FlightListAdapter;
import com.jaldavan.adapters.flight.FlightPaixuInterAdapter;
import com.jaldavan.entity.DefaultFilterCondition;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.TripAddInfo;
import com.jaldavan.entity.flight.EpidemicTipRequestDto;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.entity.flight.JourneyCity;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.flight.activity.FlightCabinActivityNew;
import com.jaldavan.flight.model.FlightEpidemicTipsModel;
import com.jaldavan.flight.pop.FlightEpidemicTipsDialog;
import com.jaldavan.flight.view.FlightEpidemicTipsView;
import com.jaldavan.global.BussinessVerify;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.PullToRefreshView;
import com.jaldavan.workcoin.dialog.WorkCoinDialog;
import com.jaldavan.workcoin.vm.WorkCoinViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

 /**
  * Also serves as the pull-to-refresh listener: a header pull runs the search again, and a footer
  * pull is completed at once because initDate turns the footer off.
  */
 public class FlightListActivity extends BasicActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
     /**
      * Extra key for a serialized List<JourneyCity> with one element per leg; international pages
      * index it with JOURNEY_NUM, while domestic searches read index 0 for the outbound leg and
      * index 1 for the return leg.
      */
     public static final String JOURNEY_CITY = "journey_cities";//所有城市
    /**
     * Zero-based index of the leg shown on this page; the title prefix of a multi-leg trip
     * displays it plus one, and goShipPage passes it plus one to the page for the following leg.
     */
    public static final String JOURNEY_NUM = "Journey_num";//第几程的数字
    /**
     * Holds SINGLE_TYPE, RETURN_TYPE or MUTI_TYPE; it is sent to the server as JourneyType and
     * handed to the adapter as the trip type.
     */
    public static final String JOURNEY_TYPE = "Journey_type";//单程返程
    /**
     * Only when this extra is present does the international request carry a JourneyKey, so the
     * first leg's search goes out without one.
     */
    public static final String JOURNEY_KEY = "JourneyKey";//单程返程是否有journeykey
    public static final String INTERNATIONAL_FLIGHT = "international_flight";
    /**
     * The three JOURNEY_TYPE values; code that reads the extra without it falls back to
     * SINGLE_TYPE.
     */
    public static final int MUTI_TYPE = 3;
    public static final int RETURN_TYPE = 2;
    public static final int SINGLE_TYPE = 1;
    /**
     * Extra that is true when this page lists the return leg of a domestic round trip; it swaps
     * the cities, moves the date limit to the outbound date, and decides which Constant flight
     * parameter receives the choice.
     */
    public static final String RETURN_TAG = "return";
    private Context mContext;
    // 参数保存在航班列表页的源头initdate,跳转页面时候clone
    private Intent in;
    /**
     * Wraps the no-data include view; it is created in initDate and hidden again once results or
     * errors arrive.
     */
    private NoDataHelper noDataUtil;
    /**
     * Route and date of the current search; initDate fills them from the intent or from Constant,
     * and queryTicket and the epidemic-tip request read them back.
     */
    private String startCity = "";
    private String arriveCity = "";
    private String startDate = "";
    private String startWeek = "";
    /**
     * Request code for CalendarSelectActivity; onActivityResult matches on it both for a normal
     * date pick and for the calendar opened when rebooking.
     */
    private int DATECODE = 102;

    /**
     * Departure-time sort toggle on the domestic bar; setSorts rewrites its text to show the
     * current direction.
     */
    @ViewInject(R.id.tx_train_tuijian)
    private TextView tx_train_tuijian;
    /**
     * Price sort toggle on the domestic bar; its text also shows the current direction.
     */
    @ViewInject(R.id.tx_train_all)
    private TextView tx_train_all;

    /**
     * Shows the chosen date as "MM月dd日" plus a day label; tapping it opens the calendar.
     */
    @ViewInject(R.id.tx_flight_date)
    private TextView tx_flight_date;
    /**
     * Next-day button; doChooseDate always leaves it enabled.
     */
    @ViewInject(R.id.tx_flight_next)
    private TextView tx_flight_next;
    /**
     * Previous-day button; doChooseDate disables it and dims it to half alpha once the chosen date
     * is not at least one day after limitDate.
     */
    @ViewInject(R.id.tx_flight_last)
    private TextView tx_flight_last;

    @ViewInject(R.id.view_include_nodata)
    private View view_include_nodata;

    /**
     * Created anew on each non-empty search result, so it stays null before the first results
     * arrive; every sort, filter and tax handler checks it for null before use.
     */
    private FlightListAdapter mAdapter;

    @ViewInject(R.id.lst_flight)
    private ListView lst_flight;

    @ViewInject(R.id.pull_refreshview)
    private PullToRefreshView pull_refreshview;

    /**
     * Holds the list; it is hidden while a search is running and shown only when the screened list
     * has at least one flight.
     */
    @ViewInject(R.id.data_layout)
    private RelativeLayout data_layout;

    /**
     * Date bar; it is hidden for later international legs, whose date comes from the journey
     * itself.
     */
    @ViewInject(R.id.rela_time_select)
    private RelativeLayout rela_time_select;

    /**
     * Tapping it opens a bottom popup with the booking standard, but only when the info manager
     * holds one.
     */
    @ViewInject(R.id.id_7f09063d)
    private LinearLayout ll_standard;

    //选择框
    @ViewInject(R.id.choose_fLayout)
    private FrameLayout choose_fLayout;
    /**
     * Left column of the filter panel, bound to typeList; each row is a filter category.
     */
    @ViewInject(R.id.choose_type_list)
    private ListView choose_type_list;
    /**
     * Right column of the filter panel, bound to typeInfoList; it lists the options of the open
     * category.
     */
    @ViewInject(R.id.choose_type_info_list)
    private ListView choose_type_info_list;


    //国际版布局文件
    @ViewInject(R.id.linear_miss_item)
    private LinearLayout linear_miss_item;
    /**
     * International variant of the bottom bar with filter, sort and tax buttons; initDate shows
     * exactly one of the two bars.
     */
    @ViewInject(R.id.linear_miss_item_intenational)
    private LinearLayout linear_miss_item_intenational;


    /**
     * Shown only for international searches.
     */
    @ViewInject(R.id.layout_inter_time_noty)
    private LinearLayout layout_inter_time_noty;
    /**
     * International filter button; it toggles the filter panel and refreshes the filter icon when
     * opening it.
     */
    @ViewInject(R.id.tx_inter_saixuan)
    private TextView tx_inter_saixuan;
    /**
     * International sort button; its text is replaced with the chosen entry of sortList.
     */
    @ViewInject(R.id.tx_inter_paixu)
    private TextView tx_inter_paixu;

    //排序框
    @ViewInject(R.id.sort_list)
    private ListView sort_list;
    /**
     * Overlay holding the international sort list; it closes after every sort choice.
     */
    @ViewInject(R.id.sort_flayout)
    private FrameLayout sort_flayout;


    //行程单部分
    private boolean hasTax;
    /**
     * Tax toggle for international prices; its text offers the other mode, so it reads "含税总价"
     * while prices exclude tax.
     */
    @ViewInject(R.id.tx_inter_hanshuijia)
    private TextView tx_inter_hanshuijia;
    /**
     * Card showing the outbound leg above the list on a domestic return page, or the first chosen
     * leg on later international legs.
     */
    @ViewInject(R.id.go_trip_info)
    private View rela_go;
    /**
     * Second chosen-leg card, used only from the third international leg onward.
     */
    @ViewInject(R.id.seconde_trip_info)
    private View seconde_trip_info;
    /**
     * Tip banner that is made visible only when the tip request returns at least one entry.
     */
    @ViewInject(R.id.flight_epidemic_tips)
    private FlightEpidemicTipsView  flightEpidemicTipsView;
    /**
     * Last tip response; it is also put on the intent for the cabin page, and it stays null when
     * the request fails or is skipped.
     */
    private FlightEpidemicTipsModel flightEpidemicTipsModel;

    //改签信息
    @ViewInject(R.id.include_endorese_info)
    private View include_endorese_info;


    /**
     * Returns true when s is empty or some row already has that title; callers add an option only
     * on false, so blank names never become options and each title appears once. Example: with
     * rows "不限" and "A", FilterRepeat(list, "A") is true and the second "A" is skipped.
     */
    private boolean FilterRepeat(List<Map<String, Object>> list,
                                 String s) {
        if (TextUtils.isEmpty(s))
            return true;
        boolean isRepeat = false;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            if (map.get("title").equals(s)) {
                isRepeat = true;
                break;
            }
        }
        return isRepeat;
    }

    /**
     * Acts only while Constant.is_return is set: it clears the flag and starts FlightListActivity
     * with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above an existing instance in the
     * task.
     */
    private void back() {
        if (Constant.is_return) {
            Constant.is_return = false;
            Intent intent = new Intent(mActivity, FlightListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Date the page is showing, as "yyyy-MM-dd"; the day buttons shift it and it is copied into
     * startDate for the request.
     */
    private String chooseDate;//选择日期
    /**
     * Earliest date the previous-day button may reach: today for one-way and outbound pages, the
     * outbound date for return pages, and the leg's own date for later international legs.
     */
    private String limitDate;//限制日期

    /**
     * Direction 0 only refreshes the button state; -1 and 1 first shift chooseDate by one day. The
     * previous button stays active only while daysBetween(limitDate, chooseDate) is at least 1, so
     * when both dates are equal the difference is 0 and it is disabled.
     */
    private void doChooseDate(int directiona) {
        String date = "";
        try {
            switch (directiona) {
                case 0:
                    if (DateUtils.daysBetween(limitDate, chooseDate) < 1) {
                        tx_flight_last.setClickable(false);
                        tx_flight_last.setAlpha(0.5f);
                    } else {
                        tx_flight_last.setClickable(true);
                        tx_flight_last.setAlpha(1.0f);
                    }
                    tx_flight_next.setClickable(true);
                    tx_flight_next.setAlpha(1.0f);
                    break;
                case -1:
                    chooseDate = DateUtils.shiftDate(chooseDate, -1);
                    if (DateUtils.daysBetween(limitDate, chooseDate) < 1) {
                        tx_flight_last.setClickable(false);
                        tx_flight_last.setAlpha(0.5f);
                    } else {
                        tx_flight_last.setClickable(true);
                        tx_flight_last.setAlpha(1.0f);
                    }
                    tx_flight_next.setClickable(true);
                    tx_flight_next.setAlpha(1.0f);
                    break;
                case 1:
                    chooseDate = DateUtils.shiftDate(chooseDate, 1);
                    if (DateUtils.daysBetween(limitDate, chooseDate) < 1) {
                        tx_flight_last.setClickable(false);
                        tx_flight_last.setAlpha(0.5f);
                    } else {
                        tx_flight_last.setClickable(true);
                        tx_flight_last.setAlpha(1.0f);
                    }
                    tx_flight_next.setClickable(true);
                    tx_flight_next.setAlpha(1.0f);
                    break;
            }
            //国际行程单顺延日期变化
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                // For international trips the shifted date is written into the current leg,
                // because the request sends the whole journey list rather than startDate.
                List<JourneyCity> journeyCities = (List<JourneyCity>) lastIntent
                        .getSerializableExtra(JOURNEY_CITY);
                JourneyCity journeyCity = journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0));
                journeyCity.setDepDate(chooseDate);
            }

            startDate = chooseDate;
            // If any step above throws, date stays empty and the label shows only the day name.
            date = DateUtils.reformatDate("MM月dd日", chooseDate, "yyyy-MM-dd");
            startWeek = DateUtils.dayLabel(chooseDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try so startDate follows chooseDate even after an exception.
        startDate = chooseDate;
        tx_flight_date.setText(date + " " + startWeek);
    }

    /**
     * One handler for every view that xUtils binds through the annotation; the switch picks the
     * action from the view id.
     */
    @Override
    @OnClick(value = {R.id.tx_flight_next, R.id.tx_flight_last,
            R.id.tx_flight_date, R.id.reset_data_btn, R.id.ok_btn, R.id.tx_train_tuijian,
            R.id.tx_train_all, R.id.tx_train_zonghe, R.id.frame_btn, R.id.frame_sort_btn})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.frame_sort_btn://价格排行
                sort_flayout.setVisibility(View.GONE);
                break;
            case R.id.frame_btn://筛选
                choose_fLayout.setVisibility(View.GONE);
                break;
            // The calendar preselects the outbound departure date on a return page and today
            // otherwise.
            case R.id.tx_flight_date:
                intent = new Intent(mActivity, CalendarSelectActivity.class);
                intent.putExtra("type", "5");
                String dateTime;
                if (lastIntent.getBooleanExtra("return", false)) {
                    dateTime = lastIntent.getStringExtra("depStartDate");
                } else {
                    dateTime = DateUtils.today();
                }
                intent.putExtra("date_selected", dateTime);
                startActivityForResult(intent, DATECODE);
                break;
            // Shifts the date and searches again; the list stays hidden until
            // onSuccessForJsonObject decides whether there is anything to show.
            case R.id.tx_flight_next:
                doChooseDate(1);//跳转下一天
                if (HttpRequestUtils.isNetworkConnected(mActivity)) {
                    misNoWorkOrData(HASNETWORK);
                    data_layout.setVisibility(View.GONE);
                    queryTicket();
                } else {
                    misNoWorkOrData(NONETWORK);
                    data_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.tx_flight_last:
                doChooseDate(-1);//跳转上一天
                if (HttpRequestUtils.isNetworkConnected(mActivity)) {
                    misNoWorkOrData(HASNETWORK);
                    data_layout.setVisibility(View.GONE);
                    queryTicket();
                } else {
                    misNoWorkOrData(NONETWORK);
                    data_layout.setVisibility(View.GONE);
                }
                break;
            // Clears every tag and resets all selections to "不限" but does not rebuild the list;
            // the full list only reappears on screen after OK.
            case R.id.reset_data_btn://重置
                setReset();
                // Points flightList back at the unfiltered result so the next sort works on every
                // flight.
                flightList = mFlightList;
                break;
            // Applies the current selections to the filter result and closes the panel.
            case R.id.ok_btn://确认
                choose_fLayout.setVisibility(View.GONE);
                pull_refreshview.setHasRefresh(false);

                // Screening always starts from mFlightList rather than the previous filtered list,
                // so loosening a filter brings flights back; both screening methods read the
                // field, so this assignment must come first.
                flightList = mFlightList;
                if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                    flightList = screening_flights(
                            shareFlight, dtime, flname, tlname, planname, ezmname);

                } else {
                    flightList = inter_screening_flights(
                            shareFlight, dtime, planname, ezmname, middleCity, cabinName);
                }
                // Reapplies the active sort, because screening keeps the server order.
                setSorts();
                if (mAdapter != null) {
                    mAdapter.setMode(from);
                    mAdapter.setDisplayList(flightList);
                    mAdapter.notifyDataSetChanged();
                }

                // An empty screened list switches the page to the no-flight state.
                if (flightList.size() == 0) {
                    misNoWorkOrData(NO_FLIGHT_DATA);
                    data_layout.setVisibility(View.GONE);
                } else {
                    misNoWorkOrData(HASNETWORK);
                    data_layout.setVisibility(View.VISIBLE);
                }

                break;
            // Price sort cycles between 1 (low to high) and 2 (high to low) and clears the time
            // sort, so one sort key is active at a time. Example: sorts {1,0,0} becomes {0,1,0} on
            // the first tap and {0,2,0} on the next.
            case R.id.tx_train_all://价格排序
                if (sorts[1] == 1) {
                    sorts[1] = 2;
                } else {
                    sorts[1] = 1;
                }
                sorts[0] = 0;
                setSorts();
                break;
            // Time sort cycles between 1 (early to late) and 2 (late to early) and clears the
            // price sort.
            case R.id.tx_train_tuijian://时间排序
                if (sorts[0] == 1) {
                    sorts[0] = 2;
                } else {
                    sorts[0] = 1;
                }
                sorts[1] = 0;
                setSorts();
                break;
            // Sets sorts[2] to mark the filter as used, which setFliter reads, then toggles the
            // panel.
            case R.id.tx_train_zonghe://筛选
                sorts[2] = 1;
                if (choose_fLayout.getVisibility() == View.VISIBLE) {
                    choose_fLayout.setVisibility(View.GONE);
                    return;
                }
                choose_fLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Selected value of each category; "不限" is the no-restriction value that every suitable_*
     * check lets through. The server default can preset shareFlight to hide code-share flights.
     */
    private String shareFlight = "不限";
    private String dtime = "不限";
    private String flname = "不限";
    private String tlname = "不限";
    private String planname = "不限";
    private String ezmname = "不限";
    //国际机票的舱位类型
    private String cabinName = "不限";
    private String middleCity = "不限";
    /**
     * Last flight chosen on this page; it is stored in the Constant flight parameter before the
     * cabin page opens.
     */
    private FlightListBean flightListBean;
    /**
     * HTML text for the dialog shown when a code-share flight is tapped and the listed flights
     * come from more than one airline; Html.fromHtml renders the colored parts.
     */
    private String DialogContent = "亲，您本次预订的为<font color='#ff6e00'>共享航班</font>，<font color='#ff6e00'>非实际承运航班</font>。共享航班值机、退改签等服务以航司实际确认时为准。为确保您的正常出行<font color='#ff6e00'>建议您预订实际承运航班</font>";

    /**
     * Passes a flight when no share choice is set or when it has no share flight number; since the
     * only other option is "隐藏共享航班", choosing it drops every code-share flight.
     */
    private boolean suitable_share(FlightListBean flightListBean1, String value) {
        return "不限".equals(value) || StringUtils.isEmpty(flightListBean1.getShareFlightNumber());
    }

    /**
     * Sorts the adapter's current display list in place with the comparator code in inter_sort,
     * then redraws with the current mode.
     */
    private void setInterSorts() {
        if(this.mAdapter != null) {
            Collections.sort(this.mAdapter.getDisplayList(), new TicketSortComparator(this.inter_sort));
            this.mAdapter.setMode(this.from);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * International lists use inter_sort. Domestic lists apply the time sort, then the price sort,
     * each sorting flightList in place and pushing it to the adapter; comparator codes 5 and 6
     * order by departure early or late, and 1 and 2 by price low or high.
     */
    private void setSorts() {
        if(this.lastIntent.getBooleanExtra("international_flight", false)) {
            this.setInterSorts();
        }
        else {
            // A value of 0 leaves the list order untouched and only resets the label.
            if(this.sorts[0] == 0) {
                this.getMyDrawable(R.drawable.screen_time_up);
                this.tx_train_tuijian.setText("时间");
            }
            else if(this.sorts[0] == 1) {
                this.getMyDrawable(R.drawable.screen_timeon);
                this.tx_train_tuijian.setText("从早到晚");
                Collections.sort(this.flightList, new TicketSortComparator(5));
                if(this.mAdapter != null) {
                    this.mAdapter.setMode(this.from);
                    this.mAdapter.setDisplayList(this.flightList);
                    this.mAdapter.notifyDataSetChanged();
                }
            }
            else {
                this.getMyDrawable(R.drawable.screen_timeon);
                this.tx_train_tuijian.setText("从晚到早");
                Collections.sort(this.flightList, new TicketSortComparator(6));
                if(this.mAdapter != null) {
                    this.mAdapter.setMode(this.from);
                    this.mAdapter.setDisplayList(this.flightList);
                    this.mAdapter.notifyDataSetChanged();
                }
            }

            // Returns early when price sort is off, so the time order above stays in effect.
            if(this.sorts[1] == 0) {
                this.getMyDrawable(R.drawable.screen_price_up);
                this.tx_train_all.setText("价格");
                return;
            }
            if(this.sorts[1] == 1) {
                this.getMyDrawable(R.drawable.screen_price_on);
                this.tx_train_all.setText("从低到高");
                Collections.sort(this.flightList, new TicketSortComparator(1));
                if(this.mAdapter != null) {
                    this.mAdapter.setMode(this.from);
                    this.mAdapter.setDisplayList(this.flightList);
                    this.mAdapter.notifyDataSetChanged();
                }
                return;
            }

            this.getMyDrawable(R.drawable.screen_price_on);
            this.tx_train_all.setText("从高到低");
            Collections.sort(this.flightList, new TicketSortComparator(2));
            if(this.mAdapter != null) {
                this.mAdapter.setMode(this.from);
                this.mAdapter.setDisplayList(this.flightList);
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Filter categories; each row has "title", "tag" set to "1" while the category has a
     * selection, and "flag" set to "1" on the open category. Row order is built in initDate and
     * read by index elsewhere.
     */
    private List<Map<String, Object>> typeList = new ArrayList<>();
    /**
     * Adapter for the category column; created in initDate.
     */
    private SimpleAdapter typeAdapter;
    /**
     * Adapter for the option column; its items are swapped each time a category opens.
     */
    private PriceSimpleAdapter typeInfoadapter;
    /**
     * Points at whichever option list is open, so tag changes made through it land in that option
     * list itself.
     */
    public List<Map<String, Object>> typeInfoList = new ArrayList<>();
    /**
     * Adapter for the international sort list; it highlights the selected entry.
     */
    private FlightPaixuInterAdapter sortAdapter;
    // 记录排序状态
    private int[] sorts;
    /**
     * Airport options shown as one list: a "起飞机场" header, the departure airports, a "降落机场" header,
     * then the arrival airports.
     */
    private List<Map<String, Object>> airPort = new ArrayList<>();
    /**
     * Index of the "降落机场" header inside the open list; rows before it are departures and rows
     * after it arrivals.
     */
    private int downAirPort = 0;//用于标记国内搜索起飞机场和降落机场临界值point
    /**
     * Open category position, matching the typeList order; updateSelected uses it to decide which
     * selected value to write.
     */
    private int selectTypeIndex = 0;
    /**
     * Chosen position in the international sort list.
     */
    private int selectSortIndex = 0;
    /**
     * Result of the latest option toggle; it decides whether the open category is tagged.
     */
    private boolean isSelected = false;
    /**
     * Holds "upport" and "downport" only while a departure or arrival airport is chosen, so the
     * airport category stays tagged while either key is present.
     */
    private Map<String, Integer> selectAirPortIndex = new HashMap<String, Integer>();

    /**
     * Chooses the filter icon resource from sorts[2]; a missing resource is caught and printed.
     */
    private void setFliter() {
        try {
            if (sorts[2] != 0) {
                this.getMyDrawable(R.drawable.screen_type_on);
            } else {
                this.getMyDrawable(R.drawable.screen_type_up);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each row's tag to "0" and leaves titles and price keys as they are.
     */
    private void resetOldData(List<Map<String, Object>> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                map.put("tag", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapters must already exist, so this can run only after initDate.
     */
    private void setReset() {
        resetOldData(typeList);
        typeAdapter.notifyDataSetChanged();

        resetOldData(shareFlights);
        resetOldData(flnames);
        resetOldData(tlnames);
        resetOldData(plannames);
        resetOldData(timeDatas);
        resetOldData(ezmnames);
        resetOldData(airPort);
        resetOldData(cabinNames);
        resetOldData(middleCitys);

        // The open option list is one of the lists reset above, or airPort, so this mainly redraws
        // it.
        resetOldData(typeInfoList);
        typeInfoadapter.notifyDataSetChanged();

        // Back to no restriction in every category, matching the cleared tags.
        shareFlight = "不限";
        dtime = "不限";
        flname = "不限";
        tlname = "不限";
        planname = "不限";
        ezmname = "不限";
        middleCity = "不限";
        cabinName = "不限";


    }

    /**
     * Positions follow the typeList order built in initDate: 0 share, 1 departure time, 2 aircraft
     * size, 3 airline, 4 airports on domestic pages or cabin class on international ones, and 5
     * transfer city on international pages only.
     */
    class FilterTypeItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {
            selectTypeIndex = position;
            // Each case highlights the tapped category through its flag and swaps the right column
            // to that category's option list.
            switch (position) {
                case 0://共享筛选
                    updateBackground("共享航班");
                    typeAdapter.notifyDataSetChanged();
                    typeInfoList = shareFlights;
                    typeInfoadapter.setItems(typeInfoList);
                    typeInfoadapter.notifyDataSetChanged();
                    break;
                case 1://起飞时段筛选
                    updateBackground("起飞时段");
                    typeAdapter.notifyDataSetChanged();
                    typeInfoList = timeDatas;
                    typeInfoadapter.setItems(typeInfoList);
                    typeInfoadapter.notifyDataSetChanged();
                    break;
                case 2://机型筛选
                    updateBackground("机型");
                    typeAdapter.notifyDataSetChanged();
                    typeInfoList = plannames;
                    typeInfoadapter.setItems(typeInfoList);
                    typeInfoadapter.notifyDataSetChanged();
                    break;
                case 3://航空公司筛选
                    updateBackground("航空公司");
                    typeAdapter.notifyDataSetChanged();
                    typeInfoList = ezmnames;
                    typeInfoadapter.setItems(typeInfoList);
                    typeInfoadapter.notifyDataSetChanged();
                    break;
                // Position 4 means different categories on the two page types, so the intent flag
                // is checked again here.
                case 4://起降机场或者舱位类型
                    if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                        updateBackground("起降机场");
                        typeAdapter.notifyDataSetChanged();
                        typeInfoList = airPort;
                        typeInfoadapter.setItems(typeInfoList);
                        typeInfoadapter.notifyDataSetChanged();
                    } else {
                        updateBackground("舱位类型");
                        typeAdapter.notifyDataSetChanged();
                        typeInfoList = cabinNames;
                        typeInfoadapter.setItems(typeInfoList);
                        typeInfoadapter.notifyDataSetChanged();
                    }
                    break;
                case 5://中转城市
                    updateBackground("中转城市");
                    typeAdapter.notifyDataSetChanged();
                    typeInfoList = middleCitys;
                    typeInfoadapter.setItems(typeInfoList);
                    typeInfoadapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    /**
     * Sets flag "1" on the row whose title matches and "0" on every other row, so one category is
     * highlighted as long as titles are unique.
     */
    private void updateBackground(String content) {
        for (int i = 0; i < typeList.size(); i++) {
            Map<String, Object> map = typeList.get(i);
            if (map.get("title").equals(content)) {
                map.put("flag", "1");
            } else {
                map.put("flag", "0");
            }
        }
    }

    /**
     * Handles a tap in the option column; header rows are ignored, domestic airports allow one
     * departure and one arrival choice, and every other category allows one choice.
     */
    class FilterTypeInfoItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long index) {
            // position indexes typeInfoList, which is the list that the option adapter was last
            // given.
            Map<String, Object> map = typeInfoList.get(position);

            String title = map.get("title").toString();
            // The two header rows of the airport list are labels and carry no choice.
            if (title.equals("起飞机场") || title.equals("降落机场")) {
                //标题项不处理
            } else {
                //国内可以多选
                if (selectTypeIndex == 4 && (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false))) {
                    // Finds the arrival header on every tap because the airport list is rebuilt
                    // after each search. Example: rows [header, 不限, A, header, 不限, B] give
                    // downAirPort 3, so a tap on 2 is a departure and a tap on 5 an arrival.
                    boolean isSelect = false;
                    for (int i = 0; i < typeInfoList.size(); i++) {
                        map = typeInfoList.get(i);
                        String str = map.get("title").toString();
                        if (str.equals("降落机场")) {
                            downAirPort = i;
                            break;
                        }
                    }
                    // Rows before the header belong to departures and are toggled inside that
                    // group only.
                    if (position < downAirPort) {
                        //起飞机场
                        selectAirPortIndex.put("upport", position);
                        if (selectAirPortIndex.containsKey("upport")) {
                            int airPortIndex = selectAirPortIndex.get("upport");
                            isSelect = updateAirPortSelected(airPortIndex, "up");
                        }

                        if (!isSelect) {
                            selectAirPortIndex.remove("upport");
                        }

                    } else if (position > downAirPort) {
                        //降落机场
                        selectAirPortIndex.put("downport", position);
                        if (selectAirPortIndex.containsKey("downport")) {
                            int airPortIndex = selectAirPortIndex.get("downport");
                            isSelect = updateAirPortSelected(airPortIndex, "down");
                        }

                        if (!isSelect) {
                            selectAirPortIndex.remove("downport");
                        }
                    }

                    // Redraws the options first, then recomputes the category tag from the airport
                    // choices left.
                    typeInfoadapter.notifyDataSetChanged();
                    //修改tag
                    if (map.get("title").equals("不限")) {
                        Map<String, Object> objectMap = typeList.get(selectTypeIndex);
                        objectMap.put("tag", "0");
                    } else {
                        Map<String, Object> objectMap = typeList.get(selectTypeIndex);
                        // The airport category stays tagged while either a departure or an arrival
                        // choice remains.
                        if (selectAirPortIndex.containsKey("downport") || selectAirPortIndex.containsKey("upport")) {
                            objectMap.put("tag", "1");
                        } else {
                            objectMap.put("tag", "0");
                        }

                    }
                    typeAdapter.notifyDataSetChanged();

                } else {
                    //其余只能单选
                    updateSelected(position);
                    // Redraws the option column after updateSelected has toggled the tapped row.
                    typeInfoadapter.notifyDataSetChanged();
                    //修改tag
                    Map<String, Object> objectMap = typeList.get(selectTypeIndex);
                    // Tags the category only when the tap left a real choice selected, not "不限"
                    // and not a deselection.
                    if (isSelected) {
                        objectMap.put("tag", "1");
                    } else {
                        objectMap.put("tag", "0");
                    }
                    typeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Works like a radio group that can also be unselected: the tapped row flips and every other
     * row is cleared. Example: in the time category a tap on "12:00-18:00" sets dtime to that text
     * and isSelected to true, and a second tap sets it back to "不限".
     */
    private void updateSelected(int index) {
        for (int i = 0; i < typeInfoList.size(); i++) {
            try {
                Map<String, Object> map = typeInfoList.get(i);

                // Each row is handled in its own try, so an exception on one row does not stop the
                // others from being cleared.
                if (index == i) {
                    // The tapped row was off: turning "不限" on means no restriction, while any
                    // other title becomes the category's value.
                    if (map.get("tag").equals("0")) {
                        map.put("tag", "1");

                        // Choosing "不限" leaves no restriction, so the category is not tagged.
                        if ("不限".equals(map.get("title"))) {
                            isSelected = false;
                            //恢复默认值
                            switch (selectTypeIndex) {
                                case 0:
                                    shareFlight = "不限";
                                    break;
                                case 1:
                                    dtime = "不限";
                                    break;
                                case 2:
                                    planname = "不限";
                                    break;
                                case 3:
                                    ezmname = "不限";
                                    break;
                                case 4:
                                    if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT,
                                            false)) {
                                        cabinName = "不限";
                                    }
                                    break;
                                case 5:
                                    middleCity = "不限";

                            }
                        } else {
                            // The option title itself is stored as the value, for example "大" for
                            // aircraft size or an airline name.
                            isSelected = true;
                            String title = map.get("title").toString();
                            //设置选中值
                            switch (selectTypeIndex) {
                                case 0:
                                    shareFlight = title;
                                    break;
                                case 1:
                                    dtime = title;
                                    break;
                                case 2:
                                    planname = title;
                                    break;
                                case 3:
                                    ezmname = title;
                                    break;
                                case 4:
                                    if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT,
                                            false)) {
                                        cabinName = title;
                                    }
                                    break;
                                case 5:
                                    middleCity = title;

                            }
                        }
                    } else {

                        // Tapping a row that was on turns it off and clears the category value.
                        map.put("tag", "0");
                        isSelected = false;
                        //恢复默认
                        switch (selectTypeIndex) {
                            case 0:
                                shareFlight = "不限";
                                break;
                            case 1:
                                dtime = "不限";
                                break;
                            case 2:
                                planname = "不限";
                                break;
                            case 3:
                                ezmname = "不限";
                                break;
                            case 4:
                                if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT,
                                        false)) {
                                    cabinName = "不限";
                                }
                                break;
                            case 5:
                                middleCity = "不限";
                        }
                    }

                } else {
                    // Clearing every other row keeps at most one choice per category.
                    map.put("tag", "0");
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Toggles an airport inside its group: "up" walks the rows before downAirPort and sets flname,
     * "down" walks the rows after it and sets tlname. It returns the shared isSelected field,
     * which is false when the tap picked "不限" or turned a row off, and the caller then drops the
     * map key.
     */
    private boolean updateAirPortSelected(int index, String type) {
        // The departure range stops before downAirPort, so the arrival rows are never touched
        // here.
        if (type.equals("up")) {
            //起飞机场
            for (int i = 0; i < downAirPort; i++) {
                // Rows outside the tapped index are cleared, which keeps one departure choice.
                Map<String, Object> item = typeInfoList.get(i);
                String str = item.get("title").toString();
                if (index == i) {
                    if (item.get("tag").equals("0")) {
                        item.put("tag", "1");
                        if ("不限".equals(str)) {
                            isSelected = false;
                            flname = "不限";
                        } else {
                            isSelected = true;
                            flname = str;
                        }
                    } else {
                        item.put("tag", "0");
                        isSelected = false;
                        flname = "不限";
                    }
                } else {
                    item.put("tag", "0");
                }
            }
        } else if (type.equals("down")) {

            //降落机场
            for (int i = typeInfoList.size() - 1; i > downAirPort; i--) {
                // Walks from the end down to just after the arrival header.
                Map<String, Object> item = typeInfoList.get(i);
                String str = item.get("title").toString();
                if (index == i) {
                    if (item.get("tag").equals("0")) {
                        item.put("tag", "1");
                        if ("不限".equals(str)) {
                            isSelected = false;
                            tlname = "不限";
                        } else {
                            isSelected = true;
                            tlname = str;
                        }
                    } else {
                        item.put("tag", "0");
                        isSelected = false;
                        tlname = "不限";
                    }
                } else {
                    item.put("tag", "0");
                }
            }
        }
        // The result reflects only the group that was toggled on this call.
        return isSelected;
    }

    // 初始化界面和数据
    private void initDate() {
        // Any exception from the popup is swallowed, so a tap without a usable standard does
        // nothing.
        ll_standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NimApplication.getInstance().infoManager.getStandard() != null) {
                        BasePopupWindow travelStandardPop = new TravelStandardPop(FlightListActivity.this,
                                "机票预订差标", NimApplication.getInstance().infoManager.getStandard());
                        travelStandardPop.setPopupGravity(Gravity.BOTTOM);
                        travelStandardPop.showPopupWindow();
                    }
                } catch (Exception e) {

                }
            }
        });
        // Both dialogs are created here before anything else, because goShipPage fills them and
        // onStart calls isShowing on dialog.
        dialog_flight = new Dialog(mContext, R.style.Translucent_NoTitle);
        dialog = new Dialog(mContext);
        try {
            // initInterDate sets up the sort list, the tax toggle and the chosen-leg cards for
            // international pages.
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                //国际初始化
                initInterDate();
                layout_inter_time_noty.setVisibility(View.VISIBLE);
            }
            // from defaults to -1 here, while later reads pass 0 as the default; 2 means
            // rebooking, and 1 and 3 change how a tapped flight is handled.
            from = lastIntent.getIntExtra("from", -1);
            // International pages swap the bottom bar and install their own filter and sort
            // buttons.
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                linear_miss_item.setVisibility(View.GONE);
                linear_miss_item_intenational.setVisibility(View.VISIBLE);

                // Opening the filter panel also refreshes the filter icon.
                tx_inter_saixuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (choose_fLayout.getVisibility() == View.VISIBLE) {
                            choose_fLayout.setVisibility(View.GONE);
                        } else {
                            choose_fLayout.setVisibility(View.VISIBLE);
                            setFliter();
                        }
                    }
                });

                tx_inter_paixu.setOnClickListener(new View.OnClickListener() {
                    //选择国际排序
                    @Override
                    public void onClick(View v) {
                        if (sort_flayout.getVisibility() == View.VISIBLE) {
                            sort_flayout.setVisibility(View.GONE);
                        } else {
                            sort_flayout.setVisibility(View.VISIBLE);
                        }
                    }
                });


            } else {
                linear_miss_item.setVisibility(View.VISIBLE);
                linear_miss_item_intenational.setVisibility(View.GONE);

                seconde_trip_info.setVisibility(View.GONE);
            }
            // Header pulls re-run the search and footer pulls complete at once, since the footer
            // is turned off.
            pull_refreshview.setOnFooterRefreshListener(this);
            pull_refreshview.setOnHeaderRefreshListener(this);
            pull_refreshview.setHasFooter(false);
            // NoDataHelper needs the injected view, so it is created after ViewUtils.inject has
            // run.
            noDataUtil = new NoDataHelper(view_include_nodata);

            // Rebooking opens the calendar straight away; onCreate skips the search for this mode
            // and waits for the picked date.
            if (lastIntent.getIntExtra("from", 0) == 2) {//改签
                this.include_endorese_info.setVisibility(View.GONE);

                Intent intent = new Intent(mActivity, CalendarSelectActivity.class);
                intent.putExtra("from", "5");
                intent.putExtra("type", "5");
                String dateTime;
                if (lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                    dateTime = lastIntent.getStringExtra("depStartDate");
                } else {
                    dateTime = DateUtils.today();
                }
                intent.putExtra("date_selected", dateTime);
                startActivityForResult(intent, DATECODE);

                // Outbound rebooking shows no endorse panel.
                if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {//去程
                    boolean has_return = Constant.has_return;
                    FlightEndorseInfo endInfo = (FlightEndorseInfo) lastIntent.getSerializableExtra("endorese");
                } else {//返程
                    // The return rebooking page shows the endorse info of the order's passengers
                    // under the outbound flight parameter.
                    this.include_endorese_info.setVisibility(View.VISIBLE);
                    FlightEndorseInfo endInfo = (FlightEndorseInfo) lastIntent.getSerializableExtra("endorese");
                    FlightParam param = Constant.flight_depart_param;
                    FlightSegmentView flightSegmentView = new FlightSegmentView(FlightListActivity.this, include_endorese_info, param);
                    flightSegmentView.bindEndorseInfo(endInfo.getOrderPersonList());
                }
            } else {
                include_endorese_info.setVisibility(View.GONE);
            }
            in = ((Intent) lastIntent.clone());
            // International pages take the route and date from the current leg; a domestic return
            // swaps the cities stored in Constant and may not go before the outbound date; every
            // other page starts from today.
            try {
                if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                    List<JourneyCity> journeyCities = (List<JourneyCity>) lastIntent
                            .getSerializableExtra(JOURNEY_CITY);
                    startCity = (journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0))).getOrgCity();
                    arriveCity = (journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0))).getDstCity();
                    startDate = Constant.start_date;
                    // Replaces the value set just above, so the leg's own date is used.
                    startDate = (journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0))).getDepDate();
                    // A later leg keeps its preset date and hides the date bar, so its date can
                    // only change through the journey list.
                    if (lastIntent.getIntExtra(JOURNEY_NUM, 0) > 0) {//顺延日期
                        //历史日期
                        limitDate = (journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0))).getDepDate();
                        rela_time_select.setVisibility(View.GONE);
                    } else {
                        limitDate = todayDate;
                    }
                } else if (lastIntent.getBooleanExtra(RETURN_TAG, false) && Constant.has_return) {
                    // Return pages fly back from Constant.return_city to Constant.start_city.
                    startCity = Constant.return_city;
                    arriveCity = Constant.start_city;
                    startDate = Constant.return_date;
                    // The return date may not be earlier than the outbound date.
                    limitDate = Constant.start_date;
                } else {
                    startDate = Constant.start_date;
                    startCity = Constant.start_city;
                    arriveCity = Constant.return_city;
                    limitDate = todayDate;
                }
                // A date that cannot be parsed ends up in the catch below, which logs it and keeps
                // the defaults.
                startWeek = DateUtils.dayLabel(startDate);
                // Copied once and sent as TripType (1 or 0) in every request.
                isSlef = Constant.isSelf;
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }

            // Flight taps go through TicketItemClick, and filter taps through the two handlers
            // above.
            lst_flight.setOnItemClickListener(new TicketItemClick());

            choose_type_list.setOnItemClickListener(new FilterTypeItemClick());
            choose_type_info_list.setOnItemClickListener(new FilterTypeInfoItemClick());
            // Round-trip legs get "去：" on leg 0 and "返：" after it; multi-leg trips get the leg
            // number plus one, so JOURNEY_NUM 1 shows "2：".
            String setRoutePrefix = "";
            if (getIntent().getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                if (getIntent().getIntExtra(JOURNEY_TYPE, SINGLE_TYPE) == RETURN_TYPE) {
                    setRoutePrefix = getIntent().getIntExtra(JOURNEY_NUM, 0) == 0 ? "去：" : "返：";
                } else if (getIntent().getIntExtra(JOURNEY_TYPE, SINGLE_TYPE) == MUTI_TYPE) {
                    setRoutePrefix = (getIntent().getIntExtra(JOURNEY_NUM, 0) + 1) + "：";
                }
            }
            // Rebooking titles use the rebooking prefix instead of any route prefix.
            if (from == 2) {
                setGoReturnTitle("改签：" + startCity, arriveCity, R.drawable.whote_route_arrows_icon);
            } else {
                setGoReturnTitle(setRoutePrefix + startCity, arriveCity, R.drawable.whote_route_arrows_icon);
            }

            // A domestic return page shows the chosen outbound flight above the list, except when
            // rebooking.
            if (Constant.has_return && lastIntent.getBooleanExtra(RETURN_TAG, false) && from != 2) {
                rela_go.setVisibility(View.VISIBLE);
                FlightReturnCard card = new FlightReturnCard(this, findViewById(R.id.go_trip_info), Constant.flight_depart_param);
                card.showReturnTrip(FlightReturnCard.tripGo);
            } else {
                // International pages keep the card visibility that initInterDate chose.
                if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {//如果不是国内返程
                    rela_go.setVisibility(View.GONE);
                    seconde_trip_info.setVisibility(View.GONE);
                }
            }
            // Seeds chooseDate before doChooseDate(0) so the day buttons reflect limitDate from
            // the first draw.
            chooseDate = startDate;
            // Starts empty; the adapter, if any, is emptied as well.
            flightList = new ArrayList<>();
            if (mAdapter != null) {
                mAdapter.setMode(from);
                mAdapter.setDisplayList(flightList);
                mAdapter.notifyDataSetChanged();
            }
            // Default order is departure time early to late with price sort off; the third slot
            // records whether the filter was used.
            sorts = new int[]{1, 0, 0};
            doChooseDate(0);
            // Row order must match FilterTypeItemClick and the tag indexes 0 to 4 in filteMsgInfo:
            // domestic pages get five rows and international pages six.
            typeList.clear();
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("title", "共享航班");
            map1.put("tag", "0");
            map1.put("flag", "1");
            typeList.add(map1);
            Map<String, Object> map2 = new HashMap<String, Object>();
            map2.put("title", "起飞时段");
            map2.put("tag", "0");
            map2.put("flag", "0");
            typeList.add(map2);
            Map<String, Object> map3 = new HashMap<String, Object>();
            map3.put("title", "机型");
            map3.put("tag", "0");
            map3.put("flag", "0");
            typeList.add(map3);
            Map<String, Object> map4 = new HashMap<String, Object>();
            map4.put("title", "航空公司");
            map4.put("tag", "0");
            map4.put("flag", "0");
            typeList.add(map4);
            if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                Map<String, Object> map5 = new HashMap<String, Object>();
                map5.put("title", "起降机场");
                map5.put("tag", "0");
                map5.put("flag", "0");
                typeList.add(map5);
            } else {
                Map<String, Object> map5 = new HashMap<String, Object>();
                map5.put("title", "舱位类型");
                map5.put("tag", "0");
                map5.put("flag", "0");
                typeList.add(map5);

                Map<String, Object> map6 = new HashMap<String, Object>();
                map6.put("title", "中转城市");
                map6.put("tag", "0");
                map6.put("flag", "0");
                typeList.add(map6);
            }
            // The right column starts with the share options, matching the first category, whose
            // flag is "1".
            typeInfoList = shareFlights;
            // TagSelectAdapter and PriceSimpleAdapter show each row's "title" key in the
            // R.id.title view.
            typeAdapter = new TagSelectAdapter(this, typeList, R.layout.choose_type_item,
                    new String[]{"title"}, new int[]{R.id.title});
            typeInfoadapter = new PriceSimpleAdapter(this, typeInfoList, R.layout.choose_type_info_item,
                    new String[]{"title"}, new int[]{R.id.title});
            choose_type_list.setAdapter(typeAdapter);
            choose_type_info_list.setAdapter(typeInfoadapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs from initDate and again after every international result, so each new result resets the
     * sort to 0 and the tax mode to off, and rebuilds the sort list and its adapter.
     */
    private void initInterDate() {
        inter_sort = 0;
        hasTax = false;
        tx_inter_hanshuijia.setText("含税总价");

        // From the second leg on, the legs already chosen are read from "flightSelectList" and
        // shown as cards.
        if (lastIntent.getIntExtra(JOURNEY_NUM, 0) > 0) {//顺延行程单
            List<FlightInterInfo> flightSelectList = (List<FlightInterInfo>) lastIntent.getSerializableExtra("flightSelectList");
            FlightParam flightParam = new FlightParam();
            // With only one earlier leg, the second card stays hidden.
            if(lastIntent.getIntExtra(JOURNEY_NUM, 0) == 1){
                seconde_trip_info.setVisibility(View.GONE);
                //只有一单在
            }else{
                //两单都在

                FlightParam flightParam1 = new FlightParam();
                // Two earlier legs: the second chosen schedule is converted to a FlightListBean
                // and shown in the second card.
                FlightReturnCard card1 = new FlightReturnCard(this, findViewById(R.id.seconde_trip_info), flightParam1);
                flightParam1.setFlightListBean(FlightBeanConverter.toFlightListBean(flightSelectList.get(1)));
                card1.showReturnTrip(FlightReturnCard.stageTwo);
            }
            // The first chosen schedule goes into the main card; round trips label it as the
            // outbound trip, other types as the first stage.
            FlightReturnCard card = new FlightReturnCard(this, findViewById(R.id.go_trip_info), flightParam);
            flightParam.setFlightListBean(FlightBeanConverter.toFlightListBean(flightSelectList.get(0)));
            if(lastIntent.getIntExtra(JOURNEY_TYPE, 0)==2){
                card.showReturnTrip(FlightReturnCard.tripGo);
            }else{
                card.showReturnTrip(FlightReturnCard.stageOne);
            }

        } else {
            rela_go.setVisibility(View.GONE);
            seconde_trip_info.setVisibility(View.GONE);
        }

        // Entry order is fixed; the click listener maps each position to a comparator code.
        sortList = new ArrayList<>();
        sortList.add("直飞优先");
        sortList.add("仅直飞航班");
        sortList.add("耗时短优先");
        sortList.add("价格从低到高");
        sortList.add("价格从高到低");
        sortList.add("起飞  从早到晚");
        sortList.add("起飞  从晚到早");
        sortList.add("降落  从早到晚");
        sortList.add("降落  从晚到早");

        // The button shows the first entry, matching inter_sort 0 set above.
        tx_inter_paixu.setText(sortList.get(0));

        // Starts with entry 0 highlighted.
        sortAdapter = new FlightPaixuInterAdapter(sortList, 0, this);
        sort_list.setAdapter(sortAdapter);
        // Every sort choice first clears the direct-only mode, so only "仅直飞航班" turns it back on.
        sort_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //选择国际排序框
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectSortIndex = position;
                sortAdapter.setSelectedIndex(selectSortIndex);
                sortAdapter.notifyDataSetChanged();
                tx_inter_paixu.setText(sortList.get(position));

                //排序之前取消仅直飞
                if (mAdapter != null && mAdapter.isMiddleOnly()) {
                    mAdapter.setMiddleOnly(false);
                }
                // Comparator codes: 0 direct first, 9 shortest duration, 1 and 2 price low or
                // high, 5 and 6 departure early or late, 7 and 8 arrival early or late; entry 1
                // also sets code 1 but only turns on the adapter's direct-only mode.
                switch (position) {
                    case 0://直飞优先
                        inter_sort = 0;
                        break;
                    case 1://仅直飞航班
                        inter_sort = 1;
                        if (mAdapter != null) {
                            mAdapter.setMiddleOnly(true);
                        }
                        break;
                    case 2://耗时短优先
                        inter_sort = 9;
                        break;
                    case 3://价格从低到高
                        inter_sort = 1;
                        break;
                    case 4://价格从高到低
                        inter_sort = 2;
                        break;
                    case 5://起飞时间从早到晚
                        inter_sort = 5;
                        break;
                    case 6://起飞时间从晚到早
                        inter_sort = 6;
                        break;
                    case 7:
                        inter_sort = 7;
                        break;
                    case 8:
                        inter_sort = 8;
                        break;
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Entry 1 keeps the current order and only redraws.
                if (position != 1) {//仅直飞航班不重新排序
                    setSorts();
                }
                sort_flayout.setVisibility(View.GONE);
            }
        });
        //含税部分

        tx_inter_hanshuijia.setOnClickListener(new View.OnClickListener() {
            // Switches the list and the airline and transfer-city options between tax-included and
            // tax-free prices; the button then offers the other mode.
            @Override
            public void onClick(View v) {
                // With tax shown, this tap returns to prices without tax.
                if (hasTax) {//已经有了就修改还没有税的价格
                    if (mAdapter != null) {
                        tx_inter_hanshuijia.setText("含税总价");
                        if (mAdapter == null) return;

                        mAdapter.setTaxShown(false);
                        hasTax = false;
                        mAdapter.notifyDataSetChanged();
                        typeInfoadapter.setTaxIncluded(hasTax);
                        typeInfoadapter.notifyDataSetChanged();
                    }

                } else {
                    tx_inter_hanshuijia.setText("不含税价");
                    // Before the first results there is no adapter, so the tap returns without
                    // changing the label's state flag.
                    if (mAdapter == null) return;
                    mAdapter.setTaxShown(true);
                    hasTax = true;
                    mAdapter.notifyDataSetChanged();
                    typeInfoadapter.setTaxIncluded(hasTax);
                    typeInfoadapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * Only a back key press that is not a key release, while Constant.is_return is set, is
     * consumed by back(); any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() != KeyEvent.ACTION_UP
                && Constant.is_return) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls back() first, which may relaunch this page with FLAG_ACTIVITY_CLEAR_TOP, then finishes
     * this instance.
     */
    @Override
    protected boolean back_actionBar() {
        back();
        finish();
        return true;
    }

    /**
     * Order matters: views are injected before initDate uses them, lastIntent exists before
     * anything reads it, initDate builds the adapters that filteBasicMsgInfo redraws, and the view
     * model exists before a result can ask it for work-coin data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_filght_list);
            // Fills every @ViewInject field and binds the @OnClick handler; no view field may be
            // used before this.
            ViewUtils.inject(this);
            mActivity = this;
            mContext = this;
            // Later code reads this copy of the launching intent instead of getIntent().
            lastIntent = (Intent) getIntent().clone();
            initActionBarView();
            initNoNetOrData();
            initViewModel();
            initDate();
            // Passes 11 when the trip is not marked self and a booking standard exists, and 1
            // otherwise.
            if (!Constant.isSelf && NimApplication.getInstance().infoManager.getStandard() != null) {
                misView(11);
            } else {
                misView(1);
            }
            hasNewData = false;
            // Forwarded to the cabin page so it knows the search came from the business input
            // screen.
            fromBussiness = lastIntent.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false);
            // Seeds the option lists with defaults so the panel works before any result arrives.
            filteBasicMsgInfo();
            if (HttpRequestUtils.isNetworkConnected(this)) {
                // Rebooking waits for the calendar result, which starts the search from
                // onActivityResult.
                if (lastIntent.getIntExtra("from", 0) != 2)    //不是改签才查询
                    queryTicket();
            } else {
                data_layout.setVisibility(View.GONE);
                misNoWorkOrData(NONETWORK);
            }
        }
    }

    // 是否已生成筛选数据
    private boolean hasNewData = false;
    /**
     * Scoped to this activity; it loads work-coin data for a search and explanations for the
     * dialog.
     */
    private WorkCoinViewModel mWorkCoinViewModel;

    /**
     * Work-coin data is applied only for ACTION_SUCCESS, and only once an adapter exists.
     */
    private void initViewModel() {
        mWorkCoinViewModel = ViewModelProviders.of(this).get(WorkCoinViewModel.class);
        // Work-coin data is stored in mProductIdToWorkCoin and handed to the adapter, together
        // with a click callback that asks the view model for an explanation.
        mWorkCoinViewModel.getFlightSearchResult()
                .observe(this, it -> {
                    if (it.getAction() == ApiResult.ACTION_SUCCESS) {
                        if (mAdapter == null) return;
                        mProductIdToWorkCoin = it.getData();
                        mAdapter.setExtras(mProductIdToWorkCoin,
                                v -> mWorkCoinViewModel.loadFlightExplain());
                        mAdapter.notifyDataSetChanged();
                    }
                });
        // A null explanation is ignored; otherwise the dialog shows it.
        mWorkCoinViewModel.getFlightExplainResult()
                .observe(this, model -> {
                    if (model == null) return;
                    WorkCoinDialog.show(this, model);
                });
        // Binds the view model's UI events to this activity.
        UiEventKt.bindUiEvents(this, mWorkCoinViewModel);
    }

    /**
     * Runs once from onCreate, before any result exists, and fills every option list with a "不限"
     * row, the fixed size and time options, and, on international pages, the cabin classes and a
     * transfer-city row.
     */
    private void filteBasicMsgInfo() {
        flnames.clear();
        tlnames.clear();
        shareFlights.clear();
        timeDatas.clear();
        ezmnames.clear();
        boolean isiti = lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false);
        if (isiti) {
            //中转城市
            Map<String, Object> cabinMap = new HashMap<String, Object>();
            // The transfer-city "不限" row carries a "price" label for the price column of the
            // option list.
            cabinMap.put("title", "不限");
            cabinMap.put("tag", "0");
            cabinMap.put("price", "价格");
            middleCitys.add(cabinMap);

            //舱位类型
            Map<String, Object> cabinMap1 = new HashMap<String, Object>();

            // Cabin options are fixed; suitable_cabin matches them by substring against each
            // flight's cabin name.
            cabinMap1.put("title", "不限");
            cabinMap1.put("tag", "0");
            cabinNames.add(cabinMap1);
            Map<String, Object> cabinMap2 = new HashMap<String, Object>();
            cabinMap2.put("title", "经济舱");
            cabinMap2.put("tag", "0");
            cabinNames.add(cabinMap2);
            Map<String, Object> cabinMap3 = new HashMap<String, Object>();
            cabinMap3.put("title", "公务舱");
            cabinMap3.put("tag", "0");
            cabinNames.add(cabinMap3);
            Map<String, Object> cabinMap4 = new HashMap<String, Object>();
            cabinMap4.put("title", "头等舱");
            cabinMap4.put("tag", "0");
            cabinNames.add(cabinMap4);

        } else {
            // Domestic pages start with only "不限" for both airport groups; the real airports come
            // from filteMsgInfo.
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("title", "不限");
            map1.put("tag", "0");
            tlnames.add(map1);
            Map<String, Object> map7 = new HashMap<String, Object>();
            map7.put("title", "不限");
            map7.put("tag", "0");
            flnames.add(map7);
        }

        //共享航班
        Map<String, Object> shareMap1 = new HashMap<String, Object>();
        // The share category has one option besides "不限": hiding code-share flights.
        shareMap1.put("title", "不限");
        shareMap1.put("tag", "0");
        shareFlights.add(shareMap1);
        Map<String, Object> shareMap2 = new HashMap<String, Object>();
        shareMap2.put("title", "隐藏共享航班");
        shareMap2.put("tag", "0");
        shareFlights.add(shareMap2);


        //航空公司
        Map<String, Object> map3 = new HashMap<String, Object>();
        // International airline rows carry a "price" key; on the "不限" row it holds a label instead
        // of a number.
        if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
            map3.put("price", "价格");
        }
        map3.put("title", "不限");
        map3.put("tag", "0");
        ezmnames.add(map3);
        // 机型
        Map<String, Object> map4 = new HashMap<String, Object>();
        // Aircraft sizes are fixed options; suitable_planname checks whether the aircraft type
        // contains the chosen size text.
        map4.put("title", "不限");
        map4.put("tag", "0");
        plannames.add(map4);
        Map<String, Object> map5 = new HashMap<String, Object>();
        map5.put("title", "大");
        map5.put("tag", "0");
        plannames.add(map5);
        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("title", "中");
        map6.put("tag", "0");
        plannames.add(map6);
        Map<String, Object> map9 = new HashMap<String, Object>();
        map9.put("title", "小");
        map9.put("tag", "0");
        plannames.add(map9);
        // 时间
        Map<String, Object> map8 = new HashMap<String, Object>();
        // Departure-time slots use "HH:mm-HH:mm", the format that suitable_time splits.
        map8.put("title", "不限");
        map8.put("tag", "0");
        timeDatas.add(map8);
        Map<String, Object> map22 = new HashMap<String, Object>();
        map22.put("title", "00:00-12:00");
        map22.put("tag", "0");
        timeDatas.add(map22);
        Map<String, Object> map33 = new HashMap<String, Object>();
        map33.put("title", "12:00-18:00");
        map33.put("tag", "0");
        timeDatas.add(map33);
        Map<String, Object> map44 = new HashMap<String, Object>();
        map44.put("title", "18:00-24:00");
        map44.put("tag", "0");
        timeDatas.add(map44);
        // Redraws the option column and clears every category tag.
        typeInfoadapter.notifyDataSetChanged();
        for (int i = 0; i < typeList.size(); i++) {
            Map<String, Object> map = typeList.get(i);
            map.put("tag", "0");
        }
        typeAdapter.notifyDataSetChanged();
        // Marks the option lists as built.
        hasNewData = true;
    }

    // 每次筛选条件生成之前都先清空所有数据
    private void filteMsgInfo() {
        // Cleared and rebuilt on each result; the aircraft-size, cabin and transfer-city lists are
        // not cleared here.
        shareFlights.clear();
        flnames.clear();
        tlnames.clear();
        timeDatas.clear();
        ezmnames.clear();
        // These flags become the category tags at the end, so the panel shows which categories
        // still restrict the list after a new search.
        boolean sharedFlag = false;
        boolean timeFlag = false;
        boolean flightPortFlag = false;
        boolean flightCompanyFlag = false;
        //起飞机场
        Map<String, Object> mapShare1 = new HashMap<String, Object>();
        // Each "不限" row is tagged when its category has no choice, so the panel shows "不限" as the
        // active option.
        if (flname.equals("不限")) {
            mapShare1.put("title", "不限");
            mapShare1.put("tag", "1");
        } else {
            mapShare1.put("title", "不限");
            mapShare1.put("tag", "0");
        }
       flnames.add(mapShare1);
        //航空
        Map<String, Object> map3 = new HashMap<>();
        if (ezmname.equals("不限")) {
            map3.put("title", "不限");
            map3.put("tag", "1");
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                map3.put("price", "价格");
            }
        } else {
            map3.put("title", "不限");
            map3.put("tag", "0");
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                map3.put("price", "价格");
            }
        }
        //修改ezmnames的航空公司对象
        ezmnames.add(map3);
        // 时间
        Map<String, Object> map4 = new HashMap<>();
        if (dtime.equals("不限")) {
            map4.put("title", "不限");
            map4.put("tag", "1");
        } else {
            map4.put("title", "不限");
            map4.put("tag", "0");
        }
        timeDatas.add(map4);
        // 共享航班
        Map<String, Object> mapShare = new HashMap<>();
        // When a share choice is active, for example after the server default hides code-share
        // flights, "隐藏共享航班" is re-tagged and the share category is flagged.
        if (shareFlight.equals("不限")) {

            mapShare.put("title", "不限");
            mapShare.put("tag", "1");
            shareFlights.add(mapShare);
            Map<String, Object> shareMap2 = new HashMap<String, Object>();
            shareMap2.put("title", "隐藏共享航班");
            shareMap2.put("tag", "0");
            shareFlights.add(shareMap2);
        } else {
            mapShare.put("title", "不限");
            mapShare.put("tag", "0");
            shareFlights.add(mapShare);
            Map<String, Object> shareMap2 = new HashMap<String, Object>();
            shareMap2.put("title", "隐藏共享航班");
            shareMap2.put("tag", "1");
            shareFlights.add(shareMap2);
            sharedFlag = true;
        }
        // 降落机场
        Map<String, Object> mapjixin = new HashMap<>();
        if (tlname.equals("不限")) {
            mapjixin.put("title", "不限");
            mapjixin.put("tag", "1");
        } else {
            mapjixin.put("title", "不限");
            mapjixin.put("tag", "0");
        }
        tlnames.add(mapjixin);
        // A null list leaves only the "不限" rows.
        if (flightList == null) {
            return;
        }
        // Reads flightList before screening, so the options cover every flight found, not only
        // those left by the filters.
        for (FlightListBean bean : flightList) {
            // 来源目标机场
            String flna = bean.getDepAirportName();
            // Airports are collected on domestic pages only, each name once; a name equal to the
            // current choice is tagged so the choice survives the rebuild.
            if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)
                    && !FilterRepeat(flnames, flna)) {
                Map<String, Object> map6 = new HashMap<>();
                if (flname.equals(bean.getDepAirportName())) {
                    map6.put("title", bean.getDepAirportName());
                    map6.put("tag", "1");
                    flightPortFlag = true;
                } else {
                    map6.put("title", bean.getDepAirportName());
                    map6.put("tag", "0");
                }
                flnames.add(map6);
            }
            // Arrival airports follow the same rules as departure airports.
            String tra = bean.getArrAirportName();
            if (!lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)
                    && !FilterRepeat(tlnames, tra)) {
                Map<String, Object> map5 = new HashMap<>();
                if (tlname.equals(bean.getArrAirportName())) {
                    map5.put("title", bean.getArrAirportName());
                    map5.put("tag", "1");
                    flightPortFlag = true;
                } else {
                    map5.put("title", bean.getArrAirportName());
                    map5.put("tag", "0");
                }
                tlnames.add(map5);
            }
            ///航空公司
            String[] arr = null;
            // A company name may list several airlines separated by commas; each piece becomes its
            // own airline option.
            if (bean.getCompanyName() != null) {
                arr = bean.getCompanyName().split(",");
            } else {
                arr = new String[]{};
            }
            // A flight without an arrival airport name has its company name cleared; the split
            // above has already run, so it still adds options this time.
            String hangzhan = bean.getArrAirportName();
            if (hangzhan == null) {
                bean.setCompanyName("");
            }
            int len = arr.length;
            for (int i = 0; i < len; i++) {
                String name = arr[i];
                // New airline: on international pages the row stores the flight's display price,
                // tax and the price minus tax.
                if (!FilterRepeat(ezmnames, name)) {
                    // 航空公司
                    Map<String, Object> map_hang = new HashMap<>();
                    if (ezmname.equals(name)) {
                        map_hang.put("title", name);
                        map_hang.put("tag", "1");
                        flightCompanyFlag = true;
                    } else {
                        map_hang.put("title", name);
                        map_hang.put("tag", "0");
                    }
                    if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                        map_hang.put("price", bean.getDisplayMinPrice());
                        map_hang.put("tax", bean.getTaxPrice());
                        // Price without tax, computed by BigDecimalUtils.subtract2 from the two
                        // price strings.
                        map_hang.put("notaxPrice", BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()));
                    }
                    ezmnames.add(map_hang);
                } else {
                    //国际重复机票选取最低价格、最低税

                    if (StringUtils.isNotEmpty(name) && lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                        // A repeated airline keeps the lowest values: two flights of one airline
                        // at 1200 with tax 200 and at 1000 with tax 150 leave price 1000, tax 150
                        // and an untaxed price of 850.
                        for (int k = 0; k < ezmnames.size(); k++) {
                            Map<String, Object> itemMap = ezmnames.get(k);
                            if (itemMap.get("title").toString().equals(name)) {
                                // Prices are stored as strings and compared after parsing them as
                                // floats.
                                if (Float.parseFloat(itemMap.get("price").toString()) > Float.parseFloat(bean.getDisplayMinPrice())) {
                                    ezmnames.get(k).put("price", bean.getDisplayMinPrice());
                                    ezmnames.get(k).put("tax", bean.getTaxPrice());
                                }
                                if (Float.parseFloat(itemMap.get("notaxPrice").toString()) > Float.parseFloat(BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()))) {
                                    ezmnames.get(k).put("notaxPrice", BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()));
                                }
                            }
                        }
                    }
                }
            }

            //中转城市
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                // The transfer city is the first entry of the comma-separated middle city; flights
                // without one give an empty string, which FilterRepeat treats as already present.
                String middle = "";
                if (bean.getMiddleCity() != null) {
                    middle = bean.getMiddleCity().split(",")[0];
                }
                // New transfer cities get the same price, tax and untaxed-price keys as the
                // airline rows.
                if (!FilterRepeat(middleCitys, middle)) {
                    Map<String, Object> map_hang = new HashMap<>();
                    if (middleCity.equals(bean.getMiddleCity().split(",")[0])) {
                        map_hang.put("title", bean.getMiddleCity().split(",")[0]);
                        map_hang.put("tag", "1");
                        flightCompanyFlag = true;
                    } else {
                        map_hang.put("title", bean.getMiddleCity().split(",")[0]);
                        map_hang.put("tag", "0");
                    }
                    map_hang.put("price", bean.getDisplayMinPrice());
                    map_hang.put("tax", bean.getTaxPrice());
                    map_hang.put("notaxPrice", BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()));
                    middleCitys.add(map_hang);
                } else {
                    //国际重复机票选取最低价格、最低税

                    if (StringUtils.isEmpty(middle) && lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                        // This scan only runs when middle is empty, and it compares titles to that
                        // empty value.
                        for (int k = 0; k < middleCitys.size(); k++) {
                            Map<String, Object> itemMap = middleCitys.get(k);
                            if (itemMap.get("title").toString().equals(middle)) {
                                if (Float.parseFloat(itemMap.get("price").toString()) > Float.parseFloat(bean.getDisplayMinPrice())) {
                                    middleCitys.get(k).put("price", bean.getDisplayMinPrice());
                                    middleCitys.get(k).put("tax", bean.getTaxPrice());
                                }
                                if (Float.parseFloat(itemMap.get("notaxPrice").toString()) > Float.parseFloat(BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()))) {
                                    middleCitys.get(k).put("notaxPrice", BigDecimalUtils.subtract2(bean.getDisplayMinPrice(), bean.getTaxPrice()));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rebuilds the airport list; the two header rows let the tap handler split departures from
        // arrivals.
        airPort.clear();
        Map<String, Object> map6 = new HashMap<>();
        map6.put("title", "起飞机场");
        map6.put("tag", "0");
        airPort.add(map6);
        // The rows added are the same map objects held in flnames and tlnames, so a tag set
        // through one list shows in the other.
        airPort.addAll(flnames);

        Map<String, Object> map9 = new HashMap<>();
        map9.put("title", "降落机场");
        map9.put("tag", "0");
        airPort.add(map9);
        airPort.addAll(tlnames);

        // 时间
        Map<String, Object> map7 = new HashMap<>();
        // The three time slots follow the "不限" row, each tagged when it equals the current dtime.
        if (dtime.equals("00:00-12:00")) {
            map7.put("tag", "1");
            timeFlag = true;
        } else {
            map7.put("tag", "0");
        }
        map7.put("title", "00:00-12:00");
        timeDatas.add(map7);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("title", "12:00-18:00");
        if (dtime.equals("12:00-18:00")) {
            map2.put("tag", "1");
            timeFlag = true;
        } else {
            map2.put("tag", "0");
        }
        timeDatas.add(map2);
        Map<String, Object> map10 = new HashMap<>();
        map10.put("title", "18:00-24:00");
        if (dtime.equals("18:00-24:00")) {
            map10.put("tag", "1");
            timeFlag = true;
        } else {
            map10.put("tag", "0");
        }
        timeDatas.add(map10);
        // Option rows are rebuilt, so the open column is redrawn.
        typeInfoadapter.notifyDataSetChanged();

        // Category tags by typeList index: 0 share, 1 time, 2 aircraft size (always cleared here),
        // 3 airline, and 4 airports or cabin.
        if(sharedFlag){
            typeList.get(0).put("tag", "1");
        }else{
            typeList.get(0).put("tag", "0");
        }
        if(timeFlag){
            typeList.get(1).put("tag", "1");
        }else{
            typeList.get(1).put("tag", "0");
        }
        // Index 2 is cleared while planname itself is kept, so a size choice still filters the
        // list.
        typeList.get(2).put("tag", "0");
        if(flightCompanyFlag){
            typeList.get(3).put("tag", "1");
        }else{
            typeList.get(3).put("tag", "0");
        }
        if(flightPortFlag) {
            typeList.get(4).put("tag", "1");
        } else {
            typeList.get(4).put("tag", "0");
        }
        typeAdapter.notifyDataSetChanged();
        // Marks the option lists as rebuilt from the latest result.
        hasNewData = true;
    }
    /**
     * Share options; "隐藏共享航班" is the only choice besides "不限".
     */
    private List<Map<String, Object>> shareFlights = new ArrayList<>();
    /**
     * Departure-airport options for domestic pages, merged into airPort.
     */
    private List<Map<String, Object>> flnames = new ArrayList<>();
    /**
     * Arrival-airport options for domestic pages, merged into airPort.
     */
    private List<Map<String, Object>> tlnames = new ArrayList<>();
    /**
     * Aircraft-size options.
     */
    private List<Map<String, Object>> plannames = new ArrayList<>();
    /**
     * Departure-time slots.
     */
    private List<Map<String, Object>> timeDatas = new ArrayList<>();
    /**
     * Transfer-city options with price keys, international only.
     */
    private List<Map<String, Object>> middleCitys =new ArrayList<>();
    /**
     * Cabin-class options, international only.
     */
    private List<Map<String, Object>>  cabinNames = new ArrayList<>();
    /**
     * Airline options; international rows also store the lowest price, tax and untaxed price.
     */
    private List<Map<String, Object>> ezmnames = new ArrayList<>();

    /**
     * Keeps a flight only when all six checks pass. It reads the field this.flightList, which the
     * local flightList shadows, so callers must point the field at the full result first, as
     * onSuccessForJsonObject and the OK button both do.
     */
    private List<FlightListBean> screening_flights(
            String shareFlight, String Starttime, String flname, String tlname, String planname,
            String ezmname) {
        // Result list; an exception ends the loop and returns whatever has been collected so far.
        List<FlightListBean> flightList = new ArrayList<>();
        try {
            // 找出符合用户筛选条件的航班
            int len = this.flightList.size();
            // Logs the active filter values under a fixed tag.
            Log.e("zhangsan-flight",
                    "shareFlight=" + shareFlight + ",time=" + Starttime + ",flname=" + flname + ",tlname=" + tlname + ",planname=" + planname + ",ezmname=" + ezmname);
            for (int i = 0; i < len; i++) {
                FlightListBean temp = this.flightList.get(i);
                // 筛选共享航班、起飞时段、起降机场、航空公司、机型
                boolean isNext1 = suitable_share(temp, shareFlight);
                boolean isNext2 = suitable_time(temp, Starttime);
                boolean isNext3 = suitable_flname(temp, flname);
                boolean isNext4 = suitable_tlname(temp, tlname);
                boolean isNext5 = suitable_planname(temp, planname);
                boolean isNext6 = suitable_ezmname(temp, ezmname);
                // A flight must pass every check, so each choice narrows the list further.
                if (isNext1 && isNext2 && isNext3 && isNext4 && isNext5
                        && isNext6) {
                    flightList.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flightList;
    }

    /**
     * Same flow for international results: there are no airport checks, and the transfer-city and
     * cabin checks are used instead.
     */
    private List<FlightListBean> inter_screening_flights(
            String shareFlight, String Starttime, String planname,
            String ezmname, String middlecity, String cabinName) {
        // Also reads the field this.flightList, so the full result must be in place before the
        // call.
        List<FlightListBean> flightList = new ArrayList<>();
        try {
            // 找出符合用户筛选条件的航班
            int len = this.flightList.size();
            for (int i = 0; i < len; i++) {
                FlightListBean temp = this.flightList.get(i);
                boolean isNext1 = suitable_share(temp, shareFlight);
                boolean isNext2 = suitable_time(temp, Starttime);
                boolean isNext3 = suitable_middle(temp, middlecity);
                boolean isNext5 = suitable_cabin(temp, cabinName);
                boolean isNext6 = suitable_planname(temp, planname);
                boolean isNext7 = suitable_ezmname(temp, ezmname);

                // As with the domestic version, a flight must pass every check to be kept.
                if (isNext1 && isNext2 && isNext3 && isNext5 && isNext6 && isNext7) {
                    flightList.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flightList;
    }

    /**
     * Uses substring matching, so "经济舱" keeps any flight whose cabin name contains that text; a
     * null cabin name fails once a class is chosen.
     */
    private boolean suitable_cabin(
            FlightListBean temp, String cabinName) {
        boolean isCabin = false;
        if ("不限".equals(cabinName)) {
            isCabin = true;
        } else {
            isCabin = (temp.getCabinName() != null && temp.getCabinName().contains(cabinName));
        }
        return isCabin;
    }

    /**
     * Compares the chosen city with the first comma-separated entry of the flight's middle city; a
     * flight without one fails once a city is chosen.
     */
    private boolean suitable_middle(
            FlightListBean temp, String middlecity) {
        boolean isEzm = false;
        if ("不限".equals(middlecity)) {
            isEzm = true;
        } else {
            isEzm = (temp.getMiddleCity() != null && middlecity.equals(temp.getMiddleCity().split(",")[0]));
        }
        return isEzm;
    }

    /**
     * Matches only when the whole company name equals the choice; a null name fails once an
     * airline is chosen.
     */
    private boolean suitable_ezmname(
            FlightListBean temp, String ezmname) {
        boolean isEzm = false;
        if ("不限".equals(ezmname)) {
            isEzm = true;
        } else {
            isEzm = (temp.getCompanyName() != null && temp.getCompanyName().equals(ezmname));
        }
        return isEzm;
    }

    /**
     * Checks whether the aircraft type contains the chosen size text, such as "大".
     */
    private boolean suitable_planname(
            FlightListBean temp, String planname) {
        boolean isPlane = false;
        if ("不限".equals(planname)) {
            isPlane = true;
        } else {
            isPlane = temp.getAircraftType().contains(planname);
        }

        return isPlane;
    }

    /**
     * Exact match on the arrival airport name.
     */
    private boolean suitable_tlname(FlightListBean temp, String tlname) {
        boolean isTl = false;
        if ("不限".equals(tlname)) {
            isTl = true;
        } else {
            isTl = tlname.equals(temp.getArrAirportName());
        }

        return isTl;
    }

    /**
     * Exact match on the departure airport name.
     */
    private boolean suitable_flname(FlightListBean temp, String flname) {
        boolean isfl = false;
        if ("不限".equals(flname)) {
            isfl = true;
        } else {
            isfl = flname.equals(temp.getDepAirportName());
        }

        return isfl;
    }

    /**
     * Converts the slot and the departure time to minutes after midnight and keeps flights inside
     * the closed range. Example: "12:00-18:00" gives 720 to 1080, so a departure at 18:00 (1080)
     * passes and one at 18:05 (1085) does not.
     */
    private boolean suitable_time(FlightListBean temp, String time) {
        boolean isSuitable_time = false;
        if ("不限".equals(time)) {
            isSuitable_time = true;
        } else {
            try {
                // 时间 格式例如  00:00-12:00 12:00-18:00
                String[] ls_str = time.split("-");
                // Splitting on "-" gives the start and end of the slot.
                String str1 = ls_str[0];
                String str2 = ls_str[1];

                String[] arr1 = str1.split(":");
                String[] arr2 = str2.split(":");

                // The departure string is expected as a date and a time separated by a space, with
                // the time as hours:minutes.
                String[] time_str = temp.getDepTimeStr().split(" ")[1].split(
                        ":");

                int time1 = Integer.valueOf(arr1[0]) * 60
                        + Integer.valueOf(arr1[1]);
                int time2 = Integer.valueOf(arr2[0]) * 60
                        + Integer.valueOf(arr2[1]);
                int time_input = Integer.valueOf(time_str[0]) * 60
                        + Integer.valueOf(time_str[1]);

                // Both ends are inclusive, so a departure at 18:00 also fits the slot
                // "18:00-24:00" (1080 to 1440).
                if (time_input >= time1 && time_input <= time2) {
                    isSuitable_time = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return isSuitable_time;
    }

    // 排序图标暂不设置
    private void getMyDrawable(int resource) {
    }

    /**
     * Handles the calendar result: it stores the date, picks the new lower limit, refreshes the
     * day buttons and searches again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result intent skips this block; for rebooking the branch below then closes the
        // page.
        if (requestCode == DATECODE && data != null) {
            try {
                Bundle bundle = data.getExtras();
                String date = bundle.getString("date");
                // International pages write the new date into the current leg, because the request
                // sends the journey list.
                if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                    List<JourneyCity> journeyCities = (List<JourneyCity>) lastIntent
                            .getSerializableExtra(JOURNEY_CITY);
                    JourneyCity journeyCity = journeyCities.get(lastIntent.getIntExtra(JOURNEY_NUM, 0));
                    journeyCity.setDepDate(date);
                }
                // Without a round trip, or on its outbound leg, the limit is today; on the return
                // leg it is the outbound date.
                if (!Constant.has_return) {
                    startDate = date;
                    limitDate = DateUtils.today();
                    chooseDate = startDate;
                } else if (Constant.has_return
                        && !lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                    // 国内往返
                    startDate = date;
                    limitDate = DateUtils.today();
                    chooseDate = startDate;
                } else {
                    if (lastIntent.getBooleanExtra(RETURN_TAG, false)) {//返程处理
                        startDate = date;
                        limitDate = Constant.start_date;
                        chooseDate = startDate;
                    }
                }
                // Shifting back one day and then forward one day leaves chooseDate where it was
                // but recomputes the previous-button state for the new limit. Example: picked date
                // D becomes D-1, then D again.
                doChooseDate(-1);
                doChooseDate(1);
                // Local variable that shadows the chooseDate field; it only formats the label.
                String chooseDate = DateUtils.reformatDate("MM月dd日", date, "yyyy-MM-dd");
                String label = DateUtils
                        .dayLabel(date);
                tx_flight_date.setText(chooseDate + " " + label);
                // Same connectivity handling as the day buttons: search when online, otherwise
                // show the no-network state.
                if (HttpRequestUtils.isNetworkConnected(FlightListActivity.this)) {
                    data_layout.setVisibility(View.GONE);
                    queryTicket();
                } else {
                    data_layout.setVisibility(View.GONE);
                    misNoWorkOrData(NONETWORK);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (requestCode == DATECODE
                && lastIntent.getIntExtra("from", 0) == 2) {
            // 如果从改签过来而日期初始化的时候关闭了，finish当前页面
            if (data == null) {
                // A rebooking page whose calendar was closed without a date has nothing to search,
                // so it finishes.
                finish();
            } else {
                queryTicket();
            }
        }
    }
    /**
     * Copied from Constant.isSelf in initDate; sent as TripType 1 or 0 and passed on to the next
     * page.
     */
    private boolean isSlef = false;
    /**
     * Search key from the last response ("SearchKey" on international pages,
     * "FlightSearchCacheKey" on domestic ones); it is stamped on the chosen bean and passed on.
     */
    private String searchKey = "";
    /**
     * Journey segment key of the chosen international schedule, passed to the page for the next
     * leg.
     */
    private String JourneyKey = "";

    //保存单程对象结果
    private  List<FlightListBean> flightList = new ArrayList<>();

    //保存单程原始数据
    private  List<FlightListBean> mFlightList = new ArrayList<>();
    /**
     * Raw international schedules; each bean's interIndex points back into this list, so a display
     * position can be mapped to its schedule.
     */
    List<FlightInterInfo> flightInterInfos;

    /**
     * Runs the search again when online; otherwise keeps the no-network state and hides the list.
     */
    @Override
    public void resetData() {
        super.resetData();
        // Same connectivity check as the other search triggers.
        if (HttpRequestUtils.isNetworkConnected(mActivity)) {
            misNoWorkOrData(HASNETWORK);
            queryTicket();
        } else {
            misNoWorkOrData(NONETWORK);
            data_layout.setVisibility(View.GONE);
        }
    }

    //航班号与列表位置的对应
    private Map<String, String> flightInfoMap = new LinkedHashMap<>();

    /**
     * Parses the search response, keeps the raw list in mFlightList, rebuilds the options, screens
     * the list and creates a new adapter; the outcome chooses the no-data or the list state.
     */
    @Override
    public void onSuccessForJsonObject(String result) {
        super.onSuccessForJsonObject(result);
        // The loading dialog shown by queryTicket is closed first, whether or not parsing
        // succeeds.
        WaitDialog.dismissLoading();
        try {
            if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                // International schedules are converted one by one, and each bean remembers its
                // position i so goShipPage can find the original schedule.
                flightInterInfos = JSON.parseArray(new JSONObject(result).getString("Schedules"), FlightInterInfo.class);
                flightList = new ArrayList<FlightListBean>();
                searchKey = new JSONObject(result).getString("SearchKey");
                for (int i = 0; i < flightInterInfos.size(); i++) {
                    FlightListBean bean = FlightBeanConverter.toFlightListBean(flightInterInfos.get(i));
                    bean.setInterIndex(i);
                    flightList.add(bean);
                }
            } else {
                // On a domestic return page, flights are trimmed relative to the arrival time of
                // the chosen outbound flight.
                boolean isneedSearch = lastIntent.getBooleanExtra(RETURN_TAG, false);//是返程判断
                if (isneedSearch) {
                    int index = flightList.size();//选择数据起始点
                    for (int i = 0; i < flightList.size(); i++) {
                        FlightListBean bean = flightList.get(i);
                        String depTime =bean.getDepTimeStr();
                        FlightParam param = Constant.flight_depart_param;
                        String arrTime = param.getFlightListBean().getArrTimeStr();
                        long diff = DateUtils.diffSeconds(depTime, arrTime);
                        if (diff > 0) {
                            index = i;
                            break;
                        }
                    }
                    flightList = flightList.subList(index, flightList.size());
                }
                // Domestic responses carry the flight list, the cache key, the compare settings
                // and the default filter conditions.
                JSONObject json = new JSONObject(result);
                String AirlineList = json.getString("AirlineList");
                searchKey =json.getString("FlightSearchCacheKey");
                String compareSetting = json.getString("CompareSetting");
                JSONArray compareSettingArray = new JSONArray(compareSetting);
                // The "DepTime" compare setting is stored globally in Constant.SELECT_TIME.
                for (int i = 0; i < compareSettingArray.length(); i++) {
                    JSONObject settingObj = compareSettingArray.getJSONObject(i);
                    if ("DepTime".equals(settingObj.getString("Key"))) {
                        Constant.SELECT_TIME = settingObj.getInt("Value");
                    }
                }
                Gson gson = new Gson();


                // Replaces flightList with the freshly parsed domestic list.
                flightList = gson.fromJson(AirlineList, new TypeToken<List<FlightListBean>>() {
                }.getType());//单程返程列表
                // Keeps everything from the first flight whose DateUtils.diffSeconds(departure,
                // outbound arrival) is positive; if none is, index stays at the list size and the
                // result is empty.
                if (isneedSearch) {
                    int index = flightList.size();//选择数据起始点
                    for (int i = 0; i < flightList.size(); i++) {
                        FlightListBean bean = flightList.get(i);
                        String depTime =bean.getDepTimeStr();
                        FlightParam param = Constant.flight_depart_param;
                        String arrTime = param.getFlightListBean().getArrTimeStr();
                        long diff = DateUtils.diffSeconds(depTime, arrTime);
                        if (diff > 0) {
                            index = i;
                            break;
                        }
                    }
                    flightList = flightList.subList(index, flightList.size());
                }
                // When the server's default conditions ask to hide code-share flights, that choice
                // is preset and filteMsgInfo tags it.
                String DefaultFilterConditions = json.getString("DefaultFilterConditions");
                DefaultFilterCondition defaultFilterCondition = new Gson().fromJson(DefaultFilterConditions, DefaultFilterCondition.class);
                if (defaultFilterCondition.getHideshareflight() == 1) {
                    shareFlight = "隐藏共享航班";
                }
            }
            // Ends a pull-to-refresh started from the header.
            pull_refreshview.onHeaderRefreshComplete();

            // mFlightList keeps the unscreened result for the OK and reset buttons, while
            // flightList is replaced by the screened copy below.
            mFlightList = flightList;
            // The tip request runs for every result, even an empty one; international pages return
            // from it at once.
            queryEpidemicTips();

            if (mFlightList.size() > 0) {
                // Options are built from the full result before screening, so every airport and
                // airline found can be picked.
                filteMsgInfo();
                // Maps each flight number to its position in the full result; the code-share
                // dialog uses it to check that the operating flight was found.
                for (int i = 0; i < flightList.size(); i++) {
                    //加入索引进flightInfoMap
                    FlightListBean item = flightList.get(i);
                    flightInfoMap.put(item.getFlightNumber(), i + "");
                }
                // Asks for work-coin data for this search; the observer in initViewModel applies
                // it once the adapter exists.
                mWorkCoinViewModel.loadFlightSearch(isSlef ? 1 : 0, searchKey,
                        BusinessUtil.isTravelApproval(lastIntent));
                //筛选
                flightList = screening_flights(shareFlight, dtime, flname, tlname, planname, ezmname);
                // A new adapter is bound on every result; the old one is dropped.
                mAdapter = new FlightListAdapter(FlightListActivity.this,
                        flightList, from);
                mAdapter.setTripType(lastIntent.getIntExtra(JOURNEY_TYPE, SINGLE_TYPE));
                mAdapter.setInterLayout(lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false));
                lst_flight.setAdapter(mAdapter);
                // International results are sorted with code 0, the sort and tax controls are
                // rebuilt, and all filter choices are cleared.
                if (getIntent().getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
                    inter_sort = 0;
                    setSorts();
                    initInterDate();
                    setReset();

                }
                // An empty screened result shows the no-flight state even though the raw result
                // had flights.
                if (flightList.size() == 0) {
                    misNoWorkOrData(NO_FLIGHT_DATA);
                    data_layout.setVisibility(View.GONE);
                } else {
                    misNoWorkOrData(HASNETWORK);
                    noDataUtil.hide();
                    data_layout.setVisibility(View.VISIBLE);
                }
            } else {
                // The server returned no flights at all.
                misNoWorkOrData(NO_FLIGHT_DATA);
                data_layout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * 请求疫情提示信息
     */
    private void queryEpidemicTips() {
        //国际暂时不支持
        if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
            // International pages request no tips.
            return;
        }
        // Sends one tip request for the current city pair and date; on success the banner is
        // filled if there are tips, then the dialog check runs, and failures are ignored.
        List<EpidemicTipRequestDto> epidemicTipRequests = new ArrayList<>();
        EpidemicTipRequestDto dto = new EpidemicTipRequestDto(startCity, arriveCity, startDate);
        epidemicTipRequests.add(dto);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("EpidemicTipRequests", epidemicTipRequests);

        // The client is bound to this activity's lifecycle.
        ApiClient.getInstance().bindLifecycle(this).execute(
                ApiClient.createParams(GetLoadUrl.getUrl("FLIGHT_EPIDEMIC_TIPS"), requestMap), new HttpCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The parsed model is kept for the cabin page as well as for the banner.
                flightEpidemicTipsModel = GsonUtils.fromJson(data, FlightEpidemicTipsModel.class);
                if (!flightEpidemicTipsModel.getEpidemicTipInfos().isEmpty()) {
                    flightEpidemicTipsView.setEpidemicTipsInfo(flightEpidemicTipsModel, false);
                    flightEpidemicTipsView.setVisibility(View.VISIBLE);
                }
                // The dialog check runs even when the banner stayed hidden; it repeats the empty
                // check itself.
                showFlightEpidemicTipsDialog();

            }
            @Override
            public void onNetFail(HttpCallException exception) {
            }

            @Override
            public void onFail(String code, String msg, String model) {
            }
        });
    }


    /**
     * 查询国际机票
     */
    private void queryInternationalTicket() {
        // Builds the international search request; the reply comes back through
        // onSuccessForJsonObject or the failure callbacks.
        try {
            List<JourneyCity> journeyCities = (List<JourneyCity>) lastIntent
                    .getSerializableExtra(JOURNEY_CITY);
            lastIntent.getIntExtra(JOURNEY_NUM, 0);
            // Shown before the request is sent and dismissed in every response callback.
            WaitDialog.showLoading(this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            // Later legs send the journey key and the search key of the previous leg.
            if (lastIntent.hasExtra(JOURNEY_KEY)) {//多段和返程需要有journeykey
                params.put("JourneyKey", lastIntent
                        .getStringExtra(JOURNEY_KEY));
            }
            if (lastIntent.hasExtra("SearchKey")) {
                params.put("SearchKey", lastIntent.getStringExtra("SearchKey"));
            }
            // Every leg, including dates changed by the day buttons, is sent as JSON.
            params.put("JourneyCities", GsonUtils.toJson(journeyCities));//各程的信息
            params.put("JourneyType", lastIntent.getIntExtra(JOURNEY_TYPE,
                    SINGLE_TYPE));
            // One adult is always sent.
            params.put("AdultNum", 1);//多人搜索（未做处理）暂时只传一人

            // The child flag is read from getIntent() rather than lastIntent, and adds one child.
            if (getIntent().getBooleanExtra("child", false)) {
                params.put("ChildNum", 1);
            }
            params.put("CompanyGuid", Constant.companyGuid);// 企业用户id
            // 1 for a self trip, 0 otherwise.
            params.put("TripType", isSlef ? 1 : 0);
            params.put("AppVersion", Constant.APICODE);
            // The base activity sends the request and calls back into this activity.
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.FLIGHT_INTERNATIONAL_SEARCH), params);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captured when the activity is constructed and used as the lower date limit.
     */
    private String todayDate = DateUtils.today();

    /**
     * 查询机票
     */
    private void queryTicket() {
        // International searches use their own request and return here.
        if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {//国际机票搜索
            queryInternationalTicket();
            return;
        }
        // Any exception while building the request is only printed, which can leave the loading
        // dialog showing.
        try {
            WaitDialog.showLoading(this);
            Map<String, Object> params = new HashMap<>();
            params.put("UserID", Constant.userID);
            params.put("UserToken", Constant.userToken);
            // startDate follows the day buttons and the calendar.
            params.put("DepDate", startDate);
            params.put("TripType", isSlef ? 1 : 0);
            params.put("AppVersion", Constant.APICODE);
            // Rebooking sends the price data of the leg being changed, taken from the order's legs
            // by the selected index: the first for outbound and the second for return.
            if (lastIntent.getIntExtra("from", 0) == 2) {//改签
                params.put("OrgCity", startCity);
                params.put("DstCity", arriveCity);
                FlightEndorseInfo endInfo = (FlightEndorseInfo) lastIntent.getSerializableExtra("endorese");
                FlightEndorseInfo.FlightLeg leg = null;

                if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {//去程
                    leg = endInfo.getLegs().get(endInfo.getSelectNums().get(0));
                } else {
                    leg = endInfo.getLegs().get(endInfo.getSelectNums().get(1));
                }
                params.put("IsChangeSearch", 1);

                // TicketPrice is FaceValue minus PublicReturn; a face value of 1000 with a public
                // return of 200 sends 800.
                String tickPrice = BigDecimalUtils.subtract2(leg.getFaceValue(), leg.getPublicReturn());
                params.put("TicketPrice", tickPrice);
                params.put("SaleDiscount", leg.getSaleDiscount());
                params.put("FaceValue", leg.getFaceValue());
                params.put("ChangeFee", leg.getChangeFee());
                // The airline code is the first two characters of the flight number.
                params.put("FlightCompanyCode", leg.getFlightNo().substring(0, 2));
                params.put("PublicReturn", leg.getPublicReturn());
            } else {
                List<JourneyCity> journeyCities = (List<JourneyCity>) lastIntent
                        .getSerializableExtra(JOURNEY_CITY);
                JourneyCity journeyCity = null;
                // The return leg uses the second journey city, but only when a round trip is
                // active.
                if (lastIntent.getBooleanExtra(RETURN_TAG, false)
                        && Constant.has_return) {
                    // 返程
                    journeyCity = journeyCities.get(1);

                } else {
                    journeyCity = journeyCities.get(0);
                }

                // City names, codes and code types come from the chosen JourneyCity.
                params.put("OrgCity", journeyCity.getOrgCity());
                params.put("OrgCityCode", journeyCity.getOrgCityCode());
                params.put("OrgCityTag", journeyCity.getOrgCityCodeType());

                params.put("DstCity", journeyCity.getDstCity());
                params.put("DstCityCode", journeyCity.getDstCityCode());
                params.put("DstCityTag", journeyCity.getDstCityCodeType());
            }
            // Code-share flights are always requested; hiding them happens on the client through
            // the share filter.
            params.put("shareflight", "1");
            // 是否为因公出差
            params.put("IsTravelApproval", BusinessUtil.isTravelApproval(getIntent()));
            // Domestic search endpoint; the reply arrives in onSuccessForJsonObject.
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl("flight_ticket_search"), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read from the intent in onCreate and forwarded to the cabin page.
     */
    private boolean fromBussiness = false;
    /**
     * Page mode copied from the intent in initDate; 2 marks rebooking.
     */
    private int from = 0;
    private boolean isShowShare = true;
    /**
     * Copy of the launching intent made in onCreate; every page-mode decision reads it, and
     * goShipPage clones it again for the next page.
     */
    private Intent lastIntent = null;

    /**
     * 航班列表点击
     */
    class TicketItemClick implements AdapterView.OnItemClickListener {

        /**
         * Business-trip pages (from 3 with a businessId) verify the flight against the business
         * order first; from 1 asks whether to order or only add the trip; every other mode opens
         * the flight at once.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Verification uses flightList at the tapped position, while the success path reads
            // the adapter's display list.
            if (lastIntent.getIntExtra("from", 0) == 3 && lastIntent.hasExtra("businessId")) {
                BussinessVerify.verifyTravelOnBusinessOrder(2, FlightListActivity.this, 1,
                        lastIntent.getStringExtra("businessId"), startCity, arriveCity,
                        flightList.get(position).getDepTime(), "", new BussinessVerify.VerifyListener() {
                            @Override
                            public void onSuccess() {
                                // Stores the flight's meal flag in the app helper before leaving
                                // the list.
                                NimApplication.getInstance().helper.setFlag(mAdapter.getDisplayList().get(position).getHaveMeal());
                                goShipPage(position);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (lastIntent.getIntExtra("from", 0) == 1) {
                // "仅添加行程" only adds the trip; "前往下单" continues to booking.
                HintDialog.InClickListener listener = new HintDialog.InClickListener() {
                    @Override
                    public void cancelOnClickListener() {
                        // Builds the trip from the tapped flight, replacing "T" in the times with
                        // a space.
                        TripAddInfo tripAdd = new TripAddInfo();
                        tripAdd.setBusinessType(1);
                        FlightListBean bean = flightList.get(position);
                        tripAdd.setFromCity(startCity);
                        tripAdd.setToCity(arriveCity);
                        tripAdd.setFlightCompany(bean.getCompanyName());
                        tripAdd.setFlightNo(bean.getFlightNumber());
                        tripAdd.setFromAirport(bean.getDepAirportName());
                        tripAdd.setToAirport(bean.getArrAirportName());
                        tripAdd.setToTerminal(bean.getArrTerm());
                        tripAdd.setFromTerminal(bean.getDepTerm());
                        tripAdd.setFromTime(bean.getDepTime().replace("T", " "));
                        tripAdd.setToTime(bean.getArrTime().replace("T", " "));
                        TripSubmitter.submitTrip(FlightListActivity.this, tripAdd);
                    }

                    @Override
                    public void okOnClickListener(EditText content) {
                        // Booking needs both the user's and the company's flight service flags to
                        // be nonzero; otherwise an error message is shown.
                        if ((Constant.flightService == 0)
                                || Constant.companyFlightService == 0) {
                            DialogUtils
                                    .showErrorMessage(mActivity,
                                            "贵公司未给您开通该权限，您暂时无法使用该功能！");
                        } else {
                            NimApplication.getInstance().helper.setFlag(mAdapter.getDisplayList().get(position).getHaveMeal());
                            goShipPage(position);
                        }
                    }
                };
                // Cancel adds the trip only, while OK tries to book.
                HintDialog hint = new HintDialog(FlightListActivity.this, listener);
                hint.setTitle("提醒");
                hint.setMsg("是否前去下单");
                hint.setButtonShow("仅添加行程", "前往下单");
                hint.show();
            } else {
                // Every other mode books directly.
                NimApplication.getInstance().helper.setFlag(mAdapter.getDisplayList().get(position).getHaveMeal());
                goShipPage(position);
            }

        }

    }

    /**
     * Schedules chosen so far in this international journey plus the current one; it is passed on
     * as "flightSelectList".
     */
    List<FlightInterInfo> selectInterInfos;//已选择的国际飞机航班对象

    /**
     * 去舱位选择界面,并保存数据
     *
     * @param position
     */
    public void goShipPage(int position) {
        // International: adds the tapped schedule to the earlier choices; when their count equals
        // the number of legs the product list opens, otherwise another list page opens for the
        // next leg. Example: on leg 1 of three legs with one earlier choice, the list holds two,
        // so a page with JOURNEY_NUM 2 opens.
        if (lastIntent.getBooleanExtra(INTERNATIONAL_FLIGHT, false)) {
            // Rebuilt on each tap from the intent, so going back and tapping again never keeps a
            // stale choice.
            selectInterInfos = new ArrayList<>();
            if (lastIntent.hasExtra("flightSelectList")) {
                List<FlightInterInfo> alreadySelects = (List<FlightInterInfo>) lastIntent.getSerializableExtra("flightSelectList");
                for (int i = 0; i < alreadySelects.size(); i++) {
                    selectInterInfos.add(alreadySelects.get(i));
                }
            }
            // interIndex maps the display position back to the original schedule, because sorting
            // and filtering reorder the list.
            if (flightInterInfos != null) {//判断是否有结果对象
                selectInterInfos.add(flightInterInfos.get(mAdapter.getDisplayList().get(position).getInterIndex()));
            }
            in = (Intent) lastIntent.clone();
            // Current leg number; the next page gets this plus one.
            int journeynum = lastIntent.getIntExtra(JOURNEY_NUM, 0);
            FJLogUtil.error((((List<JourneyCity>) lastIntent
                    .getSerializableExtra(JOURNEY_CITY)).size()));
            FJLogUtil.error(journeynum);
            // Every leg has a choice, so the product list opens.
            if (selectInterInfos.size() == ((List<JourneyCity>) lastIntent
                    .getSerializableExtra(JOURNEY_CITY)).size()) {//全选完毕
                in.putExtra("flightSelectList", (Serializable) selectInterInfos);
                // Passes the negation of the current tax mode.
                in.putExtra("hasTax", !hasTax);
                in.setClass(this, FlightProduceListActivity.class);

                startActivity(in);
            } else {
                // The next leg's search needs the chosen schedule's journey segment key and the
                // current search key.
                JourneyKey = flightInterInfos.get(flightList.get(position).getInterIndex()).getCurrentJourney().getJourneySegsKey();
                in.putExtra("flightSelectList", (Serializable) selectInterInfos);
                in.putExtra("JourneyKey", JourneyKey);
                in.putExtra("SearchKey",searchKey);
                in.putExtra(JOURNEY_NUM, (journeynum + 1));
                in.putExtra("isSlef", isSlef);
                in.setClass(this, FlightListActivity.class);//选择结束
                startActivity(in);
            }
        } else {
            in = (Intent) lastIntent.clone();
            // Domestic: the cloned intent carries the route, the trip type, the return flag and
            // the business flag to the cabin page.
            in.putExtra("startCity", startCity);
            in.putExtra("arriveCity", arriveCity);
            in.putExtra("isSlef", isSlef);
            in.putExtra(RETURN_TAG,
                    lastIntent.getBooleanExtra(RETURN_TAG, false));
            in.putExtra(BusinessInputActivity.INTENT_TRAINING_KEY, fromBussiness);
            // One-way and outbound pages store the date as the start date; the outbound page also
            // moves the return date up to it when daysBetween(startDate, return_date) is negative;
            // return pages store the return date.
            boolean has_return = Constant.has_return;
            if (!has_return) {
                Constant.start_date = startDate;
            } else if (has_return
                    && !lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                Constant.start_date = startDate;

                try {
                    if (DateUtils.daysBetween(startDate,
                            Constant.return_date) < 0) {
                        Constant.return_date = startDate;
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                Constant.return_date = startDate;
            }
            // isSameCompany ends true only when every listed flight has the same company name as
            // the first; the list cannot be empty because a row was tapped.
            List<String> companyList = new ArrayList<>();
            for (FlightListBean bean : flightList) {
                String shippingCompany = bean.getCompanyName();

                companyList.add(shippingCompany);
            }
            String firstcompanyname = null;
            firstcompanyname = companyList.get(0);//得到第一个航司名称
            boolean isSameCompany = true;
            for (String companyname : companyList) {
                if (companyname.equals(firstcompanyname)) {
                    isSameCompany = isSameCompany;
                } else {
                    isSameCompany = false;
                }
            }

            // Code-share flight with mixed airlines: the dialog offers the operating flight or
            // continuing with the code-share one.
            if (!flightList.get(position).getShareFlightNumber().equals("") && !isSameCompany) {
                View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.shareflight_dialog, null);

                TextView dialog_content = (TextView) dialog_view.findViewById(R.id.dialog_content);
                Button real_flight = (Button) dialog_view.findViewById(R.id.real_flight);
                Button continue_flight = (Button) dialog_view.findViewById(R.id.continue_flight);
                ImageView tv_dialog_delete = (ImageView) dialog_view.findViewById(R.id.dialog_delete);

                continue_flight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Continues with the tapped code-share flight exactly as the plain path
                        // below does.
                        flightListBean = flightList.get(position);
                        in.putExtra("logo", flightListBean.getCompanyLogo());
                        in.putExtra("flightNumber", flightListBean.getFlightNumber());
                        in.putExtra("key", searchKey);
                        flightListBean.setFlightSearchCacheKey(searchKey);
                        in.putExtra("flightEpidemicTipsModel", flightEpidemicTipsModel);
                        in.putExtra("depStartDate", startDate);
                        in.setClass(FlightListActivity.this, FlightCabinActivityNew.class);
                        if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                            Constant.flight_depart_param.setFlightListBean(flightListBean);
                        } else {
                            Constant.flight_return_param.setFlightListBean(flightListBean);
                        }
                        startActivity(in);
                    }
                });
                real_flight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // Looks up the operating flight by the share code: it must be in the full
                        // result (flightInfoMap) and in the current list; if it was filtered out,
                        // the dialog just closes.
                        String sharecode = flightList.get(position).getShareFlightNumber();
                        List<String> flightnumberlist = new ArrayList<>();
                        for (FlightListBean bean : flightList) {
                            String flightnumber = bean.getFlightNumber();
                            flightnumberlist.add(flightnumber);
                        }
                        if (flightInfoMap.containsKey(sharecode)) {
                            if (flightnumberlist.contains(sharecode)) {
                                int index = flightnumberlist.indexOf(sharecode);
                                FJLogUtil.error(flightList.get(index).getDepTimeStr().split(" ")[1]);

                                flightListBean = flightList.get(index);
                                in.putExtra("logo", flightListBean.getCompanyLogo());
                                FJLogUtil.error("stop" + flightListBean.getStopCitys());
                                in.putExtra("flightNumber", flightListBean.getFlightNumber());
                                in.putExtra("key", searchKey);
                                in.putExtra("flightEpidemicTipsModel", flightEpidemicTipsModel);
                                in.putExtra("depStartDate", startDate);
                                flightListBean.setFlightSearchCacheKey(searchKey);
                                in.setClass(FlightListActivity.this, FlightCabinActivityNew.class);
                                if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                                    Constant.flight_depart_param.setFlightListBean(flightListBean);
                                } else {
                                    Constant.flight_return_param.setFlightListBean(flightListBean);
                                }
                                startActivity(in);
                            } else {
                                // Found in the full result but not in the list on screen, so
                                // nothing is opened.
                                dialog_flight.dismiss();
                            }
                        }
                    }
                });

                tv_dialog_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog_flight.dismiss();
                    }
                });

                // The dialog cannot be closed by touching outside it; the close icon or a choice
                // closes it.
                dialog_content.setText(Html.fromHtml(DialogContent));
                dialog_flight.setContentView(dialog_view);
                dialog_flight.setCanceledOnTouchOutside(false);
                dialog_flight.show();

            } else if (!flightList.get(position).getShareFlightNumber().equals("") && isSameCompany) {
                // Code-share flight where every listed flight has the same airline: a simple
                // confirm dialog.
                View shareflight = LayoutInflater.from(mContext).inflate(R.layout.shareflight_select, null);
                TextView tv_content = (TextView) shareflight.findViewById(R.id.content);
                Button btn_cancel = (Button) shareflight.findViewById(R.id.btn_cancel);
                Button btn_continue = (Button) shareflight.findViewById(R.id.btn_continue);

                tv_content.setText(Html.fromHtml("亲，您本次预订的为<font color='#ff6e00'>共享航班</font>，<font color='#ff6e00'>非实际承运航班</font>。共享航班值机、退改签等服务以航司实际确认时为准。请确认是否预订？"));
                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_continue.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FJLogUtil.error(flightList.get(position).getDepTimeStr().split(" ")[1]);
                        flightListBean = flightList.get(position);
                        in.putExtra("logo", flightListBean.getCompanyLogo());
                        FJLogUtil.error("stop" + flightListBean.getStopCitys());
                        in.putExtra("flightNumber", flightListBean.getFlightNumber());
                        in.putExtra("key", searchKey);
                        in.putExtra("flightEpidemicTipsModel", flightEpidemicTipsModel);
                        in.putExtra("depStartDate", startDate);
                        flightListBean.setFlightSearchCacheKey(searchKey);
                        in.setClass(FlightListActivity.this, FlightCabinActivityNew.class);
                        if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                            Constant.flight_depart_param.setFlightListBean(flightListBean);
                        } else {
                            Constant.flight_return_param.setFlightListBean(flightListBean);
                        }

                        startActivity(in);

                    }
                });

                dialog.setContentView(shareflight);
                dialog.show();

            } else {//如果不是共享航班，就直接进入界面
                // Non-share flight: extras are filled, the bean is stamped with the search key and
                // stored in the outbound or return Constant parameter, then the cabin page opens.
                FJLogUtil.error(flightList.get(position).getDepTimeStr().split(" ")[1]);
                flightListBean = flightList.get(position);
                in.putExtra("logo", flightListBean.getCompanyLogo());
                FJLogUtil.error("stop" + flightListBean.getStopCitys());
                in.putExtra("flightNumber", flightListBean.getFlightNumber());
                in.putExtra("key", searchKey);
                in.putExtra("flightEpidemicTipsModel", flightEpidemicTipsModel);
                in.putExtra("depStartDate", startDate);
                flightListBean.setFlightSearchCacheKey(searchKey);
                in.setClass(FlightListActivity.this, FlightCabinActivityNew.class);
                // Return pages fill the return parameter, so the outbound choice is kept.
                if (!lastIntent.getBooleanExtra(RETURN_TAG, false)) {
                    Constant.flight_depart_param.setFlightListBean(flightListBean);
                } else {
                    Constant.flight_return_param.setFlightListBean(flightListBean);
                }

                startActivity(in);

            }

        }
    }

    /**
     * Confirm dialog for a code-share flight when every listed flight has the same airline.
     */
    Dialog dialog;
    /**
     * Choice dialog for a code-share flight when the listed flights have more than one airline.
     */
    Dialog dialog_flight;

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Closes the confirm dialog when the page becomes visible again, for example after coming back
     * from the cabin page.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the code-share choice dialog on return from the cabin page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog_flight != null && dialog_flight.isShowing()) {
            dialog_flight.dismiss();
        }
    }

    /**
     * Completes at once; there is no paging.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pull_refreshview.onFooterRefreshComplete();
    }

    /**
     * The refresh is completed in onSuccessForJsonObject or onFailForJson.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (HttpRequestUtils.isNetworkConnected(this)) {

            queryTicket();
        } else {
            data_layout.setVisibility(View.GONE);
            misNoWorkOrData(NONETWORK);
        }
    }

    /**
     * Network failure: hides the no-data helper, shows the no-network state and closes the loading
     * dialog.
     */
    @Override
    public void onFailForString(NetWorkError error) {
        super.onFailForString(error);
        Logger.logInfo("机票失败" + error);
        noDataUtil.hide();
        misNoWorkOrData(NONETWORK);
        data_layout.setVisibility(View.GONE);
        WaitDialog.dismissLoading();

    }

    /**
     * Server-side failure: ends the refresh and shows the no-flight state.
     */
    @Override
    public void onFailForJson(String code, String msg) {
        super.onFailForJson(code, msg);
        WaitDialog.dismissLoading();
        pull_refreshview.onHeaderRefreshComplete();
        noDataUtil.hide();
        misNoWorkOrData(NO_FLIGHT_DATA);
        data_layout.setVisibility(View.GONE);

    }

    /**
     * Public hook: true shows the no-flight state and false the normal state.
     */
    public void setDismiss(boolean isempty) {//用于重置后显示
        if (isempty) {
            misNoWorkOrData(NO_FLIGHT_DATA);
        } else {
            misNoWorkOrData(HASNETWORK);
        }
    }

    /**
     * Further codes come from the sort list: 5 and 6 for departure time, 7 and 8 for arrival time,
     * and 9 for the shortest duration.
     */
    private int inter_sort;//0代表直飞优先，1表示价格从低到高，2表示价格从高到低

    //显示排序框中元素
    List<String> sortList;

    /**
     * Showing dialogs are dismissed so none outlive the destroyed activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        if (dialog_flight != null && dialog_flight.isShowing()) {
            dialog_flight.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the tip dialog only while the flag is false, the raw result is not empty and the model
     * has at least one tip.
     */
    private void showFlightEpidemicTipsDialog() {
        if (!isShowFlightEpidemicTipsDialog) {
            if (!mFlightList.isEmpty()) {
                if (null != flightEpidemicTipsModel && !flightEpidemicTipsModel.getEpidemicTipInfos().isEmpty()) {
                    FlightEpidemicTipsDialog.showDialog(this, flightEpidemicTipsModel, 0);
                }
            }
        }
    }

    /**
     * Gate checked by showFlightEpidemicTipsDialog.
     */
    private boolean isShowFlightEpidemicTipsDialog = false;
    /**
     * Work-coin data from the view model, handed to the adapter together with the explanation
     * callback.
     */
    private Map<String, Object> mProductIdToWorkCoin;
}
