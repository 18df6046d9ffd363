/*
 * Fills one flight row view from a FlightParam and wires its clicks. The constructors store the
 * row, flight, activity, optional listener and position, then initViews caches the child views.
 * After that, bindData (through either bind overload) or bindEndorseInfo writes texts and
 * visibility and attaches handlers. Selection lives in the selected field and is mirrored into the
 * checkbox tag and image; a user click reports the checkbox to clickListener. The public fields
 * clickMode, priceId, flightType, orderId and endorseLeg are read only when the flight-info area
 * is clicked, so they may be set after binding.
 */
package com.jaldavan.utils.flight;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.model.AppUrlConfig;
import com.jaldavan.entity.FlightParam;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.flight.pop.FlightExplainPopup;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DateUtils;

import java.util.List;

/**
 * 航班列表里的每一行
 */
public class FlightSegmentView {
    /**
     * STATE_DEFAULT and TYPE_GO are compared with bindData's type argument, and any other type, 3
     * included, labels the row as a return. MODE_ENDORSE is compared with type2, and NO_INDEX with
     * the selected argument.
     */
    public static int STATE_DEFAULT = 1;
    public static int TYPE_GO = 2;
    public static int TYPE_RETURN = 3;
    public static int MODE_ENDORSE = 1;

    public static int NO_INDEX = -1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    /**
     * Zero by default. Only 1 makes the flight-info click open FlightInfoDialog; any other value
     * opens the endorse popup.
     */
    public int clickMode = 0;
    public FlightEndorseInfo.FlightLeg endorseLeg;
    View itemView;
    /**
     * While true, clicks on the choose area keep the selection as it is and show an error message
     * instead.
     */
    boolean locked = false;
    /**
     * Empty by default. When empty and flightType is neither 3 nor 4, the popup's last-message
     * click uses the cabin's own price id instead.
     */
    public String priceId = "";
    /**
     * Handed to the popup and tested at click time: 4 opens the refund bill and 3 the cabin price
     * bill, while the default 2 falls through to the priceId checks.
     */
    public int flightType = 2;
    public String orderId = "";
    FlightParam flightParam;
    Activity activity;
    View.OnClickListener clickListener;
    View.OnClickListener changeClickListener;
    boolean selected;
    private TextView goIconText;
    private TextView fromCityText;
    private TextView flightInfoText;
    private TextView arriveCityText;
    private TextView flightTimeInfoText;
    private TextView endorseTagText;
    private RelativeLayout contentLayout;
    private LinearLayout chooseFlightLayout;
    private LinearLayout showFlightInfoLayout;
    private LinearLayout changeInfoLayout;
    private TextView cabinText;
    private ImageView chooseCheckbox;
    /**
     * -1 means the row is unnumbered; any other value makes bindData show position plus one in the
     * go icon.
     */
    private int position;
    /**
     * Set true by the full constructor; when it is false, bindData hides the choose area.
     */
    private boolean enabled;

    public FlightSegmentView(Activity activity, View item, FlightParam flight) {
        // No click listener is given, so selection toggles are not reported to anyone.
        this(activity, item, flight, null);
    }

    /**
     * 获取是否激活
     */
    public boolean isEnabled() {
        return enabled;

    }


    public FlightSegmentView(Activity activity, View item, FlightParam flight, View.OnClickListener listener) {
        // Position -1 leaves the row unnumbered, so bindData falls back to the type-based go or
        // return label.
        this(activity, item, flight, listener, -1);
    }

    /**
     * 获取是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Looks up every child view once from itemView. The constructor calls this after assigning
     * itemView, which every lookup needs.
     */
    public void initViews() {
        this.fromCityText = itemView.findViewById(R.id.tx_from_city);
        this.flightInfoText = itemView.findViewById(R.id.tx_flight_info);
        this.arriveCityText = itemView.findViewById(R.id.tx_arrive_city);
        try {
            // May be left null; bindData attaches the flight-info click handler only when this
            // view was found.
            this.showFlightInfoLayout = itemView.findViewById(R.id.layout_show_flight_info);
        } catch (Exception e) {
        }

        try {
            this.flightTimeInfoText = itemView.findViewById(R.id.tx_flight_time_info);
        } catch (Exception e) {
        }
        this.changeInfoLayout = itemView.findViewById(R.id.layout_change_info);
        this.endorseTagText = itemView.findViewById(R.id.tx_flight_endorse_tag);
        this.goIconText = itemView.findViewById(R.id.tx_icon_go);
        this.chooseCheckbox = itemView.findViewById(R.id.img_choose_flight_checkbox);
        this.chooseFlightLayout = itemView.findViewById(R.id.layout_choose_flight);
        this.chooseCheckbox = itemView.findViewById(R.id.img_choose_flight_checkbox);
        // Each initViews call unlocks the row again.
        this.locked = false;
    }

