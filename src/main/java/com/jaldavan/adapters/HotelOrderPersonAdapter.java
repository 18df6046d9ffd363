/*
 * Fills a list of hotel rooms, one row per room, with the guests booked into each room. getView
 * rebuilds a recycled row from scratch. It adds one sub-row for each guest after the first, then
 * walks the shared persons list and writes each guest whose virtual room number matches into the
 * main row or the right sub-row. The user role in Constant, the order source, canAddPerson and the
 * launching intent decide whether rows show delete, arrow or add buttons. Add opens the passenger
 * picker for that room. Delete removes the bean from persons and redraws.
 */
package com.jaldavan.adapters;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.entity.hotel.HotelInPersonBean;
import com.jaldavan.global.Constant;
import com.jaldavan.hotel.HotelOrderActivity;
import com.jaldavan.passenger.activity.PassengerListActivityNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderPersonAdapter extends BaseAdapter {
    HotelOrderActivity activity;
    List<HotelInPersonBean> persons;
    /**
     * Number of room rows. It starts at 1 and changes only through setItemCount.
     */
    private int itemCount;
    /**
     * Guests per room: row count equals 1 main line plus personsPerRoom - 1 sub-rows.
     */
    private int personsPerRoom;
    /**
     * When true, guest rows are editable regardless of role, and the add button is always shown.
     */
    private boolean canAddPerson;
    private int orderSource;
    private boolean useEnglishName;

    /**
     * persons is held by reference, so deletions made here are visible to whoever passed the list
     * in.
     */
    public HotelOrderPersonAdapter(HotelOrderActivity activity, List<HotelInPersonBean> persons, boolean canAddPerson, int personsPerRoom, int orderSource) {
        this.activity = activity;
        this.persons = persons;
        this.itemCount = 1;
        this.personsPerRoom = personsPerRoom;
        this.canAddPerson = canAddPerson;
        this.orderSource = orderSource;
    }

    @Override
    public int getCount() {
        // Row count comes from itemCount, not from persons, so rooms with no guests still get a
        // row.
        return itemCount;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Rows are recycled, so every field below is reset before guests are filled in. Otherwise
        // a reused row would keep the previous room's data.
        if (convertView == null) {
            convertView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_hotel_order_person, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh list per call collects this room's chosen people, and the add listeners capture
        // it so the picker receives the current picks.
        final List<Object> choosedList = new ArrayList<>();
        // The delete button stays hidden unless a named guest at position 1 is found below.
        holder.imgInPeoDelete.setVisibility(View.GONE);
        holder.llHotelPeople.setOnClickListener(nameTipListener);
        holder.txRoomNum.setText("房间" + (position + 1));
        holder.txHotelPeople.setText("入住人" + 1);
        holder.editHotelInPeopleName.setText("");
        // Example: personsPerRoom 3 gives childCount 2, producing sub-rows labelled guest 2 and
        // guest 3.
        if (personsPerRoom > 1) {
            LinearLayout personRl;
            TextView txHotelPeople;
            ImageView delIcon;
            int childCount = personsPerRoom - 1;
            // Clears sub-rows left by a recycled row. Without this, sub-rows would pile up on each
            // rebind.
            holder.layout_hotel_person.removeAllViews();
            for (int i = 0; i < childCount; i++) {
                View personRowView = LinearLayout.inflate(activity, R.layout.item_hotel_order_person_single, null);
                personRl = (LinearLayout) personRowView.findViewById(R.id.rela_add_person);
                txHotelPeople = (TextView) personRowView.findViewById(R.id.tx_hotel_people_second);
                delIcon = (ImageView) personRowView.findViewById(R.id.img_in_peo_delete);
                // The icon is hidden unless orderSource is 0, userRole is 2 and canAddPerson is
                // false. In that single case it shows an arrow instead of a delete mark.
                if (orderSource != 0 || Constant.userRole != 2 || canAddPerson) {
                    delIcon.setVisibility(View.GONE);
                } else {
                    delIcon.setImageResource(R.drawable.gray_arrowright_45_icon);
                    delIcon.setVisibility(View.VISIBLE);
                }
                txHotelPeople.setText("入住人" + (i + 2));
                // Sub-row i becomes child i of layout_hotel_person. The lookup for guest positions
                // 2 and up relies on this order.
                holder.layout_hotel_person.addView(personRl);
            }

        }
        for (final HotelInPersonBean person : persons) {
            // String comparison: row 0 takes beans with virtual room number "1", row 1 those with
            // "2".
            if (person.getVirtualRoomNo().equals("" + (position + 1))) {
                if (person.getPeopleBean() != null) {
                    choosedList.add(person.getPeopleBean());
                }
                // Position 1 goes into the main row. Any other position k goes into sub-row k - 2,
                // so k must not exceed personsPerRoom.
                if (person.getPosition() == 1) {
                    String name;
                    if (useEnglishName) {
                        name = person.getEnglishName();
                        if (TextUtils.isEmpty(name)) {
                            name = person.getName();
                        }
                    } else {
                        name = person.getName();
                    }
                    // Display text: with the English name preferred and empty, the name falls back
                    // to the regular name. An empty name uses the joined phone, and otherwise name
                    // X with phone P becomes "X    P".
                    String phone = person.getContactTel();
                    if (TextUtils.isEmpty(name)) {
                        name = StringUtils.join(phone);
                    } else if (!TextUtils.isEmpty(phone)) {
                        name += "    " + phone;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        holder.editHotelInPeopleName.setText(name);
                    } else {
                        holder.editHotelInPeopleName.setText("");
                    }
                    // Same permission rule as the sub-row icons. When editing is allowed, a delete
                    // mark appears only for a guest with display text.
                    if (orderSource != 0 || Constant.userRole != 2 || canAddPerson) {
                        holder.imgInPeoDelete.setImageResource(R.drawable.icon_gray_close);
                        if (!TextUtils.isEmpty(name)) {
                            holder.imgInPeoDelete.setVisibility(View.VISIBLE);
                            holder.imgInPeoDelete.setTag(person);
                            holder.imgInPeoDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clicked bean is read from the button's tag, removed from
                                    // persons, and the whole list is redrawn.
                                    v.setVisibility(View.GONE);
                                    HotelInPersonBean person1 = (HotelInPersonBean) v.getTag();
                                    persons.remove(person1);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.imgInPeoDelete.setVisibility(View.GONE);
                        }
                    } else {
                        holder.imgInPeoDelete.setVisibility(View.GONE);
                    }
                } else {
                    //第2位起的入住人显示在追加的子行里
                    View personRowView = holder.layout_hotel_person.getChildAt(person.getPosition() - 2);
                    // Sub-rows use their own ids for the name and icon views, distinct from the
                    // main row's.
                    TextView editHotelInPeopleName = (TextView) personRowView.findViewById(R.id.edit_hotel_inPeople_name_second);
                    final ImageView imgInPeoDelete = (ImageView) personRowView.findViewById(R.id.img_in_peo_delete);
                    String name;
                    if (useEnglishName) {
                        name = person.getEnglishName();
                        if (TextUtils.isEmpty(name)) {
                            name = person.getName();
                        }
                    } else {
                        name = person.getName();
                    }
                    String phone = person.getContactTel();
                    if (TextUtils.isEmpty(name)) {
                        name = StringUtils.join(phone);
                    } else if (!TextUtils.isEmpty(phone)) {
                        name += "    " + phone;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        editHotelInPeopleName.setText(name);
                    } else {
                        editHotelInPeopleName.setText("");
                    }
                    // Delete behaves as for the main row. The tag and listener are rebound each
                    // time because sub-rows are recreated on every getView.
                    if (orderSource != 0 || Constant.userRole != 2 || canAddPerson) {
                        imgInPeoDelete.setImageResource(R.drawable.icon_gray_close);
                        if (!TextUtils.isEmpty(name)) {
                            imgInPeoDelete.setVisibility(View.VISIBLE);
                            imgInPeoDelete.setTag(person);
                            imgInPeoDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setVisibility(View.GONE);
                                    // Reads the tag from the captured imgInPeoDelete, which is the
                                    // same view as v.
                                    HotelInPersonBean person1 = (HotelInPersonBean) imgInPeoDelete.getTag();
                                    persons.remove(person1);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            imgInPeoDelete.setVisibility(View.GONE);
                        }
                    } else {
                        // Restricted case: the arrow set when the sub-row was built is kept.
                        // Visibility was already made visible there.
                        imgInPeoDelete.setImageResource(R.drawable.gray_arrowright_45_icon);
                    }
                }
            }
        }
        // The add button and room header show when canAddPerson is true. Otherwise they show only
        // when the intent's "from" extra is not 3, the training flag is unset and userRole is 4 or
        // 1.
        if ((activity.getIntent().getIntExtra("from", 0) != 3 && !activity.getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false) && (Constant.userRole == 4 || Constant.userRole == 1)) || canAddPerson) {
            holder.imgInPeoAdd1.setVisibility(View.VISIBLE);
            holder.txRoomNum.setVisibility(View.VISIBLE);
            holder.imgInPeoAdd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the passenger picker with this room's capacity, current picks and
                    // 1-based room number, passing 10012 as the final argument.
                    PassengerListActivityNew.startHotelSelect(activity, personsPerRoom, orderSource, (Serializable) choosedList, position + 1, useEnglishName, 10012);
                }
            });
        } else {
            holder.imgInPeoAdd1.setVisibility(View.GONE);
            holder.txRoomNum.setVisibility(View.GONE);
            // With add hidden, tapping the guest area still opens the picker, but with order
            // source 0 instead of orderSource.
            holder.layout_hotel_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassengerListActivityNew.startHotelSelect(activity, personsPerRoom, 0, (Serializable) choosedList, position + 1, useEnglishName, 10012);
                }
            });
        }

        return convertView;
    }

    /**
     * Shared by every row's llHotelPeople. Shows a tip that the guest name must match the ID held
     * at check-in exactly, using full pinyin for rare characters.
     */
    View.OnClickListener nameTipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder b = new AlertDialog.Builder(v.getContext());
            b.setMessage("请正确填写入住人姓名,须与入住时所持证件完全一致。\n\n姓名中有生僻字,须用全名拼音代替。");
            b.show();
        }
    };

    /**
     * Only changes what getCount returns. The list shows the new count once the adapter is
     * notified of a data change.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Replaces the list reference. Later deletions act on this new list.
     */
    public void setPersons(List<HotelInPersonBean> persons) {
        this.persons = persons;
    }

    public List<HotelInPersonBean> getPersons() {
        return persons;
    }

    /**
     * Read on each getView and passed to the picker. Rows change only on the next redraw.
     */
    public void setUseEnglishName(boolean useEnglishName) {
        this.useEnglishName = useEnglishName;
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated binder, and each id must exist
     * in item_hotel_order_person.
     */
    public class ViewHolder {
        @Bind(R.id.rela_add_person_1)
        RelativeLayout relaAddPerson1;
        @Bind(R.id.layout_hotel_person)
        LinearLayout layout_hotel_person;
        @Bind(R.id.img_in_peo_add_1)
        ImageView imgInPeoAdd1;
        @Bind(R.id.tx_room_num)
        TextView txRoomNum;
        @Bind(R.id.tx_hotel_people)
        TextView txHotelPeople;
        @Bind(R.id.edit_hotel_inPeople_name)
        TextView editHotelInPeopleName;
        @Bind(R.id.img_in_peo_delete)
        ImageView imgInPeoDelete;
        @Bind(R.id.ll_hotel_people)
        View llHotelPeople;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
