/*
 * Lists insurance products with a check mark per row and tracks the chosen ones by position in the
 * public selectedPositions list. The constructor preselects each item whose isNecessaryBuy is 1.
 * Tapping a row toggles other items, while a mandatory item shows an error dialog and stays
 * selected. After every tap the listener is notified and the list is redrawn. Tapping an item's
 * name opens a detail screen with the whole list and the tapped position.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.InsuranceDetailActivity;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<InsureBean> insures;

    /**
     * Stores positions rather than beans, so entries stay correct only while the insures list
     * keeps its order and size.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    private InsureItemListener listener;

    public InsuranceAdapter(Context context, List<InsureBean> insures, InsureItemListener listener) {
        this.context = context;
        this.insures = insures;
        this.listener = listener;
        selectedPositions = new ArrayList<Integer>();
        // Example: if items 0 and 2 have isNecessaryBuy 1, selection starts as [0, 2].
        for (int i = 0; i < insures.size(); i++) {
            if (insures.get(i).getIsNecessaryBuy() == 1) {
                selectedPositions.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return insures.size();
    }

    @Override
    public Object getItem(int position) {
        return insures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InsureHolder holder = null;
        if (convertView == null) {

            holder = new InsureHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_insure, null);
            holder.insureNameText = convertView.findViewById(R.id.tx_flight_insureName);
            holder.insureNumText = convertView.findViewById(R.id.tx_flight_insureNum);
            holder.insureHintText = convertView.findViewById(R.id.tx_flight_insureHint);
            holder.insureImage = convertView.findViewById(R.id.img_insure);
            holder.insureLayout = convertView.findViewById(R.id.rela_flight_insure1);

            convertView.setTag(holder);
        } else {
            holder = (InsureHolder) convertView.getTag();
        }
        try {
            InsureBean insure = insures.get(position);
            holder.insureNameText.setText(insure.getInsuranceName());
            holder.insureNumText.setText("¥ " + insure.getInsurancePrice() + "/人");
            if (insure.getInsuranceRule() == null || insure.getInsuranceRule().isEmpty()) {
                holder.insureHintText.setVisibility(View.GONE);
            } else {
                holder.insureHintText.setVisibility(View.VISIBLE);
            }
            holder.insureHintText.setText(insure.getInsuranceRule());
            // The position goes on the inner layout so onClick, which receives the whole row, can
            // read it back.
            holder.insureLayout.setTag(position);
            // A mandatory item (isNecessaryBuy == 1) is already selected by the constructor and
            // stays selected here. The contains check keeps rebinding from adding duplicates.
            if (insure.getIsNecessaryBuy() == 1 && !selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }

            if(selectedPositions.contains(position)){
                holder.insureImage.setImageResource(R.drawable.flight_insure_yes);
            }else{
                holder.insureImage.setImageResource(R.drawable.flight_insure_no);
            }

            // The adapter itself handles row taps; see onClick.
            convertView.setOnClickListener(this);

            holder.insureNameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InsuranceDetailActivity.class);
                    // The whole list is cast to Serializable, which succeeds only when the List
                    // implementation is serializable, such as ArrayList.
                    intent.putExtra("insurance", (Serializable)insures);
                    intent.putExtra("position", position);
                    intent.putExtra("haveReturn", false);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // A failure while binding is only printed, and the row is returned with whatever was
            // set before it.
            e.printStackTrace();
        }
        return convertView;
    }

    private class InsureHolder {
        TextView insureNameText;
        TextView insureNumText;
        TextView insureHintText;
        ImageView insureImage;
        RelativeLayout insureLayout;
    }

    @Override
    public void onClick(View v) {
        try {
            // Finds the inner layout of the tapped row to read the position that getView stored in
            // its tag.
            RelativeLayout insureLayout = v.findViewById(R.id.rela_flight_insure1);
            int position = (Integer) insureLayout.getTag();

            if(insures.get(position).getIsNecessaryBuy()!=1){
                if(selectedPositions.contains(position)){
                    // The index comes from indexOf because remove with an int argument removes by
                    // index; passing the position itself would drop the wrong entry.
                    int index = selectedPositions.indexOf(position);
                    if(index>-1){
                        selectedPositions.remove(index);
                    }
                }else{
                    selectedPositions.add(position);
                }
            }else{
                // The message tells the user this insurance is required and cannot be cancelled.
                DialogUtils.showErrorMessage(context, "贵司规定需购买此保险，无法取消");
            }
            // The listener is called even when a mandatory item refused the change; the redraw
            // then updates every check mark.
            listener.onInsureItemClick();
            InsuranceAdapter.this.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface InsureItemListener {
        void onInsureItemClick();
    }
}
