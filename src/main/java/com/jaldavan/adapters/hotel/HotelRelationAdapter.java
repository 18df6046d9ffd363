/*
 * A ListView adapter for a single-choice list of HotelRelativeInfo entries, each row showing the
 * entry's name and a checkbox. The row whose code equals selectedCode is drawn checked with blue
 * text, and every other row unchecked with black text. Row views are bound through ButterKnife in
 * ViewHolder, and the holder is kept as the row's tag for reuse.
 */
package com.jaldavan.adapters.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelRelativeInfo;

import java.util.List;

public class HotelRelationAdapter extends BaseAdapter{

    private List<HotelRelativeInfo> items ;
    private Context context ;
    /**
     * An int field, so it is 0 until setSelectedCode runs, which marks any entry with code 0 as
     * selected.
     */
    private int selectedCode ;

    public HotelRelationAdapter(Context context, List<HotelRelativeInfo> items){
        this.context = context ;
        this.items = items ;
    }

    /**
     * Only stores the code; the rows reflect it the next time getView draws them.
     */
    public void setSelectedCode(int code){
        this.selectedCode = code ;
    }

    public int getSelectedCode(){
        return this.selectedCode ;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null ;
        View resultView = view ;
        // Inflates and binds a new row only when no recycled view is given; otherwise it reuses
        // the holder kept in the tag.
        if(view == null){
            resultView = LinearLayout.inflate(context, R.layout.item_select_source,null);
            holder = new ViewHolder(resultView);
            resultView.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        holder.txDetail.setText(items.get(i).getName());
        // Both branches set the text color and the checkbox, so a recycled row never keeps the
        // previous row's selection state.
        if(items.get(i).getCode() == selectedCode){
            holder.txDetail.setTextColor(context.getResources().getColor(R.color.tx_blue));
            holder.checkboxSelectDetail.setChecked(true);
        }else{
            holder.txDetail.setTextColor(context.getResources().getColor(R.color.tx_black));
            holder.checkboxSelectDetail.setChecked(false);
        }

        return resultView;
    }

    static class ViewHolder{
        @Bind(R.id.tx_detail)
        TextView txDetail ;
        @Bind(R.id.checkbox_select_detail)
        CheckBox checkboxSelectDetail;
        ViewHolder(View view){
            // Fills txDetail and checkboxSelectDetail from the row through the generated binder.
            ButterKnife.bind(this,view);
        }
    }

    public List<HotelRelativeInfo> getItems() {
        return items;
    }

    /**
     * Swaps the list reference without notifying, so getCount and the rows change only once the
     * list is redrawn.
     */
    public void setItems(List<HotelRelativeInfo> items) {
        this.items = items;
    }
}
