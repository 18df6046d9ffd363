/*
 * Loads the passengers of one order trip, named by the OrderGuid and TripGuid intent extras, and
 * shows each with seat, price, ticket status and insurance, filtered live by name. onCreate binds
 * the views and runs init, which wires the search box, retry button and clear icon, then calls
 * searchData. A successful load stores orderTrips and creates the adapter, and the text watcher
 * needs both before it filters. Three views share the screen and each branch shows one: the
 * passenger list, the no-match text, or the no-data panel.
 */
package com.jaldavan.activities.train;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.OrderTrips;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengersTableActivity extends BasicActivity {

    @Bind(R.id.passengers)
    RecyclerView passengers;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.no_passengers)
    TextView noPassengers;
    @Bind(R.id.no_data)
    LinearLayout no_data;
    @Bind(R.id.load_again)
    Button loadAgain;
    @Bind(R.id.del_img)
    ImageView del_img;

    /**
     * Starts non-null; the filter also waits for the adapter, which only a successful load
     * creates. A successful load replaces it.
     */
    OrderTrips orderTrips = new OrderTrips();
    Context context;
    MyAdapter adapter;
    /**
     * Reused buffer for filter matches; the adapter is pointed at this same list whenever a search
     * finds anything.
     */
    List<OrderTrips.PassengersBean> selectPassengers = new ArrayList<>();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passengers_list_layout);
        // Binding must follow setContentView so the bound views exist; init then uses them.
        ButterKnife.bind(this);
        initActionBarView();
        // context must be set before init, since searchData builds its ProgressDialog and adapter
        // from it.
        context = this;
        misView(1);
        init();
    }

    private void init() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the raw text, so a query of only spaces still shows it
                // while the filter treats that query as empty.
                if (s.toString().length() > 0) {
                    del_img.setVisibility(View.VISIBLE);
                } else {
                    del_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only query restores the full passenger list.
                if ("".equals(s.toString().trim())) {
                    // Before the first successful load there is no adapter, so typing changes only
                    // the clear icon.
                    if (orderTrips != null && adapter != null) {
                        adapter.setPassengersList(orderTrips.getPassengers());
                        adapter.notifyDataSetChanged();
                        noPassengers.setVisibility(View.GONE);
                        passengers.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                    }
                } else {
                    if (orderTrips != null && adapter != null) {
                        // After an earlier match the adapter holds this very list, so clearing it
                        // also empties the adapter's data; the no-match branch hides the list
                        // rather than notifying it.
                        selectPassengers.clear();
                        for (int i = 0; i < orderTrips.getPassengers().size(); i++) {
                            // Case-sensitive substring match on the trimmed query: with passengers
                            // Anna and Ben, typing An keeps only Anna.
                            if (orderTrips.getPassengers().get(i).getName().contains(s.toString().trim())) {
                                selectPassengers.add(orderTrips.getPassengers().get(i));
                            }
                        }
                        if (selectPassengers.size() <= 0) {
                            noPassengers.setVisibility(View.VISIBLE);
                            passengers.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                        } else {
                            adapter.setPassengersList(selectPassengers);
                            adapter.notifyDataSetChanged();
                            passengers.setVisibility(View.VISIBLE);
                            noPassengers.setVisibility(View.GONE);
                            no_data.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        loadAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchData();
            }
        });
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which restores the full list.
                search.setText("");
            }
        });

        searchData();
    }

    private void searchData() {
        // A new dialog is created on each call, so a retry shows its own dialog; every callback
        // dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("获取乘客信息...");
        progressDialog.show();

        Map<String, Object> map = new HashMap<>();
        map.put("OrderGuid", getIntent().getStringExtra("OrderGuid"));
        map.put("TripGuid", getIntent().getStringExtra("TripGuid"));
        HttpRequestUtils.requestByAction(this, GetLoadUrl.Show_All_Passenger, map, new HttpRequestUtils.RequestCallback() {
            @Override
            public void onFail(String method, String body, String message) {
                progressDialog.dismiss();
                // Both failure paths show the no-data panel, and loadAgain calls this method
                // again.
                no_data.setVisibility(View.VISIBLE);
                passengers.setVisibility(View.GONE);
                noPassengers.setVisibility(View.GONE);
            }

            @Override
            public void onFailVolleyError(String e) {
                progressDialog.dismiss();
                no_data.setVisibility(View.VISIBLE);
                passengers.setVisibility(View.GONE);
                noPassengers.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String body, int statusCode) {
                progressDialog.dismiss();
                // A body of exactly "[]" is treated as no data; any other body is parsed by
                // fastjson as a single OrderTrips object.
                if (!"[]".equals(body)) {
                    orderTrips = JSON.parseObject(body, OrderTrips.class);
                    // Each success builds a fresh adapter and layout manager, replacing any
                    // earlier one, and the filter then reads this orderTrips.
                    adapter = new MyAdapter(context, orderTrips, orderTrips.getPassengers());
                    passengers.setLayoutManager(new LinearLayoutManager(context));
                    passengers.setAdapter(adapter);
                    passengers.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    passengers.setVisibility(View.GONE);
                    noPassengers.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Renders one row per passenger in passengersList; seat name and price come from the shared
     * trip in mOrderTrips, so every row shows the same values.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        Context mContext;
        OrderTrips mOrderTrips;
        List<OrderTrips.PassengersBean> passengersList;

        public MyAdapter(Context context, OrderTrips orderTrips, List<OrderTrips.PassengersBean> passengers) {
            mContext = context;
            mOrderTrips = orderTrips;
            passengersList = passengers;
        }

        @Override
        public int getItemCount() {
            // Counts whichever list was set last: the full passenger list or the filtered matches.
            return passengersList.size();
        }

        /**
         * Only swaps the list reference; callers must call notifyDataSetChanged afterwards, as the
         * text watcher does.
         */
        public void setPassengersList(List<OrderTrips.PassengersBean> passengersList) {
            this.passengersList = passengersList;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            OrderTrips.PassengersBean passengersBean = passengersList.get(position);
            holder.tx_seat.setText(mOrderTrips.getTrip().getSeatName());
            holder.tx_money.setText("¥" + mOrderTrips.getTrip().getSeatPrice());
            holder.tx_name.setText(passengersBean.getName());

            String type = passengersBean.getCardTypeName();
            String card = passengersBean.getCardNo();
            // The id line appears only when both type name and number are non-empty; otherwise it
            // is blanked, so a recycled row never keeps an older passenger's card.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(card))
                holder.tx_idCard.setText(type + " " + card);
            else
                holder.tx_idCard.setText("");
            holder.tx_train.setText(passengersBean.getGoSeatNo());
            String goStatus = "";
            // Status codes 1 to 8 each set a label and a color; any other code leaves the label
            // empty and keeps the color the recycled view last had.
            switch (passengersBean.getGoStatus()) {
                case 1:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C333333));
                    goStatus = "未出票";
                    break;
                case 2:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C0CBA1D));
                    goStatus = "已出票";
                    break;
                case 3:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C2A86E8));
                    goStatus = "退票中";
                    break;
                case 4:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C333333));
                    goStatus = "已退票";
                    break;
                case 5:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C2A86E8));
                    goStatus = "改签中";
                    break;
                case 6:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C333333));
                    goStatus = "已改签";
                    break;
                case 7:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.CFF0000));
                    goStatus = "改签失败";
                    break;
                case 8:
                    holder.tx_status.setTextColor(getResources().getColor(R.color.C0CBA1D));
                    goStatus = "改签成功";
                    break;
            }
            holder.tx_status.setText(goStatus);

            List<OrderTrips.Insures> insures = passengersBean.getInsures();
            StringBuffer sb = new StringBuffer();
            // Each policy becomes name, quantity and the 份、 suffix, and the substring drops only
            // the last separator character: A with 1 and B with 2 give A1份、B2份 rather than ending
            // in 、.
            if (insures.size() > 0) {
                for (OrderTrips.Insures in : insures) {
                    sb.append(in.getInsureName()).append(in.getInsureQuantity()).append("份、");
                }
                // Rows with insurance restore the layout's original colors captured in the holder,
                // undoing the gray that a recycled row may carry.
                holder.tx_insurance.setTextColor(holder.insuranceColors);
                holder.tx_insurance.setText(sb.substring(0, sb.length() - 1));
            } else {
                sb.append("未购买保险");
                holder.tx_insurance.setTextColor(getResources().getColor(R.color.C999999));
                holder.tx_insurance.setText(sb);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_passenger, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tx_name, tx_idCard, tx_insurance, tx_seat, tx_money, tx_train, tx_status;
            ColorStateList insuranceColors;

            public MyViewHolder(View itemView) {
                super(itemView);
                tx_name = (TextView) itemView.findViewById(R.id.tx_name);
                tx_idCard = (TextView) itemView.findViewById(R.id.tx_idcard);
                tx_insurance = (TextView) itemView.findViewById(R.id.tx_insurance);
                // Captured right after lookup, before onBindViewHolder can recolor the view, so it
                // keeps the colors from item_passenger.
                insuranceColors = tx_insurance.getTextColors();
                tx_seat = (TextView) itemView.findViewById(R.id.tx_seat);
                tx_money = (TextView) itemView.findViewById(R.id.tx_money);
                tx_train = (TextView) itemView.findViewById(R.id.tx_train_number);
                tx_status = (TextView) itemView.findViewById(R.id.tx_status);
            }
        }
    }
}
