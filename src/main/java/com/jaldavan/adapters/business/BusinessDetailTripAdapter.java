/*
 * Binds each trip of one business order into a reusable row that shows the route, start and end
 * times, planned distance and travel time, plus sign-in details once the trip is signed. Row views
 * are found once through ButterKnife into a ViewHolder kept on the row's tag, and every bind
 * resets the visibility it controls, so a recycled row never keeps the previous trip's state. When
 * a trip is unsigned, the order status is 4 and the adapter type is COMMIT_TYPE, a sign button
 * appears. Tapping it checks the partner flag, then calls
 * BusinessDetailActivity.commitOperationMsg with the trip's guid and start coordinates. The result
 * goes to the caller's callback, together with a dialog.
 */
package com.jaldavan.adapters.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessDetailActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.entity.BusinessModalNew;
import com.jaldavan.entity.business.TripModal;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

public class BusinessDetailTripAdapter extends BaseAdapter {

    /**
     * Order whose trip list, status and partner flag are read again on every bind and every click,
     * so the latest contents are what show on the next redraw.
     */
    private BusinessModalNew modal ;
    private Context context ;
    /**
     * Compared with BusinessFragement.COMMIT_TYPE to decide whether the sign button can appear at
     * all.
     */
    private int type ;
    /**
     * Row labels picked by list position, so row 0 gets the first of these ten labels, row 1 the
     * second, and so on.
     */
    private String[] tripNames = {"行程一","行程二", "行程三", "行程四","行程五","行程六","行程七","行程八","行程九","行程十"} ;
    /**
     * Receives the outcome of sign-in requests: failures are forwarded before their dialog is
     * shown, success after the confirmation dialog.
     */
    HttpRequestUtils.RequestCallback callback ;


    public BusinessDetailTripAdapter(Context context, BusinessModalNew modal, int type, HttpRequestUtils.RequestCallback callback) {
        this.context = context ;
        this.modal = modal ;
        this.type = type ;
        this.callback = callback ;
    }


