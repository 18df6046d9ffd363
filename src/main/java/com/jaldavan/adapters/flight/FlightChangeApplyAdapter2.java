/*
 * Shows each leg pair of a flight change as two read-only flight segments (the original leg and
 * the new leg) plus a link that opens the refund and change rules for the original leg. getView
 * inflates the row layout only when no recycled view is passed in, and keeps its three child views
 * in a ChangeViewHolder stored as the view's tag. Every call then rebinds both segments and the
 * click listener for the current position. getItem and getItemId return fixed values, so callers
 * have to read row data from the list itself.
 */
package com.jaldavan.adapters.flight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jaldavan.activities.R;
import com.jaldavan.entity.flight.FlightChangeInfo;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightSegmentView;

import java.util.List;

/**
 * 改签审批页，适配器
 */

public class FlightChangeApplyAdapter2 extends BaseAdapter {
    /**
     * Kept by reference: getCount and every binding read it by position, so a change in its size
     * must be followed by notifyDataSetChanged.
     */
    private List<FlightChangeInfo.LegPairs> legPairs;
    private Activity activity;
    private String searchKey;

    public FlightChangeApplyAdapter2(Activity activity, List<FlightChangeInfo.LegPairs> legPairs, String searchKey) {
        this.legPairs = legPairs;
        this.activity = activity;
        this.searchKey = searchKey;
    }

    @Override
    public int getCount() {
        return legPairs.size();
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
        ChangeViewHolder viewHolder;
        if (view == null) {
            view = LinearLayout.inflate(activity, R.layout.item_flight_change_apply_info, null);
            viewHolder = new ChangeViewHolder();
            viewHolder.goTripInfoView = view.findViewById(R.id.view_go_trip_info);
            viewHolder.oldTripInfoView = view.findViewById(R.id.view_old_trip_info);
            viewHolder.exitLayout = (LinearLayout) view.findViewById(R.id.layout_show_change_exit);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChangeViewHolder) view.getTag();
        }

        // The listener is replaced on every bind because a recycled row still holds the previous
        // row's listener; it captures the final position and passes the old leg with mode 2.
        viewHolder.exitLayout.setOnClickListener(new View.OnClickListener() {// 退改签规则
            @Override
            public void onClick(View view) {
                FlightCard.openRefundBillByLeg(activity, legPairs.get(position).getOldLeg(), searchKey, 2);
            }
        });

        //绑定飞行信息
        FlightSegmentView oldSegmentView = new FlightSegmentView(activity, viewHolder.oldTripInfoView,
                FlightBeanConverter.paramFromEndorseLeg(legPairs.get(position).getOldLeg()), null,
                position);

        // Both segments are built from the same converter call, one fed the old leg and one the
        // new leg, and both get the row position.
        FlightSegmentView goSegmentView = new FlightSegmentView(activity, viewHolder.goTripInfoView,
                FlightBeanConverter.paramFromEndorseLeg(legPairs.get(position).getNewLeg()), null,
                position);

        //绑定原航程信息
        oldSegmentView.setEnabled(false);
        // The original leg is bound with MODE_THREE and the new leg with MODE_TWO; apart from the
        // leg, all other bind arguments are the same, including the total pair count.
        oldSegmentView.bind(0, FlightSegmentView.MODE_THREE,
                false, legPairs.size());
        oldSegmentView.priceId = searchKey;
        oldSegmentView.endorseLeg = legPairs.get(position).getOldLeg();
        oldSegmentView.clickMode = 1;

        //绑定去程信息
        goSegmentView.setEnabled(false);
        goSegmentView.bind(0, FlightSegmentView.MODE_TWO,
                false, legPairs.size());
        goSegmentView.priceId = searchKey;
        goSegmentView.endorseLeg = legPairs.get(position).getOldLeg();
        goSegmentView.clickMode = 1;

        return view;
    }

    /**
     * Caches the lookups so findViewById runs only when a row is first inflated.
     */
    class ChangeViewHolder {
        View goTripInfoView;
        View oldTripInfoView;
        LinearLayout exitLayout;
    }
}