    /**
     * 设置是否激活
     */
    public void setEnabled(boolean value) {
        enabled = value;

    }

    public FlightSegmentView(Activity activity, View item, FlightParam flight, View.OnClickListener listener, int position) {
        // These fields must be set before initViews runs, since every lookup goes through
        // itemView.
        itemView = item;
        flightParam = flight;
        this.activity = activity;
        clickListener = listener;
        this.position = position;
        enabled = true;
        initViews();

    }

    /**
     * Updates the field, the checkbox tag and the image without calling clickListener, unlike a
     * user click on the choose area.
     */
    public void setSelected(boolean value) {
        if (!value) {
            this.selected = false;
            chooseCheckbox.setTag(false);
            chooseCheckbox.setImageResource(R.drawable.pitchup_icon);
        } else {
            this.selected = true;
            chooseCheckbox.setTag(true);
            chooseCheckbox.setImageResource(R.drawable.pitchon_icon);
        }

    }

    public void bind(int type, int selected, boolean selectable) {
        // type2 0 keeps endorse mode off, so no person list is needed; only_return 0 leaves the
        // choose area and go icon to the other rules.
        bindData(type, selected, selectable, 0, null, 0);
    }

    public void bind(int type, int selected, boolean selectable, int only_go) {
        // only_go is passed on as only_return: 1 hides the choose area, and at position 0 it also
        // hides the go icon.
        bindData(type, selected, selectable, 0, null, only_go);
    }

    /**
     * @param value_ 改签点击函数
     * 设置改签点击函数
     */
    public void setChangeClickListener(View.OnClickListener value_)
    {
        // Used only by the change-info click that bindData installs in endorse mode; it is read at
        // click time, so it must be set before that layout is tapped.
        changeClickListener = value_;

    }

