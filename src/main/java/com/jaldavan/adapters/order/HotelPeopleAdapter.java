/*
 * Lists hotel rooms, each with its own nested list of guests. Room rows come from a map of room
 * key to guests, with the keys sorted once in the constructor. Position n shows the guests under
 * the n-th sorted key. Each room row gets a fresh PeopleAdapter, which renders every guest as one
 * styled line of name, department, and phone.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.contract.certificate.DepartmentFormatter;
import com.jaldavan.entity.hotel.HotelPeople;
import com.jaldavan.widget.NoScrollListView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HotelPeopleAdapter extends BaseAdapter {

    Map<String, List<HotelPeople>> roomPeople;
    Context context;
    List<String> roomKeys;

    public HotelPeopleAdapter(Map<String, List<HotelPeople>> roomPeople, Context context, List<String> roomKeys) {
        this.roomPeople = roomPeople;
        this.context = context;
        this.roomKeys = roomKeys;
        // The caller's key list is sorted in place, so the caller sees the new order too. String
        // order puts "10" before "2".
        Collections.sort(this.roomKeys);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // The row count comes from the map while rows are looked up through roomKeys. The key list
        // must therefore hold at least as many entries as the map, and each key must be present in
        // it.
        return roomPeople.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_detail_people, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The room label is numbered by position, starting at 1, not taken from the key. The first
        // sorted key shows as "房间1".
        viewHolder.txFlightOrderTelIcon.setText("房间" + (position + 1));
        List<HotelPeople> people = roomPeople.get(roomKeys.get(position));
        // A new nested adapter is set on every bind, including bind of a recycled row, so the
        // guest list always matches the current position.
        viewHolder.listHotelInPerson.setAdapter(new PeopleAdapter(context, people));
        return convertView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    static class ViewHolder {

        @Bind(R.id.tx_flight_orderTelIcon)
        TextView txFlightOrderTelIcon;
        @Bind(R.id.list_hotel_in_person)
        NoScrollListView listHotelInPerson;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders one line per guest for a single room. The list must be non-null, because getCount
     * reads its size.
     */
    static class PeopleAdapter extends BaseAdapter {
        private Context context;
        private List<HotelPeople> people;

        PeopleAdapter(Context context, List<HotelPeople> people) {
            this.context = context;
            this.people = people;
        }

        @Override
        public int getCount() {
            return people.size();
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
            InfoViewHolder infoViewHolder;
            if (view == null) {
                // View.inflate with a null root is used here, and the holder is again kept in the
                // row's tag for reuse.
                view = View.inflate(context, R.layout.item_hotel_order, null);
                infoViewHolder = new InfoViewHolder(view);
                view.setTag(infoViewHolder);
            } else {
                infoViewHolder = (InfoViewHolder) view.getTag();
            }

            HotelPeople person = people.get(i);

            // Each part is appended only when non-empty: the name in dark gray, the department in
            // light gray after one space, and the phone in dark gray after four spaces. For
            // example, a name and a phone with no department give "name    phone".
            SpanUtils spanUtils = new SpanUtils();
            String name = person.getName();
            if (!TextUtils.isEmpty(name)) {
                spanUtils.append((CharSequence) name).setForegroundColor(Color.parseColor("#333333"));//名字
            }
            // The department text is whatever DepartmentFormatter builds from the department name
            // and employee number. An empty result leaves it out.
            String department = DepartmentFormatter.formatDepartment(person.getDepName(), person.getEmployeeNumber());
            if (!TextUtils.isEmpty(department)) {
                spanUtils.append((CharSequence) (" " + department)).setForegroundColor(Color.parseColor("#999999"));//部门
            }
            String tel = person.getContactTel();
            if (!TextUtils.isEmpty(tel)) {
                spanUtils.append((CharSequence) ("    " + tel)).setForegroundColor(Color.parseColor("#333333"));//电话
            }

            infoViewHolder.infoText.setText(spanUtils.create());
            return view;
        }
    }

    /**
     * This holder looks up its single view with findViewById in the constructor, so it needs no
     * generated binder.
     */
    static class InfoViewHolder {
        TextView infoText;

        InfoViewHolder(View convertView) {
            infoText = convertView.findViewById(R.id.tv_hotel_people_info);
        }
    }
}
