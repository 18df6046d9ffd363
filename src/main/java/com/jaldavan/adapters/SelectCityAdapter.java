/*
 * Renders a city picker list whose entries carry a one-character prefix. Entries longer than one
 * character are city rows shown without the prefix, and single characters are index headers. The
 * first row, or the "0热门城市" entry, is restyled as a header with its prefix removed. A city row
 * shows the check mark only when its full prefixed entry appears in the comma-separated saved
 * history and its displayed name equals city_name_select.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.global.Constant;

import java.util.List;

/**
 * 选择城市界面，显示城市名称的适配器
 */
public class SelectCityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] cities;
    private ViewHolder holder;
    private String saved = ""; //保存的历史选择城市
    private List<String> cities_result; //搜索之后的结果
    private String city_name_select; //保存的正在选择的城市
    public SelectCityAdapter(Context context,List<String> cities_result,String saved,String city_name_select){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cities = Constant.cities;
        this.saved = saved;
        this.cities_result = cities_result;
        this.city_name_select = city_name_select;
    }

    @Override
    public int getCount() {
        return cities_result.size();
    }

    @Override
    public Object getItem(int position) {
        return cities_result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.select_city_item,null);
            holder = new ViewHolder();
            holder.city_name = (TextView) convertView.findViewById(R.id.select_city_item_name);
            holder.select_city_flag = (TextView) convertView.findViewById(R.id.select_city_flag);
            holder.view = (LinearLayout) convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.city_name.setText(cities_result.get(position));
        //城市名不是单独的首字母（长度大于1）时，去掉首字母显示；在历史选择中且为当前选择的城市时显示对勾
        if (cities_result.get(position).length()>1){
            // Example: "B北京" shows as "北京"; the history check uses the full entry, but the
            // comparison with city_name_select uses the stripped text.
            holder.city_name.setText(cities_result.get(position).substring(1,cities_result.get(position).length()));
            if (is_have(saved,cities_result.get(position))&&city_name_select.equals(holder.city_name.getText().toString())){ //已经被选择
                holder.select_city_flag.setVisibility(View.VISIBLE);
            }else {
                holder.select_city_flag.setVisibility(View.INVISIBLE);
            }
            holder.city_name.setHeight(50);
            holder.view.setBackgroundColor(Color.WHITE);
            holder.city_name.setPadding(25,0,0,0);
        }
        //否则。城市名称如果在首字母以后（长度等于1），就显示它
        else if (cities_result.get(position).length()==1){
            // A single-character entry such as "B" is an index header: never checked, short,
            // black, on the hot_city_bar background.
            holder.city_name.setText(cities_result.get(position));
            holder.select_city_flag.setVisibility(View.INVISIBLE);
            holder.city_name.setHeight(15);
            holder.city_name.setTextColor(Color.BLACK);
            holder.city_name.setPadding(15,0,0,0);
            holder.view.setBackgroundResource(R.drawable.hot_city_bar);
        }
        //如果它是第一个城市。或者是当前城市是“热门城市”（前面有一个0）的时候也一定要显示
        if (position==0|"0热门城市".equals(cities_result.get(position))&&!"".equals(cities_result.get(position))){
            // The condition groups as (position==0 | entry equals "0热门城市") && entry not empty,
            // because | binds tighter than &&; the matching row loses its first character and
            // takes the header style, so "0热门城市" shows as "热门城市".
            holder.city_name.setText(cities_result.get(position).substring(1,cities_result.get(position).length()));
            holder.city_name.setHeight(15);
            holder.city_name.setTextColor(Color.BLACK);
            holder.city_name.setPadding(15,0,0,0);
            holder.view.setBackgroundResource(R.drawable.hot_city_bar);
        }
        return convertView;
    }
    static class ViewHolder{
        LinearLayout view;
        TextView city_name;
        TextView select_city_flag;
    }
    //判断当前城市是否已经被选中
    private boolean is_have(String saved, String string) {
        // Exact match against each comma-separated item of saved; an empty saved string returns
        // false without splitting. For example, saved "B北京,S上海" matches "S上海" but not "上海".
        boolean is_have = false;
        if (!"".equals(saved)){
            String[] city = saved.split(",");
            for (int i=0;i<city.length;i++){
                if (string.equals(city[i])){
                    is_have=true;
                }
            }
            return is_have;
        }
        return is_have;
    }
}
