/*
 * Shows a selectable list of FlightTransBean items, each row with a choose icon and an edit icon.
 * getView binds the choose icon's image to the bean's check flag and tags both icons with the row
 * position. The adapter is itself the click listener for both icons: onClick reads the position
 * back from the tag, flips that bean's flag and image, or opens FlightOrderActivity for the edit
 * icon.
 */
package com.jaldavan.adapters.flight;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.entity.FlightTransBean;

import java.util.List;

public class FlightTransAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Reassigned on every getView call, so it holds the holder of the last row bound. onClick does
     * not read it.
     */
    private TransHolder holder = null;
    private List<FlightTransBean> transList;
    private Context context;
    private Intent intent;
    /**
     * Scratch reference that getView and onClick reuse for the bean they are handling. It is not
     * meaningful between calls.
     */
    private FlightTransBean flightTransBean;

    public FlightTransAdapter(Context context, List<FlightTransBean> transList) {
        this.context = context;
        this.transList = transList;
    }

    @Override
    public int getCount() {
        return transList.size();
    }

    @Override
    public Object getItem(int i) {
        return transList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new TransHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_flight_trans, null);
            holder.nameText = view.findViewById(R.id.tx_flight_transName);
            holder.numberText = view.findViewById(R.id.tx_flight_transNum);
            holder.chooseIcon = view.findViewById(R.id.img_flight_transChoose);
            holder.editIcon = view.findViewById(R.id.img_flight_transEdit);
            view.setTag(holder);
        } else {
            holder = (TransHolder) view.getTag();
        }

        flightTransBean = transList.get(i);
        // The image is set on every bind because recycled rows may carry the icon of another
        // position.
        holder.chooseIcon.setImageResource(flightTransBean.isCkeck() ? R.drawable.checked_icon : R.drawable.pitchup_icon);
        // The click handler finds its row only through these position tags, so they must be
        // refreshed each time a recycled view is rebound.
        holder.chooseIcon.setTag(i);
        holder.editIcon.setTag(i);

        // One listener serves both icons, and onClick tells them apart by view id.
        holder.chooseIcon.setOnClickListener(this);
        holder.editIcon.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_flight_transChoose:
                int position = (Integer) v.getTag();
                // The image is swapped on the clicked view before the flag is flipped. Icon and
                // flag stay in step without rebinding the list.
                flightTransBean = transList.get(position);
                if (flightTransBean.isCkeck()) {
                    ((ImageView) v).setImageResource(R.drawable.pitchup_icon);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.checked_icon);
                }
                flightTransBean.setIsCkeck(!flightTransBean.isCkeck());
                onSelectionChanged();
                break;
            case R.id.img_flight_transEdit:
                // The intent carries no extras, so the opened screen is not told which row was
                // tapped.
                intent = new Intent(context, FlightOrderActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    private class TransHolder {
        // 名称
        TextView nameText;
        // 编号
        TextView numberText;
        // 选择按钮
        ImageView chooseIcon;
        // 编辑按钮
        ImageView editIcon;
    }

    private void onSelectionChanged(){
    }

}
