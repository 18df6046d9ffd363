/*
 * Shows an editable list of trip legs, one row per TripModal, with start and end places, leave and
 * return date and time, and the time between them. The adapter holds the trip list and renders
 * each row from it in getView. Place taps are passed to the host through OnAddressSelectListener
 * along with the row index. Date taps open a calendar screen for a result, tagged with the row
 * index and one of two request codes. The host writes the chosen values back into the list from
 * getTrips and refreshes the adapter. addTrip and the per-row delete button grow and shrink the
 * list, and the delete button is hidden while only one trip remains.
 */
package com.jaldavan.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.other.CalendarSelectActivity;
import com.jaldavan.entity.business.TripModal;
import com.jaldavan.utils.DateUtils;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessInputTripAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Package-private and replaceable through setTrips, so the list the rows show is whatever
     * reference was last assigned here.
     */
    List<TripModal> trips = new ArrayList<>();

    private OnAddressSelectListener listener;

    /**
     * Starts with one empty trip, so a new adapter shows a single blank row.
     */
    public BusinessInputTripAdapter(Activity activity, OnAddressSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.trips.add(new TripModal());
    }

    @Override
    public int getCount() {
        return trips.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_business_input_trip, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row label is a fixed prefix followed by the 1-based index, so position 0 shows as 1.
        holder.txBusinessTripName.setText("行程" + (position + 1));

        // Each empty field is cleared explicitly because a recycled row would otherwise keep text
        // from the trip it showed before.
        if (StringUtils.isNotEmpty(trips.get(position).getFromAddrName())) {
            holder.txBussinessQueryCity.setText(trips.get(position).getFromAddrName());
        } else {
            holder.txBussinessQueryCity.setText("");
        }
        if (StringUtils.isNotEmpty(trips.get(position).getToAddrName())) {
            holder.txBussinessQueryCity1.setText(trips.get(position).getToAddrName());
        } else {
            holder.txBussinessQueryCity1.setText("");
        }
        if (StringUtils.isNotEmpty(trips.get(position).getFromDate())) {
            holder.txBussinessQueryDay.setText(trips.get(position).getFromDate());
        } else {
            holder.txBussinessQueryDay.setText("");
        }
        if (StringUtils.isNotEmpty(trips.get(position).getFromTime())) {
            holder.txBussinessQueryInTime.setText(trips.get(position).getFromTime());
        } else {
            holder.txBussinessQueryInTime.setText("");
        }
        if (StringUtils.isNotEmpty(trips.get(position).getToDate())) {
            holder.txBussinessQueryOutDay.setText(trips.get(position).getToDate());
        } else {
            holder.txBussinessQueryOutDay.setText("");
        }
        if (StringUtils.isNotEmpty(trips.get(position).getToTime())) {
            holder.txBussinessQueryOutTime.setText(trips.get(position).getToTime());
        } else {
            holder.txBussinessQueryOutTime.setText("");
        }

        // Type 1 marks the start place and type 0, below, marks the end place. The host tells the
        // two apart by this number.
        holder.relaBussinessStartCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectAddressListener(position, 1);

            }
        });
        holder.relaBussinessEndCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectAddressListener(position, 0);
            }
        });
        // Hiding the delete button on the last remaining row keeps at least one trip in the list
        // through the UI.
        if (getTrips().size() > 1) {
            holder.rela_delete_trip.setVisibility(View.VISIBLE);
        } else {
            holder.rela_delete_trip.setVisibility(View.GONE);
        }

        // The click removes by the position captured when this row was bound. notifyDataSetChanged
        // then redraws every row, so the remaining labels and captured positions are renumbered.
        holder.rela_delete_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTrips().remove(position);
                notifyDataSetChanged();
            }
        });

        // Both date rows send the same extras. Only the request code, LEAVE_TIME here and
        // RETURN_TIME below, tells the result handler which end of the trip to fill in.
        holder.relaBussinessInutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CalendarSelectActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, BusinessInputActivity.LEAVE_TIME);

            }
        });

        holder.relaBussinessInutItemEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CalendarSelectActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, BusinessInputActivity.RETURN_TIME);

            }
        });

        // A value of -1 means not computed. It only changes when all four date and time fields are
        // non-empty. Each time gets ":00" appended, so a time of 09:30 is passed as 09:30:00 after
        // its date and a space. The return date and time go first and the leave date and time
        // second.
        long min = -1;
        if(StringUtils.isNotEmpty(trips.get(position).getToDate())&&StringUtils.isNotEmpty(trips.get(position).getToTime())
                &&StringUtils.isNotEmpty(trips.get(position).getFromDate())&&StringUtils.isNotEmpty(trips.get(position).getFromTime())){
            min = DateUtils.diffSecondsFull(trips.get(position).getToDate()+" "+trips.get(position).getToTime()+":00",
                    trips.get(position).getFromDate()+" "+trips.get(position).getFromTime()+":00");
        }

        // A positive difference is formatted as a duration and exactly zero shows a fixed
        // zero-minutes label. A negative value, including the -1 kept for incomplete rows, leaves
        // the text blank.
        if(min>0){
            holder.tx_all_time.setText(DateUtils.formatDuration(min));
        }else if(min==0){
            holder.tx_all_time.setText("0分钟");
        }else{
            holder.tx_all_time.setText("");
        }

        return view;
    }

    /**
     * The type argument is 1 for the start place and 0 for the end place, as sent by the two place
     * rows in getView.
     */
    public interface OnAddressSelectListener {
        void onSelectAddressListener(int position, int type);
    }


    /**
     * Only swaps the reference and does not refresh the list, so callers need to call
     * notifyDataSetChanged afterwards.
     */
    public void setTrips(List<TripModal> trips) {
        this.trips = trips;
    }

    public List<TripModal> getTrips() {
        return trips;
    }

    /**
     * Appends a blank trip and refreshes the list, so a new empty row appears at the end.
     */
    public void addTrip() {
        this.trips.add(new TripModal());
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binder, using
     * the ids in the Bind annotations.
     */
    static class ViewHolder {
        @Bind(R.id.tx_business_trip_name)
        TextView txBusinessTripName;
        @Bind(R.id.tx_hotelQueryMDD1)
        TextView txHotelQueryMDD1;
        @Bind(R.id.tx_bussinessQueryCity1)
        TextView txBussinessQueryCity1;
        @Bind(R.id.rela_bussinessEndCity)
        RelativeLayout relaBussinessEndCity;
        @Bind(R.id.tx_hotelQueryMDD)
        TextView txHotelQueryMDD;
        @Bind(R.id.tx_bussinessQueryCity)
        TextView txBussinessQueryCity;
        @Bind(R.id.rela_bussinessStartCity)
        RelativeLayout relaBussinessStartCity;
        @Bind(R.id.tx_hotelQueryDayHint)
        TextView txHotelQueryDayHint;
        @Bind(R.id.tx_bussinessQueryDay)
        TextView txBussinessQueryDay;
        @Bind(R.id.tx_bussinessQueryInTime)
        TextView txBussinessQueryInTime;
        @Bind(R.id.rela_bussinessInut_item)
        RelativeLayout relaBussinessInutItem;
        @Bind(R.id.tx_hotelQueryDayOutHint)
        TextView txHotelQueryDayOutHint;
        @Bind(R.id.tx_bussinessQueryOutDay)
        TextView txBussinessQueryOutDay;
        @Bind(R.id.tx_bussinessQueryOutTime)
        TextView txBussinessQueryOutTime;
        @Bind(R.id.rela_bussinessInut_item_end)
        RelativeLayout relaBussinessInutItemEnd;
        @Bind(R.id.rela_delete_trip)
        ImageView rela_delete_trip;
        @Bind(R.id.tx_all_time)
        TextView tx_all_time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