    @Override
    public int getCount() {
        // Row count is the trip list size, so both the order and its trip list must be non-null
        // when the list view asks.
        return modal.getTripList().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewholder;
        // Inflates and binds a holder only for a fresh row, and reuses the holder from the tag
        // when a recycled row comes in.
        if(view == null) {
            view = LinearLayout.inflate(context, R.layout.item_business_detail, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        TripModal trip = modal.getTripList().get(position) ;

        // Shows the place name followed by its address in parentheses, e.g. name "A" and address
        // "B" give "A(B)".
        viewholder.txBussinessQueryCity.setText(trip.getFromAddrName() + "(" + trip.getFromAddress() + ")");
        viewholder.txBussinessQueryCity1.setText(trip.getToAddrName() + "(" + trip.getToAddress() + ")");
        viewholder.txBusinessStartDate.setText(trip.getFromTime());
        viewholder.txBussinessEndTime.setText(trip.getEndTime());
        viewholder.txSignPlaceDistancInfo.setText(trip.getDistance() + "公里");
        viewholder.txTripName.setText(tripNames[position]);

        viewholder.tx_sign_place_time_info.setText(trip.getTravelTime());

        // Both sign markers start hidden on every bind because a recycled row may still show them
        // from another trip; only the branches below turn them back on.
        viewholder.txTripSignFinish.setVisibility(View.GONE);

        viewholder.txTripSign.setVisibility(View.GONE);
        // An isSignUp value of exactly 1 counts as signed and reveals the sign-in block; every
        // other value is handled as unsigned.
        if(trip.getIsSignUp()==1){
            viewholder.layoutBusinessSignInfo.setVisibility(View.VISIBLE);
            viewholder.txSignTimeInfo.setText(trip.getSignUpTime());
            viewholder.txSignPlaceInfo.setText(trip.getSignUpAddress());
            viewholder.txRealPlaceDistancInfo.setText( trip.getRealDistance() + "公里");

            viewholder.txTripSignFinish.setVisibility(View.VISIBLE);
        }else{
            viewholder.layoutBusinessSignInfo.setVisibility(View.GONE);
            // The sign button is offered only when the order status equals 4 and the adapter is
            // the commit type; in every other case it stays hidden.
            if(modal.getStatus() == 4) {

                if(type==BusinessFragement.COMMIT_TYPE ){
                    viewholder.txTripSign.setVisibility(View.VISIBLE);

                    // A new listener is set on each bind, so the captured position always matches
                    // the trip this row currently shows.
                    viewholder.txTripSign.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Any non-zero partner flag stops here with an error dialog, and no
                            // request is sent.
                            if(modal.getIsPartner()!=0){
                                DialogUtils.showErrorMessage(context,"只有订单申请人可以进行签到");
                                return;
                            }

                            // The context is cast to FragmentActivity, so the adapter must be
                            // built with one, and Double.parseDouble throws if a stored coordinate
                            // is null or not numeric.
                            BusinessDetailActivity.commitOperationMsg(Constant.userID, "确定进行签到？", (FragmentActivity) context,
                                    modal.getTripList().get(position).getPK_Guid(),
                                    Double.parseDouble(modal.getTripList().get(position).getFromLatitude()),
                                    Double.parseDouble(modal.getTripList().get(position).getFromLongitude()),
                                    new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onFail(String error, String message, String detail) {
                                    callback.onFail(error, message, detail);
                                    DialogUtils.showErrorMessage(context, detail);
                                }

                                @Override
                                public void onFailVolleyError(String toast) {
                                    callback.onFailVolleyError(toast);
                                    DialogUtils.showErrorMessage(context, toast);
                                }

                                @Override
                                public void onSuccess(String json, int requestType) {
                                    // Shows the confirmation dialog first and only then hands the
                                    // response to the outer callback.
                                    DialogUtils.showErrorMessage(context, "签到成功");
                                    callback.onSuccess(json, requestType);
                                }
                            });
                        }
                    });
                }
            }
        }
        // Detail visibility follows the per-trip flag and is set on both branches, so recycled
        // rows match the current trip.
        if(trip.isShowDetail()) {
            viewholder.layoutBusinessInfo.setVisibility(View.VISIBLE);
        } else {
            viewholder.layoutBusinessInfo.setVisibility(View.GONE);
        }

        LinearLayout layoutBusinessInfo = viewholder.layoutBusinessInfo;
        viewholder.layoutTripName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }



    /**
     * Holds the row's child views, filled once by ButterKnife and stored on the row's tag for
     * reuse.
     */
    static
    class ViewHolder {
        @Bind(R.id.tx_trip_name)
        TextView txTripName;
        @Bind(R.id.tx_trip_sign_finish)
        TextView txTripSignFinish ;
        @Bind(R.id.tx_trip_sign)
        TextView txTripSign ;
        @Bind(R.id.layout_trip_name)
        LinearLayout layoutTripName;
        @Bind(R.id.tx_hotelQueryMDD)
        TextView txHotelQueryMDD;
        @Bind(R.id.tx_bussinessQueryCity)
        TextView txBussinessQueryCity;
        @Bind(R.id.rela_bussinessStartCity)
        RelativeLayout relaBussinessStartCity;
        @Bind(R.id.tx_hotelQueryMDD1)
        TextView txHotelQueryMDD1;
        @Bind(R.id.tx_bussinessQueryCity1)
        TextView txBussinessQueryCity1;
        @Bind(R.id.rela_bussinessEndCity)
        RelativeLayout relaBussinessEndCity;
        @Bind(R.id.tx_business_start_time_icon)
        TextView txBusinessStartTimeIcon;
        @Bind(R.id.tx_business_start_date)
        TextView txBusinessStartDate;
        @Bind(R.id.rela_bussinessInut_item)
        RelativeLayout relaBussinessInutItem;
        @Bind(R.id.tx_end_date)
        TextView txEndDate;
        @Bind(R.id.tx_bussiness_end_time)
        TextView txBussinessEndTime;
        @Bind(R.id.rela_bussinessInut_item_end)
        RelativeLayout relaBussinessInutItemEnd;
        @Bind(R.id.layout_business_info)
        LinearLayout layoutBusinessInfo;
        @Bind(R.id.tx_sign_time)
        TextView txSignTime;
        @Bind(R.id.tx_sign_time_info)
        TextView txSignTimeInfo;
        @Bind(R.id.rela_sign_time)
        RelativeLayout relaSignTime;
        @Bind(R.id.tx_sign_place)
        TextView txSignPlace;
        @Bind(R.id.tx_sign_place_info)
        TextView txSignPlaceInfo;
        @Bind(R.id.rela_sign_place)
        RelativeLayout relaSignPlace;
        @Bind(R.id.tx_sign_place_distance)
        TextView txSignPlaceDistance;
        @Bind(R.id.tx_sign_place_time_info)
        TextView tx_sign_place_time_info;
        @Bind(R.id.tx_sign_place_distanc_info)
        TextView txSignPlaceDistancInfo;
        @Bind(R.id.tx_real_place_distanc_info)
        TextView txRealPlaceDistancInfo;
        @Bind(R.id.rela_sign_place_distance)
        RelativeLayout relaSignPlaceDistance;
        @Bind(R.id.layout_business_sign_info)
        LinearLayout layoutBusinessSignInfo;

        ViewHolder(View view) {
            // Fills the annotated fields from the given row, which must be an inflated
            // item_business_detail layout that contains every bound id.
            ButterKnife.bind(this, view);
        }
    }
}
