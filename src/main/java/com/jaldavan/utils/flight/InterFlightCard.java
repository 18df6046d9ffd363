/*
 * Fills an international journey view in the constructor from the current journey of the given
 * FlightInterInfo: title date and route, approximate duration, departure and arrival lines,
 * airline logo, flight number, and a transfer summary chosen by the segment count. All binding
 * runs inside one try block, so an exception at any step stops the later steps and leaves those
 * views as the layout defines them. Clicking the show-detail text swaps the transfer summary for
 * one view per connection, built by FlightMiddleAdapter. initViews must run first, since the
 * binding uses the fields it sets right away.
 */
package com.jaldavan.utils.flight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.adapters.flight.FlightMiddleAdapter;
import com.jaldavan.entity.flight.FlightInterInfo;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.ImageUtils;

import datetime.util.StringUtils;

public class InterFlightCard {
    ScrollView scrollView;
    TextView tvDepInfo, tvFlightNumber, tvMiddleInfo, tvAddDay, tvArriveInfo, tvFlightTag, tvFlightNumberReal, tvShowDetail;
    Context context;
    TextView tvTripTime, tvTripTitle;
    View view;
    FlightInterInfo journey;
    ImageView imgAirlineLogo;
    LinearLayout layoutMiddleInfo, layoutFlightReal, layoutFlightNum, listMiddleInfo;
    View lineView;

    /**
     * A null or empty tag hides the tag label; any other text is shown as given.
     */
    public InterFlightCard(Context context, View view, FlightInterInfo journey, ScrollView scrollView, String tag) {
        this.context = context;
        this.view = view;
        this.journey = journey;
        this.scrollView = scrollView;
        initViews();
        if (StringUtils.isEmpty(tag)) {
            tvFlightTag.setVisibility(View.GONE);
        } else {
            tvFlightTag.setVisibility(View.VISIBLE);
            tvFlightTag.setText(tag);
        }
        try {
            // Times use a T between date and time, so the part before T is the date used for the
            // title and weekday.
            tvTripTitle.setText(DateUtils.reformatDate("MM-dd", journey.getCurrentJourney().getDepTime().split("T")[0], "yyyy-MM-dd")
                    + " " + DateUtils.dayLabel(journey.getCurrentJourney().getDepTime().split("T")[0]) + " " + journey.getCurrentJourney().getDepCityName() + "-" + journey.getCurrentJourney().getArrCityName());
            // A decimal duration is cut at the dot and written back into the journey, so 150.0
            // becomes 150 and then reads 约2h30m; a value of zero or less hides the label.
            if (journey.getCurrentJourney().getDuration().contains(".")) {
                journey.getCurrentJourney().setDuration(journey.getCurrentJourney().getDuration().split("[.]")[0]);
            }
            int min = Integer.parseInt(journey.getCurrentJourney().getDuration());
            if (min > 0) {
                tvTripTime.setText("约" + min / 60 + "h" + min % 60 + "m");
            } else {
                tvTripTime.setVisibility(View.GONE);
            }
            tvDepInfo.setText(DateUtils.reformatDate("MM-dd HH:mm", journey.getCurrentJourney().getDepTime().replace("T", " "),
                    "yyyy-MM-dd HH:mm:ss") + "  " + journey.getCurrentJourney().getDepAirportName() + journey.getCurrentJourney().getFlightSegments().get(0).getDepTerm());
            ImageUtils.loadImage(context, journey.getCurrentJourney().getMarketingCompanyLogo(), imgAirlineLogo);
            // A non-empty aircraft type gets the 型机 suffix; otherwise nothing is added after the
            // aircraft name.
            String cate = StringUtils.isNotEmpty(journey.getCurrentJourney().getFlightSegments().get(0).getAircraftType()) ? journey.getCurrentJourney().getFlightSegments().get(0).getAircraftType() + "型机" : "";

            tvFlightNumber.setText(journey.getCurrentJourney().getMarketingCompanyName() + " " + journey.getCurrentJourney().getMarketingFlightNo()
                    + " " + journey.getCurrentJourney().getFlightSegments().get(0).getAircraftName() + cate);
            // The operating-carrier text is prepared here while its row stays hidden; the row is
            // shown later only for a single segment or after a detail click, and only when the
            // text is not empty.
            if (StringUtils.isEmpty(journey.getCurrentJourney().getOperatingCompanyName())) {
                layoutFlightReal.setVisibility(View.GONE);
                tvFlightNumberReal.setText("");
            } else {
                layoutFlightReal.setVisibility(View.GONE);
                tvFlightNumberReal.setText("实际承运 " + journey.getCurrentJourney().getOperatingCompanyName() + " " + journey.getCurrentJourney().getOperatingFlightNo() + " ");
            }
            // One segment means a direct flight, so the transfer summary is hidden.
            if (journey.getCurrentJourney().getFlightSegments().size() == 1) {
                layoutMiddleInfo.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(tvFlightNumberReal.getText().toString())) {
                    layoutFlightReal.setVisibility(View.VISIBLE);
                }
            } else if (journey.getCurrentJourney().getFlightSegments().size() == 2) {
                // With two segments the flight number row turns INVISIBLE and keeps its space; the
                // layover runs from the first arrival to the second departure, so 5400 seconds
                // reads 1小时30分钟.
                layoutFlightNum.setVisibility(View.INVISIBLE);
                layoutMiddleInfo.setVisibility(View.VISIBLE);
                long diffTime = DateUtils.diffSecondsFull(journey.getCurrentJourney().getFlightSegments().get(1).getDepTime(), journey.getCurrentJourney().getFlightSegments().get(0).getArrTime());
                String giveDesc = "中转  " + journey.getCurrentJourney().getFlightSegments().get(0).getArrCityName() + "  " + diffTime / 3600 + "小时" + diffTime / 60 % 60 + "分钟";
                tvMiddleInfo.setText(giveDesc);
            } else {
                // For three or more segments, index 1 starts the text with its departure city and
                // each later segment adds a comma and its city, so cities B and C give 中转  B,C;
                // index 0 is skipped.
                String giveDesc = "";
                for (int i = 0; i < journey.getCurrentJourney().getFlightSegments().size(); i++) {
                    if (i > 1) {
                        giveDesc += "," + journey.getCurrentJourney().getFlightSegments().get(i).getDepCityName();
                    } else if (i == 1) {
                        giveDesc = "中转  " + journey.getCurrentJourney().getFlightSegments().get(i).getDepCityName();
                    }
                }
                tvMiddleInfo.setText(giveDesc);
                layoutMiddleInfo.setVisibility(View.VISIBLE);
                if (scrollView != null) {
                    scrollView.setFillViewport(true);
                }
            }
            // A positive day difference between departure and arrival dates shows, for example,
            // +1天; otherwise the label is hidden.
            int addDays = DateUtils.daysBetween(journey.getCurrentJourney().getDepTime().split("T")[0], journey.getCurrentJourney().getArrTime().split("T")[0]);
            if (addDays > 0) {
                tvAddDay.setText("+" + addDays + "天");
            } else {
                tvAddDay.setVisibility(View.GONE);
            }
            // The arrival terminal comes from the last segment, matching the journey's final
            // arrival airport.
            tvArriveInfo.setText(DateUtils.reformatDate("MM-dd HH:mm", journey.getCurrentJourney().getArrTime().replace("T", " "),
                    "yyyy-MM-dd HH:mm:ss") + "  " + journey.getCurrentJourney().getArrAirportName() + journey.getCurrentJourney().getFlightSegments().get(
                    journey.getCurrentJourney().getFlightSegments().size() - 1
            ).getArrTerm());

            // Old middle views are removed first so repeated clicks do not stack copies; one view
            // is added per gap between segments, size minus one in all, and then the short summary
            // is hidden.
            tvShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutFlightNum.setVisibility(View.VISIBLE);
                    listMiddleInfo.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(tvFlightNumberReal.getText().toString())) {
                        layoutFlightReal.setVisibility(View.VISIBLE);
                    }
                    listMiddleInfo.removeAllViews();

