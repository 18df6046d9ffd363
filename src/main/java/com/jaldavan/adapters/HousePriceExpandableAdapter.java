/*
 * Backs an expandable list of room types, each with its price options. Groups come from houseTypes
 * in order, and each group's children are the list that priceMap holds under that group's type
 * name. Group and child rows are inflated once and keep view holders in their tags. getGroupView
 * and getChildView record the last group and price they were asked for in currentHouseType and
 * currentPrice.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelPriceTypeBean;
import com.jaldavan.entity.HouseTypeBean;

import java.util.List;
import java.util.Map;

public class HousePriceExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<HouseTypeBean> houseTypes;
    private Map<String, List<HotelPriceTypeBean>> priceMap;

    private HouseTypeBean currentHouseType;
    private HotelPriceTypeBean currentPrice;

    public HousePriceExpandableAdapter(Context context, List<HouseTypeBean> houseTypes, Map<String, List<HotelPriceTypeBean>> priceMap) {
        this.context = context;
        this.priceMap = priceMap;
        this.houseTypes = houseTypes;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Lookup chain: group index to type name to price list to child. A type name with no map
        // entry makes get return null, and the chained call then throws a NullPointerException.
        return this.priceMap.get(this.houseTypes.get(groupPosition).getTypeName()).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so two groups share the same child ids.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        HouseItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house_price, null);
            itemHolder = new HouseItemHolder();
            itemHolder.houseFromText = convertView.findViewById(R.id.tx_houseFrom);
            itemHolder.houseIntroText = convertView.findViewById(R.id.tx_houseIntrodu);
            itemHolder.housePriceText = convertView.findViewById(R.id.tx_housePrice);
            itemHolder.houseYdText = convertView.findViewById(R.id.tx_houseYD);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (HouseItemHolder) convertView.getTag();
        }
        // Holds only the child most recently requested, which follows the order the widget lays
        // out rows, not any user choice.
        currentPrice = priceMap.get(houseTypes.get(groupPosition).getTypeName()).get(childPosition);


        return convertView;
    }

    private class HouseItemHolder {
        TextView houseFromText;
        TextView houseIntroText;
        TextView housePriceText;
        TextView houseYdText;
    }

    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that type's price list; a missing key throws just as in
        // getChild.
        return this.priceMap.get(this.houseTypes.get(groupPosition).getTypeName()).size();
    }

    public Object getGroup(int groupPosition) {
        return this.houseTypes.get(groupPosition);
    }

    public int getGroupCount() {
        return this.houseTypes.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HouseGroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotelhouse_type, null);
            groupHolder = new HouseGroupHolder();
            groupHolder.groupNameText = convertView.findViewById(R.id.tx_houseName);
            groupHolder.groupExtraText1 = convertView.findViewById(R.id.tx_houseName);
            groupHolder.groupExtraText2 = convertView.findViewById(R.id.tx_houseName);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (HouseGroupHolder) convertView.getTag();
        }
        // Like currentPrice, this keeps only the group most recently laid out.
        currentHouseType = houseTypes.get(groupPosition);


        return convertView;
    }

    private class HouseGroupHolder {
        TextView groupNameText;
        TextView groupExtraText1;
        TextView groupExtraText2;
    }

    /**
     * Ids are positions, so they stay meaningful only while houseTypes and the price lists keep
     * their order.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child reports as selectable, so the list dispatches child clicks for all of them.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
