/*
 * Shows passengers as named check boxes and keeps the checked rows in the shared
 * SysApplication.check_box_state map, keyed by row position and holding only checked rows. Each
 * bind first attaches a listener for the current position and then restores the box from the map.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.Passager;

import java.util.List;

/**乘客选择乘客信息适配器
 */
public class SelectPassagerAdapter extends BaseAdapter {
    //一个passager的集合
    private List<Passager> passagers;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;
    public SelectPassagerAdapter(Context context,List<Passager> passagers){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.passagers = passagers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return passagers.size();
    }

    @Override
    public Object getItem(int position) {
        return passagers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView== null){
            convertView = inflater.inflate(R.layout.select_passager_item,null);
            holder = new ViewHolder();
            holder.passager_select_item_checkbox = (CheckBox) convertView.findViewById(R.id.select_passager_item_checkbox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
       holder.passager_select_item_checkbox.setText(passagers.get(position).getName());
        // The listener must be replaced before setChecked below: setChecked fires the listener
        // when the state changes, and a recycled box would otherwise still carry the previous
        // row's listener and write that row's position.
        holder.passager_select_item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){ //如果是选中
                    SysApplication.check_box_state.put(position,isChecked);   //把当前点的位置和当前选中状态放入map中
                }else { //没有选中就不要在哈希表了
                    SysApplication.check_box_state.remove(position);
                }
            }
        });
        //根据保存的状态恢复选中，避免convertView重用造成错乱
        boolean is_select = false;
        // A missing key means unchecked; unchecked rows are removed rather than stored as false,
        // so any non-null value means checked.
        if (SysApplication.check_box_state.get(position)!=null) {
            is_select = true;
        }
        holder.passager_select_item_checkbox.setChecked(is_select);
        return convertView;
    }

    static class ViewHolder{
        LinearLayout passager_select_item_edit;
        CheckBox passager_select_item_checkbox;
    }

    public List<Passager> getPassagers() {
        return passagers;
    }

    /**
     * check_box_state is not touched here, so stored checks stay attached to positions, not to
     * passengers.
     */
    public void setPassagers(List<Passager> passagers) {
        this.passagers = passagers;
        notifyDataSetChanged();
    }
}
