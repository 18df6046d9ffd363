/*
 * Fills a flight search result list and picks one of two row layouts through interLayout. The
 * constructor keeps the caller's list as the list shown and also builds a sorted list of the
 * flights that have no transfer city. setMiddleOnly swaps between these two lists, and
 * setDisplayList replaces the list shown outright. getView inflates a row or reuses one, then
 * bindListItem or bindInterItem fills every view from the flight at that position. Both read the
 * shared settings mode, tripType, taxShown and segmentTags, so those setters must run before rows
 * are drawn. getCount also tells the host activity whether the list is empty.
 */
package com.jaldavan.adapters.flight;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightListActivity;
import com.jaldavan.entity.FlightListBean;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.TicketSortComparator;
import com.jaldavan.utils.ValidationUtils;
import com.jaldavan.workcoin.widget.WorkCoinLabelView;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlightListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and load logos, and told through setDismiss whether the list shown is
     * empty.
     */
    private FlightListActivity activity;
    /**
     * Kept by reference: while it is the list shown, changes made through it show up in the rows.
     */
    private List<FlightListBean> allFlights;
    /**
     * Read by getCount, getItem and the binders. It starts as allFlights and then holds whatever
     * setMiddleOnly or setDisplayList set last.
     */
    private List<FlightListBean> displayList;
    /**
     * Built once in the constructor from allFlights. Flights added to allFlights later are not
     * added here.
     */
    private List<FlightListBean> middleFlights;
    /**
     * 2 shows "往\n返" on each row, 3 shows "多\n程", and any other value leaves that label empty.
     */
    private int tripType;
    private boolean middleOnly;
    /**
     * Read only by bindInterItem, and only when mode is not 2.
     */
    private boolean taxShown;
    /**
     * Chooses both the row layout and the holder class in getView.
     */
    private boolean interLayout;

    /**
     * Mode 2 makes both binders show the upgrade fee plus the change fee as the price. Any other
     * value shows the display minimum price.
     */
    int mode;
    /**
     * Set at the start of each bind to the flight being drawn. It is scratch state and means
     * nothing between calls.
     */
    private FlightListBean currentFlight;
    /**
     * Maps a segment id to a String tag shown on the work-coin label of list-layout rows outside
     * mode 2.
     */
    private Map<String, Object> segmentTags;
    private View.OnClickListener tagClickListener;

    /**
     * A flight goes into middleFlights only when its middle city is empty and its hasMiddleCity
     * flag is false. For example, of three flights where one has middle city "X" and another has
     * hasMiddleCity true, only the third is kept.
     */
    public FlightListAdapter(FlightListActivity activity, List<FlightListBean> allFlights, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.allFlights = allFlights;
        this.displayList = allFlights;
        this.middleOnly = false;
        this.middleFlights = new ArrayList<>();
        for (FlightListBean bean : allFlights) {
            if (StringUtils.isEmpty(bean.getMiddleCity()) && !bean.isHasMiddleCity()) {
                middleFlights.add(bean);
            }
        }
        // Only the filtered copy is sorted, so allFlights keeps the caller's order.
        TicketSortComparator comparator = new TicketSortComparator(1);
        Collections.sort(middleFlights, comparator);
    }

    /**
     * Both values are read when rows are bound, so rows already drawn change only after they are
     * bound again.
     */
    public void setExtras(Map<String, Object> tags, View.OnClickListener clickListener) {
        this.segmentTags = tags;
        this.tagClickListener = clickListener;
    }

    public int getMode() {
        return mode;
    }

    /**
     * False restores allFlights and drops any list given to setDisplayList. This method does not
     * refresh the list view itself.
     */
    public void setMiddleOnly(boolean isMiddle) {
        middleOnly = isMiddle;
        if (middleOnly) {
            displayList = middleFlights;
        } else {
            displayList = allFlights;
        }
    }

    public boolean isTaxShown() {
        return taxShown;
    }

    public boolean isInterLayout() {
        return interLayout;
    }

    public boolean isMiddleOnly() {
        return middleOnly;
    }

    @Override
    public int getCount() {
        // This runs every time the list view asks for the count, so the activity's empty state
        // follows the list shown, including after setMiddleOnly or setDisplayList.
        if (displayList.size() == 0) {
            activity.setDismiss(true);
        } else {
            activity.setDismiss(false);
        }
        return displayList.size();
    }

    @Override
    public Object getItem(int i) {
        return displayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than particular flights.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder cast below assumes the recycled view was inflated while interLayout had its
        // current value. Set the flag before rows are created.
        if (interLayout) {
            InterFlightHolder holder;
            if (view == null) {
                holder = new InterFlightHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.item_flight_list_inter, null);
                holder.startTime = view.findViewById(R.id.tx_start_time);
                holder.arriveTime = view.findViewById(R.id.tx_arrive_time);
                holder.startStation = view.findViewById(R.id.tx_start_station);
                holder.arriveStation = view.findViewById(R.id.tx_arrive_station);
                holder.stopLabel = view.findViewById(R.id.tx_site_style);
                holder.airline = view.findViewById(R.id.tx_airline);
                holder.specialLabel = view.findViewById(R.id.tx_flight_shipeType);
                holder.ticketCount = view.findViewById(R.id.tx_flight_residue);
                holder.price = view.findViewById(R.id.tx_flight_price);
                holder.bigCustomerLabel = view.findViewById(R.id.tx_flight_special);
                holder.beyondAuthorityLabel = view.findViewById(R.id.tx_flight_limit);
                holder.duration = view.findViewById(R.id.tx_gx_flight);
                holder.airlineIcon = view.findViewById(R.id.flight_icon);
                holder.crossDays = view.findViewById(R.id.use_days);
                holder.stopCity = view.findViewById(R.id.tx_site_style_city);
                holder.tripTypeLabel = view.findViewById(R.id.flight_type_info);
                holder.changePriceHint = view.findViewById(R.id.tx_encode_price);
                holder.taxLabel = view.findViewById(R.id.tx_has_tax);
                holder.lowPriceMark = view.findViewById(R.id.low_price);

                // The holder goes in the tag so a recycled row skips the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (InterFlightHolder) view.getTag();
            }
            bindInterItem(position, holder);
        } else {
            FlightHolder holder;
            if (view == null) {
                holder = new FlightHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.item_flight_list, null);

                holder.startTime = view.findViewById(R.id.tx_start_time);
                holder.arriveTime = view.findViewById(R.id.tx_arrive_time);
                holder.startStation = view.findViewById(R.id.tx_start_station);
                holder.arriveStation = view.findViewById(R.id.tx_arrive_station);
                holder.stopLabel = view.findViewById(R.id.tx_site_style);
                holder.airline = view.findViewById(R.id.tx_airline);
                holder.price = view.findViewById(R.id.tx_flight_price);
                holder.duration = view.findViewById(R.id.tx_gx_flight);
                holder.airlineIcon = view.findViewById(R.id.flight_icon);
                holder.crossDays = view.findViewById(R.id.use_days);
                holder.stopCity = view.findViewById(R.id.tx_site_style_city);
                holder.tripTypeLabel = view.findViewById(R.id.flight_type_info);
                holder.centerRight = view.findViewById(R.id.tv_center_right);
                holder.bottomRight = view.findViewById(R.id.tv_bottom_right);
                holder.workCoinLabel = view.findViewById(R.id.work_coins_label_view);
                holder.lowPriceMark = view.findViewById(R.id.low_price);
                holder.ticketCount = view.findViewById(R.id.tv_ticket_count);
                view.setTag(holder);
            } else {
                holder = (FlightHolder) view.getTag();
            }
            bindListItem(position, holder);
        }
        return view;
    }



    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTaxShown(boolean taxShown) {
        this.taxShown = taxShown;
    }

    public void setInterLayout(boolean interLayout) {
        this.interLayout = interLayout;
    }

    /**
     * Replaces the list shown without changing middleFlights or the middleOnly flag. A later
     * setMiddleOnly call overrides it.
     */
    public void setDisplayList(List<FlightListBean> displayList) {
        this.displayList = displayList;
    }


    public List<FlightListBean> getDisplayList() {
        return displayList;
    }


    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }


    private static class FlightHolder {
        // 起飞时间
        TextView startTime;
        // 底部右侧文字（改签时显示舱位折扣）
        TextView bottomRight;
        // 降落时间
        TextView arriveTime;
        // 起飞地点
        TextView startStation;
        // 经停/中转标识
        TextView stopLabel;
        // 航空公司
        TextView airline;
        // 飞行时长
        TextView duration;
        // 价格
        TextView price;
        // 降落地点
        TextView arriveStation;
        // 航空公司图标
        ImageView airlineIcon;
        // 最低价标识
        LinearLayout lowPriceMark;
        // 跨天天数
        TextView crossDays;
        // 经停/中转城市
        TextView stopCity;
        // 舱位折扣或手续费说明
        TextView centerRight;
        // 剩余票数
        TextView ticketCount;
        // 往返、多程
        TextView tripTypeLabel;

        WorkCoinLabelView workCoinLabel;
    }

    private static class InterFlightHolder {
        // 起飞时间
        TextView startTime;
        // 起飞地点
        TextView startStation;
        // 降落时间
        TextView arriveTime;
        // 降落地点
        TextView arriveStation;
        // 经停方式
        TextView stopLabel;
        // 经停城市
        TextView stopCity;
        // 航空公司
        TextView airline;
        // 特价标识
        TextView specialLabel;
        // 价格
        TextView price;
        // 飞行时长
        TextView duration;
        // 航空公司图标
        ImageView airlineIcon;
        // 最低价标识
        LinearLayout lowPriceMark;
        // 跨天天数
        TextView crossDays;
        // 往返、多程
        TextView tripTypeLabel;
        // 改签价格提示
        TextView changePriceHint;
        // 大客户标识
        TextView bigCustomerLabel;
        // 含税总价或税费
        TextView taxLabel;
        // 剩余票数
        TextView ticketCount;
        // 超出预订权限
        TextView beyondAuthorityLabel;
    }


    /**
     * Fills a domestic-style row from displayList at the given position. Every view whose content
     * depends on the flight is set or reset here, because the holder may come from a recycled row.
     * Any exception stops the binding at that point and is only printed, so views not yet reached
     * keep their old content.
     */
    private void bindListItem(int position, FlightHolder holder) {

        try {
            currentFlight = displayList.get(position);
            // The count is shown, with "张" appended, only when the value is non-null and
            // ValidationUtils.matchesFormatD accepts it. Otherwise it is hidden.
            if(currentFlight.getMinPriceCabinAmount()!=null){
                if(ValidationUtils.matchesFormatD(currentFlight.getMinPriceCabinAmount())){
                    holder.ticketCount.setVisibility(View.VISIBLE);
                    holder.ticketCount.setText(currentFlight.getMinPriceCabinAmount() + "张");
                }else{
                    holder.ticketCount.setVisibility(View.GONE);
                }
            }else{
                holder.ticketCount.setVisibility(View.GONE);
            }
            if (currentFlight.isMinPriceAirline()) {
                holder.lowPriceMark.setVisibility(View.VISIBLE);
            } else {
                holder.lowPriceMark.setVisibility(View.GONE);
            }

            // The cabin name, the discount and "折" are joined into one line. In mode 2 it moves to
            // the bottom-right and the centre shows a fee caption. Otherwise it sits in the
            // centre.
            String ex = currentFlight.getExMinPriceCabinName() + " " + currentFlight.getExMinPriceDiscount() + "折";
            if(2==mode){
                holder.centerRight.setText("手续费+差价");
                holder.bottomRight.setText(ex);
            }else {
                holder.centerRight.setText(ex);
                String tag = null;
                // A value is cast only when the key is present and the value is non-null.
                // Otherwise tag stays null and the label is hidden.
                if (segmentTags != null && segmentTags.containsKey(currentFlight.getSegmentId())) {
                    Object o = segmentTags.get(currentFlight.getSegmentId());
                    if (o != null) {
                        tag = (String) o;
                    }
                }
                if (!TextUtils.isEmpty(tag)) {
                    holder.workCoinLabel.setVisibility(View.VISIBLE);
                    holder.workCoinLabel.setText(tag);
                    holder.workCoinLabel.applyArrowIcon();
                    holder.workCoinLabel.setOnClickListener(tagClickListener);
                } else {
                    holder.workCoinLabel.setVisibility(View.GONE);
                }
                // Cleared so that a row recycled after mode 2 does not keep the cabin text in the
                // bottom-right.
                holder.bottomRight.setText("");
            }

            // Only the part after the first space is shown. For a date part followed by "08:30"
            // the row shows "08:30". A value with no space is shown whole.
            String[] strStart = currentFlight.getDepTimeStr().split(" ");
            if (strStart.length > 1) {
                String timeStart = strStart[1];
                holder.startTime.setText(timeStart);
            } else {
                holder.startTime.setText(currentFlight.getDepTimeStr());
            }

            String[] strArrive = currentFlight.getArrTimeStr().split(" ");
            if (strArrive.length > 1) {
                String timeArrive = strArrive[1];
                holder.arriveTime.setText(timeArrive);
            } else {
                holder.arriveTime.setText(currentFlight.getArrTimeStr());
            }

            // "国际" and "机场" are removed wherever they appear, so a name ending in "国际机场" loses
            // that suffix.
            String start = currentFlight.getDepAirportName().replace("国际", "").replace("机场", "");
            String arrive = currentFlight.getArrAirportName().replace("国际", "").replace("机场", "");

            // The terminal is appended directly with no separator, and a null terminal adds
            // nothing.
            if (currentFlight.getDepTerm() == null) {
                holder.startStation.setText(start);
            } else {
                holder.startStation.setText(start + currentFlight.getDepTerm());
            }

            if (currentFlight.getArrTerm() == null) {
                holder.arriveStation.setText(arrive);
            } else {
                holder.arriveStation.setText(arrive + currentFlight.getArrTerm());
            }

            // The stop views are reset first because the two blocks below only write in some
            // cases. This keeps a recycled row from showing another flight's stop.
            holder.stopCity.setText("");
            holder.stopLabel.setVisibility(View.INVISIBLE);

            // Stop count 1 with stop cities given shows the city text. A count such as 3 with stop
            // cities given shows "3次". With no stop cities the city text stays empty.
            if (currentFlight.getStopNumber() > 0) {//第一类，配置经停次数

                holder.stopLabel.setVisibility(View.VISIBLE);
                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("经停");
                }

                if (StringUtils.isNotEmpty(currentFlight.getStopCitys()) && currentFlight.getStopNumber() == 1) {
                    holder.stopCity.setVisibility(View.VISIBLE);
                    holder.stopCity.setText(currentFlight.getStopCitys());
                } else if (StringUtils.isNotEmpty(currentFlight.getStopCitys())) {
                    holder.stopCity.setText(currentFlight.getStopNumber() + "次");
                }
            } else {
                holder.stopLabel.setVisibility(View.INVISIBLE);
            }

            // This block runs after the stop block and overrides both its label and its city text.
            // Middle city "A" shows "A", and "A,B" shows "2次".
            if (StringUtils.isNotEmpty(currentFlight.getMiddleCity())) {//第二类 配置中转城市如果配置有中转城市，显示中转城市，如果没有显示中转
                holder.stopLabel.setVisibility(View.VISIBLE);
                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("中转");
                }
                int index = currentFlight.getMiddleCity().split(",").length;
                //多个中转城市才展示次数
                if (index == 1) {
                    holder.stopCity.setText(currentFlight.getMiddleCity());
                } else {
                    holder.stopCity.setText(index + "次");
                }

            } else if (currentFlight.isHasMiddleCity()) {
                // When only the flag is set, the label shows but the city text keeps whatever the
                // stop block left.
                holder.stopLabel.setVisibility(View.VISIBLE);
                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("中转");
                }
            }
            String shareFlight = "";
            if (!StringUtils.isEmpty(currentFlight.getShareFlightNumber())) {// 共享航班
                // The font tag is rendered by Html.fromHtml below, so "(共享)" appears in colour
                // after the flight number.
                shareFlight = "<font color='#2a86e8'>(共享)" + "</font>";
            }
            // With company "X", number "X1", no share and aircraft "Y", this gives "X X1  | Y". An
            // aircraft type "Z" then makes it "X X1  | Y(Z)".
            String flight = (currentFlight.getCompanyName() == null ? "" : currentFlight.getCompanyName())
                    + " " + currentFlight.getFlightNumber() + " "
                    + shareFlight
                    + " | " +
                    currentFlight.getAircraftName();
            if (StringUtils.isNotEmpty(currentFlight.getAircraftType()) && !interLayout) {
                flight += "(" + currentFlight.getAircraftType() + ")";
            }
            holder.airline.setText(Html.fromHtml(flight));

            if (StringUtils.isNotEmpty(currentFlight.getDurationTime()) && TextUtils.isDigitsOnly(currentFlight.getDurationTime())) {
                holder.duration.setVisibility(View.VISIBLE);
                // Duration is in whole minutes: "135" → "2h15m". Minutes are not padded, so "125"
                // → "2h5m". A non-numeric value hides the duration like an empty one.
                int hour = Integer.parseInt(currentFlight.getDurationTime()) / 60;
                int minute = Integer.parseInt(currentFlight.getDurationTime()) % 60;
                holder.duration.setText(hour+"h"+minute+"m");
            } else {
                holder.duration.setVisibility(View.GONE);
            }

            // Cleared first, so any trip type other than 2 or 3 leaves it empty on a recycled row.
            holder.tripTypeLabel.setText("");
            if (tripType == 2) {
                holder.tripTypeLabel.setText("往\n返");
            } else if (tripType == 3) {
                holder.tripTypeLabel.setText("多\n程");
            }

            if (mode == 2) {
                // The upgrade fee is turned into a string and passed with the change fee to
                // BigDecimalUtils.add2, whose result is shown as is.
                holder.price.setText(BigDecimalUtils.add2("" + currentFlight.getUpgradeFee(), currentFlight.getChangeFee()));
            }else{
                holder.price.setText(""+currentFlight.getDisplayMinPrice());
            }
            String url=currentFlight.getCompanyLogo();
            // Glide loads the logo on every bind into the recycled icon view, replacing the
            // previous row's image.
            Glide.with(activity).load(url).into(holder.airlineIcon);
            //跨天时长
            int diffDays =  DateUtils.daysBetween(currentFlight.getDepTimeStr(), currentFlight.getArrTimeStr());
            // DateUtils.daysBetween on the departure and arrival strings decides the badge: 1
            // shows "+1天", and 0 or less hides it and clears the text.
            if(diffDays>0){
                holder.crossDays.setVisibility(View.VISIBLE);
                holder.crossDays.setText("+"+diffDays+"天");
            }else{
                holder.crossDays.setVisibility(View.GONE);
                holder.crossDays.setText("");
            }
        } catch (Exception ignored) {
            // Binding errors are printed and swallowed, so one bad flight does not stop the list
            // from drawing.
            ignored.printStackTrace();
        }
    }

    /**
     * Fills an international-style row. It shares the time, station, stop and duration logic with
     * bindListItem, and adds the change-price hint, the special, big-customer and
     * booking-authority labels, and the tax display. As in bindListItem, any exception ends the
     * binding where it happened and is only printed.
     */
    private void bindInterItem(int position, InterFlightHolder holder) {

        try {
            currentFlight = displayList.get(position);

            if (currentFlight.isMinPriceAirline()) {
                holder.lowPriceMark.setVisibility(View.VISIBLE);
            } else {
                holder.lowPriceMark.setVisibility(View.GONE);
            }
            if (mode == 2) {
                // The hint appears only in mode 2, matching the fee price set further down.
                holder.changePriceHint.setVisibility(View.VISIBLE);
            } else {
                holder.changePriceHint.setVisibility(View.GONE);
            }

            // 拆开描述的起飞时间
            String[] strStart = currentFlight.getDepTimeStr().split(" ");
            if (strStart.length > 1) {
                String timeStart = strStart[1];
                holder.startTime.setText(timeStart);
            } else {
                holder.startTime.setText(currentFlight.getDepTimeStr());
            }
            // 拆开描述的降落时间
            String[] strArrive = currentFlight.getArrTimeStr().split(" ");
            if (strArrive.length > 1) {
                String timeArrive = strArrive[1];
                holder.arriveTime.setText(timeArrive);
            } else {
                holder.arriveTime.setText(currentFlight.getArrTimeStr());
            }

            String start = currentFlight.getDepAirportName().replace("国际", "").replace("机场", "");
            String arrive = currentFlight.getArrAirportName().replace("国际", "").replace("机场", "");

            // Unlike bindListItem, the terminal is folded in with a conditional, and a null
            // terminal appends nothing.
            holder.startStation.setText(start + (currentFlight.getDepTerm() == null ? "" : currentFlight.getDepTerm()));
            holder.arriveStation.setText(arrive + (currentFlight.getArrTerm() == null ? "" : currentFlight.getArrTerm()));


            holder.stopCity.setText("");
            // Reset before the stop logic so that a recycled row does not keep a previous flight's
            // stop label.
            holder.stopLabel.setVisibility(View.INVISIBLE);

            if (currentFlight.getStopNumber() > 0) {//第一类，配置经停次数

                holder.stopLabel.setVisibility(View.VISIBLE);

                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("经停");
                }

                // Same rule as the list row: one stop with cities shows the cities, and more stops
                // with cities show a count such as "2次".
                if (StringUtils.isNotEmpty(currentFlight.getStopCitys()) && currentFlight.getStopNumber() == 1) {
                    holder.stopCity.setVisibility(View.VISIBLE);
                    holder.stopCity.setText(currentFlight.getStopCitys());
                } else if (StringUtils.isNotEmpty(currentFlight.getStopCitys())) {
                    holder.stopCity.setText(currentFlight.getStopNumber() + "次");
                }
            } else {
                holder.stopLabel.setVisibility(View.INVISIBLE);
            }

            // The middle city overrides the stop block. A comma-separated list with more than one
            // entry shows only its count.
            if (StringUtils.isNotEmpty(currentFlight.getMiddleCity())) {//第二类 配置中转城市如果配置有中转城市，显示中转城市，如果没有显示中转
                holder.stopLabel.setVisibility(View.VISIBLE);
                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("中转");
                }
                int index = currentFlight.getMiddleCity().split(",").length;
                //多个中转城市才展示次数
                if (index == 1) {
                    holder.stopCity.setText(currentFlight.getMiddleCity());
                } else {
                    holder.stopCity.setText(index + "次");
                }

            } else if (currentFlight.isHasMiddleCity()) {
                holder.stopLabel.setVisibility(View.VISIBLE);
                if (currentFlight.getStopName() != null && !currentFlight.getStopName().isEmpty()) {
                    holder.stopLabel.setText(currentFlight.getStopName());
                } else {
                    holder.stopLabel.setText("中转");
                }
            }

            // 共享航班
            String shareFlight;
            if (!StringUtils.isEmpty(currentFlight.getShareFlightNumber())) {
                shareFlight = "<font color='#2a86e8'>(共享)" + "</font>";
            } else {
                shareFlight = "";
            }
            String flight;
            // Several carriers or flight numbers are shortened to the first of each plus "...等".
            // Company "X,Y" with numbers "X1,Y2" gives "X X1...等  | ".
            if ((currentFlight.getCompanyName() != null && currentFlight.getCompanyName().split(",").length > 1) || currentFlight.getFlightNumber().split(",").length > 1) {
                flight = (currentFlight.getCompanyName() == null ? "" : currentFlight.getCompanyName().split(",")[0])
                        + " " + currentFlight.getFlightNumber().split(",")[0] + "...等 "
                        + shareFlight
                        + " | ";
            } else {
                // A single flight shows the share tag right after the number and ends with " | ",
                // with no aircraft name. Company "X" with number "X1" gives "X X1 | ".
                flight = (currentFlight.getCompanyName() == null ? "" : currentFlight.getCompanyName())
                        + " " + currentFlight.getFlightNumber() + ""
                        + shareFlight
                        + " | ";
            }

            holder.airline.setText(Html.fromHtml(flight));

            // Same whole-minute to "NhMm" conversion as the list row. Empty or non-digit values
            // hide the duration.
            if (StringUtils.isNotEmpty(currentFlight.getDurationTime()) && TextUtils.isDigitsOnly(currentFlight.getDurationTime())) {
                holder.duration.setVisibility(View.VISIBLE);
                int hour = Integer.parseInt(currentFlight.getDurationTime()) / 60;
                int minute = Integer.parseInt(currentFlight.getDurationTime()) % 60;
                holder.duration.setText(hour+"h"+minute+"m");
            } else {
                holder.duration.setVisibility(View.GONE);
            }

            holder.tripTypeLabel.setText("");
            if (tripType == 2) {
                holder.tripTypeLabel.setText("往\n返");
            } else if (tripType == 3) {
                holder.tripTypeLabel.setText("多\n程");
            }

            if (currentFlight.getMinPriceCabinIsSpecial()) {
                // INVISIBLE rather than GONE keeps the label's space, so the row's layout does not
                // shift between flights.
                holder.specialLabel.setVisibility(View.VISIBLE);
            } else {
                holder.specialLabel.setVisibility(View.INVISIBLE);
            }

            if(currentFlight.getMinPriceCabinAmount()!=null){
                if(ValidationUtils.matchesFormatD(currentFlight.getMinPriceCabinAmount())){
                    // Shown with "张" only when the value is non-null and
                    // ValidationUtils.matchesFormatD accepts it.
                    holder.ticketCount.setVisibility(View.VISIBLE);
                    holder.ticketCount.setText(currentFlight.getMinPriceCabinAmount()+"张");
                }else{
                    holder.ticketCount.setVisibility(View.GONE);
                }
            }else{
                holder.ticketCount.setVisibility(View.GONE);
            }

            // Three price cases. Mode 2 shows the fee sum under "含税总价". taxShown shows the price
            // minus tax with the tax on the label. Otherwise the full display price shows under
            // "含税总价".
            if (mode == 2) {
                holder.taxLabel.setText("含税总价");
                holder.price.setText(BigDecimalUtils.add2("" + currentFlight.getUpgradeFee(), currentFlight.getChangeFee()));
            }else if (taxShown){
                String  priceTemp = BigDecimalUtils.subtract2("" + currentFlight.getDisplayMinPrice(), currentFlight.getTaxPrice());
                // Only the text before the first dot is kept. If subtract2 returns "1269.50", the
                // row shows "1269".
                String strPrice =  priceTemp.split("[.]")[0];
                holder.price.setText(strPrice);
                holder.taxLabel.setText("税费¥"+currentFlight.getTaxPrice());
            } else {
                holder.taxLabel.setText("含税总价");
                holder.price.setText(""+currentFlight.getDisplayMinPrice());
            }

            if (currentFlight.getMinPriceIsBigCustomer()) {
                holder.bigCustomerLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's space, like the special label above.
                holder.bigCustomerLabel.setVisibility(View.INVISIBLE);
            }
            if(!Constant.isSelf){//非自助预订时显示超出权限标识
                // The flight's flag matters only on this branch. When Constant.isSelf is true, the
                // label is hidden whatever the flag says.
                if (currentFlight.getMinPriceCabinBeyondBookingAuthority()) {
                    holder.beyondAuthorityLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.beyondAuthorityLabel.setVisibility(View.GONE);
                }
            }else{
                holder.beyondAuthorityLabel.setVisibility(View.GONE);
            }

            String url=currentFlight.getCompanyLogo();
            Glide.with(activity).load(url).into(holder.airlineIcon);
            //跨天时长
            int diffDays =  DateUtils.daysBetween(currentFlight.getDepTimeStr(), currentFlight.getArrTimeStr());
            // A positive day difference shows "+N天". Zero or less hides the badge and clears its
            // text, so a recycled row does not keep it.
            if(diffDays>0){
                holder.crossDays.setVisibility(View.VISIBLE);
                holder.crossDays.setText("+"+diffDays+"天");
            }else{
                holder.crossDays.setVisibility(View.GONE);
                holder.crossDays.setText("");
            }
        } catch (Exception ignored) {
            // Errors are printed and swallowed. The row stays in the list with whatever was bound
            // before the failure.
            ignored.printStackTrace();
        }
    }
}
