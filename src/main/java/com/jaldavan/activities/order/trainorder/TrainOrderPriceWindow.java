/*
 * Shows a train order's price breakdown in a full-width popup, built from an order JSON string.
 * The constructor calls initView to inflate the layout and find the views, then Gson parses the
 * JSON and initDate fills in the ticket, service fee and one-row insurance list and sets the pay
 * row's state. initView must run before initDate, because initDate writes to the views it finds,
 * and the adapter reads num, isGoReturn and trainOrderPrice, which initDate sets. If seconds
 * remain, timeRunnable reposts itself every second to count down the payment limit, then disables
 * and greys the pay row at zero; tapping the pay row calls the listener and closes the popup.
 */
package com.jaldavan.activities.order.trainorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.TrainOrderDetailBean;
import com.jaldavan.listeners.PayClickListener;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.widget.NoScrollListView;
import com.google.gson.Gson;

/**
 * Acts as its own click listener for both the pay row and the order price row.
 */
public class TrainOrderPriceWindow extends PopupWindow implements View.OnClickListener {
    private Context mCtx;

    private RelativeLayout mRelaReturnShip, mRelaOrderPay;

    private TextView tx_flight_goShipType, tx_flight_goBillPrice, tx_flight_goPeoNum, tx_flight_hkzhxPrice,
            tx_flight_hkzhxNum, tx_pay, tx_pay_limitTime, tx_order_price;

    private RelativeLayout rela_flight_orderPrice;

    private View parent,view;
    private NoScrollListView lst_pop;
    private InSurePopAdapter inSureAdapter;
    /**
     * Only ever set to false, so every count that uses it (num * 1 or num * 2) comes out equal to
     * num.
     */
    private boolean isGoReturn = false;

    /**
     * Passenger count above which the order's PassengersTotal is trusted over the size of the
     * passenger list.
     */
    private static final int MAX_PASSENGER = 5;
    /**
     * Number of passengers shown, set in initDate and read again by the insurance adapter.
     */
    private int num;

    private TrainOrderDetailBean trainOrderDetailBean;

    /**
     * Called when the pay row is tapped, just before the popup dismisses itself.
     */
    private PayClickListener flightPopPayImpi;

