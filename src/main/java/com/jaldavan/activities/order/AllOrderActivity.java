/*
 * Shows a list of order categories and opens the matching order screen when one is tapped.
 * onCreate reads an optional state extra, builds OrderInfo entries and hands them to
 * AllOrderAdapter, whose click handler compares the tapped entry's label against the same literals
 * to pick the target activity. The adapter is an inner class, so it reads the activity's state and
 * mContext fields directly, and mContext has to be set before the RecyclerView inflates rows.
 */
package com.jaldavan.activities.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.activities.order.carorder.CarOrderTabActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderActivity;
import com.jaldavan.activities.order.trainorder.TrainOrderListActivity;
import com.jaldavan.activities.pick_up_car.PickUpOrderActivity;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.dining.DiningOrderActivity;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.order.HotelOrderActivity;
import com.jaldavan.main.activity.FuXuanH5Activity;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BasicActivity {


    @Bind(R.id.recycler_all_order)
    RecyclerView recyclerAllOrder;
    /**
     * Holds the state extra from the launching intent, 0 when it is absent; only the flight and
     * train order screens receive it.
     */
    private int state = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_order_activity);
        ButterKnife.bind(this);
        initActionBarView();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("state")) {
                state = intent.getIntExtra("state", 0);
            }
        }


        setTitleText("全部订单");
        // Set before the adapter is attached, because onCreateViewHolder inflates rows through
        // mContext.
        mContext = this;

        misView(3);
        // These labels are also the routing keys in the click handler, so a label changed here
        // must change there too, or its row does nothing on tap; the order of adds sets the row
        // order.
        List<OrderInfo> mOrderInfo = new ArrayList<>();
        mOrderInfo.add(new OrderInfo(R.drawable.pay_air, "机票订单"));
        mOrderInfo.add(new OrderInfo(R.drawable.pay_hotel, "酒店订单"));
        mOrderInfo.add(new OrderInfo(R.drawable.pay_train, "火车票订单"));
        mOrderInfo.add(new OrderInfo(R.drawable.pay_car, "专车订单"));

        // The pick-up entry appears only when infoManager reports it enabled, shifting later rows
        // by one; routing by label rather than position keeps clicks correct either way.
        if (NimApplication.getInstance().infoManager.isPickUpCarEnabled()) {
            mOrderInfo.add(new OrderInfo(R.drawable.car_alrivik, "泛嘉接驾订单"));
        }
        mOrderInfo.add(new OrderInfo(R.drawable.pay_dining, "用餐订单"));
        mOrderInfo.add(new OrderInfo(R.drawable.fuxuan_order, "福选订单"));

        AllOrderAdapter allOrderAdapter = new AllOrderAdapter(mOrderInfo);
        recyclerAllOrder.setAdapter(allOrderAdapter);
        recyclerAllOrder.addItemDecoration(new AllOrderItemDecoration());
    }


    private Context mContext;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
    }


    /**
     * Gives every row an 8dp inset on left, top and right and none below, so rows sit 8dp apart
     * and the last row has no bottom gap.
     */
    public static class AllOrderItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int borderWidth = DisplayUtil.dp2px(parent.getContext(), 8.0F);
            outRect.set(borderWidth, borderWidth, borderWidth, 0);
        }
    }

    /**
     * Shows one row per OrderInfo in the list it was built with; that list is held directly, not
     * copied.
     */
    public class AllOrderAdapter extends RecyclerView.Adapter<AllOrderAdapter.AllOrderViewHolder> {
        private List<OrderInfo> data;

        public AllOrderAdapter(List<OrderInfo> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(final AllOrderViewHolder holder, final int position) {
            holder.mImageView.setImageResource(data.get(position).getOrderIcon());
            holder.mTextView.setText(data.get(position).getOrderName());
            // A new listener is attached on every bind; on click it reads the label at the
            // captured position and opens the activity for the label it equals, doing nothing when
            // no label matches.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if ("机票订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, FlightOrderActivity.class);
                        // Flight and train order screens get the state value forwarded; the other
                        // screens are started without it.
                        intent.putExtra("state", state);
                        startActivity(intent);
                    } else if ("酒店订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, HotelOrderActivity.class);
                        startActivity(intent);
                    } else if ("火车票订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, TrainOrderListActivity.class);
                        intent.putExtra("state", state);
                        startActivity(intent);
                    } else if ("专车订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, CarOrderTabActivity.class);
                        startActivity(intent);
                    } else if ("泛嘉接驾订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, PickUpOrderActivity.class);
                        startActivity(intent);
                    } else if ("用餐订单".equals(data.get(position).getOrderName())) {
                        intent = new Intent(AllOrderActivity.this, DiningOrderActivity.class);
                        startActivity(intent);
                    } else if ("福选订单".equals(data.get(position).getOrderName())) {
                        // This entry loads a web page given by URL and title extras and is
                        // launched through WxMiniProgramInterceptor.startWithToken rather than
                        // startActivity.
                        intent = new Intent(AllOrderActivity.this, FuXuanH5Activity.class);
                        intent.putExtra("H5_URL_KEY", GetLoadUrl.FU_SHOP_ORDER_URL);
                        intent.putExtra("H5_TITLE_KEY","福选订单");
                        WxMiniProgramInterceptor.startWithToken(AllOrderActivity.this,intent);
                    }
                }
            });
        }

        @Override
        public AllOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent for layout params but with attachToRoot false, since
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.all_order_item, parent, false);
            return new AllOrderViewHolder(view);
        }

        public class AllOrderViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.img)
            ImageView mImageView;
            @Bind(R.id.text)
            TextView mTextView;
            @Bind(R.id.ll_all)
            LinearLayout ll_all;

            public AllOrderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
