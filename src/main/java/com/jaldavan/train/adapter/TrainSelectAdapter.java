/*
 * Lists selectable options in an AdapterView, one row per TrainSelectBean, with a title and an
 * icon. getView reuses a recycled row when one is passed in and reads its ViewHolder back from the
 * row's tag. Otherwise it inflates a row and stores a new holder in the tag. Either way it then
 * sets the title, and sets the icon and text colour from the bean's status.
 */
package com.jaldavan.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.train.bean.TrainSelectBean;

import java.util.List;

public class TrainSelectAdapter extends BaseAdapter{

    private Context context;
    private List<TrainSelectBean> selectList;

    public TrainSelectAdapter(Context context,List<TrainSelectBean> selectList){

        this.context = context;
        this.selectList = selectList;
    }

    @Override
    public int getCount(){
        return selectList != null ? selectList.size() : 0;
    }

    @Override
    public Object getItem(int position){
        return selectList.get(position);
    }

    @Override
    public long getItemId(int position){
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position,View convertView,ViewGroup parent){

        ViewHolder holder;

        if(convertView == null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_select,null);

            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img);

            // Keeping the holder in the tag lets later calls for a reused row skip findViewById.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleView.setText(selectList.get(position).getTitle());

        // Status 0 hides the icon and uses black text; any other value, such as 1, shows the icon
        // and colours the title blue.
        if(selectList.get(position).getStatus() == 0){
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tx_black));
        }else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.tx_blue));
        }

        return convertView;
    }


    class ViewHolder{
        TextView titleView;
        ImageView iconView;
    }
}