    /**
     * Any exception from parsing or from the first lines of initDate is caught here and only read,
     * so a bad order string leaves an empty popup instead of a crash.
     */
    public TrainOrderPriceWindow(Context mCtx, String trainOrder, PayClickListener flightPopPayImpi2) {
        this.mCtx = mCtx;
        this.flightPopPayImpi = flightPopPayImpi2;
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        try {
            trainOrderDetailBean = new Gson().fromJson(trainOrder, TrainOrderDetailBean.class);
            initDate();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Gives the popup a non-null background of a fully transparent oval, so nothing extra shows
     * behind the content.
     */
    private Drawable getDrawable() {
        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setColor(mCtx.getResources()
                .getColor(android.R.color.transparent));
        return sd;
    }

    private void initDate() {
        // These lines sit outside the inner try, so a missing order or trip throws back to the
        // constructor's catch.
        tx_order_price.setText(trainOrderDetailBean.getTrainOrder().getOrderFee());
        // Example: PassengersTotal 7 is above 5, so num = 7; with a total of 3, num is the size of
        // the passenger list instead.
        if (trainOrderDetailBean.getOriginalTrip().getPassengersTotal() > MAX_PASSENGER) {
            num = trainOrderDetailBean.getOriginalTrip().getPassengersTotal();
        } else {
            num = trainOrderDetailBean.getOriginalTrip().getPassengers().size();
        }
        // Kept in a field because the insurance adapter reads the insurance fee from it when it
        // binds its row.
        trainOrderPrice = trainOrderDetailBean.getTrainOrder();
        try {
            isGoReturn = false;
            TrainOrderDetailBean.Trips trip = trainOrderDetailBean.getOriginalTrip().getTrip();
            tx_flight_goShipType.setText(trip.getTripNumber() + "次");
            tx_flight_goBillPrice.setText("¥" + trainOrderDetailBean.getOriginalTrip().getTrip().getSeatPrice());
            tx_flight_goPeoNum.setText(num + "人");
            mRelaReturnShip.setVisibility(View.GONE);
            // With isGoReturn false, 3 passengers give peopleNum = 3 and the label "3份".
            int peopleNum = num * (isGoReturn ? 2 : 1);
            tx_flight_hkzhxPrice.setText("¥" + trainOrderDetailBean.getTrainOrder().getServiceFee());
            tx_flight_hkzhxNum.setText(peopleNum + "份");
            inSureAdapter = new InSurePopAdapter();
            lst_pop.setAdapter(inSureAdapter);
            // Only status 1 shows the pay text and pay row; any other status hides both.
            if (trainOrderDetailBean.getOrderStatus() == 1) {
                tx_pay.setVisibility(View.VISIBLE);
                mRelaOrderPay.setVisibility(View.VISIBLE);
            } else {
                tx_pay.setVisibility(View.GONE);
                mRelaOrderPay.setVisibility(View.GONE);
            }
            int leaveSecs = trainOrderDetailBean.getLeaveSecs();
            // Stores the pay row so timeRunnable can disable it when the countdown ends.
            view = mRelaOrderPay;
            // With no seconds left, the pay row is disabled and greyed at once and no countdown
            // starts.
            if (leaveSecs <= 0) {
                tx_pay_limitTime.setVisibility(View.GONE);
                mRelaOrderPay.setEnabled(false);
                mRelaOrderPay.setBackgroundResource(R.color.bg_gray);
            } else {
                // The countdown starts from the shared static CommonUtils.remainingSeconds, not
                // from leaveSecs, which only decides whether it starts at all.
                int time = CommonUtils.remainingSeconds;
                setTextTime(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order price data taken from the parsed bean in initDate; stays null if initDate fails before
     * that point.
     */
    private TrainOrderDetailBean.TrainOrderPrice trainOrderPrice;

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
        // Inflated with no parent, so the popup's own width and height settings decide its size.
        parent = LayoutInflater.from(mCtx).inflate(R.layout.item_pop_train_price, null);
        setContentView(parent);
        mRelaReturnShip = (RelativeLayout) parent.findViewById(R.id.rela_return_ship);
        mRelaOrderPay = (RelativeLayout) parent.findViewById(R.id.rela_order_pay);
        mRelaOrderPay.setOnClickListener(this);
        tx_flight_goShipType = (TextView) parent.findViewById(R.id.tx_flight_goShipType);
        tx_flight_goBillPrice = (TextView) parent.findViewById(R.id.tx_flight_goBillPrice);
        tx_flight_goPeoNum = (TextView) parent.findViewById(R.id.tx_flight_goPeoNum);
        lst_pop = (NoScrollListView) parent.findViewById(R.id.lst_pop);
        tx_flight_hkzhxPrice = (TextView) parent.findViewById(R.id.tx_flight_hkzhxPrice);
        tx_flight_hkzhxNum = (TextView) parent.findViewById(R.id.tx_flight_hkzhxNum);
        rela_flight_orderPrice = (RelativeLayout) parent.findViewById(R.id.rela_flight_orderPrice);
        tx_pay = (TextView) parent.findViewById(R.id.tx_pay);
        tx_pay_limitTime = (TextView) parent.findViewById(R.id.tx_pay_limitTime);
        tx_order_price = (TextView) parent.findViewById(R.id.tx_order_price);

        rela_flight_orderPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the price row only closes the popup; tapping the pay row reports the tap first
        // and then closes it.
        switch (v.getId()) {
            case R.id.rela_flight_orderPrice:
                dismiss();
                break;
            case R.id.rela_order_pay:
                flightPopPayImpi.onClickPay();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Countdown state shared by setTextTime and timeRunnable; minute and second are worked out
     * again on each tick.
     */
    private int time=0;
    private int minute=0;
    private int second=0;
    /**
     * The first tick runs after one second, so the label is not updated until then.
     */
    public void setTextTime(int time){
        this.time=time;
        new Handler().postDelayed(timeRunnable,1000);
    }

    /**
     * Takes one from time before showing it, so a start of 125 first shows minute 2, second 4,
     * written as "02分04秒后取消付款"; values under 10 get a leading zero.
     */
    Runnable timeRunnable=new Runnable() {
        @Override
        public void run() {
            time--;
            minute=time/60;
            second=time%60;
            tx_pay_limitTime.setText(""+(minute>=10?(minute):("0"+minute))+"分"+(second>=10?second:("0"+second))+"秒后取消付款");
            // At zero or below it hides the label, disables and greys the pay row, and stops
            // posting; otherwise it schedules the next tick one second later.
            if(time<=0){
                tx_pay_limitTime.setVisibility(View.GONE);
                if(view!=null){
                    view.setEnabled(false);
                    view.setBackgroundResource(R.color.bg_gray);
                }
            }else{
                new Handler().postDelayed(timeRunnable,1000);
            }
        }
    };

    /**
     * Always shows exactly one insurance row, built from the order price data and the passenger
     * count.
     */
    private class InSurePopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the three text views on first use, and takes them from the tag
            // when the view is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_flight_pop_insure, null);
                holder.tx_service = (TextView) convertView.findViewById(R.id.tx_service);
                holder.tx_servicePrice = (TextView) convertView.findViewById(R.id.tx_servicePrice);
                holder.tx_serviceNum = (TextView) convertView.findViewById(R.id.tx_serviceNum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // If trainOrderPrice is null the exception is caught here, leaving the row with only
            // its label set.
            try {
                holder.tx_service.setText("保险费");
                holder.tx_servicePrice.setText("¥" + trainOrderPrice.getInsureFee());
                int peopleNum = num * (isGoReturn ? 2 : 1);
                holder.tx_serviceNum.setText(peopleNum + "人");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            TextView tx_service, tx_servicePrice, tx_serviceNum;
        }
    }
}
