/*
 * Binds a group header row in the grouped passenger list. It finds the group for the adapter
 * position through the index array, shows that group's text, and sets the top margin to 0 for the
 * first group and 10dp for every later one. bindItems does nothing, so this header only gets
 * content in grouped mode.
 */
package com.jaldavan.passenger.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.util.List;

public class ItemTitleHolder extends BasePassengerHolder {

    public TextView titleText;
    private Context context;

    public ItemTitleHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleText = itemView.findViewById(R.id.tv_passenger_title);
    }

    @Override
    public void bindGroups(SparseArray<ExpandGroupIndexEntity> indexes, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups, int position) {
        int parentIndex = indexes.get(position).getGroupIndex();
        PassengerGroup group =groups.get(parentIndex).getParent();
        // The cast to RecyclerView.LayoutParams works only if titleText is the row's root view.
        // The margin is set on every bind because recycled headers can move between first and
        // later positions.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) titleText.getLayoutParams();
        if (parentIndex == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DisplayUtil.dp2px(context, 10f);
        }
        titleText.setLayoutParams(layoutParams);
        titleText.setText(group.getGroupText());
    }

    @Override
    public void bindItems(List<FlightTransPeopleBean> passengerList, int position) {

    }
}
