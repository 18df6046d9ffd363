package com.jaldavan.hotel.adapter;

import android.widget.EditText;

import com.jaldavan.entity.TripAddInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.api.TripSubmitter;
import com.jaldavan.widget.HintDialog;

/**
 * Listener for the reminder dialog shown before ordering a room.
 *
 * <ul>
 *   <li><b>Cancel:</b> only adds the hotel stay as a trip</li>
 *   <li><b>OK:</b> continues the order flow if the hotel service is enabled</li>
 * </ul>
 *
 * @see HotelMRoomAdapter.RoomPriceHolder
 * @see FlightOrderClickListener
 */
class ViolationDialogListener implements HintDialog.InClickListener {

    /** The order button listener that opened the dialog */
    final FlightOrderClickListener listener;

    ViolationDialogListener(FlightOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the selected hotel and rate plan as a trip without ordering.
     */
    @Override
    public void cancelOnClickListener() {
        // Maps hotel data onto trip fields: hotel name into fromAirport, plan name into flightNo,
        // check-in and check-out into the times. hotelDetail must be set through setHotelDetail
        // before this runs.
        TripAddInfo hotelTripInfo = new TripAddInfo();
        hotelTripInfo.setBusinessType(4);
        hotelTripInfo.setFromAirport(listener.holder.adapter.hotelDetail.getHotelName());
        hotelTripInfo.setFlightNo(listener.plan.getPriceName());
        hotelTripInfo.setFromTime(listener.holder.adapter.hotelDetail.getCheckInTime());
        hotelTripInfo.setToTime(listener.holder.adapter.hotelDetail.getCheckOutTime());
        hotelTripInfo.setFromCity(listener.holder.adapter.hotelDetail.getCity() == null ? "" : listener.holder.adapter.hotelDetail.getCity());
        TripSubmitter.submitTrip(listener.holder.activity, hotelTripInfo);
    }

    /**
     * Continues the order flow when the hotel service is enabled for the user and the company.
     *
     * @param editTextContent the EditText in dialog (not used)
     */
    @Override
    public void okOnClickListener(EditText editTextContent) {
        // Check if hotel booking services are enabled
        if (Constant.hotelService == 0 || Constant.companyHotelService == 0) {
            DialogUtils.showErrorMessage(listener.holder.activity, "贵公司未给您开通该权限，您暂时无法使用该功能！");
        } else {
            listener.holder.showTaxPolicy(listener.checkPolicy, listener.plan);
        }
    }
}
