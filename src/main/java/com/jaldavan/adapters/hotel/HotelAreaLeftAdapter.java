/*
 * A ListView adapter that shows the names of HotelSearchItem entries, one row each, styled by the
 * selected row and by each item's isClick() flag. The caller sets selectedPosition and
 * displayMode, and getView reads both each time a row is drawn. In mode 1 the selected row gets a
 * white background and the others gray, with a dot shown on clicked items; any other mode keeps
 * every row white and colors clicked items' text blue and the rest black.
 */
package com.jaldavan.adapters.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.HotelSearchItem;

import java.util.List;

public class HotelAreaLeftAdapter extends BaseAdapter {

    private Context context ;
    private List<HotelSearchItem> items ;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * Only the value 1 takes the background branch in getView; any other value takes the
     * text-color branch.
     */
    private int displayMode;//1, 带背景色的； 2， 纯字体

    public HotelAreaLeftAdapter(Context context , List<HotelSearchItem> items){
        this.context = context ;
        this.items = items ;
        this.displayMode = 1;
    }

    public int getSelectedPosition(){
        return selectedPosition ;
    }

    public void setDisplayMode(int mode){//1, 带背景色的； 2， 纯字体
        this.displayMode = mode;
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
    public View getView(int i, View resultView, ViewGroup viewGroup) {
        // The holder is created once per inflated row and stored as its tag, so a recycled row
        // skips the findViewById lookups.
        AreaViewHolder holder = null ;
        View resView = resultView ;
        if(resultView == null){
            holder = new AreaViewHolder();
            resView = LinearLayout.inflate(context, R.layout.item_hotel_area_left,null);
            holder.nameText = (TextView) resView.findViewById(R.id.tx_hotel_area);
            holder.container = (LinearLayout)resView.findViewById(R.id.ll_hotel_area);
            holder.dotView = (TextView)resView.findViewById(R.id.tv_point);
            resView.setTag(holder);
        }else{
            holder = (AreaViewHolder)resultView.getTag();
        }

        // Each branch sets the background for every row, so a recycled row never keeps the
        // previous row's background.
        if(displayMode == 1) {
            if (selectedPosition == i) {
                holder.container.setBackgroundResource(R.drawable.shape_bg_white);
            } else {
                holder.container.setBackgroundResource(R.drawable.shape_bg_gray);
            }

            if (items.get(i).isClick()) {
                holder.dotView.setVisibility(View.VISIBLE);
            } else {
                holder.dotView.setVisibility(View.INVISIBLE);
            }
        }else{
            //置空所有背景色
            holder.container.setBackgroundResource(R.drawable.shape_bg_white);
            if(items.get(i).isClick()){
                holder.nameText.setTextColor(context.getResources().getColor(R.color.tx_blue));
            }else{
                holder.nameText.setTextColor(context.getResources().getColor(R.color.tx_black));
            }
        }

        holder.nameText.setText(items.get(i).getName());

        return resView;
    }

    /**
     * Only stores the index; nothing here calls notifyDataSetChanged, so rows already drawn keep
     * their old look until they are drawn again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    class AreaViewHolder{
        LinearLayout container ;
        TextView nameText ;
        TextView dotView ;
    }
}
