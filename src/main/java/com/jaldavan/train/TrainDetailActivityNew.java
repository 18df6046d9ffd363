package com.jaldavan.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.TrainSeatBean;
import com.jaldavan.entity.TrainTickenBean;
import com.jaldavan.global.Constant;
import com.jaldavan.train.adapter.TrainSeatsAdapter;
import com.jaldavan.train.view.TrainTripView;

import java.util.ArrayList;
import java.util.List;

/**
 * The train chosen in the train list (Constant.train_depart_param's ticket) with one row per seat
 * class. Booking a seat stores it in train_depart_param and opens the order screen, or, when the
 * list was opened to change a ticket ("train_change"), the change confirmation. The intent that
 * opened this screen goes on with all its extras.
 */
public class TrainDetailActivityNew extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail_new);
        initActionBarView();
        misView(1);
        TrainTickenBean ticket = Constant.train_depart_param.getTickenBean();
        setTitleText(ticket.getFromStation() + "-" + ticket.getToStation());
        final boolean change = getIntent().getBooleanExtra("train_change", false);

        // A seat with tickets left can be booked.
        final List<TrainSeatBean> seats = new ArrayList<>();
        if (ticket.getSeats() != null) {
            for (TrainTickenBean.Seats item : ticket.getSeats()) {
                TrainSeatBean seat = new TrainSeatBean();
                seat.setSeatName(item.getSeatName());
                seat.setSeatPrice(Float.parseFloat(item.getSeatPrice()));
                seat.setSeatRemaining(item.getSeatRemaining());
                seat.setSeatBookable(Integer.parseInt(item.getSeatRemaining()) > 0 ? "1" : "0");
                seat.setOutAuthority(ticket.getOutAuthority());
                seats.add(seat);
            }
        }

        TrainTripView tripView = (TrainTripView) findViewById(R.id.train_trip_view);
        tripView.setTrainTipData(Constant.train_depart_param);
        RecyclerView seatList = (RecyclerView) findViewById(R.id.rv_train_seats);
        seatList.setLayoutManager(new LinearLayoutManager(this));
        seatList.setAdapter(new TrainSeatsAdapter(this, seats, new TrainSeatsAdapter.SeatClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Constant.train_depart_param.setTickenSeatBean(seats.get(position));
                Intent intent = getIntent();
                intent.setClass(TrainDetailActivityNew.this, change ? TrainChangeConfirmActivity.class : TrainOrderActivityNew.class);
                startActivity(intent);
            }
        }, change));
    }
}
