/*
 * Lists the flight legs on the refund approval page, one read-only FlightSegmentView per row, plus
 * a link to the refund rules for that leg. It uses the same holder-in-tag recycling as the change
 * page adapter. Before binding, getView marks any leg that has no passengers with a checked flag
 * of -1, and that flag decides whether the segment is drawn as selected.
 */
package com.jaldavan.adapters.flight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.flight.FlightEndorseInfo;
import com.jaldavan.utils.flight.FlightBeanConverter;
import com.jaldavan.utils.flight.FlightCard;
import com.jaldavan.utils.flight.FlightSegmentView;

import java.util.List;

/**
 *   *退票审批页，适配器
 */

public class FlightEndorseApplyAdapter extends BaseAdapter {
    /**
     * Legs are modified in place by getView, so the flag it sets persists in the caller's list.
     */
    private List<FlightEndorseInfo.FlightLeg> legs;
    private Activity activity;
    private String searchKey;

    public FlightEndorseApplyAdapter(Activity activity, List<FlightEndorseInfo.FlightLeg> legs, String searchKey) {
        this.legs = legs;
        this.activity = activity;
        this.searchKey = searchKey;
    }

    @Override
    public int getCount() {
        return legs.size();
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
        EndorseViewHolder viewHolder;
        if (view == null) {
            view = LinearLayout.inflate(activity, R.layout.item_flight_endirse_apply, null);
            viewHolder = new EndorseViewHolder();
            viewHolder.goTripInfoView = view.findViewById(R.id.view_go_trip_info);
            viewHolder.changeExitLayout = (LinearLayout) view.findViewById(R.id.layout_show_change_exit);
            viewHolder.hintText = (TextView) view.findViewById(R.id.tv_refund_or_change_hint);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EndorseViewHolder) view.getTag();
        }

        // A leg with a null or empty passenger list gets -1 on every bind. A leg that has
        // passengers keeps whatever flag it already had.
        if (legs.get(position).getPassenger() == null || legs.get(position).getPassenger().size() == 0) {
            legs.get(position).setIsChecked(-1);
        }

        viewHolder.hintText.setText("退票说明");
        viewHolder.changeExitLayout.setOnClickListener(new View.OnClickListener() {// 退改签规则
            @Override
            public void onClick(View view) {
                // This passes the leg itself with mode 1, where the change page passes the old leg
                // with mode 2.
                FlightCard.openRefundBillByLeg(activity, legs.get(position),
                        searchKey, 1);
            }
        });
        //绑定飞行信息
        FlightSegmentView goSegmentView = new FlightSegmentView(activity, viewHolder.goTripInfoView,
                FlightBeanConverter.paramFromEndorseLeg(legs.get(position)), null,
                position);

        // Any flag other than -1 counts as selected. Example: a leg with no passengers gets -1
        // above and is bound unselected, while a leg whose flag is 0 is bound selected.
        boolean isSelected = !(legs.get(position).getIsChecked() == -1);
        goSegmentView.clickMode = 1;
        goSegmentView.setEnabled(false);
        goSegmentView.bind(0, FlightSegmentView.NO_INDEX,
                isSelected, legs.size());
        return view;
    }

    class EndorseViewHolder {
        View goTripInfoView;
        LinearLayout changeExitLayout;
        TextView hintText;
    }
}