    /**
     * @param personList 代表的似乎是订单乘客信息
     * 绑定改签航班数据
     */
    public void bindEndorseInfo(List<FlightEndorseInfo.OrderPersonListDto> personList) {
        // Joins the names of passengers whose checked flag is 1; e.g. checked A and B give
        // 改签乘客：A,B. With none checked, the person line is set to empty text.
        String personName = "";
        for (int i = 0; i < personList.size(); i++) {
            if (personList.get(i).getChecked() == 1) {
                if (personName.length() == 0) {
                    personName = "改签乘客：" + personList.get(i).getPassengerName();
                } else {
                    personName = personName + "," + personList.get(i).getPassengerName();
                }
            }
        }
        TextView personInfo = (TextView) this.itemView.findViewById(R.id.tx_flight_info_person);
        personInfo.setText(personName);

        // Expects both time strings to be a date, a space, then a time. E.g. departure date plus
        // 08:00 and arrival 10:30 give the month-day label, 08:00至10:30. A string without a space
        // makes index 1 throw.
        String timeInfo = DateUtils.monthDayLabel(flightParam.getFlightListBean().getDepTimeStr().split(" ")[0]) + " " + flightParam.getFlightListBean().getDepTimeStr().split(" ")[1] + "至" + flightParam.getFlightListBean().getArrTimeStr().split(" ")[1];
        flightTimeInfoText.setText(timeInfo);

        //航班信息
        String flightNo = flightParam.getFlightListBean().getCompanyName()
                + flightParam.getFlightListBean().getFlightNumber();
        // "(共享)" is appended whenever datetime.util.StringUtils.isEmpty returns false for the share flight number.
        if (!datetime.util.StringUtils.isEmpty(flightParam.getFlightListBean().getShareFlightNumber())) {
            flightNo += ("(共享)");
        }

        // Reads as flight number, optional share marker, cabin name, then the normal discount
        // followed by 折.
        String flightInfo = flightNo + " " + flightParam.getFightCabinListBean().getCabinName() + " " + flightParam.getFightCabinListBean().getFlightPriceBean().getNormalDiscount() + "折";

        if (flightInfo.contains("共享")) {
            //共享颜色处理
            SpannableStringBuilder builder = new SpannableStringBuilder(flightInfo);
            String flightNumber = flightParam.getFlightListBean().getCompanyName()
                    + flightParam.getFlightListBean().getFlightNumber();
            // The marker starts right after company name plus flight number, which begin at index
            // 0, so len to len+4 covers the four characters of (共享). E.g. CA1234 gives a span from
            // 6 to 10.
            int len = flightNumber.length();
            int color = activity.getResources().getColor(com.squareup.timessquare.R.color.tx_blue);
            builder.setSpan(new ForegroundColorSpan(color), len, len + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flightInfoText.setText(builder);
        } else {
            flightInfoText.setText(flightInfo);
        }


        fromCityText.setText(flightParam.getFlightListBean().getDepCity());
        arriveCityText.setText(flightParam.getFlightListBean().getArrCity());
        // Replaces any change-info listener set earlier, including the endorse-mode one from
        // bindData. The price id is read when the layout is clicked, not when it is bound.
        changeInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceId = flightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
                FlightCard.openCabinPriceBill(activity, priceId);
            }
        });
    }

    /**
     * @param value 参数含义
     * 设置是否锁定(选中了不能进行修改）
     */
    public void setLocked(boolean value)
    {
        this.locked = value;

    }

    /**
     * @param only_return 是否只产生一小段航班，就是不产生去程和返程，只产生一程
     */
    public void bindData(int type, int selected, boolean selectable, int type2, List<FlightEndorseInfo.OrderPersonListDto> orderPersonList, int only_return) {
        // In endorse mode orderPersonList is iterated, so it must be non-null; the person line is
        // built the same way as in bindEndorseInfo.
        if (type2 == MODE_ENDORSE) {
            //改签
            String personName = "";
            for (int i = 0; i < orderPersonList.size(); i++) {
                if (orderPersonList.get(i).getChecked() == 1) {
                    if (personName.length() == 0) {
                        personName = "改签乘客：" + orderPersonList.get(i).getPassengerName();
                    } else {
                        personName = personName + "," + orderPersonList.get(i).getPassengerName();
                    }
                }
            }
            TextView personInfo = (TextView) this.itemView.findViewById(R.id.tx_flight_info_person);
            personInfo.setText(personName);

            // Forwards the click to changeClickListener, looked up at click time.
            changeInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeClickListener.onClick(v);

                }
            });
        }


        // Any selected value other than -1 hides the choose area, and the same value later shows
        // the endorse tag.
        if (selected != NO_INDEX) {
            //不显示checkbox
            try {
                this.chooseFlightLayout.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        }
        // These hides add up: the choose area ends hidden if a real index, a disabled row or
        // only_return 1 applies.
        if (!this.enabled) {
            //如果没有激活就隐藏起来
            try {
                this.chooseFlightLayout.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        }

        if (only_return == 1) {
            try {
                this.chooseFlightLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }


        }
        // E.g. position 0 with only_return 1 hides the icon, and position 1 shows " 2 ". With
        // position -1 the type decides: 1 hides the icon (keeping its space only in endorse mode),
        // 2 shows 去 and anything else 返.
        if (position == 0 && only_return == 1) {
            this.goIconText.setVisibility(View.GONE);
        } else if (position != -1) {
            this.goIconText.setVisibility(View.VISIBLE);
            this.goIconText.setText(" " + (position + 1) + " ");

        } else {
            if (type == STATE_DEFAULT) {
                if (type2 == MODE_ENDORSE) {
                    this.goIconText.setVisibility(View.INVISIBLE);

                } else {
                    this.goIconText.setVisibility(View.GONE);

                }
            } else if (TYPE_GO == type) {
                this.goIconText.setText("去");

            } else {
                this.goIconText.setText("返");

            }
        }

        // Unselectable rows only get the gray checkbox image and no click handler.
        if (!selectable) {
            if (this.chooseFlightLayout != null) {
                this.chooseCheckbox.setImageResource(R.drawable.pitchup_gray_icon);
            }
        } else {
            //可选
            if (this.chooseFlightLayout.getVisibility() == View.VISIBLE) {
                this.selected = false;
                if (this.chooseFlightLayout != null) {
                    this.chooseFlightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches update the field, tag and image before notifying, so
                            // the listener can read the new state from the checkbox tag.
                            if (!locked) {
                                if (FlightSegmentView.this.selected) {
                                    //已经选择换成取消
                                    FlightSegmentView.this.selected = false;
                                    FlightSegmentView.this.chooseCheckbox.setTag(false);
                                    FlightSegmentView.this.chooseCheckbox.setImageResource(R.drawable.pitchup_icon);
                                    if (clickListener != null) {
                                        clickListener.onClick(chooseCheckbox);
                                    }
                                } else {
                                    FlightSegmentView.this.selected = true;
                                    FlightSegmentView.this.chooseCheckbox.setTag(true);
                                    FlightSegmentView.this.chooseCheckbox.setImageResource(R.drawable.pitchon_icon);
                                    if (clickListener != null) {
                                        clickListener.onClick(chooseCheckbox);
                                    }

                                }
                            } else {
                                DialogUtils.showErrorMessage(activity, "选择去程必须选择返程");
                            }

                        }
                    });
                }
            }
        }
        // NO_INDEX means no endorse tag; any other value shows it.
        if (selected == NO_INDEX) {
            this.endorseTagText.setVisibility(View.GONE);

        } else {
            this.endorseTagText.setVisibility(View.VISIBLE);

        }
        this.fromCityText.setText(flightParam.getFlightListBean().getDepCity());
        this.arriveCityText.setText(flightParam.getFlightListBean().getArrCity());
        String week = null;
        try {
            // Takes the date before the first space. If dayLabel throws, week stays null and the
            // concatenation writes null in its place.
            week = DateUtils.dayLabel(flightParam.getFlightListBean().getDepTimeStr().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Overwrites any flight text from bindEndorseInfo with the departure time string, week
        // label, company name and flight number.
        String flightInfo = flightParam.getFlightListBean().getDepTimeStr() + " " + week + " ";

        flightInfo += flightParam.getFlightListBean().getCompanyName()
                + flightParam.getFlightListBean().getFlightNumber();

        this.flightInfoText.setText(flightInfo);
        // The handler reads clickMode, priceId, flightType, orderId and endorseLeg at click time,
        // not at bind time.
        if (this.showFlightInfoLayout != null)
            this.showFlightInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickMode == 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity, FlightInfoDialog.class);
                        intent.putExtra("flight", flightParam);
                        // This type is bindData's argument, captured by the anonymous class; the
                        // String type below shadows it only inside the else branch.
                        intent.putExtra("type", type);
                        activity.startActivity(intent);
                    } else {
                        String type = "原航班";
                        // Journey types 1, 2 and 3 keep the label 原航班; every other value switches
                        // it to 改签航班.
                        if (flightParam.getFlightListBean().getJourneyType() == 1 || flightParam.getFlightListBean().getJourneyType() == 2 || flightParam.getFlightListBean().getJourneyType() == 3) {
                        } else {
                            type = "改签航班";
                        }
                        FlightEndorsePopup popupMenu = new FlightEndorsePopup(activity, flightParam, type);
                        popupMenu.showAsDropDown(showFlightInfoLayout, 0, 0);
                        popupMenu.getAddValueServiceTipView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any missing step on the cabin path (cabin, product info, link or
                                // service name) silently cancels the explanation popup.
                                if (flightParam.getFightCabinListBean() == null) {
                                    return;
                                }
                                if (flightParam.getFightCabinListBean().getPriceProductInfo() == null) {
                                    return;
                                }
                                if (flightParam.getFightCabinListBean().getPriceProductInfo().getAddValueServiceExplanationLink() == null) {
                                    return;
                                }
                                if (flightParam.getFightCabinListBean().getAddValueServiceName() == null) {
                                    return;
                                }
                                // The URL is the configured base URL, the explanation link, then
                                // &App=1; the popup title is the add-value service name.
                                FlightExplainPopup popup = new FlightExplainPopup(activity, AppUrlConfig.Companion.getBaseUrl() + flightParam.getFightCabinListBean().getPriceProductInfo().getAddValueServiceExplanationLink() + "&App=1",
                                        flightParam.getFightCabinListBean().getAddValueServiceName());
                                popup.showAtLocation(showFlightInfoLayout, Gravity.CENTER, 0, 0);
                            }
                        });
                        popupMenu.setJumpUrl(priceId); //查看数据
                        popupMenu.setFlightLeg(endorseLeg);
                        popupMenu.setType(flightType); //查看类型 默认 没传2
                        popupMenu.setExtraUrl(orderId); //[订单号]
                        popupMenu.getLastMsgView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 4 opens the refund bill and 3 the cabin price bill.
                                // Otherwise an empty priceId falls back to the cabin's own price
                                // id, and a non-empty one opens the bill for endorseLeg with
                                // flightType. With the defaults (type 2 and an empty priceId), the
                                // cabin price bill opens.
                                if (flightType == 4) {
                                    FlightCard.openRefundBill(activity, orderId, priceId);
                                } else if (flightType == 3) {
                                    FlightCard.openCabinPriceBill(activity, priceId);
                                } else if (priceId.isEmpty()) {
                                    String priceIds = flightParam.getFightCabinListBean().getFlightPriceBean().getCabinPriceId();
                                    FlightCard.openCabinPriceBill(activity, priceIds);
                                } else {
                                    FlightCard.openRefundBillByLeg(activity, endorseLeg, priceId, flightType);
                                }
                            }
                        });
                    }
                }
            });
    }
}
