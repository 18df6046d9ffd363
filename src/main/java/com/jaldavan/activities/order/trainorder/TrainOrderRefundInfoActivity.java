/*
 * Lists a train order's returned tickets, one card per ticket, in a vertical RecyclerView.
 * onCreate sets the layout, binds the RecyclerView field, then calls initView, which reads the
 * ticket list from the "data" Intent extra, adds the spacing rule and attaches RefundInfoAdapter.
 * The adapter inflates a row for each ticket and fills its five text views from that ticket's
 * time, trip, passenger, refund fee and price.
 */
package com.jaldavan.activities.order.trainorder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.TrainOrderDetailBean;

import java.util.List;

public class TrainOrderRefundInfoActivity extends BasicActivity {

    @Bind(R.id.recyclerview_refund_info)
    RecyclerView mRecyclerViewRefundInfo;

    /**
     * Sets up the action bar and the title "退票信息", then fills the list; it relies on
     * ButterKnife.bind having already set mRecyclerViewRefundInfo.
     */
    private void initView() {
        initActionBarView();
        setTitleText("退票信息");
        misView(1);
        // A missing "data" extra gives null here, which the adapter treats as an empty list.
        List<TrainOrderDetailBean.ReturnTickets> list = (List<TrainOrderDetailBean.ReturnTickets>) getIntent()
                .getSerializableExtra("data");
        mRecyclerViewRefundInfo.setLayoutManager(new
                LinearLayoutManager(this));
        mRecyclerViewRefundInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Sets a 30 margin on the left and right of every card; the outer top and bottom
                // get 30, and neighbouring cards get 15 each, so the gap between two cards is also
                // 30. With a single ticket the first-item branch wins, so its bottom edge gets 15.
                int j = parent.getChildAdapterPosition(view); //得到item的位置
                if (j == 0) {
                    outRect.set(30, 30, 30, 15);
                } else if (j == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(30, 15, 30, 30);
                } else {
                    outRect.set(30, 15, 30, 15);
                }
            }
        });
        mRecyclerViewRefundInfo.setAdapter(new RefundInfoAdapter(this, list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind must come before initView, or
        // the RecyclerView field is still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_refund_information);
        ButterKnife.bind(this);
        initView();
    }

    public static class RefundInfoAdapter extends RecyclerView.Adapter<RefundInfoAdapter.RefundInfoViewHolder> {

        private Context mContext;
        private List<TrainOrderDetailBean.ReturnTickets> returnTickets;

        RefundInfoAdapter(Context context, List<TrainOrderDetailBean.ReturnTickets> data) {
            this.mContext = context;
            this.returnTickets = data;
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the screen simply stays empty.
            return returnTickets != null ? returnTickets.size() : 0;
        }

        @Override
        public void onBindViewHolder(RefundInfoViewHolder holder, int position) {
            // Fills one card from one returned ticket; the refund fee is turned into a string as
            // it is, while the ticket price gets a "¥" prefix.
            TrainOrderDetailBean.ReturnTickets info = returnTickets.get(position);
            holder.txTime.setText(info.getReturnTime());
            holder.txTripValue.setText(info.getStringTrip());
            holder.txPassengerValue.setText(info.getStringPassenger());
            holder.txRefundPriceValue.setText(String.valueOf(info.getReturnFee()));
            holder.txTotalPriceValue.setText("¥" + info.getTicketPrice());
        }

        @Override
        public RefundInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, as RecyclerView requires, so the
            // row keeps its layout parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_refund_info, parent, false);
            RefundInfoViewHolder holder = new RefundInfoViewHolder(view);
            return holder;
        }


        static class RefundInfoViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tx_time)
            TextView txTime;
            @Bind(R.id.tx_trip_value)
            TextView txTripValue;
            @Bind(R.id.tx_passenger_value)
            TextView txPassengerValue;
            @Bind(R.id.tx_refund_price_value)
            TextView txRefundPriceValue;
            @Bind(R.id.tx_total_price_value)
            TextView txTotalPriceValue;

            /**
             * Binding in the constructor sets the annotated fields before onBindViewHolder first
             * uses them.
             */
            RefundInfoViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }
}