                    FlightMiddleAdapter flightMiddleContentAdapter = new FlightMiddleAdapter(context, journey.getCurrentJourney().getFlightSegments());
                    for (int i = 0; i < journey.getCurrentJourney().getFlightSegments().size() - 1; i++) {
                        View middleView = flightMiddleContentAdapter.createMiddleView(i);
                        listMiddleInfo.addView(middleView);
                    }
                    layoutMiddleInfo.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the generic findViewById, so each field's declared type must match the view in the
     * layout.
     */
    public void initViews() {
        tvFlightTag = view.findViewById(R.id.tx_flight_tag);
        tvTripTitle = view.findViewById(R.id.tx_trip_title);
        tvTripTime = view.findViewById(R.id.tx_trip_time);
        tvDepInfo = view.findViewById(R.id.tx_flight_dep_info);
        tvFlightNumber = view.findViewById(R.id.tx_flight_number);
        tvFlightNumberReal = view.findViewById(R.id.tx_flight_number_real);
        tvMiddleInfo = view.findViewById(R.id.tx_flight_middle_info);
        tvAddDay = view.findViewById(R.id.tx_flight_add_day);
        tvArriveInfo = view.findViewById(R.id.tx_flight_arrive_info);
        imgAirlineLogo = view.findViewById(R.id.img_flight_log);
        layoutMiddleInfo = view.findViewById(R.id.layout_middle_info);
        layoutFlightReal = view.findViewById(R.id.layout_flight_real);
        listMiddleInfo = view.findViewById(R.id.list_middle_info);
        layoutFlightNum = view.findViewById(R.id.layout_flight_num);
        tvShowDetail = view.findViewById(R.id.tx_show_detail_middle);
        lineView = view.findViewById(R.id.line);
    }
}
