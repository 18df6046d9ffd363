/*
 * A ConstraintLayout that shows one train trip: its stations, dates, departure and arrival times,
 * duration and train number, plus an optional seat and price row. The constructor reads the
 * displayPrice attribute, inflates layout_train_trip into itself and binds the widget fields.
 * setTrainTipData fills the texts from a TrainParam and keeps the ticket bean, which onViewClicked
 * later reads when the stations detail is tapped. The price group is only ever made visible here,
 * never hidden, and seat and price are filled only while it is visible. So setDisplayPrice(true)
 * must come before setTrainTipData for a price to appear.
 */
package com.jaldavan.train.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.MapWebViewDetailActivity;
import com.jaldavan.entity.TrainParam;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.train.TrainSeatDialogNew;
import com.jaldavan.utils.DateUtils;

public class TrainTripView extends ConstraintLayout {

    @Bind(R.id.tx_start_city)
    TextView txStartCity;
    @Bind(R.id.tx_end_city)
    TextView txEndCity;
    @Bind(R.id.tx_train_number)
    TextView txTrainNumber;
    @Bind(R.id.tx_start_time)
    TextView txStartTime;
    @Bind(R.id.tx_end_time)
    TextView txEndTime;
    @Bind(R.id.tx_start_date)
    TextView txStartDate;
    @Bind(R.id.tx_end_date)
    TextView txEndDate;
    @Bind(R.id.tx_total_time)
    TextView txTotalTime;
    @Bind(R.id.tv_ticket_seat)
    TextView tvTicketSeat;
    @Bind(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @Bind(R.id.group_ticket_price)
    View groupTicketPrice;

    /**
     * Mirrors the styleable flag or the last setDisplayPrice call; the actual display decision is
     * read back from the group's visibility.
     */
    private boolean displayPrice;
    private TrainTickenBean ticketBean;

    public TrainTripView(Context context) {
        this(context, null);
    }

    public TrainTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrainTripView);
        // Index 0 is the first attribute declared in the TrainTripView styleable; it defaults to
        // false when the attribute is not set in XML.
        displayPrice = typedArray.getBoolean(0, false);
        // The TypedArray is recycled as soon as the one value is read, because the styled
        // attributes are not needed afterwards.
        typedArray.recycle();

        // With this view as the root, the layout's children are attached to it and the returned
        // view is this view itself.
        View view = View.inflate(context, R.layout.layout_train_trip, this);
        // Binding must happen after inflation, or the lookups would not find the inflated widgets.
        ButterKnife.bind(view);

        // When the flag is false, the group keeps whatever visibility the layout file gives it.
        if (displayPrice) {
            groupTicketPrice.setVisibility(VISIBLE);
        }
    }

    @OnClick({R.id.tv_buy_ticket_notice, R.id.tv_stations_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_ticket_notice:
                // The notice page opens in a web-view activity, with its URL resolved from the
                // "train_tgq_url" key and a fixed title passed as extras.
                Intent intent = new Intent(getContext(), MapWebViewDetailActivity.class);
                intent.putExtra("url", GetLoadUrl.getUrl("train_tgq_url"));
                intent.putExtra("title", "购票须知");
                getContext().startActivity(intent);
                break;
            case R.id.tv_stations_detail:
                // The train number and both stations come from the ticketBean stored by the latest
                // setTrainTipData call.
                Intent stationsIntent = new Intent(getContext(), TrainSeatDialogNew.class);
                stationsIntent.putExtra("trainNumber", ticketBean.getTrainNumber());
                stationsIntent.putExtra("StartStation", ticketBean.getFromStation());
                stationsIntent.putExtra("EndStation", ticketBean.getToStation());
                getContext().startActivity(stationsIntent);
                break;
        }
    }

    /**
     * Passing false only updates the field; a group that is already visible stays visible.
     */
    public void setDisplayPrice(boolean display) {
        displayPrice = display;
        if (displayPrice) {
            groupTicketPrice.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the ticket bean for onViewClicked, then writes each text field, turning a null or
     * empty source value into an empty string.
     */
    public void setTrainTipData(TrainParam data) {
        ticketBean = data.getTickenBean();
        TrainSeatBean trainSeatBean = data.getTickenSeatBean();
        String startCity = ticketBean.getFromStation();
        String endCity = ticketBean.getToStation();
        String startDate = ticketBean.getFromDate();
        String endDate = ticketBean.getToDate();
        String totalTime = ticketBean.getUseTime();
        String startTime = ticketBean.getFromTime();
        String endTime = ticketBean.getToTime();
        String trainNumber = ticketBean.getTrainNumber();

        String startDateStr = "";
        String endDateStr = "";
        // If DateUtils throws on the end date after the start date succeeded, the start text is
        // kept and the end text stays empty. A failure on the start date leaves both empty.
        try {
            // Each date text is the short reformatted date, two spaces, and the weekday of the
            // same raw date.
            startDateStr = DateUtils.reformatDate("MM-dd", startDate, "yyyy-MM-dd") + "  " + DateUtils.weekdayOf(startDate);
            endDateStr = DateUtils.reformatDate("MM-dd", endDate, "yyyy-MM-dd") + "  " + DateUtils.weekdayOf(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txStartCity.setText(TextUtils.isEmpty(startCity) ? "" : startCity);
        txEndCity.setText(TextUtils.isEmpty(endCity) ? "" : endCity);
        txStartDate.setText(TextUtils.isEmpty(startDateStr) ? "" : startDateStr);
        txEndDate.setText(TextUtils.isEmpty(endDateStr) ? "" : endDateStr);
        txTotalTime.setText(TextUtils.isEmpty(totalTime) ? "" : totalTime);
        try {
            // Dashes in times become colons, so "08-30" is shown as "08:30".
            txStartTime.setText(TextUtils.isEmpty(startTime) ? "" : startTime.replace("-", ":"));
            txEndTime.setText(TextUtils.isEmpty(endTime) ? "" : endTime.replace("-", ":"));
        } catch (Exception e) {
            txStartTime.setText(TextUtils.isEmpty(startTime) ? "" : startTime);
            txEndTime.setText(TextUtils.isEmpty(endTime) ? "" : endTime);
        }
        txTrainNumber.setText(TextUtils.isEmpty(trainNumber) ? "" : trainNumber);
        // Visibility decides here, not the displayPrice field, so a group made visible by the
        // layout also gets seat and price.
        if (groupTicketPrice.getVisibility() == View.VISIBLE) {
            tvTicketSeat.setText(trainSeatBean.getSeatName());
            // The numeric seat price is turned into a string, passed through formatPrice and
            // prefixed with the ￥ sign.
            tvTicketPrice.setText(String.format("￥%s", NumberUtils.formatPrice(String.valueOf(trainSeatBean.getSeatPrice()))));
        }
    }
}
